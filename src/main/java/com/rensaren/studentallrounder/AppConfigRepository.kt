/*
 * Reads the single app_config/global Firestore document once and passes it to the caller as an
 * AppConfig through asynchronous success or error callbacks, with exactly one callback run per
 * call.
 */
package com.rensaren.studentallrounder

import com.google.firebase.firestore.FirebaseFirestore

class AppConfigRepository {

    private val firestore = FirebaseFirestore.getInstance()

    fun fetchConfig(
        onSuccess: (AppConfig) -> Unit,
        onError: (Exception) -> Unit
    ) {
        firestore
            .collection("app_config")
            .document("global")
            .get()
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    val config = document.toObject(AppConfig::class.java)
                    // If toObject gives null, a default-constructed AppConfig is passed on
                    // instead, so onSuccess never receives null.
                    onSuccess(config ?: AppConfig())
                } else {
                    // A missing document counts as an error rather than falling back to defaults.
                    onError(Exception("Firebase mein app_config/global document nahi mila."))
                }
            }
            .addOnFailureListener { error ->
                onError(error)
            }
    }
}
