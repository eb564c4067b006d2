/*
 * A Compose screen that takes a comma-separated list of whole numbers and shows their highest
 * common factor and lowest common multiple. All screen state lives in four remembered strings. The
 * two buttons pass setter lambdas for those strings into calculate and clear, so those helpers
 * never touch Compose state directly. calculate validates the text and then folds the pairwise
 * Euclidean helpers across the list. The result block is drawn only once both result strings are
 * non-empty.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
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
import kotlin.math.abs

@Composable
fun HcfLcmScreen(
    onBack: () -> Unit
) {
    // Raw field text, kept as typed and parsed only when Calculate is pressed.
    var numbers by remember { mutableStateOf("") }
    // Empty string means "no result"; the UI tests for emptiness rather than null.
    var hcfResult by remember { mutableStateOf("") }
    var lcmResult by remember { mutableStateOf("") }
    var errorMessage by remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Button(
                onClick = onBack,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.primary
                )
            ) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = "Back"
                )
            }

            Text(
                text = "HCF / LCM",
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center
            )

            // The title (weight 1f) and this spacer (weight 0.3f) share the width left after the
            // back button in a 1 : 0.3 ratio.
            Spacer(modifier = Modifier.weight(0.3f))
        }

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = "Enter Numbers",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        OutlinedTextField(
            value = numbers,
            onValueChange = {
                numbers = it
                errorMessage = ""
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Numbers") },
            placeholder = { Text("Example: 12, 18, 24") },
            supportingText = { Text("Enter at least 2 numbers separated by commas") },
            singleLine = true
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            HcfLcmButton(
                text = "Calculate",
                onClick = {
                    calculate(
                        numbers = numbers,
                        errorMessage = { errorMessage = it },
                        hcfResult = { hcfResult = it },
                        lcmResult = { lcmResult = it }
                    )
                }
            )

            HcfLcmButton(
                text = "Clear",
                onClick = {
                    clear(
                        clearNumbers = { numbers = it },
                        clearHcf = { hcfResult = it },
                        clearLcm = { lcmResult = it },
                        clearError = { errorMessage = it }
                    )
                }
            )
        }

        if (errorMessage.isNotEmpty()) {
            Text(
                text = errorMessage,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }

        // calculate either sets both results or neither, so checking both strings only guards
        // against a half-filled state.
        if (hcfResult.isNotEmpty() && lcmResult.isNotEmpty()) {
            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = "Result",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = "HCF = $hcfResult",
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
            )

            Text(
                text = "LCM = $lcmResult",
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp)
            )
        }
    }
}

/**
 * Declared on RowScope so it can use weight(1f); the two buttons in the row therefore split its
 * width evenly.
 */
@Composable
private fun RowScope.HcfLcmButton(
    text: String,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .weight(1f)
            .height(60.dp),
        shape = MaterialTheme.shapes.medium
    ) {
        Text(
            text = text,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

private fun calculate(
    numbers: String,
    errorMessage: (String) -> Unit,
    hcfResult: (String) -> Unit,
    lcmResult: (String) -> Unit
) {
    // Old results and errors are wiped first, so an early return on bad input never leaves a stale
    // answer beside the new error.
    errorMessage("")
    hcfResult("")
    lcmResult("")

    // Blank pieces are dropped after trimming. For example, "12, ,18," becomes ["12", "18"], so
    // stray commas are tolerated.
    val parsedNumbers = numbers
        .split(",")
        .map { it.trim() }
        .filter { it.isNotEmpty() }

    if (parsedNumbers.isEmpty()) {
        errorMessage("Please enter numbers")
        return
    }

    val numberList = parsedNumbers
        .mapNotNull { it.toLongOrNull() }

    // Any entry that failed to parse makes the lists differ in size
    if (numberList.size != parsedNumbers.size) {
        errorMessage("Please enter valid numbers separated by commas")
        return
    }

    // This check runs after parsing, so "12" alone reports too few numbers, while "12,x" reports
    // invalid input.
    if (numberList.size < 2) {
        errorMessage("Please enter at least 2 numbers")
        return
    }

    // numberList has at least two entries here, which is what findHcfOfAll and findLcmOfAll need
    // to index element 0.
    hcfResult(findHcfOfAll(numberList).toString())
    // multiplyExact throws once the LCM passes the Long range, instead of wrapping.
    try {
        lcmResult(findLcmOfAll(numberList).toString())
    } catch (e: ArithmeticException) {
        errorMessage("LCM is too large to calculate")
    }
}

/**
 * Each setter receives "", which resets the input, both results and the error in one step.
 */
private fun clear(
    clearNumbers: (String) -> Unit,
    clearHcf: (String) -> Unit,
    clearLcm: (String) -> Unit,
    clearError: (String) -> Unit
) {
    clearNumbers("")
    clearHcf("")
    clearLcm("")
    clearError("")
}

// Euclidean algorithm on absolute values
private fun findHcf(a: Long, b: Long): Long {
    // Working on absolute values makes the result non-negative whatever the signs of the inputs,
    // e.g. (-12, 18) gives 6.
    var firstNumber = abs(a)
    var secondNumber = abs(b)

    // For 18 and 12: 18 % 12 = 6, then 12 % 6 = 0, so 6 is returned. If both inputs are 0, the
    // loop never runs and the result is 0.
    while (secondNumber != 0L) {
        val remainder = firstNumber % secondNumber
        firstNumber = secondNumber
        secondNumber = remainder
    }

    return firstNumber
}

private fun findLcm(a: Long, b: Long): Long {
    // The zero case returns early, so the findHcf call below always gets two non-zero values and
    // divides by a non-zero hcf.
    if (a == 0L || b == 0L) return 0L

    val hcf = findHcf(a, b)
    // Dividing a by hcf before multiplying keeps the product smaller. For 4 and 6: hcf = 2, then 4
    // / 2 * 6 = 12.
    return abs(Math.multiplyExact(a / hcf, b))
}

/**
 * Folds pairwise: for 12, 18, 24 it computes hcf(12, 18) = 6, then hcf(6, 24) = 6. The list must
 * be non-empty.
 */
private fun findHcfOfAll(numbers: List<Long>): Long {
    var result = numbers[0]

    for (index in 1 until numbers.size) {
        result = findHcf(result, numbers[index])
    }

    return result
}

/**
 * Folds pairwise: for 12, 18, 24 it computes lcm(12, 18) = 36, then lcm(36, 24) = 72. Once any
 * zero appears, the result stays 0 for the rest of the list.
 */
private fun findLcmOfAll(numbers: List<Long>): Long {
    var result = numbers[0]

    for (index in 1 until numbers.size) {
        result = findLcm(result, numbers[index])
    }

    return result
}
