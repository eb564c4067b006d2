/*
 * Renders one screen with two separate calculators: one reduces a whole-number ratio A : B to
 * lowest terms, and the other solves a : b = c : x for x. All field text, both results and a
 * single shared error message are held in remembered Compose state inside this composable. Local
 * functions read and write that state, and recomposition shows each result or the error only while
 * its string is non-empty. Every text field clears the error on each keystroke, each calculate
 * button resets its own result and the error before validating, and Clear resets everything.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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
import kotlin.math.roundToLong

/**
 * State comes from remember, so it lasts across recompositions but is lost when the screen leaves
 * composition. Fields keep raw text, and parsing happens only when a button is pressed.
 */
@Composable
fun RatioProportionScreen(onBack: () -> Unit) {
    // Ratio Simplifier
    var ratioA by remember { mutableStateOf("") }
    var ratioB by remember { mutableStateOf("") }

    // Proportion
    var a by remember { mutableStateOf("") }
    var b by remember { mutableStateOf("") }
    var c by remember { mutableStateOf("") }

    // Each calculator has its own result string. The error message is shared, so whichever
    // calculator ran last decides what error is shown.
    var ratioResult by remember { mutableStateOf("") }
    var proportionResult by remember { mutableStateOf("") }
    var errorMessage by remember { mutableStateOf("") }

    // Euclid's algorithm by repeated remainder. For example, gcd(12, 18) goes
    // (12,18)→(18,12)→(12,6)→(6,0) and returns 6. Taking abs first makes the sign of the inputs
    // irrelevant.
    fun gcd(x: Long, y: Long): Long {
        var aVal = abs(x)
        var bVal = abs(y)
        while (bVal != 0L) {
            val temp = aVal % bVal
            aVal = bVal
            bVal = temp
        }
        return aVal
    }

    // Whole numbers are shown without a decimal part
    fun formatNumber(value: Double): String {
        // A value counts as whole when rounding it to Long and back leaves it unchanged. So 3.0
        // becomes "3" and 2.5 stays "2.5".
        return if (value == value.roundToLong().toDouble()) {
            value.roundToLong().toString()
        } else {
            value.toString()
        }
    }

    fun simplifyRatio() {
        ratioResult = ""
        errorMessage = ""

        // toLongOrNull returns null for blank text, decimals such as "2.5", or numbers outside the
        // Long range. All of these end in the invalid-numbers error.
        val x = ratioA.toLongOrNull()
        val y = ratioB.toLongOrNull()

        if (x == null || y == null) {
            errorMessage = "Please enter valid numbers for ratio"
            return
        }

        // Rejecting zero and negatives here also keeps gcd from returning 0, which would make the
        // divisions below divide by zero.
        if (x <= 0 || y <= 0) {
            errorMessage = "Ratio values must be greater than 0"
            return
        }

        // Dividing both terms by their gcd gives the lowest terms. For example, 12 and 18 share 6,
        // giving 2 and 3.
        val common = gcd(x, y)
        val simpleX = x / common
        val simpleY = y / common

        // The text shows the typed pair and then the reduced pair, e.g. "12 : 18 = 2 : 3". A pair
        // that is already coprime, such as 3 : 5, appears unchanged on both sides.
        ratioResult = "$x : $y = $simpleX : $simpleY"
    }

    fun calculateProportion() {
        proportionResult = ""
        errorMessage = ""

        val aVal = a.toDoubleOrNull()
        val bVal = b.toDoubleOrNull()
        val cVal = c.toDoubleOrNull()

        if (aVal == null || bVal == null || cVal == null) {
            errorMessage = "Please enter valid numbers"
            return
        }

        // Only a is a divisor, so it is the only value that must be non-zero. If b or c is zero, x
        // is simply 0.
        if (aVal == 0.0) {
            errorMessage = "First value cannot be 0"
            return
        }

        // Cross-multiplying a/b = c/x gives x = b·c/a. For example, a=2, b=3, c=4 gives x=6, and
        // a=4, b=3, c=2 gives x=1.5.
        val x = (bVal * cVal) / aVal

        // Every term goes through formatNumber, so an input typed as "2.0" is shown as "2".
        proportionResult =
            "${formatNumber(aVal)} : ${formatNumber(bVal)} = ${formatNumber(cVal)} : ${formatNumber(x)}"
    }

    // Resets all inputs, both results and the error in one step. The next recomposition then hides
    // every result and error text.
    fun clear() {
        ratioA = ""
        ratioB = ""

        a = ""
        b = ""
        c = ""

        ratioResult = ""
        proportionResult = ""
        errorMessage = ""
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The transparent container leaves only the primary-coloured arrow visible. The click
            // goes straight to the caller's onBack.
            Button(
                onClick = onBack,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.primary
                )
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back"
                )
            }

            // Together with the trailing spacer, the title takes 1 part and the spacer 0.3 parts
            // of the width left after the back button.
            Text(
                text = "Ratio & Proportion",
                modifier = Modifier.weight(1f),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.weight(0.3f))
        }

        Spacer(modifier = Modifier.height(6.dp))

        // Ratio Simplifier
        Text(
            text = "Ratio Simplifier",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Editing a field clears only the shared error. Any earlier ratio result stays on
            // screen until Simplify Ratio is pressed again.
            OutlinedTextField(
                value = ratioA,
                onValueChange = {
                    ratioA = it
                    errorMessage = ""
                },
                modifier = Modifier.weight(1f),
                label = { Text("A") },
                placeholder = { Text("0") },
                singleLine = true
            )

            // This overrides the row's Top alignment so the colon sits midway between the two
            // fields.
            Text(
                text = ":",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(top = 8.dp),
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold
            )

            OutlinedTextField(
                value = ratioB,
                onValueChange = {
                    ratioB = it
                    errorMessage = ""
                },
                modifier = Modifier.weight(1f),
                label = { Text("B") },
                placeholder = { Text("0") },
                singleLine = true
            )
        }

        // Runs simplifyRatio, which either fills ratioResult or sets errorMessage, never both.
        Button(
            onClick = { simplifyRatio() },
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp)
        ) {
            Text(
                text = "Simplify Ratio",
                fontWeight = FontWeight.Bold
            )
        }

        // A failed validation has already emptied ratioResult, so no stale ratio is shown next to
        // a new error.
        if (ratioResult.isNotEmpty()) {
            Text(
                text = ratioResult,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        // Proportion
        Text(
            text = "Proportion",
            modifier = Modifier.padding(top = 8.dp),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        // The legend matches the field labels below, with x as the value the Calculate button
        // computes.
        Text(
            text = "a : b = c : x",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // As with the ratio fields, each keystroke clears the error but leaves the previous
            // proportion result in place.
            OutlinedTextField(
                value = a,
                onValueChange = {
                    a = it
                    errorMessage = ""
                },
                modifier = Modifier.weight(1f),
                label = { Text("a") },
                placeholder = { Text("0") },
                singleLine = true
            )

            Text(
                text = ":",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(top = 8.dp),
                fontSize = 22.sp
            )

            OutlinedTextField(
                value = b,
                onValueChange = {
                    b = it
                    errorMessage = ""
                },
                modifier = Modifier.weight(1f),
                label = { Text("b") },
                placeholder = { Text("0") },
                singleLine = true
            )

            Text(
                text = "=",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(top = 8.dp),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )

            OutlinedTextField(
                value = c,
                onValueChange = {
                    c = it
                    errorMessage = ""
                },
                modifier = Modifier.weight(1f),
                label = { Text("c") },
                placeholder = { Text("0") },
                singleLine = true
            )
        }

        // Runs calculateProportion, which either fills proportionResult or sets errorMessage.
        Button(
            onClick = { calculateProportion() },
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp)
        ) {
            Text(
                text = "Calculate x",
                fontWeight = FontWeight.Bold
            )
        }

        // Shown only after a successful calculation, because every failed check leaves this string
        // empty.
        if (proportionResult.isNotEmpty()) {
            Text(
                text = proportionResult,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        // One error line sits below both sections, whichever calculator produced it.
        if (errorMessage.isNotEmpty()) {
            Text(
                text = errorMessage,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }

        // Clears both calculators together, not just the one the user last used.
        Button(
            onClick = { clear() },
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp)
        ) {
            Text(
                text = "Clear",
                fontWeight = FontWeight.Bold
            )
        }
    }
}
