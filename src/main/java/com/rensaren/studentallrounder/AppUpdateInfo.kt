/*
 * Holds the result of an update check; with every default kept, it reports no update, no forced
 * update, version 1 and an empty URL.
 */
package com.rensaren.studentallrounder

data class AppUpdateInfo(
    val updateAvailable: Boolean = false,
    val forceUpdate: Boolean = false,
    val latestVersion: Long = 1,
    val minimumVersion: Long = 1,
    val title: String = "Update Available",
    val message: String = "A new version of Student Companion is available.",
    val updateUrl: String = ""
)
