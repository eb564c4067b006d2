/*
 * Shows a screen where the user types a whole number and gets its multiplication table from 1 to
 * 10. The input, the table lines and an error message are the remembered state; Generate fills
 * the lines or the error, and Clear empties all three.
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
import androidx.compose.ui.unit.sp

@Composable
fun TableGeneratorScreen(onBack: () -> Unit) {
    var number by remember { mutableStateOf("") }
    var tableLines by remember { mutableStateOf(emptyList<String>()) }
    var errorMessage by remember { mutableStateOf("") }

    // BigInteger keeps every product exact, however long the typed number is.
    fun generate() {
        val value = number.trim().toBigIntegerOrNull()
        if (value == null) {
            tableLines = emptyList()
            errorMessage = "Please enter a valid whole number"
            return
        }
        errorMessage = ""
        tableLines = (1..10).map { "$value × $it = ${value * it.toBigInteger()}" }
    }

    fun clear() {
        number = ""
        tableLines = emptyList()
        errorMessage = ""
    }

    MathsToolFrame(
        title = "Table Generator",
        onBack = onBack,
        actionLabel = "Generate",
        onAction = { generate() },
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
                placeholder = { Text("e.g. 7") },
                singleLine = true
            )
        }
    ) {
        tableLines.forEach { line ->
            Text(text = line, fontSize = 20.sp, fontWeight = FontWeight.Medium)
        }
    }
}
