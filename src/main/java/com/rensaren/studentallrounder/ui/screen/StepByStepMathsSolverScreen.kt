/*
 * Runs a Compose screen that takes a typed arithmetic expression, shows the exact answer and one
 * line for each operation performed. Pressing Solve sends the text through tokenize, which turns
 * characters into numbers, operators and brackets, then convertToPostfix, which reorders them by
 * precedence, then evaluatePostfix, which computes with exact fractions and reports each operation
 * through a callback. The screen's remembered state holds the input, the answer, the growing list
 * of steps and any error message, and every Solve or Clear resets it before anything new is shown.
 * Any IllegalArgumentException thrown along the way becomes the message on screen.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.math.BigInteger

@Composable
fun StepByStepMathsSolverScreen(onBack: () -> Unit) {
    // These four values are the only state the screen keeps; they are remembered across
    // recompositions, and changing any of them redraws the parts of the layout that read it.
    var expression by remember { mutableStateOf("") }
    var result by remember { mutableStateOf("") }
    var steps by remember { mutableStateOf(emptyList<String>()) }
    var errorMessage by remember { mutableStateOf("") }

    // Old output is wiped first, so a failed or blank attempt never leaves an answer or steps from
    // an earlier expression showing.
    fun solve() {
        result = ""
        steps = emptyList()
        errorMessage = ""

        if (expression.isBlank()) {
            errorMessage = "Please enter a mathematical expression"
            return
        }

        try {
            // The callback adds each step to state while evaluation runs, so this works only
            // because steps was emptied just above; the list grows in the same order the
            // operations are performed.
            result = solveExpression(expression) { step ->
                steps = steps + step
            }
        } catch (error: Exception) {
            result = ""
            steps = emptyList()
            errorMessage = error.message ?: "Invalid mathematical expression"
        }
    }

    // Clear also empties the input, unlike solve(), which keeps it.
    fun clear() {
        expression = ""
        result = ""
        steps = emptyList()
        errorMessage = ""
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The title takes weight 1 and the trailing spacer takes 0.3, so the title sits to the
        // right of the Back button and is kept away from the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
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
                    text = "Back",
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            Text(
                text = "Maths Solver",
                modifier = Modifier.weight(1f),
                fontSize = 25.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.weight(0.3f))
        }

        Spacer(modifier = Modifier.height(6.dp))

        Text(
            text = "Step-by-Step Maths Solver",
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = "Enter an expression and get the answer with steps.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 15.sp
        )

        // Typing clears any shown error right away, but the old answer and steps stay until Solve
        // or Clear is pressed.
        OutlinedTextField(
            value = expression,
            onValueChange = {
                expression = it
                errorMessage = ""
            },
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text("Expression")
            },
            placeholder = {
                Text("Example: 12 + 8 × 3, 3/4 + 5/6, (2/3 + 1/5) × 9")
            },
            singleLine = false,
            minLines = 2
        )

        Text(
            text = "Examples:",
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )

        // These examples use ×, − and ÷-style signs, which tokenize maps to the plain ASCII
        // operators.
        Text("• 12 + 8 × 3")
        Text("• (20 − 5) × 2")
        Text("• 3/4 + 5/6")
        Text("• 3/4 + 5/6 × (2/3 + 1/2)")
        Text("• (7/8 − 3/4) × 6/5 + 2/3")

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            Button(
                onClick = { solve() },
                modifier = Modifier
                    .weight(1f)
                    .height(60.dp)
            ) {
                Text(
                    text = "Solve",
                    fontWeight = FontWeight.Bold
                )
            }

            Button(
                onClick = { clear() },
                modifier = Modifier
                    .weight(1f)
                    .height(60.dp)
            ) {
                Text(
                    text = "Clear",
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // At most one of the error block and the answer block has content after a solve, because
        // solve() always clears the other one.
        if (errorMessage.isNotEmpty()) {
            Text(
                text = errorMessage,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        if (result.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = "Final Answer",
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = result,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        if (steps.isNotEmpty()) {
            Text(
                text = "Solution Steps",
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold
            )

            // Steps are shown numbered from 1, in the order evaluatePostfix reported them.
            steps.forEachIndexed { index, step ->
                Text(
                    text = "${index + 1}. $step",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 5.dp),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Returns the final value as text and reports each operation through onStep; every failure is
 * thrown as an exception with a message meant for the user.
 */
