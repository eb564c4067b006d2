/*
 * Shows a screen where the user types a whole number and a divisor and learns whether the number
 * divides exactly, with the quotient and the remainder. The two inputs, the verdict and an error
 * message are the remembered state; Check fills the verdict or the error, and Clear empties all.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun DivisibilityCheckerScreen(onBack: () -> Unit) {
    var number by remember { mutableStateOf("") }
    var divisor by remember { mutableStateOf("") }
    var result by remember { mutableStateOf("") }
    var errorMessage by remember { mutableStateOf("") }

    // Clears both outputs first, so a rejected input leaves no verdict from an earlier check.
    fun check() {
        result = ""
        errorMessage = ""
        val value = number.trim().toLongOrNull()
        val by = divisor.trim().toLongOrNull()
        if (value == null || by == null) {
            errorMessage = "Please enter valid whole numbers"
            return
        }
        if (by == 0L) {
            errorMessage = "Cannot divide by zero"
            return
        }
        val remainder = value % by
        result = if (remainder == 0L) {
            "$value is divisible by $by\n$value ÷ $by = ${value / by}"
        } else {
            "$value is NOT divisible by $by\nQuotient: ${value / by}, Remainder: $remainder"
        }
    }

    fun clear() {
        number = ""
        divisor = ""
        result = ""
        errorMessage = ""
    }

    MathsToolFrame(
        title = "Divisibility Checker",
        onBack = onBack,
        actionLabel = "Check",
        onAction = { check() },
        onClear = { clear() },
        errorMessage = errorMessage,
        fields = {
            OutlinedTextField(
                value = number,
                onValueChange = {
                    number = it
                    errorMessage = ""
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Number") },
                placeholder = { Text("e.g. 84") },
                singleLine = true
            )

            OutlinedTextField(
                value = divisor,
                onValueChange = {
                    divisor = it
                    errorMessage = ""
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Divide by") },
                placeholder = { Text("e.g. 7") },
                singleLine = true
            )
        }
    ) {
        if (result.isNotEmpty()) {
            Text(
                text = result,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}
