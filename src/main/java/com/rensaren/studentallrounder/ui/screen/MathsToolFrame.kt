/*
 * The frame that the Table Generator, Divisibility Checker and Algebra Solver share, drawn like
 * their neighbours: a Back button beside the centred title, the screen's fields, its action and
 * Clear buttons, the error line, then the screen's results, all in one scrolling column.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The frame holds no state of its own. The caller owns the inputs, the error text and the results,
 * and it supplies fields and results as ColumnScope lambdas that run inside this column between
 * the fixed rows.
 */
@Composable
internal fun MathsToolFrame(
    title: String,
    onBack: () -> Unit,
    actionLabel: String,
    onAction: () -> Unit,
    onClear: () -> Unit,
    errorMessage: String,
    fields: @Composable ColumnScope.() -> Unit,
    results: @Composable ColumnScope.() -> Unit
) {
    // Everything in the frame scrolls together. The padding comes after verticalScroll, so it pads
    // the scrolled content rather than the viewport, and every child is spaced 14dp apart.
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
            // A transparent container with primary-coloured text makes this Button look like a
            // text link.
            Button(
                onClick = onBack,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.primary
                )
            ) {
                Text(text = "Back", fontSize = 17.sp, fontWeight = FontWeight.Bold)
            }
            // weight(1f) gives the title most of the width left after the Back button, and the
            // text is centred within that share.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                fontSize = 23.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // The weighted children split the leftover width 1 : 0.3, so this gap takes about 23%
            // of it. That partly balances the Back button and pulls the centred title toward the
            // middle of the row.
            Spacer(Modifier.weight(0.3f))
        }

        fields()

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Both buttons are weighted 1f, so each takes half the row minus the 10dp gap, and
            // both are 60dp tall.
            Button(onClick = onAction, modifier = Modifier.weight(1f).height(60.dp)) {
                Text(text = actionLabel, fontWeight = FontWeight.Bold)
            }
            Button(onClick = onClear, modifier = Modifier.weight(1f).height(60.dp)) {
                Text(text = "Clear", fontWeight = FontWeight.Bold)
            }
        }

        // The caller hides the error line by passing an empty string.
        if (errorMessage.isNotEmpty()) {
            Text(
                text = errorMessage,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }

        // Results are drawn last, below the buttons and any error line.
        results()
    }
}
