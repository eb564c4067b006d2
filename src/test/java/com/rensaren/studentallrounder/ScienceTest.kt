/*
 * Opens the Science hub from Home and checks four things. Each tool opens and returns to the hub.
 * A formula topic opens and goes back to its list. The periodic table filters by symbol and by
 * Hindi name. The detail screen reports a tool name it does not know.
 */
package com.rensaren.studentallrounder

import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.rensaren.studentallrounder.ui.screen.ScienceToolDetailScreen
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScienceTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Scrolls Home to Science, then clicks each given title in turn without scrolling, so every
     * title must already be on screen.
     */
    private fun open(vararg titles: String) {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Science"))
        rule.onNodeWithText("Science").performClick()
        titles.forEach { rule.onNodeWithText(it).performClick() }
    }

    @Test
    fun hubOpensEachTool() {
        open("Physics Formulas")
        rule.onNodeWithText("Important Physics Formulas").assertExists()
        rule.onNodeWithText("← Back").performClick()
        rule.onNodeWithText("Unit Converter").performClick()
        rule.onNodeWithText("Physics unit converter / भौतिकी इकाई कन्वर्टर").assertExists()
        rule.onNodeWithText("Back / वापस").performClick()
        rule.onNodeWithText("Periodic Table").performClick()
        rule.onNodeWithText("Hydrogen", substring = true).assertExists()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Chemistry Formulas").performClick()
        rule.onNodeWithText("H₂O").assertExists()
    }

    @Test
    fun formulaTopicOpensAndBackReturnsToTopicList() {
        open("Physics Formulas", "1. Motion (गति)")
        rule.onNodeWithText("Speed = Distance / Time").assertExists()
        rule.onNodeWithText("← Back to topic list").performClick()
        rule.onNodeWithText("2. Force and Laws of Motion (बल)").assertExists()
        // Finding no node with the formula proves the topic's content has left the screen.
        rule.onAllNodesWithText("Speed = Distance / Time").assertCountEquals(0)
    }

    @Test
    fun periodicTableFindsElementBySymbolAndHindiName() {
        open("Periodic Table")
        // Typing the symbol must keep Calcium and drop unrelated elements such as Hydrogen.
        rule.onNodeWithText("Name, symbol ya Hindi naam").performTextInput("Ca")
        rule.onNodeWithText("Calcium", substring = true).assertExists()
        rule.onAllNodesWithText("Hydrogen", substring = true).assertCountEquals(0)
        // The field is found by its exact text Ca and replaced, not appended to, so the search
        // becomes the Hindi name alone.
        rule.onNodeWithText("Ca").performTextReplacement("ऑक्सीजन")
        rule.onNodeWithText("Oxygen", substring = true).assertExists()
        rule.onAllNodesWithText("Calcium", substring = true).assertCountEquals(0)
    }

    @Test
    fun unknownToolNameShowsMessage() {
        // Replaces MainActivity's content with the detail screen for a name that has no tool.
        // `setContent` runs on the UI thread.
        rule.runOnUiThread { rule.activity.setContent { ScienceToolDetailScreen(toolName = "Biology Lab", onBack = {}) } }
        rule.onNodeWithText("\"Biology Lab\" tool nahi mila.").assertExists()
    }
}
