/*
 * Runs a four-fraction calculator screen in Compose. The screen composable holds every input,
 * operator, result and error as remembered string state. It passes those state holders to
 * calculateFractions and clearFractionState, which read and write them directly, so the screen
 * recomposes with the new text. Fractions one and two are required, while three and four are
 * optional, but four needs three. Calculation parses the text as Long values, builds parallel
 * fraction and operator lists, folds × and ÷ before + and -, and shows the reduced result both as
 * a fraction and as a mixed number.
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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

/**
 * Owns all screen state and does no navigation itself: onBack is only invoked by the arrow button.
 * State lives in remember, so it survives recomposition but is lost when the screen leaves the
 * composition.
 */
@Composable
fun FractionCalculatorScreen(onBack: () -> Unit) {
    // Field text is kept as raw strings, not numbers, so partial or invalid typing such as "-"
    // stays visible until Calculate parses it.
    val enteredFraction1Numerator = remember { mutableStateOf("") }
    val enteredFraction1Denominator = remember { mutableStateOf("") }
    val enteredFraction2Numerator = remember { mutableStateOf("") }
    val enteredFraction2Denominator = remember { mutableStateOf("") }
    val enteredFraction3Numerator = remember { mutableStateOf("") }
    val enteredFraction3Denominator = remember { mutableStateOf("") }
    val enteredFraction4Numerator = remember { mutableStateOf("") }
    val enteredFraction4Denominator = remember { mutableStateOf("") }

    // Each operator defaults to "+" and is changed only by its OperatorRow. selectedOperator1
    // joins fractions 1 and 2, selectedOperator2 joins 2 and 3, and selectedOperator3 joins 3 and
    // 4.
    val selectedOperator1 = remember { mutableStateOf("+") }
    val selectedOperator2 = remember { mutableStateOf("+") }
    val selectedOperator3 = remember { mutableStateOf("+") }

    // An empty string in either of these hides its Text below, so setting them to "" is how the
    // result and the error are removed.
    val resultText = remember { mutableStateOf("") }
    val errorMessage = remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // In the header row, the title's weight of 1 and the spacer's weight of 0.3 share the
        // width left after the back button.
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
                Text(text = "←")
            }

            Text(
                text = "Fraction Calculator",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                fontSize = 23.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.weight(0.3f))
        }

        // Every field edit clears the error message but leaves the previous result visible until
        // the next Calculate or Clear.
        FractionInput(
            title = "Fraction 1",
            numerator = enteredFraction1Numerator.value,
            denominator = enteredFraction1Denominator.value,
            onNumeratorChange = {
                enteredFraction1Numerator.value = it
                errorMessage.value = ""
            },
            onDenominatorChange = {
                enteredFraction1Denominator.value = it
                errorMessage.value = ""
            }
        )

        // Operator changes clear neither the error nor the result; they take effect on the next
        // Calculate.
        OperatorRow(
            selectedOperator = selectedOperator1.value,
            onOperatorSelected = { selectedOperator1.value = it }
        )

        FractionInput(
            title = "Fraction 2",
            numerator = enteredFraction2Numerator.value,
            denominator = enteredFraction2Denominator.value,
            onNumeratorChange = {
                enteredFraction2Numerator.value = it
                errorMessage.value = ""
            },
            onDenominatorChange = {
                enteredFraction2Denominator.value = it
                errorMessage.value = ""
            }
        )

        // This operator is read only when fraction 3 is entered.
        OperatorRow(
            selectedOperator = selectedOperator2.value,
            onOperatorSelected = { selectedOperator2.value = it }
        )

        FractionInput(
            title = "Fraction 3 (Optional)",
            numerator = enteredFraction3Numerator.value,
            denominator = enteredFraction3Denominator.value,
            onNumeratorChange = {
                enteredFraction3Numerator.value = it
                errorMessage.value = ""
            },
            onDenominatorChange = {
                enteredFraction3Denominator.value = it
                errorMessage.value = ""
            }
        )

        // This operator is read only when fraction 4 is entered.
        OperatorRow(
            selectedOperator = selectedOperator3.value,
            onOperatorSelected = { selectedOperator3.value = it }
        )

        FractionInput(
            title = "Fraction 4 (Optional)",
            numerator = enteredFraction4Numerator.value,
            denominator = enteredFraction4Denominator.value,
            onNumeratorChange = {
                enteredFraction4Numerator.value = it
                errorMessage.value = ""
            },
            onDenominatorChange = {
                enteredFraction4Denominator.value = it
                errorMessage.value = ""
            }
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Both buttons pass the state holders themselves rather than their values, so the
            // helpers can write results back.
            FractionActionButton(
                text = "Calculate",
                onClick = {
                    // The operations throw ArithmeticException rather than wrap past the Long
                    // range.
                    try { calculateFractions(
                        enteredFraction1Numerator = enteredFraction1Numerator,
                        enteredFraction1Denominator = enteredFraction1Denominator,
                        enteredFraction2Numerator = enteredFraction2Numerator,
                        enteredFraction2Denominator = enteredFraction2Denominator,
                        enteredFraction3Numerator = enteredFraction3Numerator,
                        enteredFraction3Denominator = enteredFraction3Denominator,
                        enteredFraction4Numerator = enteredFraction4Numerator,
                        enteredFraction4Denominator = enteredFraction4Denominator,
                        selectedOperator1 = selectedOperator1,
                        selectedOperator2 = selectedOperator2,
                        selectedOperator3 = selectedOperator3,
                        resultText = resultText,
                        errorMessage = errorMessage
                    ) } catch (e: ArithmeticException) {
                        errorMessage.value = "The numbers are too large to calculate"
                    }
                }
            )

            FractionActionButton(
                text = "Clear",
                onClick = {
                    clearFractionState(
                        enteredFraction1Numerator = enteredFraction1Numerator,
                        enteredFraction1Denominator = enteredFraction1Denominator,
                        enteredFraction2Numerator = enteredFraction2Numerator,
                        enteredFraction2Denominator = enteredFraction2Denominator,
                        enteredFraction3Numerator = enteredFraction3Numerator,
                        enteredFraction3Denominator = enteredFraction3Denominator,
                        enteredFraction4Numerator = enteredFraction4Numerator,
                        enteredFraction4Denominator = enteredFraction4Denominator,
                        selectedOperator1 = selectedOperator1,
                        selectedOperator2 = selectedOperator2,
                        selectedOperator3 = selectedOperator3,
                        resultText = resultText,
                        errorMessage = errorMessage
                    )
                }
            )
        }

        // At most one of error and result is non-empty, because calculateFractions clears both
        // first and then sets only one, and field edits only clear the error.
        if (errorMessage.value.isNotEmpty()) {
            Text(
                text = errorMessage.value,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontSize = 16.sp
            )
        }

        if (resultText.value.isNotEmpty()) {
            Text(text = "Result", fontSize = 20.sp, fontWeight = FontWeight.Bold)

            Text(
                text = resultText.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                textAlign = TextAlign.Center,
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Validates and evaluates the entered fractions, writing either errorMessage or resultText. It
 * returns at the first failing check, so each later check assumes the earlier ones passed.
 */
private fun calculateFractions(
    enteredFraction1Numerator: MutableState<String>,
    enteredFraction1Denominator: MutableState<String>,
    enteredFraction2Numerator: MutableState<String>,
    enteredFraction2Denominator: MutableState<String>,
    enteredFraction3Numerator: MutableState<String>,
    enteredFraction3Denominator: MutableState<String>,
    enteredFraction4Numerator: MutableState<String>,
    enteredFraction4Denominator: MutableState<String>,
    selectedOperator1: MutableState<String>,
    selectedOperator2: MutableState<String>,
    selectedOperator3: MutableState<String>,
    resultText: MutableState<String>,
    errorMessage: MutableState<String>
) {
    // Both outputs are cleared up front so a stale result never sits beside a new error, and vice
    // versa.
    resultText.value = ""
    errorMessage.value = ""

    // toLongOrNull yields null for empty text, text with spaces, decimals such as "1.5", and
    // values beyond the Long range, so all of these count as missing below.
    val fraction1Numerator = enteredFraction1Numerator.value.toLongOrNull()
    val fraction1Denominator = enteredFraction1Denominator.value.toLongOrNull()
    val fraction2Numerator = enteredFraction2Numerator.value.toLongOrNull()
    val fraction2Denominator = enteredFraction2Denominator.value.toLongOrNull()
    val fraction3Numerator = enteredFraction3Numerator.value.toLongOrNull()
    val fraction3Denominator = enteredFraction3Denominator.value.toLongOrNull()
    val fraction4Numerator = enteredFraction4Numerator.value.toLongOrNull()
    val fraction4Denominator = enteredFraction4Denominator.value.toLongOrNull()

    // Fractions 1 and 2 must both be complete numbers; any null part fails with one shared
    // message.
    if (
        fraction1Numerator == null ||
        fraction1Denominator == null ||
        fraction2Numerator == null ||
        fraction2Denominator == null
    ) {
        errorMessage.value = "Please enter first and second fractions"
        return
    }

    // Zero denominators are rejected here. Negative denominators are allowed, and simplify later
    // moves their sign to the numerator.
    if (fraction1Denominator == 0L || fraction2Denominator == 0L) {
        errorMessage.value = "Denominator cannot be 0"
        return
    }

    val firstFraction =
        FractionValue(fraction1Numerator, fraction1Denominator)

    val secondFraction =
        FractionValue(fraction2Numerator, fraction2Denominator)

    // A fraction counts as entered when either of its fields has non-blank text, so a half-filled
    // fraction reaches the completeness check instead of being skipped. Whitespace-only fields
    // count as not entered.
    val thirdFractionWasEntered =
        enteredFraction3Numerator.value.isNotBlank() ||
                enteredFraction3Denominator.value.isNotBlank()

    if (thirdFractionWasEntered) {
        if (fraction3Numerator == null || fraction3Denominator == null) {
            errorMessage.value = "Please complete the third fraction"
            return
        }

        if (fraction3Denominator == 0L) {
            errorMessage.value = "Third denominator cannot be 0"
            return
        }
    }

    val fourthFractionWasEntered =
        enteredFraction4Numerator.value.isNotBlank() ||
                enteredFraction4Denominator.value.isNotBlank()

    // Fraction 4 without fraction 3 is refused, so the lists stay contiguous and operator 3 always
    // joins fractions 3 and 4.
    if (fourthFractionWasEntered && !thirdFractionWasEntered) {
        errorMessage.value = "Enter the third fraction first"
        return
    }

    if (fourthFractionWasEntered) {
        if (fraction4Numerator == null || fraction4Denominator == null) {
            errorMessage.value = "Please complete the fourth fraction"
            return
        }

        if (fraction4Denominator == 0L) {
            errorMessage.value = "Fourth denominator cannot be 0"
            return
        }
    }

    // The two lists are kept in step: operatorList[i] joins fractionList[i] and fractionList[i +
    // 1], so operatorList is always one shorter, and every later step relies on this.
    val fractionList = mutableListOf<FractionValue>()
    val operatorList = mutableListOf<String>()

    fractionList.add(firstFraction)
    fractionList.add(secondFraction)

    operatorList.add(selectedOperator1.value)

    // The !! operators here cannot fail, because the checks above returned whenever an entered
    // fraction had a null part.
    if (thirdFractionWasEntered) {
        fractionList.add(
            FractionValue(
                fraction3Numerator!!,
                fraction3Denominator!!
            )
        )

        operatorList.add(selectedOperator2.value)
    }

    if (fourthFractionWasEntered) {
        fractionList.add(
            FractionValue(
                fraction4Numerator!!,
                fraction4Denominator!!
            )
        )

        operatorList.add(selectedOperator3.value)
    }

    // index advances only past + and -. After a × or ÷ merge it stays put, so a following × or ÷
    // combines with the merged value. For example, 1/2 ÷ 1/3 × 1/4 gives 3/2 and then 3/8.
    var index = 0

    // Resolve × and ÷ first, then apply + and - from left to right
    while (index < operatorList.size) {
        val currentOperator = operatorList[index]

        if (currentOperator == "×" || currentOperator == "÷") {
            val leftFraction = fractionList[index]
            val rightFraction = fractionList[index + 1]

            // The check is on the right operand's numerator, since dividing by n/d multiplies by
            // d/n. Only ÷ can hit this, and every ÷ is resolved in this first pass.
            if (currentOperator == "÷" && rightFraction.numerator == 0L) {
                errorMessage.value = "Cannot divide by zero"
                return
            }

            val calculatedFraction =
                calculateFractionOperation(
                    leftFraction,
                    rightFraction,
                    currentOperator
                )

            // The merged value replaces the left operand, then the right operand and the operator
            // are removed, keeping the lists in step. For example, 1/2 + 1/3 × 3/4 holds [1/2,
            // 1/3, 3/4] and [+, ×]. Index 0 is skipped, and index 1 merges the lists to [1/2, 1/4]
            // and [+].
            fractionList[index] = calculatedFraction
            fractionList.removeAt(index + 1)
            operatorList.removeAt(index)
        } else {
            index++
        }
    }

    // Only + and - remain here, folded left to right, so 1/2 - 1/4 + 1/8 is (1/2 - 1/4) + 1/8 =
    // 3/8. Continuing the example above, 1/2 + 1/4 gives 3/4.
    var finalFraction = fractionList[0]

    for (i in operatorList.indices) {
        finalFraction =
            calculateFractionOperation(
                finalFraction,
                fractionList[i + 1],
                operatorList[i]
            )
    }

    // simplify gives a positive denominator and lowest terms before both display forms are built.
    finalFraction = finalFraction.simplify()

    // The result has two lines; for example, 7/3 shows "Fraction: 7/3" and "Mixed Number: 2 1/3".
    resultText.value =
        "Fraction: ${finalFraction.toDisplayString()}\n" +
                "Mixed Number: ${finalFraction.toMixedNumber()}"
}

/**
 * Maps an operator symbol to the matching FractionValue method. The symbols must match those
 * OperatorRow offers, including the × and ÷ characters, and any other string returns firstFraction
 * unchanged.
 */
private fun calculateFractionOperation(
    firstFraction: FractionValue,
    secondFraction: FractionValue,
    operator: String
): FractionValue {
    return when (operator) {
        "+" -> firstFraction.add(secondFraction)
        "-" -> firstFraction.subtract(secondFraction)
        "×" -> firstFraction.multiply(secondFraction)
        "÷" -> firstFraction.divide(secondFraction)
        else -> firstFraction
    }
}

/**
 * Resets every field to empty and every operator to "+", and hides the result and the error,
 * matching the initial remembered values.
 */
private fun clearFractionState(
    enteredFraction1Numerator: MutableState<String>,
    enteredFraction1Denominator: MutableState<String>,
    enteredFraction2Numerator: MutableState<String>,
    enteredFraction2Denominator: MutableState<String>,
    enteredFraction3Numerator: MutableState<String>,
    enteredFraction3Denominator: MutableState<String>,
    enteredFraction4Numerator: MutableState<String>,
    enteredFraction4Denominator: MutableState<String>,
    selectedOperator1: MutableState<String>,
    selectedOperator2: MutableState<String>,
    selectedOperator3: MutableState<String>,
    resultText: MutableState<String>,
    errorMessage: MutableState<String>
) {
    enteredFraction1Numerator.value = ""
    enteredFraction1Denominator.value = ""
    enteredFraction2Numerator.value = ""
    enteredFraction2Denominator.value = ""
    enteredFraction3Numerator.value = ""
    enteredFraction3Denominator.value = ""
    enteredFraction4Numerator.value = ""
    enteredFraction4Denominator.value = ""

    selectedOperator1.value = "+"
    selectedOperator2.value = "+"
    selectedOperator3.value = "+"

    resultText.value = ""
    errorMessage.value = ""
}

/**
 * Draws a bold title and a numerator/denominator pair. It holds no state and reports each edit
 * through the callbacks unchanged, with no filtering of what is typed.
 */
@Composable
private fun FractionInput(
    title: String,
    numerator: String,
    denominator: String,
    onNumeratorChange: (String) -> Unit,
    onDenominatorChange: (String) -> Unit
) {
    Text(
        text = title,
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold
    )

    // Both text fields take weight 1, so they split the row equally around the dash.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        OutlinedTextField(
            value = numerator,
            onValueChange = onNumeratorChange,
            modifier = Modifier.weight(1f),
            label = { Text("Numerator") },
            singleLine = true
        )

        Text(
            text = "—",
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold
        )

        OutlinedTextField(
            value = denominator,
            onValueChange = onDenominatorChange,
            modifier = Modifier.weight(1f),
            label = { Text("Denominator") },
            singleLine = true
        )
    }
}

