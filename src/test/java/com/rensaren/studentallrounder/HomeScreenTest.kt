/*
 * Robolectric tests of the Home screen: every tool tile can be scrolled to, the search field
 * narrows the tiles, and the Maths tile opens its tool list.
 */
package com.rensaren.studentallrounder

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollAction
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * These are the ten tile titles; the test looks for each one and does not check their order.
     */
    private val tiles = listOf(
        "Maths", "Study", "Quiz", "English", "Hindi", "Science", "GK", "My Study",
        "Timetable & Exam Planner", "AI Study Assistant"
    )

    @Test
    fun homeShowsTheTenTilesAndSearchFiltersThem() {
        rule.onNodeWithText("Quick Tools").assertExists()
        tiles.forEach { title ->
            rule.onNode(hasScrollAction()).performScrollToNode(hasText(title))
            rule.onNodeWithText(title).assertExists()
        }
        // The lowercase query still finds Science and removes the other tiles, so the matching
        // ignores case.
        rule.onNodeWithText("Search tools").performTextInput("sci")
        rule.onNodeWithText("Science").assertExists()
        rule.onAllNodesWithText("Maths").assertCountEquals(0)
        rule.onAllNodesWithText("Quiz").assertCountEquals(0)
    }

    @Test
    fun mathsTileOpensMathsTools() {
        rule.onNodeWithText("Maths").performClick()
        rule.onNodeWithText("Maths Tools").assertExists()
    }
}
