/*
 * Shows an update prompt whose dismissibility depends on forceUpdate. When it is true, outside
 * taps and back presses are ignored, the Later button is not drawn and an extra notice appears, so
 * opening the update link is the only action left. The caller owns visibility: this composable
 * never hides itself and only calls onDismiss, which the caller must use to stop showing it. Blank
 * title, message or link strings get fallback text, adding to the fallbacks applied when the data
 * was read.
 */
package com.rensaren.studentallrounder

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

@Composable
fun AppUpdateDialog(
    title: String,
    message: String,
    updateUrl: String,
    forceUpdate: Boolean,
    onDismiss: () -> Unit
) {
    // Read during composition so the click handler can start an ACTION_VIEW activity for the
    // update link.
    val context = LocalContext.current

    AlertDialog(
        onDismissRequest = {
            if (!forceUpdate) {
                // Ignoring dismiss requests while forced keeps the dialog on screen after a back
                // press or an outside tap.
                onDismiss()
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    val finalUrl = updateUrl.ifBlank {
                        "https://play.google.com/store/apps/details?id=com.rensaren.studentallrounder"
                    }

                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(finalUrl)
                    )
                    // With no app to open the link, the tap does nothing instead of crashing.
                    runCatching { context.startActivity(intent) }
                }
            ) {
                // Tapping this opens the link but never calls onDismiss, so the dialog stays shown
                // after the user returns.
                Text("Update Now")
            }
        },
        dismissButton = {
            if (!forceUpdate) {
                // Left out entirely when forced, which makes the confirm button the only control.
                TextButton(
                    onClick = onDismiss
                ) {
                    Text("Later")
                }
            }
        },
        title = {
            Text(
                text = title.ifBlank {
                    "Update Available"
                }
            )
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = message.ifBlank {
                        "Student Companion ka naya version available hai."
                    }
                )

                // The extra 4 dp spacer adds to the column's 8 dp gap, so the forced notice sits
                // 12 dp below the message.
                if (forceUpdate) {
                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = "App use karne ke liye update karna zaroori hai."
                    )
                }
            }
        }
    )
}
