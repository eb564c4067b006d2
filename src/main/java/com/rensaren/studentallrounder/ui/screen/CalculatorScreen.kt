/*
 * Renders a Compose calculator screen whose keys edit a typed expression string, which a small
 * recursive-descent parser then evaluates. CalculatorScreen creates five remembered state holders
 * and passes them as MutableState into top-level helpers that button clicks call directly. The
 * helpers share expression, display and justCalculated, and only calculate also appends to
 * history. Keys append text, calculateExpression turns the whole string into a Double, and the
 * result is formatted back into display; √, x², x³ and ± also write it into expression. The
 * history dialog reads that list and can empty it.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.math.BigDecimal

@Composable
fun CalculatorScreen(
    onBack: () -> Unit
) {
    // Raw text built from the keys, with operators and brackets, and the exact string
    // calculateExpression parses. remember keeps it across recompositions but not across activity
    // recreation.
    val expression = remember { mutableStateOf("") }
    // Large line that shows the number being typed, a formatted result, or "Error".
    val display = remember { mutableStateOf("0") }
    // Set to true after =, √, x², x³, ± or any evaluation error. While it is true, a digit, "." or
    // bracket wipes the expression and starts over, whereas an operator clears the flag and
    // appends to the existing text.
    val justCalculated = remember { mutableStateOf(false) }
    // Entries of the form "expression = result", oldest first; only calculate adds to it.
    val history = remember { mutableStateOf(listOf<String>()) }
    val showHistory = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Header row. The back and History buttons take their natural width; the title (weight 1)
        // and the trailing spacer (weight 0.3) split what is left in a 1 : 0.3 ratio.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Button(
                onClick = onBack,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.primary
                )
            ) {
                Text(
                    text = "←",
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            Button(
                onClick = {
                    showHistory.value = true
                }
            ) {
                Text(
                    text = "History",
                    fontWeight = FontWeight.Bold
                )
            }

            Text(
                text = "Calculator",
                modifier = Modifier.weight(1f),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(
                modifier = Modifier.weight(0.3f)
            )
        }

        Spacer(
            modifier = Modifier.height(10.dp)
        )

        // Weight 1 makes this column take all height the keypad rows leave free, and
        // Arrangement.Bottom pins both text lines just above the keys.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.End
        ) {
            // Faded line showing the full expression, capped at two lines; the bold display below
            // shows one line only.
            Text(
                text = expression.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 12.dp,
                        top = 0.dp,
                        end = 12.dp,
                        bottom = 4.dp
                    ),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.55f),
                fontSize = 28.sp,
                textAlign = TextAlign.End,
                maxLines = 2
            )

            Text(
                text = display.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                fontSize = 48.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
                maxLines = 1
            )
        }

        // Every keypad row shares the fixed 70dp height of CalculatorRow, and its buttons split
        // the width equally.
        CalculatorRow {
            CalculatorButton("C") {
                clear(expression, display, justCalculated)
            }

            CalculatorButton("⌫") {
                deleteLast(expression, display)
            }

            CalculatorButton("(") {
                inputBracket(justCalculated, expression, display, "(")
            }

            CalculatorButton(")") {
                inputBracket(justCalculated, expression, display, ")")
            }
        }

        CalculatorRow {
            CalculatorButton("√") {
                squareRoot(expression, display, justCalculated)
            }

            CalculatorButton("x²") {
                square(expression, display, justCalculated)
            }

            CalculatorButton("x³") {
                cube(expression, display, justCalculated)
            }

            CalculatorButton("%") {
                inputOperator(expression, display, justCalculated, "%")
            }
        }

        CalculatorRow {
            CalculatorButton("7") {
                inputNumber(justCalculated, expression, display, "7")
            }

            CalculatorButton("8") {
                inputNumber(justCalculated, expression, display, "8")
            }

            CalculatorButton("9") {
                inputNumber(justCalculated, expression, display, "9")
            }

            CalculatorButton("÷") {
                inputOperator(expression, display, justCalculated, "÷")
            }
        }

        CalculatorRow {
            CalculatorButton("4") {
                inputNumber(justCalculated, expression, display, "4")
            }

            CalculatorButton("5") {
                inputNumber(justCalculated, expression, display, "5")
            }

            CalculatorButton("6") {
                inputNumber(justCalculated, expression, display, "6")
            }

            CalculatorButton("×") {
                inputOperator(expression, display, justCalculated, "×")
            }
        }

        CalculatorRow {
            CalculatorButton("1") {
                inputNumber(justCalculated, expression, display, "1")
            }

            CalculatorButton("2") {
                inputNumber(justCalculated, expression, display, "2")
            }

            CalculatorButton("3") {
                inputNumber(justCalculated, expression, display, "3")
            }

            CalculatorButton("-") {
                inputOperator(expression, display, justCalculated, "-")
            }
        }

        CalculatorRow {
            // The label uses the Unicode minus sign, so it differs from the ASCII "-" of the
            // subtraction key. It negates the whole evaluated expression instead of inserting a
            // character.
            CalculatorButton("+/\u2212") {
                toggleSign(expression, display, justCalculated)
            }

            CalculatorButton("0") {
                inputNumber(justCalculated, expression, display, "0")
            }

            CalculatorButton(".") {
                inputDecimal(justCalculated, expression, display)
            }

            CalculatorButton("+") {
                inputOperator(expression, display, justCalculated, "+")
            }
        }

        // As the only button in its row, "=" spans the full width.
        CalculatorRow {
            CalculatorButton("=") {
                calculate(expression, display, history, justCalculated)
            }
        }

        if (showHistory.value) {
            // Shown only while showHistory is true. "Clear" empties the list and closes the
            // dialog, while "Close" and an outside tap only close it.
            AlertDialog(
                onDismissRequest = {
                    showHistory.value = false
                },
                title = {
                    Text("History")
                },
                text = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        if (history.value.isEmpty()) {
                            Text("No calculations yet.")
                        } else {
                            // Reversed so the newest calculation is listed first.
                            history.value.reversed().forEach {
                                Text(
                                    text = it,
                                    modifier = Modifier.padding(vertical = 6.dp),
                                    fontSize = 16.sp
                                )
                            }
                        }
                    }
                },
                confirmButton = {
                    Button(
                        onClick = {
                            history.value = listOf()
                            showHistory.value = false
                        }
                    ) {
                        Text("Clear")
                    }
                },
                dismissButton = {
                    Button(
                        onClick = {
                            showHistory.value = false
                        }
                    ) {
                        Text("Close")
                    }
                }
            )
        }
    }
}

/**
 * Appends one digit and shows the number currently being typed, meaning the text after the last
 * operator or bracket.
 */
