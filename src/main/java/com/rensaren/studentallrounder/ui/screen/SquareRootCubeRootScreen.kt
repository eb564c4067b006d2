/*
 * Shows a Compose screen that reads a number as text and, on request, works out its square and
 * cube roots as formatted strings. Four remembered string states drive everything: the input, two
 * result lines and an error line. The layout shows or hides parts only by checking whether those
 * strings are empty. calculate and clear are local functions that just rewrite this state, and
 * Compose redraws the screen when they change it.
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.cbrt
import kotlin.math.sqrt

@Composable
fun SquareRootCubeRootScreen(
    onBack: () -> Unit
) {
    // Each value survives recomposition through remember. An empty string means "nothing to show"
    // for the three output states.
    var number by remember { mutableStateOf("") }
    var squareRoot by remember { mutableStateOf("") }
    var cubeRoot by remember { mutableStateOf("") }
    var errorMessage by remember { mutableStateOf("") }

    // All outputs are reset first, so a failed parse never leaves stale results next to the new
    // error.
    fun calculate() {
        squareRoot = ""
        cubeRoot = ""
        errorMessage = ""

        // Text that does not parse as a Double, including an empty field, gives null and stops the
        // calculation here.
        val n = number.toDoubleOrNull()

        if (n == null) {
            errorMessage = "Please enter a valid number"
            return
        }

        // A negative input gets a message instead of a number, because sqrt of a negative Double
        // is NaN. n is a Double, so an input of 16 shows as "√16.0 = 4.0".
        squareRoot = if (n >= 0) {
            "√$n = ${sqrt(n)}"
        } else {
            "Square root is not real"
        }

        // The cube root is real for negatives too, so there is no guard: -27 gives "∛-27.0 =
        // -3.0".
        cubeRoot = "∛$n = ${cbrt(n)}"
    }

    // This also empties the input field, unlike calculate, which never touches number.
    fun clear() {
        number = ""
        squareRoot = ""
        cubeRoot = ""
        errorMessage = ""
    }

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
                    text = "← Home"
                )
            }

            Text(
                text = "Square Root & Cube Root",
                modifier = Modifier.weight(1f),
                fontSize = 23.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // The title has weight 1f and this spacer has 0.3f, so the title gets about 77% of the
            // width left after the back button.
            Spacer(modifier = Modifier.weight(0.3f))
        }

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = "Enter Number",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        // Typing clears only the error. Earlier results stay on screen until Calculate or Clear
        // runs again.
        OutlinedTextField(
            value = number,
            onValueChange = {
                number = it
                errorMessage = ""
            },
            label = { Text("Number") },
            placeholder = { Text("Example: 16 or 27") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            RootButton(
                text = "Calculate",
                onClick = { calculate() }
            )

            RootButton(
                text = "Clear",
                onClick = { clear() }
            )
        }

        // The error line exists only while errorMessage is non-empty, so a successful calculate or
        // any edit removes it.
        if (errorMessage.isNotEmpty()) {
            Text(
                text = errorMessage,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontSize = 16.sp
            )
        }

        // After a successful calculate both strings are set, so the whole result block appears.
        // After a parse failure or clear both are empty, so it is hidden.
        if (squareRoot.isNotEmpty() || cubeRoot.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = "Result",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = "Square Root",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = squareRoot,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Text(
                text = "Cube Root",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = cubeRoot,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * RowScope is the receiver so the button can use weight. Both buttons use 1f, so they split the
 * row evenly around the 10.dp gap.
 */
@Composable
private fun RowScope.RootButton(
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
