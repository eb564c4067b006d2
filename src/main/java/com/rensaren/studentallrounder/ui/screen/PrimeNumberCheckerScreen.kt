/*
 * Builds a Compose screen that checks whether a typed whole number is prime and lists its positive
 * factors. Four remembered strings hold the input, the verdict, the factor text and an error
 * message. The Check button runs checkPrime, which parses the input, calls the local helpers
 * isPrime and findFactors, and fills the output strings. Clear resets all four strings. The layout
 * below reads those strings and shows each output block only when its string is non-empty, while
 * onBack is only forwarded to the top-left button.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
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
import kotlin.math.abs

@Composable
fun PrimeNumberCheckerScreen(
    onBack: () -> Unit
) {
    // Holds the raw field text, which is parsed only when Check is pressed, so any text may sit
    // here.
    var number by remember { mutableStateOf("") }
    var result by remember { mutableStateOf("") }
    var factorsResult by remember { mutableStateOf("") }
    // Emptied on every edit and at the start of each check, so an error stays visible only until
    // the user types again.
    var errorMessage by remember { mutableStateOf("") }

    // Returns false below 2 and for even numbers other than 2, then tries odd divisors only.
    fun isPrime(value: Long): Boolean {
        if (value < 2L) return false
        if (value == 2L) return true
        if (value % 2L == 0L) return false

        // Trial division by odd numbers up to the square root
        var divisor = 3L
        // The condition divisor <= value / divisor bounds the loop at the square root without
        // computing divisor * divisor, which could overflow for large values. For 13, 3 is tried
        // (3 <= 4), then 5 > 2 ends the loop and the result is true.
        while (divisor <= value / divisor) {
            if (value % divisor == 0L) return false
            divisor += 2L
        }

        return true
    }

    // Collects every positive divisor of the magnitude by pairing each divisor up to the square
    // root with its cofactor, and returns an empty list for 0.
    fun findFactors(value: Long): List<Long> {
        val positiveValue = abs(value)
        if (positiveValue == 0L) return emptyList()

        val factors = mutableListOf<Long>()
        var divisor = 1L

        while (divisor <= positiveValue / divisor) {
            if (positiveValue % divisor == 0L) {
                factors.add(divisor)
                // Adds the cofactor only when it differs from the divisor, so a square root is
                // listed once: for 36, divisor 6 adds a single 6.
                if (divisor != positiveValue / divisor) {
                    factors.add(positiveValue / divisor)
                }
            }
            divisor += 1L
        }

        // Pairs arrive out of order, for example 12 yields 1, 12, 2, 6, 3, 4, so sorting gives 1,
        // 2, 3, 4, 6, 12.
        return factors.sorted()
    }

    // Clears all outputs first so no text from an earlier check survives. It then handles the
    // cases in this order: unparsable input, 0, 1, negatives, and positives.
    fun checkPrime() {
        result = ""
        factorsResult = ""
        errorMessage = ""

        // Input that toLongOrNull cannot parse, such as blanks, decimals or out-of-range digits,
        // sets the error and returns from checkPrime through the run block.
        val value = number.toLongOrNull()
            ?: run {
                errorMessage = "Please enter a valid whole number"
                return
            }

        if (value == 0L) {
            result = "0 is NOT a Prime Number"
            factorsResult = "0 has infinitely many divisors"
            return
        }

        if (value == 1L) {
            result = "1 is NOT a Prime Number"
            factorsResult = "Factors: 1"
            return
        }

        // Negatives are never reported prime, but the verdict also says whether the magnitude is
        // prime. For -7 the result reads "-7 is NOT a Prime Number", then "But 7 is Prime",
        // followed by the factors of 7.
        if (value < 0L) {
            val positiveValue = abs(value)
            result = if (isPrime(positiveValue)) {
                "$value is NOT a Prime Number\nBut $positiveValue is Prime"
            } else {
                "$value is NOT a Prime Number"
            }
            factorsResult = "Factors of $positiveValue: ${findFactors(positiveValue).joinToString(", ")}"
            return
        }

        if (isPrime(value)) {
            result = "$value is a PRIME Number"
            factorsResult = "Factors: 1, $value"
        } else {
            result = "$value is NOT a Prime Number"

            // Here the value is composite and at least 4, so a divisor no larger than its square
            // root exists and the loop stops on the first one. For 91, the values 2 through 6 fail
            // and 7 divides.
            var smallestDivisor = 2L
            while (smallestDivisor <= value / smallestDivisor) {
                if (value % smallestDivisor == 0L) break
                smallestDivisor++
            }

            factorsResult = "Smallest Divisor: $smallestDivisor\nFactors: ${findFactors(value).joinToString(", ")}"
        }
    }

    // Unlike checkPrime, also empties the input field.
    fun clear() {
        number = ""
        result = ""
        factorsResult = ""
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
                Text(text = "Back", fontSize = 17.sp, fontWeight = FontWeight.Bold)
            }

            Text(
                text = "Prime Number Checker",
                modifier = Modifier.weight(1f),
                fontSize = 23.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // Balances the row so the weighted title is not pushed against the right edge; the
            // title gets 1 of the 1.3 total weight.
            Spacer(Modifier.weight(0.3f))
        }

        Spacer(Modifier.height(8.dp))

        Text(
            text = "Enter Number",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        OutlinedTextField(
            value = number,
            onValueChange = {
                number = it
                errorMessage = ""
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Number") },
            placeholder = { Text("e.g. 17") },
            singleLine = true
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            PrimeButton(
                text = "Check",
                onClick = { checkPrime() }
            )

            PrimeButton(
                text = "Clear",
                onClick = { clear() }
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

        // After clear() or a failed parse this string is empty, so the Result heading and verdict
        // are hidden.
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
                    .padding(top = 8.dp),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        if (factorsResult.isNotEmpty()) {
            Text(
                text = factorsResult,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The RowScope receiver makes weight(1f) available, so the buttons placed in one row split its
 * width equally.
 */
@Composable
private fun RowScope.PrimeButton(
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
        Text(text = text, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
