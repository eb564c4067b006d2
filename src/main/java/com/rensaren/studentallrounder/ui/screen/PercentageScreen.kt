/*
 * Shows a percentage calculator. The user enters a number and a percentage, and the screen shows
 * that percentage of the number. Three remembered string states hold the two inputs and the
 * result. Calculate reads the inputs and writes the result, and Clear empties all three.
 * Recomposition then shows the result block only while the result string is not empty.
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
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.math.BigDecimal
import com.rensaren.studentallrounder.R

@Composable
fun PercentageScreen(
    onBack: () -> Unit
) {
    // The states are kept with remember, so they survive recomposition but are not saved across a
    // configuration change. The fields hold raw text and are parsed only when Calculate is
    // pressed.
    val number = remember { mutableStateOf("") }
    val percentage = remember { mutableStateOf("") }
    // An empty string means no result block is shown. Otherwise it holds either a formatted number
    // or the text "Invalid input".
    val result = remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // TOP BAR
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Button(
                onClick = onBack,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.primary,
                )
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = "Back",
                    modifier = Modifier.size(28.dp)
                )
            }

            Text(
                text = "Percentage",
                modifier = Modifier.weight(1f),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // After the back button, the leftover row width is split 1 to 0.3 between the title
            // and this spacer. This pulls the centred title back toward the middle of the row.
            Spacer(Modifier.weight(0.3f))
        }

        Spacer(Modifier.height(20.dp))

        // INPUT - NUMBER
        OutlinedTextField(
            value = number.value,
            onValueChange = { number.value = it },
            label = { Text("Enter Number", fontSize = 14.sp) },
            placeholder = { Text("e.g. 200") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )

        // INPUT - PERCENTAGE
        OutlinedTextField(
            value = percentage.value,
            onValueChange = { percentage.value = it },
            label = { Text("Percentage (%)", fontSize = 14.sp) },
            placeholder = { Text("e.g. 15") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )

        Spacer(Modifier.height(10.dp))

        // BUTTON ROW
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // PercentageButton is a RowScope extension, so each button takes weight 1f and the two
            // split the row width equally.
            PercentageButton(
                text = "Calculate",
                onClick = {
                    calculatePercentage(number, percentage, result)
                }
            )

            PercentageButton(
                text = "Clear",
                onClick = {
                    clear(number, percentage, result)
                }
            )
        }

        Spacer(Modifier.height(25.dp))

        // RESULT
        if (result.value.isNotEmpty()) {
            Text(
                text = "Result",
                modifier = Modifier.fillMaxWidth(),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = result.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp),
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Parses both inputs and writes the formatted result, or an error message, into result. It returns
 * nothing and touches only the states passed to it.
 */
private fun calculatePercentage(
    number: MutableState<String>,
    percentage: MutableState<String>,
    result: MutableState<String>
) {
    val num = number.value.toDoubleOrNull()
    val per = percentage.value.toDoubleOrNull()

    // If either field is blank or not numeric, the result becomes "Invalid input" instead of
    // keeping a stale earlier answer.
    if (num == null || per == null) {
        result.value = "Invalid input"
        return
    }

    // Multiplies before dividing by 100. For example, 200 and 15 give 3000 / 100 = 30.0.
    val answer = (num * per) / 100

    // Whole-number results are shown without a decimal part
    result.value =
        if (answer % 1.0 == 0.0) {
            // A whole value such as 30.0 becomes "30". A value like 199 at 15 percent gives 29.85
            // and goes to the else branch unchanged.
            BigDecimal.valueOf(answer).stripTrailingZeros().toPlainString()
        } else {
            answer.toString()
        }
}

/**
 * Empties both inputs and the result, so the result block disappears on the next recomposition.
 */
private fun clear(
    number: MutableState<String>,
    percentage: MutableState<String>,
    result: MutableState<String>
) {
    number.value = ""
    percentage.value = ""
    result.value = ""
}

/**
 * Declared on RowScope so that Modifier.weight is available. Each button fills an equal share of
 * the row at a fixed height of 60 dp.
 */
@Composable
private fun RowScope.PercentageButton(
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