private fun inputNumber(
    justCalculated: MutableState<Boolean>,
    expression: MutableState<String>,
    display: MutableState<String>,
    number: String
) {
    if (justCalculated.value) {
        expression.value = ""
        display.value = "0"
        justCalculated.value = false
    }

    // The digit is appended with no length limit and no leading-zero check, so "0" then "7" gives
    // "07". The parser reads that as 7.
    expression.value += number

    // "%" is not a separator here, so it stays inside the last segment. Example: "12+3" plus "4"
    // gives "12+34", which splits into ["12", "34"], so display shows "34".
    val currentNumber = expression.value
        .split("+", "-", "×", "÷", "(", ")")
        .lastOrNull()
        .orEmpty()

    display.value = if (currentNumber.isEmpty()) {
        number
    } else {
        currentNumber
    }
}

/**
 * Adds a decimal point, allowing at most one in the current number.
 */
private fun inputDecimal(
    justCalculated: MutableState<Boolean>,
    expression: MutableState<String>,
    display: MutableState<String>
) {
    if (justCalculated.value) {
        expression.value = ""
        display.value = "0"
        justCalculated.value = false
    }

    val currentNumber = expression.value
        .split("+", "-", "×", "÷", "(", ")")
        .lastOrNull()
        .orEmpty()

    // If the current number already has a dot, nothing changes. An empty segment, as after "3+",
    // gets "0." so the text becomes "3+0.", which the parser can read.
    if (!currentNumber.contains(".")) {
        if (currentNumber.isEmpty()) {
            expression.value += "0."
            display.value = "0."
        } else {
            expression.value += "."
            display.value = currentNumber + "."
        }
    }
}

