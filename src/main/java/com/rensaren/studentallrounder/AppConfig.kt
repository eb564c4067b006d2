/*
 * Holds one immutable set of app-wide switches and texts: maintenance mode, version gating, and
 * several popups, each with an enabled flag, title, message and a frequency in per-day or days
 * units. Every property has a default, so AppConfig() with no arguments gives a state where
 * maintenance, forced update and all popups are off and both versions are 1.
 */
package com.rensaren.studentallrounder

/**
 * Start and end values are plain strings, not parsed or checked here, and latest_version is never
 * compared with minimum_version in this class; copy(maintenance = true) builds a changed config
 * while keeping every other field.
 */
data class AppConfig(
    // 🔧 Maintenance System
    val maintenance: Boolean = false,
    val maintenance_message: String = "",

    // 🔐 Developer Control
    val developer_test_mode: Boolean = false,

    // 🚀 Force Update System
    val latest_version: Long = 1L,
    val minimum_version: Long = 1L,
    val force_update: Boolean = false,
    val update_title: String = "Update Available",
    val update_message: String = "",
    val update_url: String = "",

    // 📢 Announcement System
    val announcement_enabled: Boolean = false,
    val announcement_title: String = "",
    val announcement_message: String = "",
    val announcement_start: String = "",
    val announcement_end: String = "",
    val announcement_frequency_per_day : Long = 1L,

    // 📸 Instagram Popup
    val instagram_popup_enabled: Boolean = false,
    val instagram_url: String = "",
    val instagram_frequency_days: Long = 7,
    val instagram_popup_title: String = "",
    val instagram_popup_message: String = "",

    // 🎉 Welcome Popup
    val welcome_popup_enabled: Boolean = false,
    val welcome_popup_title: String = "",
    val welcome_popup_message: String = "",
    val welcome_popup_frequency_per_day: Long = 1L,

    val custom_popup_enabled: Boolean = false,
    val custom_popup_title: String = "",
    val custom_popup_message: String = "",
    val custom_popup_start: String = "",
    val custom_popup_end: String = "",
    val custom_popup_frequency_per_day: Long = 1L,

    val features_popup_enabled: Boolean = false,
    val features_popup_title: String = "",
    val features_popup_message: String = "",
    val features_popup_frequency_per_day: Long = 1L,

    val rate_popup_enabled: Boolean = false,
    val rate_popup_title: String = "",
    val rate_popup_message: String = "",
    val rate_popup_frequency_days: Long = 30L
)
