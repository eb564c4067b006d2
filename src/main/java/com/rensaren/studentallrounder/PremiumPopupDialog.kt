/*
 * Draws one of CentralPopupManager's popups as a dialog whose emoji and accent colour follow its
 * PremiumPopupType. With showSecondary the popup carries a link: its main button, worded by
 * primaryButton ("Follow on Instagram", "Rate App"), opens it through onSecondary, and "Maybe Later"
 * closes it. Without, the main button runs onPrimary. Outside taps and Back run onDismiss.
 */
package com.rensaren.studentallrounder

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

@Composable
fun PremiumPopupDialog(
    title: String,
    message: String,
    primaryButton: String,
    popupType: PremiumPopupType,
    showSecondary: Boolean,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    onDismiss: () -> Unit
) {
    val (emoji, accent) = when (popupType) {
        PremiumPopupType.WELCOME -> "🎉" to Color(0xFF2563EB)
        PremiumPopupType.INSTAGRAM -> "📸" to Color(0xFFC13584)
        PremiumPopupType.ANNOUNCEMENT -> "📢" to Color(0xFFC2410C)
        PremiumPopupType.CUSTOM -> "📌" to Color(0xFF0F766E)
        PremiumPopupType.FEATURES -> "✨" to Color(0xFF7C3AED)
        PremiumPopupType.RATE -> "⭐" to Color(0xFFB45309)
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { Text(text = emoji, style = MaterialTheme.typography.displaySmall) },
        title = {
            Text(text = title, color = accent, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        },
        text = { Text(text = message, textAlign = TextAlign.Center) },
        confirmButton = {
            Button(
                onClick = if (showSecondary) onSecondary else onPrimary,
                colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = Color.White)
            ) {
                Text(text = primaryButton)
            }
        },
        dismissButton = if (showSecondary) {
            { TextButton(onClick = onDismiss) { Text(text = "Maybe Later", color = accent) } }
        } else null
    )
}
