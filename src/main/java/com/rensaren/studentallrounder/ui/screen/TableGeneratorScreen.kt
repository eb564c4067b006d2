/*
 * Shows a screen where the user types a whole number and gets its multiplication table from 1 to
 * 10. The input, the table lines and an error message are the remembered state; Generate fills
 * the lines or the error, and Clear empties all three.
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

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState())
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
                Text(text = "Back", fontSize = 17.sp, fontWeight = FontWeight.Bold)
            }
            Text(
                text = "Table Generator",
                modifier = Modifier.weight(1f),
                fontSize = 25.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.weight(0.3f))
        }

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

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Button(onClick = { generate() }, modifier = Modifier.weight(1f).height(60.dp)) {
                Text(text = "Generate", fontWeight = FontWeight.Bold)
            }
            Button(onClick = { clear() }, modifier = Modifier.weight(1f).height(60.dp)) {
                Text(text = "Clear", fontWeight = FontWeight.Bold)
            }
        }

        if (errorMessage.isNotEmpty()) {
            Text(
                text = errorMessage,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }

        tableLines.forEach { line ->
            Text(text = line, fontSize = 20.sp, fontWeight = FontWeight.Medium)
        }
    }
}
