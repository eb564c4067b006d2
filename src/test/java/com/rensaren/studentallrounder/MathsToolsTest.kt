/*
 * Robolectric tests of each Maths tool, run at the PHONE screen size. open goes from Home to the
 * Maths list and into a card, type replaces a labelled field's text, tap clicks buttons by their
 * label, sees asserts that text is shown, and backTo returns to the tool list. Each test tries
 * valid inputs, then a bad one, and leaves through that tool's own back control.
 */
package com.rensaren.studentallrounder

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A common phone screen: the keypad and fraction screens are taller than Robolectric's default. */
const val PHONE = "w411dp-h891dp"

/** Each Maths card, opened from Home as a user would, with two inputs, a mistake and Back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class MathsToolsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun open(card: String) {
        rule.onNodeWithText("Maths").performClick()
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(card))
        // The node must have both the text and a click action, so plain text that repeats a card's
        // title is not matched.
        rule.onNode(hasText(card) and hasClickAction()).performClick()
    }

    /**
     * performTextReplacement swaps the whole field, so each call sets a fresh value instead of
     * appending to the old one.
     */
    private fun type(label: String, text: String) =
        rule.onNode(hasText(label) and hasSetTextAction()).performTextReplacement(text)

    private fun tap(vararg keys: String) =
        keys.forEach { rule.onNode(hasText(it) and hasClickAction()).performClick() }

    private fun sees(text: String, substring: Boolean = false) =
        rule.onNodeWithText(text, substring).assertExists()

    private fun backTo(label: String) {
        // Back controls differ between tools: some are labelled buttons such as Back or ←, others
        // carry only a content description, so either kind of match is accepted.
        rule.onNode((hasText(label) or hasContentDescription(label)) and hasClickAction()).performClick()
        rule.onNodeWithText("Choose a Maths Tool").assertExists()
    }

    @Test
    fun tableGeneratorWritesTheTable() {
        open("Table Generator")
        type("Number", "7"); tap("Generate")
        sees("7 × 10 = 70")
        type("Number", "12"); tap("Generate")
        sees("12 × 3 = 36")
        // Words are not read as numbers.
        type("Number", "seven"); tap("Generate")
        sees("Please enter a valid whole number")
        backTo("Back")
    }

    @Test
    fun calculatorEvaluatesKeys() {
        open("Calculator")
        // 12 × 3 = 36, and C clears the display before the next sum.
        tap("1", "2", "×", "3", "=")
        sees("36")
        tap("C", "7", "÷", "2", "=")
        sees("3.5")
        // Division by zero shows Error instead of a result.
        tap("C", "5", "÷", "0", "=")
        sees("Error")
        backTo("←")
    }

    @Test
    fun squareCubeShowsBoth() {
        open("Square & Cube")
        type("Enter a number", "3"); tap("Calculate")
        sees("3² = 9"); sees("3³ = 27")
        // Editing the number hides the old results instead of pairing them with the new text.
        type("Enter a number", "4")
        // The old result for 3 must not appear next to the new number before Calculate is tapped.
        rule.onAllNodesWithText("4² = 9").assertCountEquals(0)
        type("Enter a number", "2.5"); tap("Calculate")
        // 2.5² = 6.25 and 2.5³ = 15.625, so decimal input is accepted.
        sees("2.5² = 6.25"); sees("2.5³ = 15.625")
        backTo("← Back")
    }

    @Test
    fun percentageOfANumber() {
        open("Percentage")
        // 15% of 200 is 30, 15% of 199 is 29.85, and an empty number is reported as invalid.
        type("Enter Number", "200"); type("Percentage (%)", "15"); tap("Calculate")
        sees("30")
        type("Enter Number", "199"); tap("Calculate")
        sees("29.85")
        type("Enter Number", ""); tap("Calculate")
        sees("Invalid input")
        backTo("Back")
    }

    @Test
    fun unitConverterOpensOnMetreToKilometreAndConverts() {
        open("Unit Converter")
        // Before any input, the opening metre-to-kilometre pair already shows 0.001.
        sees("0.001")
        type("Value / मान", "2500"); tap("Convert / बदलें")
        // 2500 m is 2.5 km.
        sees("2.5")
        // This opens the category picker from Length and switches it to Mass.
        rule.onNodeWithText("Length").performClick()
        tap("Mass")
        type("Value / मान", "453592.37"); tap("Convert / बदलें")
        sees("1")
        type("Value / मान", "abc"); tap("Convert / बदलें")
        sees("Please enter a valid number")
        backTo("Back / वापस")
    }

    @Test
    fun hcfLcmOfSeveralNumbers() {
        open("HCF / LCM")
        type("Numbers", "12, 18, 24"); tap("Calculate")
        // For 12, 18 and 24 the HCF is 6 and the LCM is 72 = 2³ × 3².
        sees("HCF = 6"); sees("LCM = 72")
        type("Numbers", "4, 6"); tap("Calculate")
        sees("HCF = 2"); sees("LCM = 12")
        type("Numbers", "12, x"); tap("Calculate")
        sees("Please enter valid numbers separated by commas")
        backTo("Back")
    }

    @Test
    fun divisibilityCheckerGivesTheRemainder() {
        open("Divisibility Checker")
        type("Number", "84"); type("Divide by", "7"); tap("Check")
        sees("84 is divisible by 7", substring = true)
        type("Number", "85"); tap("Check")
        // 85 = 7 × 12 + 1, so both the quotient and the remainder are shown.
        sees("85 is NOT divisible by 7\nQuotient: 12, Remainder: 1")
        type("Divide by", "0"); tap("Check")
        // A divisor of 0 is caught before any division happens.
        sees("Cannot divide by zero")
        backTo("Back")
    }

    @Test
    fun factorFinderListsFactors() {
        open("Factor Finder")
        // The factors are worked out off the main thread, so each answer is awaited.
        fun waitFor(text: String) =
            rule.waitUntil(60_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        type("Number", "36"); tap("Find Factors")
        // 36 = 2² × 3² has (2+1)(2+1) = 9 factors.
        waitFor("Total Factors: 9"); sees("1, 2, 3, 4, 6, 9, 12, 18, 36")
        type("Number", "13"); tap("Find Factors")
        waitFor("Prime Number"); sees("1, 13")
        // Zero is rejected because it is not positive.
        type("Number", "0"); tap("Find Factors")
        waitFor("Please enter a positive whole number")
        // A large prime takes a while, and the click returns before its answer.
        type("Number", "10000000000000061"); tap("Find Factors")
        // The earlier Prime Number text was replaced by the error for 0, and the new answer is not
        // shown yet, so nothing matches right after the click.
        rule.onAllNodesWithText("Prime Number").assertCountEquals(0)
        waitFor("Prime Number"); sees("1, 10000000000000061")
        backTo("Back")
    }

    @Test
    fun squareAndCubeRoots() {
        open("Square & Cube Root")
        type("Number", "16"); tap("Calculate")
        // Results are printed as doubles, so 16 shows as 16.0.
        sees("√16.0 = 4.0")
        type("Number", "-27"); tap("Calculate")
        // A negative number has no real square root but does have a real cube root: ∛-27 = -3.
        sees("Square root is not real"); sees("∛-27.0 = -3.0")
        type("Number", "x"); tap("Calculate")
        sees("Please enter a valid number")
        backTo("← Home")
    }

    @Test
    fun ratioSimplifiesAndProportionFindsX() {
        open("Ratio & Proportion")
        type("A", "12"); type("B", "18"); tap("Simplify Ratio")
        // 12 and 18 share the factor 6, so 12 : 18 reduces to 2 : 3.
        sees("12 : 18 = 2 : 3")
        type("a", "2"); type("b", "3"); type("c", "4"); tap("Calculate x")
        // x = b × c / a = 3 × 4 / 2 = 6.
        sees("2 : 3 = 4 : 6")
        type("A", "0"); tap("Simplify Ratio")
        // A zero value is refused in a ratio.
        sees("Ratio values must be greater than 0")
        backTo("Back")
    }

    @Test
    fun averageOfNumbers() {
        open("Average")
        type("Numbers", "5, 10, 15, 20"); tap("Calculate")
        // (5 + 10 + 15 + 20) / 4 = 12.5, printed with two decimals.
        sees("Average: 12.50", substring = true)
        // Spaces also separate numbers, and (2 + 4) / 2 = 3.
        type("Numbers", "2 4"); tap("Calculate")
        sees("Average: 3", substring = true)
        type("Numbers", "5"); tap("Calculate")
        // At least two numbers are required for an average.
        sees("Please enter at least 2 numbers")
        backTo("Back")
    }

    @Test
    fun fractionCalculatorAddsAndMultiplies() {
        open("Fraction Calculator")
        // Tapping Calculate with every field empty shows a prompt instead of a result.
        tap("Calculate")
        sees("Please enter first and second fractions")
        // Both fractions use the same field labels, so fields are picked by index: [0] belongs to
        // the first fraction and [1] to the second.
        val numerators = rule.onAllNodesWithText("Numerator")
        val denominators = rule.onAllNodesWithText("Denominator")
        numerators[0].performTextReplacement("1"); denominators[0].performTextReplacement("2")
        numerators[1].performTextReplacement("1"); denominators[1].performTextReplacement("3")
        tap("Calculate")
        // 1/2 + 1/3 = 3/6 + 2/6 = 5/6.
        sees("Fraction: 5/6", substring = true)
        rule.onAllNodesWithText("×").onFirst().performClick()
        // With multiply chosen and the second numerator set to 7, the product is 1/2 × 7/3 = 7/6,
        // which is the mixed number 1 1/6.
        numerators[1].performTextReplacement("7")
        tap("Calculate")
        sees("Fraction: 7/6\nMixed Number: 1 1/6")
        // Denominators whose product passes the Long range give an error, not a wrapped answer.
        denominators[0].performTextReplacement("9999999967"); denominators[1].performTextReplacement("9999999929")
        tap("Calculate")
        sees("The numbers are too large to calculate")
        backTo("←")
    }

    @Test
    fun primeCheckerFindsPrimesAndItsBackButtonReadsBack() {
        open("Prime Number Checker")
        type("Number", "17"); tap("Check")
        // 17 has no factors other than 1 and itself.
        sees("17 is a PRIME Number"); sees("Factors: 1, 17")
        type("Number", "91"); tap("Check")
        // 91 = 7 × 13, so 7 is reported as its smallest divisor.
        sees("91 is NOT a Prime Number"); sees("Smallest Divisor: 7", substring = true)
        type("Number", "abc"); tap("Check")
        sees("Please enter a valid whole number")
        backTo("Back")
    }

    @Test
    fun stepByStepSolverShowsAnswerAndSteps() {
        open("Step-by-Step Maths Solver")
        type("Expression", "12 + 8 × 3"); tap("Solve")
        // Multiplication is done before addition, and each step is numbered.
        sees("36"); sees("1. 8 × 3 = 24"); sees("2. 12 + 24 = 36")
        type("Expression", "3/4 + 5/6"); tap("Solve")
        // Fractions are added exactly: 3/4 + 5/6 = 9/12 + 10/12 = 19/12.
        sees("19/12")
        type("Expression", ""); tap("Solve")
        sees("Please enter a mathematical expression")
        backTo("Back")
    }

    @Test
    fun algebraSolverSolvesLinearQuadraticAndCubic() {
        open("Algebra Solver")
        type("Equation", "2x + 3 = 11"); tap("Solve")
        // 2x = 11 - 3 = 8, so x = 4.
        sees("x = 4")
        type("Equation", "x^2 - 5x + 6 = 0"); tap("Solve")
        // x² - 5x + 6 factors as (x - 2)(x - 3), and the steps list the coefficients a, b and c.
        sees("x = 2, x = 3"); sees("2. a = 1, b = -5, c = 6")
        type("Equation", "x³ - 6x² + 11x - 6 = 0"); tap("Solve")
        // The cubic has the root x = 1, so it is divided by (x - 1), which leaves the quadratic
        // from the previous case.
        sees("x = 1, x = 2, x = 3"); sees("3. Divide by (x - 1): x² - 5x + 6 = 0")
        type("Equation", "2x + 3"); tap("Solve")
        // Without an equals sign, the input is rejected as not being an equation.
        sees("Please enter a valid equation in one variable, like x^2 - 5x + 6 = 0")
        backTo("Back")
    }

    @Test
    fun equationSolverSolvesTwoEquationsAndSendsOthersToAlgebraSolver() {
        open("Equation Solver")
        type("Equation 1", "2x + 3y = 12"); type("Equation 2", "x - y = 2"); tap("Solve Equations")
        // From x = 2 + y, 2(2 + y) + 3y = 12 gives 5y = 8, so y = 1.6 and x = 3.6.
        sees("x = 3.6\ny = 1.6", substring = true)
        type("Equation 1", "x + y = 10"); tap("Solve Equations")
        // With x + y = 10 and x - y = 2, adding them gives 2x = 12, so x = 6 and y = 4.
        sees("x = 6\ny = 4", substring = true)
        type("Equation 1", "x^2 = 4"); type("Equation 2", "x = 2"); tap("Solve Equations")
        // A squared term does not make a linear pair, so the screen points to Algebra Solver.
        sees("⚠️ This type of algebra equation can be solved in Algebra Solver.")
        backTo("Back")
    }
}