private fun solveExpression(
    expression: String,
    onStep: (String) -> Unit
): String {
    /*
        Step 1:
        Convert the typed words into maths pieces.

        "3/4 + 5/6"
        becomes:
        [Number(3/4), Operator(+), Number(5/6)]
    */
    val tokens = tokenize(expression)

    // Input made only of spaces gives an empty token list, which is rejected here before any later
    // stage runs.
    if (tokens.isEmpty()) {
        throw IllegalArgumentException("No expression found")
    }

    /*
        Step 2:
        Reorder the tokens into postfix so brackets, multiplication and division
        are handled before addition and subtraction.
    */
    val postfixTokens = convertToPostfix(tokens)

    /*
        Step 3:
        Evaluate the postfix tokens step by step.
    */
    val finalValue = evaluatePostfix(postfixTokens, onStep)

    // The shown answer comes from Fraction's own toString of the normalized value, while the steps
    // use the format helper below.
    return finalValue.toString()
}

/*
    This function converts the input text into separate parts.

    Example:
    "(20 - 5) × 2"
*/
private fun tokenize(expression: String): List<Token> {
    // The scan moves index by hand because number tokens use up several characters at once.
    val tokens = mutableListOf<Token>()

    var index = 0

    while (index < expression.length) {
        val rawCharacter = expression[index]

        if (rawCharacter.isWhitespace()) {
            index++
            continue
        }

        // Look-alike symbols are mapped onto the ASCII operators and round brackets, so every
        // later stage only has to deal with + - * / ( and ).
        val character = when (rawCharacter) {
            '×', '·', '∙', '✕', '✖' -> '*'
            '÷', '／', '∕', '⁄' -> '/'
            '−', '–', '—' -> '-'

            '（', '［', '｛', '[', '{' -> '('
            '）', '］', '｝', ']', '}' -> ')'

            else -> rawCharacter
        }

        val isStartOfNumber =
            character.isDigit() || character == '.'

        if (isStartOfNumber) {
            // A number right after a closing bracket means multiplication, so "(2 + 1)3" becomes
            // (2 + 1) * 3.
            if (tokens.lastOrNull() is Token.RightParenthesis) {
                tokens.add(Token.Operator('*'))
            }

            val numberText = buildString {
                var dotCount = 0

                // This inner loop reads from expression directly and moves the shared index
                // forward, so the outer loop carries on from the first character that is not part
                // of the number.
                while (index < expression.length) {
                    val currentCharacter = expression[index]

                    val isPartOfNumber =
                        currentCharacter.isDigit() || currentCharacter == '.'

                    if (!isPartOfNumber) {
                        break
                    }

                    if (currentCharacter == '.') {
                        dotCount++
                    }

                    // A second dot such as "1.2.3" is rejected here instead of being passed on to
                    // the fraction conversion.
                    if (dotCount > 1) {
                        throw IllegalArgumentException("Invalid decimal number")
                    }

                    append(currentCharacter)
                    index++
                }
            }

            tokens.add(Token.Number(decimalToExactFraction(numberText = numberText)))

            continue
        }

        when (character) {
            '+', '-', '*', '/' -> {
                // A minus at the start, after another operator or right after "(" is treated as
                // negation: a zero goes before it and it becomes '~', a minus that binds tighter
                // than × and ÷, so "2 × -3" becomes 2 × (0 - 3) = -6.
                val shouldAddZero =
                    character == '-' &&
                            (
                                    tokens.isEmpty() ||
                                            tokens.last() is Token.Operator ||
                                            tokens.last() is Token.LeftParenthesis
                                    )

                if (shouldAddZero) {
                    tokens.add(Token.Number(Fraction(BigInteger.ZERO, BigInteger.ONE)))
                }

                tokens.add(Token.Operator(if (shouldAddZero) '~' else character))
                index++
            }

            '(' -> {
                // An opening bracket straight after a number or a closing bracket means
                // multiplication, so "2(3)" and "(1)(2)" get a * inserted.
                if (
                    tokens.lastOrNull() is Token.Number ||
                    tokens.lastOrNull() is Token.RightParenthesis
                ) {
                    tokens.add(Token.Operator('*'))
                }

                tokens.add(Token.LeftParenthesis)
                index++
            }

            ')' -> {
                // A closing bracket cannot follow an operator or an opening bracket, so "()" and
                // "(3 +)" fail here with a bracket error instead of later with a generic one.
                if (
                    tokens.isEmpty() ||
                    tokens.last() is Token.Operator ||
                    tokens.last() is Token.LeftParenthesis
                ) {
                    throw IllegalArgumentException("Invalid expression inside brackets")
                }

                tokens.add(Token.RightParenthesis)
                index++
            }

            else -> throw IllegalArgumentException("Invalid character: $rawCharacter")
        }
    }

    return tokens
}

