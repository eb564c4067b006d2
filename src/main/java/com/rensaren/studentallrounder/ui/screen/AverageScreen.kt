/*
 * A Compose screen where the user types between two and ten numbers and sees their count, sum and
 * average, or an error message. The screen keeps its state in three remembered strings: the raw
 * input, the result text and the error text. Pressing Calculate runs calculateAverage, which sets
 * exactly one of result or errorMessage, and the layout below shows whichever is non-empty. Clear
 * empties all three strings, and typing in the field clears only the error.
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
import kotlin.math.roundToLong

@Composable
fun AverageScreen(
    onBack: () -> Unit
) {
    // Remembered, so the values survive recomposition. They do not survive a configuration change,
    // because plain remember is used rather than rememberSaveable.
    var numbers by remember { mutableStateOf("") }
    var result by remember { mutableStateOf("") }
    var errorMessage by remember { mutableStateOf("") }

    // Whole values print without a decimal part and all others print with two decimals. For
    // example, 15.0 prints as "15" and 12.333 prints as "12.33".
    fun formatNumber(value: Double): String {
        return if (value == value.roundToLong().toDouble()) {
            value.roundToLong().toString()
        } else {
            String.format("%.2f", value)
        }
    }

    fun calculateAverage() {
        // Both strings are reset first so that a stale result is never shown next to a new error.
        result = ""
        errorMessage = ""

        // Commas become spaces, and the text is then split on runs of whitespace. The filter drops
        // the empty token that leading whitespace produces, so " 5,10" yields ["5", "10"].
        val parts = numbers
            .replace(",", " ")
            .split(Regex("\\s+"))
            .filter { it.isNotBlank() }

        // mapNotNull silently drops tokens that do not parse, so "5 x 7" gives three parts but two
        // values. The size check below relies on that mismatch.
        val values = parts.mapNotNull { it.toDoubleOrNull() }

        when {
            // This check must come first. Blank input leaves zero parts and zero values, which
            // would otherwise fall through to the "at least 2" message.
            numbers.isBlank() -> {
                errorMessage = "Please enter numbers"
                return
            }

            values.size != parts.size -> {
                errorMessage = "Please enter valid numbers only"
                return
            }

            values.size < 2 -> {
                errorMessage = "Please enter at least 2 numbers"
                return
            }

            values.size > 10 -> {
                errorMessage = "Please enter maximum 10 numbers"
                return
            }
        }

        val sum = values.sum()
        // At least two values are guaranteed here, so the division never divides by zero. For
        // example, 5, 10, 15, 20 gives a sum of 50 and an average of 12.5, shown as "12.50".
        val average = sum / values.size

        // The Numbers line uses the default Double text, so 5 shows as "5.0". Sum and Average go
        // through formatNumber instead.
        result =
            "Numbers: ${values.joinToString(", ")}\n" +
                    "Count: ${values.size}\n" +
                    "Sum: ${formatNumber(sum)}\n" +
                    "Average: ${formatNumber(average)}"
    }

    // Emptying both result and errorMessage hides the two output blocks below.
    fun clear() {
        numbers = ""
        result = ""
        errorMessage = ""
    }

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
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Text(
                text = "Average",
                modifier = Modifier.weight(1f),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // The Back button is unweighted, so the title and this spacer split the remaining
            // width in a 1 to 0.3 ratio.
            Spacer(Modifier.weight(0.3f))
        }

        Spacer(Modifier.height(8.dp))

        Text(
            text = "Enter Numbers",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = "Enter 2–10 numbers separated by comma or space",
            fontSize = 14.sp,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.65f)
        )

        OutlinedTextField(
            value = numbers,
            onValueChange = {
                numbers = it
                errorMessage = ""
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Numbers") },
            placeholder = { Text("Example: 5, 10, 15, 20") },
            singleLine = false,
            minLines = 2
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            AverageButton("Calculate") {
                calculateAverage()
            }

            AverageButton("Clear") {
                clear()
            }
        }

        // Only shown after a failed validation, since calculateAverage sets either this or result,
        // never both.
        if (errorMessage.isNotEmpty()) {
            Text(
                text = errorMessage,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }

        if (result.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = "Result",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = result,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Declared on RowScope so that weight(1f) is available. The two buttons in the row therefore split
 * its width equally.
 */
@Composable
private fun RowScope.AverageButton(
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
