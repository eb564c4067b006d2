/*
 * Stand-in for the Firestore client (com.google.firebase:firebase-firestore), whose server can't be
 * had here: FirebaseFirestore, CollectionReference, DocumentReference and DocumentSnapshot, with only
 * the members the app calls. Documents come from the JSON file that the system property
 * firestore.json (else the environment variable FIRESTORE_JSON) names, shaped
 * {"collection": {"document": {"field": value, ...}}}, read afresh on every get(). A missing setting,
 * file or document reads as a document that doesn't exist; an unreadable file fails the task.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.io.File

class FirebaseFirestore private constructor() {
    fun collection(collectionPath: String) = CollectionReference(collectionPath)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

class CollectionReference internal constructor(private val path: String) {
    fun document(documentPath: String) = DocumentReference(path, documentPath)
}

class DocumentReference internal constructor(private val collection: String, private val id: String) {
    fun get(): Task<DocumentSnapshot> = try {
        val file = (System.getProperty("firestore.json") ?: System.getenv("FIRESTORE_JSON"))?.let(::File)
        val fields = if (file == null || !file.exists()) null
            else JSONObject(file.readText()).optJSONObject(collection)?.optJSONObject(id)
        Tasks.forResult(DocumentSnapshot(fields))
    } catch (exception: Exception) {
        Tasks.forException(exception)
    }
}

class DocumentSnapshot internal constructor(private val fields: JSONObject?) {
    fun exists() = fields != null

    fun getLong(field: String) = (value(field) as? Number)?.toLong()

    fun getBoolean(field: String) = value(field) as? Boolean

    fun getString(field: String) = value(field) as? String

    /** Makes a T with its no-argument constructor and sets each of its fields that the document holds. */
    fun <T> toObject(valueType: Class<T>): T? {
        if (fields == null) return null
        val target = valueType.getDeclaredConstructor().newInstance()
        for (field in valueType.declaredFields) {
            val value = value(field.name) ?: continue
            field.isAccessible = true
            val isLong = field.type == java.lang.Long.TYPE || field.type == java.lang.Long::class.java
            field.set(target, if (isLong) (value as Number).toLong() else value)
        }
        return target
    }

    private fun value(field: String) = fields?.opt(field)?.takeIf { it != JSONObject.NULL }
}
