/*
 * Checks the gates MainActivity passes through on start: maintenance, the developer PIN, the
 * update dialog, start-up popups and drawer links. Each test writes an app_config/global document
 * as JSON to a temporary file, points the firestore.json system property at it and launches the
 * activity with ActivityScenario. The empty compose rule then finds whatever that activity shows.
 * Intents the app starts are read back from Robolectric's shadow application. After each test
 * every scenario is closed and the property is cleared.
 */
package com.rensaren.studentallrounder

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class StartGatesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Writes app_config/global with the given fields to the file the Firestore setting names. */
    private fun writeConfig(fields: String) = folder.newFile().apply {
        // Fields are pasted in raw, so they must be valid JSON object members, and an empty string
        // gives an empty document. `newFile` makes a fresh file on each call, and `apply` returns
        // it so a test can rewrite it.
        writeText("""{"app_config": {"global": {$fields}}}""")
        System.setProperty("firestore.json", path)
    }

    private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()

    private fun start(fields: String): ActivityScenario<MainActivity> {
        writeConfig(fields)
        return ActivityScenario.launch(MainActivity::class.java).also { scenarios += it }
    }

    /**
     * Pops the next intent the app started and returns its data URI as text.
     */
    private fun nextStartedUrl() = shadowOf(app).nextStartedActivity.dataString

    @After
    fun clearSetting() {
        scenarios.forEach { it.close() }
        // Cleared after the scenarios close, so the next test reads only the file it writes
        // itself.
        System.clearProperty("firestore.json")
    }

    @Test
    fun maintenanceOnShowsTheMaintenanceScreenAndOffShowsHome() {
        // `use` closes this launch before the next one starts, so only one activity is on screen.
        start(""""maintenance": true, "maintenance_message": "Server upgrade till 5 PM"""").use {
            rule.onNodeWithText("Server upgrade till 5 PM").assertExists()
            rule.onAllNodesWithText("Quick Tools").assertCountEquals(0)
        }
        start(""""maintenance": false, "maintenance_message": "Server upgrade till 5 PM"""")
        rule.onNodeWithText("Quick Tools").assertExists()
    }

    @Test
    @Config(qualifiers = "h800dp") // tall enough for the drawer's last entry
    fun developerPinUnlocksMaintenanceAndHomeDisablesIt() {
        start(""""maintenance": true""")
        val headline = rule.onNodeWithText("We'll Be Back Soon!")
        fun enterPin(pin: String, confirm: String?, button: String) {
            // Five taps on the headline open the PIN dialog.
            repeat(5) { headline.performClick() }
            // `performTextInput` appends, so the field is cleared first in case it still holds
            // earlier text.
            rule.onNodeWithText("PIN").performTextClearance()
            rule.onNodeWithText("PIN").performTextInput(pin)
            // The confirmation field is asked for only while no PIN is set. Passing null skips it.
            if (confirm != null) rule.onNodeWithText("Confirm PIN").performTextInput(confirm)
            rule.onNodeWithText(button).performClick()
        }
        // Three digits breaks the 4–8 digit rule, so the PIN is refused.
        enterPin("123", "123", "Set PIN & Unlock")
        rule.onNodeWithText("PIN must be 4–8 digits.").assertExists()
        rule.onNodeWithText("Cancel").performClick()
        enterPin("123456", "123456", "Set PIN & Unlock")
        rule.onNodeWithText("Quick Tools").assertExists()

        // Swiping right from the root opens the drawer.
        rule.onRoot().performTouchInput { swipeRight() }
        rule.onNodeWithText("Developer Panel").performClick()
        rule.onNodeWithText("Disable Developer Mode").performClick()
        headline.assertExists()

        // The PIN set above is kept, so only entry and Unlock remain, and a different PIN is
        // refused.
        enterPin("654321", null, "Unlock")
        rule.onNodeWithText("Incorrect PIN. Try again.").assertExists()
        rule.onNodeWithText("Cancel").performClick()
        enterPin("123456", null, "Unlock")
        rule.onNodeWithText("Quick Tools").assertExists()
    }

    @Test
    fun updateDialogShowsWhenBehindAndIsForcedOnlyBelowMinimum() {
        val update = """"latest_version": 2, "update_title": "Naya Update", "update_url": "https://example.org/app""""
        // Latest version 2 shows the dialog, and force_update on its own still allows Later.
        start("""$update, "force_update": true""").use {
            rule.onNodeWithText("Naya Update").assertExists()
            rule.onNodeWithText("Update Now").performClick()
            assertEquals("https://example.org/app", nextStartedUrl())
            // With no app to open the link, the tap leaves the dialog up instead of crashing.
            shadowOf(app).checkActivities(true)
            rule.onNodeWithText("Update Now").performClick()
            rule.onNodeWithText("Naya Update").assertExists()
            rule.onNodeWithText("Later").performClick()
            rule.onAllNodesWithText("Naya Update").assertCountEquals(0)
        }
        // With minimum_version 2 the update is forced: a different message shows and Later is
        // gone.
        start("""$update, "force_update": true, "minimum_version": 2""").use {
            rule.onNodeWithText("App use karne ke liye update karna zaroori hai.").assertExists()
            rule.onAllNodesWithText("Later").assertCountEquals(0)
        }
        // Latest version 1 is not ahead, so Home shows with no dialog.
        start(""""latest_version": 1, "update_title": "Naya Update"""")
        rule.onNodeWithText("Quick Tools").assertExists()
        rule.onAllNodesWithText("Naya Update").assertCountEquals(0)
    }

    @Test
    fun aMissingDocumentOrAnUnreadableFileEndsInOnError() {
        // Writes a valid document once to create the file and set the property. Each case then
        // overwrites that same file.
        val file = writeConfig("")
        for (text in listOf("""{"app_config": {}}""", "not json")) {
            file.writeText(text)
            var errors = 0
            // A success callback fails the test, and each error callback adds one to the count.
            AppConfigRepository().fetchConfig({ fail("read $text") }, { errors++ })
            AppUpdateChecker(app).checkForUpdate({ fail("read $text") }, { errors++ })
            // Runs the callbacks posted to the main looper before the count is checked. Both
            // readers must report an error for each text.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(2, errors)
        }
    }

    @Test
    fun popupsComeInOrderAndKeepTheirLimits() {
        val popups = """"welcome_popup_enabled": true, "welcome_popup_title": "Swagat hai",
            "instagram_popup_enabled": true, "instagram_popup_title": "Insta pe aao",
            "instagram_url": "https://instagram.example/sc", "features_popup_enabled": true,
            "features_popup_title": "Naye Features", "features_popup_frequency_per_day": 2"""
        // On the first launch, welcome, Instagram and features popups appear in that order, each
        // after the previous one is dismissed. Following the Instagram popup opens its configured
        // link.
        start(popups).use {
            rule.onNodeWithText("Swagat hai").assertExists()
            rule.onNodeWithText("Let's Start").performClick()
            rule.onNodeWithText("Insta pe aao").assertExists()
            rule.onNodeWithText("Follow on Instagram").performClick()
            assertEquals("https://instagram.example/sc", nextStartedUrl())
            rule.onNodeWithText("Naye Features").assertExists()
            rule.onNodeWithText("Got it").performClick()
            rule.onAllNodesWithText("Naye Features").assertCountEquals(0)
        }
        // On the second launch only the features popup returns, within its limit of 2 per day.
        // Welcome and Instagram stay hidden.
        start(popups)
        rule.onNodeWithText("Naye Features").assertExists()
        rule.onAllNodesWithText("Swagat hai").assertCountEquals(0)
        rule.onAllNodesWithText("Insta pe aao").assertCountEquals(0)
    }

    @Test
    fun drawerSharesTheAppAndOpensMoreApps() {
        // An empty field list still starts Home.
        start("")
        rule.onRoot().performTouchInput { swipeRight() }
        rule.onNodeWithText("App Share").performClick()
        // Sharing goes through a system chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        rule.onRoot().performTouchInput { swipeRight() }
        rule.onNodeWithText("More Apps").performClick()
        assertEquals("https://developer.example/apps.html", nextStartedUrl())
        // From here on an intent that no app handles throws, and the More Apps tap must still
        // leave Home on screen.
        shadowOf(app).checkActivities(true)
        rule.onRoot().performTouchInput { swipeRight() }
        rule.onNodeWithText("More Apps").performClick()
        rule.onNodeWithText("Quick Tools").assertExists()
    }
}