/**
 * Appends an operator and leaves display unchanged, so the last number or result stays visible.
 */
private fun inputOperator(
    expression: MutableState<String>,
    display: MutableState<String>,
    justCalculated: MutableState<Boolean>,
    op: String
) {
    // On an empty expression only "-" is accepted, as a leading sign. Any other operator is
    // ignored.
    if (expression.value.isEmpty()) {
        if (op == "-") {
            expression.value = "-"
            display.value = "-"
            justCalculated.value = false
        }
        return
    }

    // Clearing the flag lets following digits append to the current text instead of resetting it.
    justCalculated.value = false

    // A trailing +, × or ÷ is replaced instead of stacked, so "5×" followed by "+" becomes "5+". A
    // trailing "-" or "%" is not replaced.
    if (expression.value.last() == '+' ||
        expression.value.last() == '×' ||
        expression.value.last() == '÷'
    ) {
        expression.value = expression.value.dropLast(1)
        expression.value += op
        return
    }

    // A lone leading "-" blocks every operator until a digit follows.
    if (expression.value.last() == '-' && expression.value.length == 1) {
        return
    }

    // Plain append. For example, "5-" followed by "×" gives "5-×".
    expression.value += op
}

/**
 * Appends "(" or ")" without checking balance. Unmatched brackets surface only when the parser
 * reports an error.
 */
private fun inputBracket(
    justCalculated: MutableState<Boolean>,
    expression: MutableState<String>,
    display: MutableState<String>,
    bracket: String
) {
    if (justCalculated.value) {
        expression.value = ""
        display.value = "0"
        justCalculated.value = false
    }

    expression.value += bracket

    // Only ")" changes the display; "(" leaves the previous value showing.
    if (bracket == ")") {
        display.value = ")"
    }
}

/**
 * Returns to the initial state of the screen, but history is kept.
 */
private fun clear(
    expression: MutableState<String>,
    display: MutableState<String>,
    justCalculated: MutableState<Boolean>
) {
    expression.value = ""
    display.value = "0"
    justCalculated.value = false
}

/**
 * Removes one character and recomputes the display with the same split used by inputNumber.
 */
private fun deleteLast(
    expression: MutableState<String>,
    display: MutableState<String>
) {
    if (expression.value.length > 0) {
        expression.value = expression.value.dropLast(1)

        if (expression.value.isEmpty()) {
            display.value = "0"
        } else {
            val currentNumber = expression.value
                .split("+", "-", "×", "÷", "(", ")")
                .lastOrNull()
                .orEmpty()

            // If the text now ends in an operator or bracket, the last segment is empty and that
            // character is shown. Example: deleting from "12+3" leaves "12+", which splits into
            // ["12", ""], so display shows "+".
            display.value = if (currentNumber.isEmpty()) {
                expression.value.last().toString()
            } else {
                currentNumber
            }
        }
    }
}

