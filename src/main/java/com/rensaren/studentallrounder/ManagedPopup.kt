/*
 * Describes one popup by key and text, with an optional link, daily limit, counter prefix and
 * repeat interval.
 */
package com.rensaren.studentallrounder

internal data class ManagedPopup(
    val key: String,
    val title: String,
    val message: String,
    val buttonText: String = "Got it",
    val actionUrl: String? = null,
    val dailyLimit: Long? = null,
    val counterPrefix: String? = null,
    val frequencyDays: Long? = null
)