/*
    This changes decimals into exact fractions.

    Examples:
    1 becomes 1/1
    2.5 becomes 25/10, then simplified to 5/2
    1.75 becomes 175/100, then simplified to 7/4
*/
private fun decimalToExactFraction(numberText: String): Fraction {
    // The number loop only collects digits and dots, so a lone "." is the only dot-only text that
    // can get here.
    if (numberText.isBlank() || numberText == ".") {
        throw IllegalArgumentException("Invalid number")
    }

    if (!numberText.contains(".")) {
        return Fraction(
            numerator = BigInteger(numberText),
            denominator = BigInteger.ONE
        )
    }

    // A leading-dot number such as ".5" splits into "" and "5", giving a whole part of 0 and 5/10;
    // a trailing dot such as "5." splits into "5" and "", which returns 5/1.
    val parts = numberText.split(".")

    val wholeNumber =
        if (parts[0].isEmpty()) {
            BigInteger.ZERO
        } else {
            BigInteger(parts[0])
        }

    val decimalDigits = parts.getOrElse(1) { "" }

    if (decimalDigits.isEmpty()) {
        return Fraction(wholeNumber, BigInteger.ONE)
    }

    // Each decimal digit multiplies the denominator by ten: for 1.75 the denominator is 100 and
    // the numerator is 1 × 100 + 75 = 175.
    val denominator = BigInteger.TEN.pow(decimalDigits.length)
    val decimalPart = BigInteger(decimalDigits)

    val numerator =
        wholeNumber
            .multiply(denominator)
            .add(decimalPart)

    return Fraction(numerator, denominator).normalized()
}

/*
    This gives priority to multiplication and division before addition and subtraction.

    Example:
    3 + 4 × 5
    Should be 23, not 35.

    Higher number means more priority.
*/
private fun precedence(operator: Char): Int {
    // Any other symbol gets 0, which is lower than every real operator.
    return when (operator) {
        '~' -> 3
        '*', '/' -> 2
        '+', '-' -> 1
        else -> 0
    }
}