// Recursive-descent evaluator: expression -> term (+|-) ..., term -> percent (×|÷) ..., percent -> factor %...
private fun calculateExpression(input: String): Double {
    // Shared cursor into input. Every nested parser reads and advances it, so each one returns
    // with position just past what it consumed.
    var position = 0
    // A lateinit lambda because parseFactor must call parseExpression for brackets, and a local
    // function cannot be referenced before its declaration.
    lateinit var parseExpression: () -> Double

    fun skipSpaces() {
        while (position < input.length && input[position].isWhitespace()) {
            position++
        }
    }

    // Consumes a run of digits and dots. A sign is never part of a number; parseFactor handles
    // signs.
    fun parseNumber(): Double {
        skipSpaces()

        val start = position

        while (position < input.length && (input[position].isDigit() || input[position] == '.')) {
            position++
        }

        // Reached on empty input, after a trailing operator such as "5+", or at a stray character.
        if (start == position) {
            throw IllegalArgumentException("Number expected")
        }

        return input.substring(start, position).toDouble()
    }

    // Handles unary signs recursively, so "--2" gives 2 and "-(3)" gives -3, before trying a
    // bracket or a number.
    fun parseFactor(): Double {
        skipSpaces()

        if (position < input.length && input[position] == '-') {
            position++
            return -parseFactor()
        }

        if (position < input.length && input[position] == '+') {
            position++
            return parseFactor()
        }

        // A bracket restarts at the lowest precedence level, then requires a matching ")". For
        // example, "(2+3" throws here.
        if (position < input.length && input[position] == '(') {
            position++

            val value = parseExpression()

            skipSpaces()

            if (position >= input.length || input[position] != ')') {
                throw IllegalArgumentException("Missing closing bracket")
            }

            position++

            return value
        }

        return parseNumber()
    }

    // Applies postfix "%" as division by 100, and repeats for each one: "50%%" gives 0.005.
    fun parsePercent(): Double {
        var value = parseFactor()

        skipSpaces()

        // Percent binds tighter than × and ÷, so "200×10%" evaluates as 200 × 0.1 = 20.
        while (position < input.length && input[position] == '%') {
            position++
            value /= 100
            skipSpaces()
        }

        return value
    }

    // Multiplication and division, left to right: "8÷2×2" gives 8.
    fun parseTerm(): Double {
        var value = parsePercent()

        while (true) {
            skipSpaces()

            if (position >= input.length) {
                break
            }

            // Any other character, including "(" or "+", ends the term and is left for the caller.
            // This means "2(3)" has no implicit multiplication and fails the final end check.
            when (input[position]) {
                '×' -> {
                    position++
                    value *= parsePercent()
                }

                '÷' -> {
                    position++

                    val right = parsePercent()

                    // Only an exact 0.0 divisor throws. The check runs after the right operand is
                    // fully parsed, so "1÷(2-2)" also throws.
                    if (right == 0.0) {
                        throw ArithmeticException("Cannot divide by zero")
                    }

                    value /= right
                }

                else -> break
            }
        }

        return value
    }

    // Lowest precedence, left-associative because of the loop: "10-2-3" computes (10 − 2) − 3 = 5.
    parseExpression = {
        var value = parseTerm()

        while (true) {
            skipSpaces()

            if (position >= input.length) {
                break
            }

            when (input[position]) {
                '+' -> {
                    position++
                    value += parseTerm()
                }

                '-' -> {
                    position++
                    value -= parseTerm()
                }

                else -> break
            }
        }

        value
    }

    val result = parseExpression()

    skipSpaces()

    // The whole string must be consumed. Leftover text such as "2)" or "3%4" ends with "Invalid
    // expression".
    if (position != input.length) {
        throw IllegalArgumentException("Invalid expression")
    }

    return result
}

/**
 * Evaluates the expression but leaves it unchanged, so an operator pressed after "=" continues the
 * same text. The result appears only in display and history.
 */
private fun calculate(
    expression: MutableState<String>,
    display: MutableState<String>,
    history: MutableState<List<String>>,
    justCalculated: MutableState<Boolean>
) {
    if (expression.value.isEmpty()) {
        return
    }

    try {
        val result = calculateExpression(expression.value)

        // Whole numbers drop the ".0": 5.0 shows "5" while 2.5 shows "2.5". NaN and infinities
        // fail the test because their remainder is NaN.
        display.value = if (result % 1.0 == 0.0) {
            BigDecimal.valueOf(result).stripTrailingZeros().toPlainString()
        } else {
            result.toString()
        }

        // Stored with the formatted result. A failed evaluation adds nothing.
        history.value = history.value + "${expression.value} = ${display.value}"

        justCalculated.value = true
    } catch (e: Exception) {
        // Any parser or arithmetic exception lands here. The expression is kept, and the flag
        // makes the next digit start over.
        display.value = "Error"
        justCalculated.value = true
    }
}

