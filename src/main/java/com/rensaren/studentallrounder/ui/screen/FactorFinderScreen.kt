/*
 * Shows a screen where the user types a whole number and gets back its divisors, its factor pairs,
 * how many divisors it has and whether it is prime. FactorFinderScreen keeps six remembered text
 * states. It passes them by reference to findFactors and clear, which overwrite them, and
 * recomposition then shows the new text. Results appear only while factorsResult is non-empty. The
 * error line appears only while errorMessage is non-empty.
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun FactorFinderScreen(
    onBack: () -> Unit
){
    // Holds the raw typed text, which is only parsed when Find Factors is pressed. The five states
    // below hold display-ready strings, not numbers.
    val number = remember { mutableStateOf("") }
    val factorsResult = remember { mutableStateOf("") }
    val pairsResult = remember { mutableStateOf("") }
    val totalFactors = remember { mutableStateOf("") }
    val numberType = remember { mutableStateOf("") }
    val errorMessage = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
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
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Text(
                text = "Factor Finder",
                modifier = Modifier.weight(1f),
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.weight(0.3f))
        }
        Spacer(Modifier.height(10.dp))
        Text(
            text = "Enter Number",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        // Each keystroke blanks the error so a stale message disappears while the user edits. Any
        // results already shown stay until Find Factors or Clear runs again.
        OutlinedTextField(
            value = number.value,
            onValueChange = {
                number.value = it
                errorMessage.value = ""
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Number") },
            placeholder = { Text("Enter a whole number") },
            singleLine = true
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            FactorButton("Find Factors") {
                // Arguments are positional and all have the same type, so this order must match
                // findFactors' parameter list, where the input comes last. It differs from the
                // order clear expects. A large prime takes billions of steps, so the work runs off
                // the main thread.
                scope.launch(Dispatchers.Default) { findFactors(
                    factorsResult,
                    pairsResult,
                    totalFactors,
                    numberType,
                    errorMessage,
                    number
                ) }
            }
            FactorButton("Clear") {
                clear(
                    number,
                    factorsResult,
                    pairsResult,
                    totalFactors,
                    numberType,
                    errorMessage
                )
            }
        }
        // The error and the results never show together, because findFactors blanks every output
        // before it validates and fills them only on success.
        if (errorMessage.value.isNotEmpty()) {
            Text(
                text = errorMessage.value,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
        // The whole results block depends on factorsResult alone. Any accepted number yields at
        // least the divisor 1, so after success this string is never empty.
        if(factorsResult.value.isNotEmpty()){
            Text(
                text = "Factors",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = factorsResult.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                text = totalFactors.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                text = "Factor Pairs",
                modifier = Modifier.padding(top = 10.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = pairsResult.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                text = numberType.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}
/**
 * Declared on RowScope so that weight(1f) is available, which gives the two buttons equal shares
 * of the row's width.
 */
@Composable
private fun RowScope.FactorButton(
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
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
/**
 * Validates the input, collects divisors and pairs in two passes up to the square root, then
 * writes formatted strings into the shared states.
 */
private fun findFactors(
    factorsResult: MutableState<String>,
    pairsResult: MutableState<String>,
    totalFactors: MutableState<String>,
    numberType: MutableState<String>,
    errorMessage: MutableState<String>,
    number: MutableState<String>
) {
    // Resets every output first, so rejected input leaves no results from an earlier number on
    // screen.
    factorsResult.value = ""
    pairsResult.value = ""
    totalFactors.value = ""
    numberType.value = ""
    errorMessage.value = ""
    // Returns null for blank text, decimals such as "12.5", letters, or values outside the Long
    // range. Negative input and zero parse fine but are rejected by the check below.
    val num = number.value.toLongOrNull()
    if (num == null || num <= 0) {
        errorMessage.value = "Please enter a positive whole number"
        return
    }
    val factorsList = mutableListOf<Long>()
    // Trial division up to the square root; each divisor found also yields its partner
    var i = 1L
    // Comparing i <= num / i instead of i * i <= num keeps the bound from overflowing near the top
    // of the Long range. For 36 the loop runs for i from 1 to 6 and stops at 7, because 36 / 7 =
    // 5.
    while (i <= num / i) {
        if (num % i == 0L) {
            factorsList.add(i)
            // Prevents a square root from being counted twice. For 36, the divisor 6 is added
            // once, giving 9 divisors.
            if (i != num / i) {
                factorsList.add(num / i)
            }
        }
        i++
    }
    // Divisors arrive as small and large partners in turn, for example 1, 36, 2, 18, 3, 12, 4, 9,
    // 6 for 36. Sorting puts them in ascending order.
    factorsList.sort()
    val pairs = mutableListOf<String>()
    var factor = 1L
    // A second pass with the same bound writes each pair smaller-first. For 36 that gives 1 × 36,
    // 2 × 18, 3 × 12, 4 × 9 and 6 × 6, with the square pair listed once.
    while (factor <= num / factor) {
        if (num % factor == 0L) {
            val otherFactor = num / factor
            pairs.add("$factor × $otherFactor")
        }
        factor++
    }
    factorsResult.value = factorsList.joinToString(", ")
    pairsResult.value = pairs.joinToString("\n")
    totalFactors.value = "Total Factors: ${factorsList.size}"
    // The number 1 has a single divisor, so it is handled before the count test. Exactly two
    // divisors means only 1 and the number itself, which makes it prime. Three or more means
    // composite.
    numberType.value = when {
        num == 1L -> "1 is neither Prime nor Composite"
        factorsList.size == 2 -> "Prime Number"
        else -> "Composite Number"
    }
}
/**
 * Unlike findFactors, this also empties the input field, which returns the screen to its starting
 * state.
 */
private fun clear(
    number: MutableState<String>,
    factorsResult: MutableState<String>,
    pairsResult: MutableState<String>,
    totalFactors: MutableState<String>,
    numberType: MutableState<String>,
    errorMessage: MutableState<String>
) {
    number.value = ""
    factorsResult.value = ""
    pairsResult.value = ""
    totalFactors.value = ""
    numberType.value = ""
    errorMessage.value = ""
}
