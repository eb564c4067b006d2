/*
 * Robolectric tests of Maths results at their edges: a minus sign after an operator, a term with a
 * divisor, and whole numbers beyond the Long range. Each test starts on the Maths tool list, which
 * openMaths opens before every test. It then opens a card and drives it with the same open, type
 * and tap helpers that MathsToolsTest uses.
 */
package com.rensaren.studentallrounder

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Maths results that once came out wrong: negative operands, a divided term, huge wholes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class MathsResultsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun openMaths() {
        rule.onNodeWithText("Maths").performClick()
    }

    private fun open(card: String) {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(card))
        // Requiring both the text and a click action picks the card itself rather than any other
        // node that shows the same text.
        rule.onNode(hasText(card) and hasClickAction()).performClick()
    }

    private fun type(label: String, text: String) =
        rule.onNode(hasText(label) and hasSetTextAction()).performTextReplacement(text)

    private fun tap(vararg keys: String) =
        keys.forEach { rule.onNode(hasText(it) and hasClickAction()).performClick() }

    @Test
    fun stepByStepSolverTakesAMinusAfterAnOperatorAsANegativeNumber() {
        open("Step-by-Step Maths Solver")
        // A minus sign right after ×, ÷ or - is read as the sign of the next number: 2 × -3 = -6,
        // 6 ÷ -2 = -3 and 5 - -2 = 7.
        listOf("2 × -3" to "-6", "6 ÷ -2" to "-3", "5 - -2" to "7").forEach { (expression, answer) ->
            type("Expression", expression); tap("Solve")
            rule.onNodeWithText(answer).assertExists()
        }
    }

    @Test
    fun equationSolverKeepsTheDivisorOfATerm() {
        open("Equation Solver")
        // From x = 1 + y, the first equation becomes 3y/2 + 1 + y = 4, so 5y/2 = 3, giving y = 1.2
        // and x = 2.2; dropping the /2 would give other values.
        type("Equation 1", "3y/2 + x = 4"); type("Equation 2", "x - y = 1"); tap("Solve Equations")
        rule.onNodeWithText("x = 2.2\ny = 1.2", substring = true).assertExists()
    }

    @Test
    fun calculatorAndPercentageShowWholeNumbersBeyondTheLongRange() {
        open("Calculator")
        // Squaring 100000 twice gives 10^20, which is larger than Long's maximum of about 9.22 ×
        // 10^18.
        tap("1", "0", "0", "0", "0", "0", "x²", "x²")
        // Both the expression line and the display now hold the result.
        rule.onAllNodesWithText("100000000000000000000").assertCountEquals(2)
        // A square with a fraction is written back in plain digits, so the next sum still parses.
        tap("C", "1", "2", "3", "4", "5", ".", "5", "x²")
        // 12345.5² = 12345² + 12345 + 0.25 = 152411370.25.
        rule.onAllNodesWithText("152411370.25").assertCountEquals(2)
        tap("+", "1", "=")
        rule.onAllNodesWithText("Error").assertCountEquals(0)
        rule.onNodeWithText("←").performClick()
        open("Percentage")
        // 10^19 is also past Long's maximum, and 100% of it is the number itself, so it shows both
        // in the field and as the result.
        type("Enter Number", "10000000000000000000"); type("Percentage (%)", "100"); tap("Calculate")
        rule.onAllNodesWithText("10000000000000000000").assertCountEquals(2)
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Choose a Maths Tool").assertExists()
    }
}
