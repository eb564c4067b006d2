/*
 * Robolectric tests of the screens reached from the side drawer: the legal and support pages,
 * About and Profile. openFromDrawer swipes right on the root to open the drawer and clicks an
 * entry. backToHome taps a screen's back control and checks that Home's Quick Tools heading shows
 * again. The tests also check which intents the support buttons start, and that a saved profile is
 * shown again after reopening.
 */
package com.rensaren.studentallrounder

import android.content.Intent
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A phone-sized screen, so the drawer's last entries are on it.
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class LegalAboutProfileTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun openFromDrawer(entry: String) {
        // A right swipe across the root pulls the drawer open from its closed position.
        rule.onRoot().performTouchInput { swipeRight() }
        rule.onNodeWithText(entry).performClick()
    }

    /**
     * The back control's content description differs between screens, Go back on the legal and
     * support pages and Back on About and Profile, so the caller passes it in.
     */
    private fun backToHome(description: String) {
        rule.onNodeWithContentDescription(description).performClick()
        rule.onNodeWithText("Quick Tools").assertExists()
    }

    @Test
    fun drawerEntriesOpenTheirScreensAndBackReturnsHome() {
        openFromDrawer("Privacy Policy")
        rule.onNodeWithText("Student Companion - Privacy Policy").assertExists()
        backToHome("Go back")
        openFromDrawer("Terms and Conditions")
        rule.onNodeWithText("Student Companion - Terms of Use").assertExists()
        backToHome("Go back")
        openFromDrawer("Support and Contact")
        rule.onNodeWithText("Email: support@mail.example").assertExists()
        backToHome("Go back")
        openFromDrawer("About")
        rule.onNodeWithText("Version 1.0 (1)").assertExists()
        backToHome("Back")
    }

    @Test
    fun supportButtonsStartMailAndBrowser() {
        openFromDrawer("Support and Contact")
        // Robolectric's shadow of the application records the activities started from it;
        // nextStartedActivity hands them back in order and consumes each one.
        val started = shadowOf(rule.activity.application)
        rule.onNodeWithText("Contact via Email").performClick()
        val mail = started.nextStartedActivity
        // The email button starts a SENDTO intent whose data is a mailto address.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@mail.example", mail.dataString)
        // The website button lies below the visible part of the page, so it is scrolled to before
        // the click.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Visit Learn App Website"))
        rule.onNodeWithText("Visit Learn App Website").performClick()
        val site = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals("https://learnapp.example", site.dataString)
    }

    @Test
    fun profileRefusesBlankNameAndSurvivesReopening() {
        openFromDrawer("Profile")
        // Only Class is filled in, so the save is refused with a prompt for the name.
        rule.onNodeWithText("Class").performTextInput("9")
        rule.onNodeWithText("Save Profile").performClick()
        rule.onNodeWithText("Please enter your name").assertExists()
        rule.onNodeWithText("Name").performTextInput("Asha")
        rule.onNodeWithText("School").performTextInput("DPS")
        rule.onNodeWithText("Save Profile").performClick()
        // Leaving for Home and reopening Profile must show all three saved values again.
        backToHome("Back")
        openFromDrawer("Profile")
        rule.onNodeWithText("Name").assertTextContains("Asha")
        rule.onNodeWithText("Class").assertTextContains("9")
        rule.onNodeWithText("School").assertTextContains("DPS")
    }
}