/**
 * Squares the value of the whole expression and replaces the expression with the result. Example:
 * "2+3" becomes "25", so the next operator builds on 25.
 */
private fun square(
    expression: MutableState<String>,
    display: MutableState<String>,
    justCalculated: MutableState<Boolean>
) {
    if (expression.value.isEmpty()) {
        return
    }

    try {
        val number = calculateExpression(expression.value)
        val result = number * number

        // Plain digits, whole or not, as the parser reads no exponent such as the "E8" in
        // "1.5241137025E8". NaN and infinities throw here and show "Error".
        display.value = BigDecimal.valueOf(result).stripTrailingZeros().toPlainString()

        expression.value = display.value

        justCalculated.value = true
    } catch (e: Exception) {
        display.value = "Error"
        justCalculated.value = true
    }
}

/**
 * Same flow as square, but with the value multiplied three times. Example: "-2" gives "-8", which
 * the parser reads back through the unary minus.
 */
private fun cube(
    expression: MutableState<String>,
    display: MutableState<String>,
    justCalculated: MutableState<Boolean>
) {
    if (expression.value.isEmpty()) {
        return
    }

    try {
        val number = calculateExpression(expression.value)
        val result = number * number * number

        // Plain digits, whole or not, as the parser reads no exponent such as the "E8" in
        // "1.5241137025E8". NaN and infinities throw here and show "Error".
        display.value = BigDecimal.valueOf(result).stripTrailingZeros().toPlainString()

        expression.value = display.value

        justCalculated.value = true
    } catch (e: Exception) {
        display.value = "Error"
        justCalculated.value = true
    }
}

/**
 * Takes the square root of the whole expression's value and writes the result back into
 * expression, as square does.
 */
private fun squareRoot(
    expression: MutableState<String>,
    display: MutableState<String>,
    justCalculated: MutableState<Boolean>
) {
    if (expression.value.isEmpty()) {
        return
    }

    try {
        val number = calculateExpression(expression.value)

        // A negative value is reported as "Error" before sqrt is called, so NaN never reaches the
        // formatter.
        if (number < 0) {
            display.value = "Error"
            justCalculated.value = true
            return
        }

        val result = kotlin.math.sqrt(number)

        // Plain digits, whole or not, as the parser reads no exponent such as the "E8" in
        // "1.5241137025E8". NaN and infinities throw here and show "Error".
        display.value = BigDecimal.valueOf(result).stripTrailingZeros().toPlainString()

        expression.value = display.value

        justCalculated.value = true
    } catch (e: Exception) {
        display.value = "Error"
        justCalculated.value = true
    }
}

/**
 * Negates the value of the whole expression and writes it back. Example: "3-5" becomes "-2", and
 * toggling again gives "2".
 */
private fun toggleSign(
    expression: MutableState<String>,
    display: MutableState<String>,
    justCalculated: MutableState<Boolean>
) {
    if (expression.value.isEmpty()) {
        return
    }

    try {
        val number = calculateExpression(expression.value)
        val result = -number

        // Plain digits, whole or not, as the parser reads no exponent such as the "E8" in
        // "1.5241137025E8". NaN and infinities throw here and show "Error". Toggling "0" produces
        // -0.0, and BigDecimal has no negative zero, so the display reads "0" rather than "-0".
        display.value = BigDecimal.valueOf(result).stripTrailingZeros().toPlainString()

        expression.value = display.value

        justCalculated.value = true
    } catch (e: Exception) {
        display.value = "Error"
        justCalculated.value = true
    }
}

/**
 * A full-width row with a fixed 70dp height and 10dp gaps between keys.
 */
@Composable
private fun CalculatorRow(
    content: @Composable RowScope.() -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

/**
 * Declared on RowScope so it can use weight(1f). Every button in a row therefore gets an equal
 * share of the width and fills the row's height.
 */
@Composable
private fun RowScope.CalculatorButton(
    text: String,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .weight(1f)
            .fillMaxSize(),
        shape = MaterialTheme.shapes.medium
    ) {
        Text(
            text = text,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