/**
 * Shows the four operator buttons. The one equal to selectedOperator gets the primary container
 * colour and the rest get the surfaceVariant colours, so the highlight follows state rather than
 * being stored here.
 */
@Composable
private fun OperatorRow(
    selectedOperator: String,
    onOperatorSelected: (String) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        // These symbols are the exact strings that calculateFractions and
        // calculateFractionOperation compare against.
        listOf("+", "-", "×", "÷").forEach { operatorSymbol ->
            Button(
                onClick = {
                    onOperatorSelected(operatorSymbol)
                },
                modifier = Modifier
                    .weight(1f)
                    .height(45.dp),
                colors = if (selectedOperator == operatorSymbol) {
                    ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary
                    )
                } else {
                    ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant,
                        contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            ) {
                Text(
                    text = operatorSymbol,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Declared on RowScope so weight(1f) is available, letting Calculate and Clear share the row width
 * evenly.
 */
@Composable
private fun RowScope.FractionActionButton(
    text: String,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .weight(1f)
            .height(55.dp),
        shape = MaterialTheme.shapes.medium
    ) {
        Text(
            text = text,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Runs Euclid's algorithm on absolute values. For example, gcd(-12, 18) steps (12, 18) → (18, 12)
 * → (12, 6) → (6, 0) and returns 6.
 */
private fun gcd(first: Long, second: Long): Long {
    var firstNumber = kotlin.math.abs(first)
    var secondNumber = kotlin.math.abs(second)

    while (secondNumber != 0L) {
        val currentSecondNumber = secondNumber
        secondNumber = firstNumber % secondNumber
        firstNumber = currentSecondNumber
    }

    // When both inputs are 0 the loop leaves 0, and 1 is returned instead, so callers can divide
    // by the result without a zero divisor.
    return if (firstNumber == 0L) 1L else firstNumber
}

/**
 * Moves any minus sign from the denominator to the numerator, then divides both by their gcd. For
 * example, 4/-6 becomes -4/6 and then -2/3. A zero numerator with denominator d reduces to 0/1,
 * because gcd(0, d) is d.
 */
private fun FractionValue.simplify(): FractionValue {
    var simplifiedNumerator = numerator
    var simplifiedDenominator = denominator

    if (simplifiedDenominator < 0) {
        simplifiedNumerator = -simplifiedNumerator
        simplifiedDenominator = -simplifiedDenominator
    }

    val gcdValue =
        gcd(simplifiedNumerator, simplifiedDenominator)

    return FractionValue(
        numerator = simplifiedNumerator / gcdValue,
        denominator = simplifiedDenominator / gcdValue
    )
}

/**
 * Shows whole values without a denominator, so 6/3 becomes "2" and 4/6 becomes "2/3".
 */
private fun FractionValue.toDisplayString(): String {
    val simplified = simplify()

    return if (simplified.denominator == 1L) {
        simplified.numerator.toString()
    } else {
        "${simplified.numerator}/${simplified.denominator}"
    }
}

/**
 * Works on the simplified form, so the denominator is positive and abs(numerator) can be compared
 * directly against it.
 */
private fun FractionValue.toMixedNumber(): String {
    val simplified = simplify()

    val numerator = simplified.numerator
    val denominator = simplified.denominator

    if (numerator == 0L) {
        return "0"
    }

    if (kotlin.math.abs(numerator) < denominator) {
        return "$numerator/$denominator"
    }

    // Integer division truncates toward zero and the remainder is taken as positive. So -7/3 gives
    // whole -2 and remainder 1, shown as "-2 1/3", while 7/3 gives "2 1/3" and 6/3 gives "2".
    val wholeNumber = numerator / denominator
    val remainder = kotlin.math.abs(numerator % denominator)

    return if (remainder == 0L) {
        wholeNumber.toString()
    } else {
        "$wholeNumber $remainder/$denominator"
    }
}

/**
 * Cross-multiplies onto the common denominator d1·d2 and reduces. For example, 1/2 + 1/3 = (1·3 +
 * 1·2)/6 = 5/6.
 */
private fun FractionValue.add(
    other: FractionValue
): FractionValue {
    return FractionValue(
        numerator =
            Math.addExact(Math.multiplyExact(numerator, other.denominator),
                    Math.multiplyExact(other.numerator, denominator)),

        denominator =
            Math.multiplyExact(denominator, other.denominator)
    ).simplify()
}

/**
 * Works like add but subtracts the cross products, e.g. 1/2 - 1/3 = (3 - 2)/6 = 1/6. A negative
 * result keeps its sign in the numerator after simplify.
 */
private fun FractionValue.subtract(
    other: FractionValue
): FractionValue {
    return FractionValue(
        numerator =
            Math.subtractExact(Math.multiplyExact(numerator, other.denominator),
                    Math.multiplyExact(other.numerator, denominator)),

        denominator =
            Math.multiplyExact(denominator, other.denominator)
    ).simplify()
}

/**
 * Multiplies straight across and reduces, e.g. 2/3 × 3/4 = 6/12 = 1/2.
 */
private fun FractionValue.multiply(
    other: FractionValue
): FractionValue {
    return FractionValue(
        numerator =
            Math.multiplyExact(numerator, other.numerator),

        denominator =
            Math.multiplyExact(denominator, other.denominator)
    ).simplify()
}

/**
 * Multiplies by the reciprocal of other, e.g. 1/2 ÷ 3/4 = 4/6 = 2/3. A negative numerator in other
 * gives a negative denominator, which simplify moves to the numerator. A zero numerator in other
 * would give a zero denominator, and calculateFractions rejects that case before calling this.
 */
private fun FractionValue.divide(
    other: FractionValue
): FractionValue {
    return FractionValue(
        numerator =
            Math.multiplyExact(numerator, other.denominator),

        denominator =
            Math.multiplyExact(denominator, other.numerator)
    ).simplify()
}
