/*
 * Works out whether the installed build is out of date. It reads version fields from the
 * app_config/global Firestore document and compares them with this package's own version code. The
 * result, along with display text and a store link, goes to onSuccess as an AppUpdateInfo. A
 * missing document, a failed read or a failed package lookup goes to onError instead, and exactly
 * one callback runs per call. Nothing is cached, so every call does a fresh read.
 */
package com.rensaren.studentallrounder

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore

class AppUpdateChecker(private val context: Context) {

    fun checkForUpdate(
        onSuccess: (AppUpdateInfo) -> Unit,
        onError: (Exception) -> Unit
    ) {
        FirebaseFirestore.getInstance()
            .collection("app_config")
            .document("global")
            .get()
            .addOnSuccessListener { document ->
                if (!document.exists()) {
                    onError(Exception("Firebase mein app_config/global document nahi mila."))
                    return@addOnSuccessListener
                }

                // Absent version fields default to 1, so a document without them reports no update
                // and no forced update for any installed version code of 1 or more.
                val latestVersion = document.getLong("latest_version") ?: 1L
                val minimumVersion = document.getLong("minimum_version") ?: 1L
                val forceUpdate = document.getBoolean("force_update") ?: false

                // If the installed version code cannot be read, the check stops with onError
                // instead of comparing against a guessed value.
                val currentVersion = try {
                    context.packageManager
                        .getPackageInfo(context.packageName, 0)
                        .longVersionCode
                } catch (exception: Exception) {
                    onError(exception)
                    return@addOnSuccessListener
                }

                // Example: latest 12, minimum 10 and installed 11 give updateAvailable true, while
                // mustForceUpdate stays false because 11 is not below 10.
                val updateAvailable = latestVersion > currentVersion
                // The force_update flag alone never forces anything, so installs at or above
                // minimum_version stay dismissible.
                val mustForceUpdate = forceUpdate && currentVersion < minimumVersion

                // Only absent or non-string fields get the built-in title, message and link; blank
                // strings pass through unchanged and are replaced later by the dialog.
                onSuccess(
                    AppUpdateInfo(
                        updateAvailable = updateAvailable,
                        forceUpdate = mustForceUpdate,
                        latestVersion = latestVersion,
                        minimumVersion = minimumVersion,
                        title = document.getString("update_title")
                            ?: "Update Available",
                        message = document.getString("update_message")
                            ?: "A new version of Student Companion is available.",
                        updateUrl = document.getString("update_url")
                            ?: "https://play.google.com/store/apps/details?id=com.rensaren.studentallrounder"
                    )
                )
            }
            .addOnFailureListener { exception ->
                onError(exception)
            }
    }
}
