/*
 * Chooses which of up to six popups to show and presents them one at a time. It builds a candidate
 * list from AppConfig, keeping each popup only if it is enabled, today falls inside its optional
 * date window, and it passes a limit stored in SharedPreferences. That limit is either a per-day
 * counter tied to a date or a last-shown timestamp. The index current walks the list, and every
 * button or dismiss goes through finish, which records the showing and advances the index, so
 * recomposition brings up the next candidate. Because candidates is remembered, counts written by
 * finish do not remove popups from the list already built.
 */
package com.rensaren.studentallrounder

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.LocalContext
import java.time.LocalDate
import java.time.ZoneId

@Composable
fun CentralPopupManager(config: AppConfig) {
    val context = LocalContext.current
    // Remembering per context lets every recomposition reuse the same store, and every counter and
    // timestamp below lives in this one preferences file.
    val prefs: SharedPreferences = remember(context) {
        context.getSharedPreferences("student_companion_popup_prefs", Context.MODE_PRIVATE)
    }
    // ISO yyyy-MM-dd text from LocalDate.toString, fixed for the life of this composition; it is
    // compared with the stored _date values to decide whether a counter belongs to the current
    // day.
    val today = remember { LocalDate.now(ZoneId.systemDefault()).toString() }

    // True only when today lies in the inclusive range from start to end; any text that fails to
    // parse makes the popup ineligible instead of throwing.
    fun isWithinDateRange(start: String, end: String): Boolean {
        return try {
            val todayDate = LocalDate.now(ZoneId.systemDefault())
            val startDate = LocalDate.parse(start)
            val endDate = LocalDate.parse(end)
            !todayDate.isBefore(startDate) && !todayDate.isAfter(endDate)
        } catch (e: Exception) {
            false
        }
    }

    // The count under prefix_count is used only when prefix_date equals today, so a record from an
    // earlier day, or none at all, reads as 0 and the daily limit resets without deleting old
    // keys.
    fun dailyCount(keyPrefix: String): Int {
        val savedDate = prefs.getString("${keyPrefix}_date", "")
        return if (savedDate == today) prefs.getInt("${keyPrefix}_count", 0) else 0
    }

    // A limit of 0 or below is raised to 1, so an enabled popup is allowed at least once a day;
    // with limit 3 and a stored count of 3 for today, this returns false.
    fun dailyEligible(keyPrefix: String, limit: Long): Boolean {
        return dailyCount(keyPrefix) < limit.coerceAtLeast(1)
    }

    // The prefix depends on the content's hash, so editing the text (and, for dated popups, the
    // dates) in the config starts a fresh counter under a new key.
    fun signatureKey(prefix: String, base: String): String = "${prefix}_${base.hashCode()}"

    // List order fixes display order: welcome, Instagram, announcement, custom, features, rate.
    // The list is rebuilt only when config or today changes.
    val candidates = remember(config, today) {
        buildList {
            // 1. Welcome Popup (limited per day)
            if (config.welcome_popup_enabled && dailyEligible("welcome_popup", config.welcome_popup_frequency_per_day)) {
                add(
                    ManagedPopup(
                        key = "welcome_popup_shown",
                        title = config.welcome_popup_title.ifBlank { "Welcome to Student Companion" },
                        message = config.welcome_popup_message.ifBlank { "Your learning journey starts here!" },
                        buttonText = "Let's Start",
                        dailyLimit = config.welcome_popup_frequency_per_day,
                        counterPrefix = "welcome_popup"
                    )
                )
            }

            // 2. Social Media Follow (Instagram)
            if (config.instagram_popup_enabled) {
                // A stored 0 means never shown, which makes the popup eligible at once.
                val lastShown = prefs.getLong("instagram_last_shown_at", 0L)
                // Days are clamped to at least 1 and converted to milliseconds; 7 days gives 7 ×
                // 86,400,000 = 604,800,000 ms.
                val frequencyMs = config.instagram_frequency_days.coerceAtLeast(1) * 24L * 60L * 60L * 1000L
                val now = System.currentTimeMillis()
                if (lastShown == 0L || (now - lastShown) >= frequencyMs) {
                    add(
                        ManagedPopup(
                            key = "instagram_last_shown_at",
                            title = config.instagram_popup_title.ifBlank { "Follow Us on Instagram" },
                            message = config.instagram_popup_message.ifBlank { "Follow @example_handle for updates and announcements." },
                            buttonText = "Follow on Instagram",
                            actionUrl = config.instagram_url
                        )
                    )
                }
            }

            // 3. Announcement Popup
            if (config.announcement_enabled && isWithinDateRange(config.announcement_start, config.announcement_end)) {
                // Joining all four defining fields means the same text with new dates counts as a
                // new announcement with its own daily count.
                val signature = "${config.announcement_title}|${config.announcement_message}|${config.announcement_start}|${config.announcement_end}"
                val prefix = signatureKey("announcement", signature)
                if (dailyEligible(prefix, config.announcement_frequency_per_day)) {
                    add(
                        ManagedPopup(
                            key = "announcement_popup",
                            title = config.announcement_title.ifBlank { "Upcoming Update" },
                            message = config.announcement_message.ifBlank { "Student Companion mein naye features jald aa rahe hain!" },
                            dailyLimit = config.announcement_frequency_per_day,
                            counterPrefix = prefix
                        )
                    )
                }
            }

            // 4. Custom Popup
            if (config.custom_popup_enabled && isWithinDateRange(config.custom_popup_start, config.custom_popup_end)) {
                val signature = "${config.custom_popup_title}|${config.custom_popup_message}|${config.custom_popup_start}|${config.custom_popup_end}"
                val prefix = signatureKey("custom", signature)
                if (dailyEligible(prefix, config.custom_popup_frequency_per_day)) {
                    add(
                        ManagedPopup(
                            key = "custom_popup",
                            title = config.custom_popup_title.ifBlank { "Important Announcement" },
                            message = config.custom_popup_message.ifBlank { "Check out the latest announcement." },
                            dailyLimit = config.custom_popup_frequency_per_day,
                            counterPrefix = prefix
                        )
                    )
                }
            }

            // 5. New Features Popup
            if (config.features_popup_enabled) {
                // Only title and message form the signature, since this popup has no date window.
                val signature = "${config.features_popup_title}|${config.features_popup_message}"
                val prefix = signatureKey("features", signature)
                if (dailyEligible(prefix, config.features_popup_frequency_per_day)) {
                    add(
                        ManagedPopup(
                            key = "features_popup",
                            title = config.features_popup_title.ifBlank { "What's New?" },
                            message = config.features_popup_message.ifBlank { "Discover the latest features in Student Companion." },
                            dailyLimit = config.features_popup_frequency_per_day,
                            counterPrefix = prefix
                        )
                    )
                }
            }

            // 6. Rate & Review Popup
            if (config.rate_popup_enabled) {
                val lastShown = prefs.getLong("rate_popup_last_shown_at", 0L)
                // Same day-to-millisecond conversion as the Instagram check, with the factors in a
                // different order; 3 days gives 259,200,000 ms.
                val frequencyMs = 24L * config.rate_popup_frequency_days.coerceAtLeast(1) * 60L * 60L * 1000L
                val now = System.currentTimeMillis()
                if (lastShown == 0L || (now - lastShown) >= frequencyMs) {
                    add(
                        ManagedPopup(
                            key = "rate_popup",
                            title = config.rate_popup_title.ifBlank { "Enjoying Student Companion?" },
                            message = config.rate_popup_message.ifBlank { "Please consider rating our app." },
                            buttonText = "Rate App",
                            actionUrl = config.update_url.ifBlank { "https://play.google.com/store/apps/details?id=com.rensaren.studentallrounder" },
                            frequencyDays = config.rate_popup_frequency_days.coerceAtLeast(1)
                        )
                    )
                }
            }
        }
    }

    // Index of the candidate on screen, remembered with the same keys as candidates so a rebuilt
    // list starts again at 0.
    val current = remember(config, today) { mutableIntStateOf(0) }

    // Every way out of a dialog ends here, so each showing is counted once, whichever button
    // closed it.
    fun finish(popup: ManagedPopup, openAction: Boolean = false) {
        val limit = popup.dailyLimit
        val prefix = popup.counterPrefix
        if (limit != null && prefix != null) {
            val savedDate = prefs.getString("${prefix}_date", "")
            // Recomputes the count the way dailyCount does, so the first showing on a new day
            // writes 1 and replaces the old date.
            val currentCount = if (savedDate == today) prefs.getInt("${prefix}_count", 0) else 0
            prefs.edit()
                .putString("${prefix}_date", today)
                .putInt("${prefix}_count", currentCount + 1)
                .apply()
        }
        // The two interval popups store the time of this showing; the checks above compare it with
        // their interval the next time the list is built.
        if (popup.key == "instagram_last_shown_at") {
            prefs.edit().putLong("instagram_last_shown_at", System.currentTimeMillis()).apply()
        } else if (popup.key == "rate_popup") {
            prefs.edit().putLong("rate_popup_last_shown_at", System.currentTimeMillis()).apply()
        }
        // Opening needs both the caller's request and a non-blank URL; runCatching swallows
        // failures such as no app handling the link, so the popup still advances.
        if (openAction && !popup.actionUrl.isNullOrBlank()) {
            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(popup.actionUrl))) }
        }
        // Changing this state value triggers recomposition, which shows the next candidate or,
        // past the end, nothing.
        current.intValue += 1
    }

    // Nothing is drawn once every candidate has been handled, or when none qualified.
    if (current.intValue >= candidates.size) return
    val popup = candidates[current.intValue]
    // Maps the fixed keys set above to dialog styles; any other key, here only announcement_popup,
    // falls back to ANNOUNCEMENT.
    val popupType = when (popup.key) {
        "welcome_popup_shown" -> PremiumPopupType.WELCOME
        "instagram_last_shown_at" -> PremiumPopupType.INSTAGRAM
        "rate_popup" -> PremiumPopupType.RATE
        "custom_popup" -> PremiumPopupType.CUSTOM
        "features_popup" -> PremiumPopupType.FEATURES
        else -> PremiumPopupType.ANNOUNCEMENT
    }
    // The secondary button appears only for popups with an actionUrl, and it is the only path that
    // opens that URL; primary and dismiss both just record the showing and move on.
    PremiumPopupDialog(
        title = popup.title,
        message = popup.message,
        primaryButton = popup.buttonText,
        popupType = popupType,
        showSecondary = popup.actionUrl != null,
        onPrimary = { finish(popup, openAction = false) },
        onSecondary = { finish(popup, openAction = popup.actionUrl != null) },
        onDismiss = { finish(popup, openAction = false) }
    )
}
