/*
 * Shows a screen where the user types a number and gets its square and cube. The three remembered
 * strings (the input text, the square and the cube) are the only state. Pressing Calculate fills
 * the two result strings. Pressing Clear empties all three, and editing the number empties the
 * two results. The results block is drawn only while the square string is non-empty.
 * Navigation away is left to the caller's onBack.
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
fun SquareCubeScreen(onBack: () -> Unit) {
    var number by remember { mutableStateOf("") }
    var square by remember { mutableStateOf("") }
    var cube by remember { mutableStateOf("") }

    // Whole results are shown without a decimal part, as long as they fit in a Long
    fun calculate() {
        val value = number.toDoubleOrNull()
        if (value != null) {
            // For 3 the square is 9.0, whose remainder is zero, so it shows "9". For 2.5 the
            // square is 6.25, so it shows "6.25". An infinite square gives a NaN remainder, which
            // fails the test and shows "Infinity".
            square = if ((value * value) % 1.0 == 0.0 && abs(value * value) < Long.MAX_VALUE.toDouble()) (value * value).toLong().toString() else (value * value).toString()
            // The cube follows the same rule, and abs keeps negative cubes in range of the bound,
            // so -2 shows "-8".
            cube = if ((value * value * value) % 1.0 == 0.0 && abs(value * value * value) < Long.MAX_VALUE.toDouble()) (value * value * value).toLong().toString() else (value * value * value).toString()
        }
    }

    // Emptying square also hides the results block, because that block is drawn only while square
    // is non-empty.
    fun clear() {
        number = ""
        square = ""
        cube = ""
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            Button(
                onClick = onBack,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.primary
                )
            ) {
                Text("← Back")
            }
            Text(
                text = "Square & Cube",
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f)
            )
            // This spacer shares the row's leftover width with the title, whose weight is 1, so
            // the title does not sit flush against the right edge.
            Spacer(modifier = Modifier.weight(0.3f))
        }

        Spacer(modifier = Modifier.height(10.dp))

        OutlinedTextField(
            value = number,
            // An edit empties the results, so they never stand beside a number they weren't
            // worked out from.
            onValueChange = { number = it; square = ""; cube = "" },
            label = { Text("Enter a number") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )

        Button(
            onClick = { calculate() },
            modifier = Modifier.fillMaxWidth()
        ) { Text("Calculate") }

        // A successful calculate always sets square to a non-empty string, so this block appears
        // after the first valid calculation.
        if (square.isNotEmpty()) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = "Results", fontSize = 24.sp, fontWeight = FontWeight.Bold)
                // The label reads the field text, which is the calculated value, since any edit
                // hides this block.
                Text(text = "$number² = $square", fontSize = 22.sp)
                Text(text = "$number³ = $cube", fontSize = 22.sp)
            }
        }

        // This weighted spacer takes all remaining height, which keeps the Clear button at the
        // bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))

        Button(
            onClick = { clear() },
            modifier = Modifier.fillMaxWidth()
        ) { Text("Clear") }
    }
}