/*
    This changes normal maths text into postfix order for calculation.

    Example:
    3 + 4 × 5

    Becomes:
    3 4 5 × +

    This makes multiplication happen before addition.
*/
private fun convertToPostfix(tokens: List<Token>): List<Token> {
    // output collects the postfix result; operators is used as a stack holding pending operators
    // and opening brackets.
    val output = mutableListOf<Token>()
    val operators = mutableListOf<Token>()

    for (token in tokens) {
        when (token) {
            is Token.Number -> {
                output.add(token)
            }

            is Token.Operator -> {
                // Using >= pops earlier operators of equal priority, which makes operators group
                // left to right: 8 - 3 - 2 becomes 8 3 - 2 -, which is 5 - 2 = 3 and not 8 - 1.
                // The check that the top is an Operator stops popping at an opening bracket.
                while (
                    operators.isNotEmpty() &&
                    operators.last() is Token.Operator &&
                    precedence((operators.last() as Token.Operator).symbol) >=
                    precedence(token.symbol)
                ) {
                    output.add(operators.removeAt(operators.lastIndex))
                }

                operators.add(token)
            }

            Token.LeftParenthesis -> {
                operators.add(token)
            }

            // Operators inside the bracket are moved to output until the matching "(" is found;
            // that bracket is then dropped and never appears in the postfix list.
            Token.RightParenthesis -> {
                var foundLeftParenthesis = false

                while (operators.isNotEmpty()) {
                    val lastOperator = operators.removeAt(operators.lastIndex)

                    if (lastOperator == Token.LeftParenthesis) {
                        foundLeftParenthesis = true
                        break
                    }

                    output.add(lastOperator)
                }

                if (!foundLeftParenthesis) {
                    throw IllegalArgumentException("Mismatched parentheses")
                }
            }
        }
    }

    // Anything left is flushed in stack order; a "(" still on the stack means a bracket was never
    // closed.
    while (operators.isNotEmpty()) {
        val lastOperator = operators.removeAt(operators.lastIndex)

        if (
            lastOperator == Token.LeftParenthesis ||
            lastOperator == Token.RightParenthesis
        ) {
            throw IllegalArgumentException("Mismatched parentheses")
        }

        output.add(lastOperator)
    }

    return output
}

/*
    Evaluates the postfix tokens with a stack and reports each operation through onStep.
*/
private fun evaluatePostfix(
    postfixTokens: List<Token>,
    onStep: (String) -> Unit
): Fraction {
    // Each Number pushes its value onto the stack, and each operator replaces the top two values
    // with their result.
    val stack = mutableListOf<Fraction>()

    for (token in postfixTokens) {
        when (token) {
            is Token.Number -> {
                stack.add(token.value)
            }

            is Token.Operator -> {
                if (stack.size < 2) {
                    throw IllegalArgumentException("Invalid expression")
                }

                // The right-hand operand is on top, so it is popped first; swapping these two
                // lines would flip the result of subtraction and division.
                val secondNumber = stack.removeAt(stack.lastIndex)
                val firstNumber = stack.removeAt(stack.lastIndex)

                // The operators act on Fraction values, so the result is exact: 3/4 + 5/6 gives
                // 19/12 with no rounding.
                val answer = when (token.symbol) {
                    '+' -> firstNumber + secondNumber
                    '-', '~' -> firstNumber - secondNumber
                    '*' -> firstNumber * secondNumber
                    '/' -> firstNumber / secondNumber
                    else -> throw IllegalArgumentException("Unknown operator")
                }

                // The step text turns * and / back into × and ÷, so the steps use the same signs
                // as the examples on screen.
                val operatorSign = when (token.symbol) {
                    '*' -> "×"
                    '/' -> "÷"
                    '~' -> "-"
                    else -> token.symbol.toString()
                }

                // One step is reported for each operator in postfix order; for 3 4 5 * + the steps
                // are "4 × 5 = 20" and then "3 + 20 = 23".
                onStep(
                    "${firstNumber.format()} $operatorSign ${secondNumber.format()} = ${answer.format()}"
                )

                stack.add(answer)
            }

            // Parentheses never reach the postfix output.
            Token.LeftParenthesis,
            Token.RightParenthesis -> Unit
        }
    }

    // A leftover value means two numbers had no operator between them, as in "2 3", which gives
    // the postfix 2 3 and ends with two values on the stack.
    if (stack.size != 1) {
        throw IllegalArgumentException("Invalid expression")
    }

    return stack[0].normalized()
}

/**
 * Values are normalized before printing, so 10/4 is shown as 5/2 and 6/3 as plain 2.
 */
private fun Fraction.format(): String {
    val simplifiedFraction = normalized()

    return if (simplifiedFraction.denominator == BigInteger.ONE) {
        simplifiedFraction.numerator.toString()
    } else {
        "${simplifiedFraction.numerator}/${simplifiedFraction.denominator}"
    }
}
