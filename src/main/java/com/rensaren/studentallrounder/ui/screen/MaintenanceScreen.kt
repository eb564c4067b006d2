/*
 * Shows a full-screen maintenance notice with a hidden gesture that lets a developer unlock
 * developer mode. Five taps on the headline clear the PIN fields and open a dialog. The dialog
 * asks either to create a PIN or to enter one, depending on whether DeveloperModeManager already
 * holds a PIN. A valid entry calls DeveloperModeManager.enable and then hands control back to the
 * caller through onDeveloperModeEnabled. All tap and dialog state is remembered Compose state, so
 * it survives recomposition but is lost when the screen leaves composition.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.rensaren.studentallrounder.DeveloperModeManager

@Composable
fun MaintenanceScreen(
    message: String,
    onDeveloperModeEnabled: () -> Unit
) {
    // Every DeveloperModeManager call below needs this context to check, store or verify the PIN.
    val context = LocalContext.current

    // Counts headline taps and is reset only when it reaches five, so taps spread over any length
    // of time still add up.
    var tapCount by remember { mutableIntStateOf(0) }
    var showPinDialog by remember { mutableStateOf(false) }

    // pin and confirmPin only ever hold digits, at most eight, because both text fields filter
    // input before storing it.
    var pin by remember { mutableStateOf("") }
    var confirmPin by remember { mutableStateOf("") }
    // An empty errorMessage means no error line is drawn in the dialog.
    var errorMessage by remember { mutableStateOf("") }

    // Read again on every recomposition, so the dialog switches from setup to unlock mode as soon
    // as a PIN exists.
    val isFirstTime = !DeveloperModeManager.hasPin(context)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = "🔧",
            style = MaterialTheme.typography.displayLarge
        )

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = "We'll Be Back Soon!",
            style = MaterialTheme.typography.headlineMedium,
            textAlign = TextAlign.Center,
            // Tapping the headline five times opens the developer PIN dialog
            modifier = Modifier.clickable {
                // Taps one to four only raise the count; the fifth tap reaches 5, resets the count
                // to 0 and opens the dialog.
                tapCount++

                if (tapCount >= 5) {
                    tapCount = 0

                    // Clearing here means a reopened dialog never shows digits or an error left
                    // from an earlier attempt.
                    pin = ""
                    confirmPin = ""
                    errorMessage = ""

                    showPinDialog = true
                }
            }
        )

        Spacer(modifier = Modifier.height(12.dp))

        // A blank or whitespace-only message falls back to the default notice text.
        Text(
            text = message.ifBlank {
                "Student Companion is under maintenance. Please try again later."
            },
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
    }

    // Dismissing by tapping outside or pressing Cancel only hides the dialog; entered digits stay
    // until the next five-tap opening clears them.
    if (showPinDialog) {
        AlertDialog(
            onDismissRequest = {
                showPinDialog = false
            },

            confirmButton = {
                Button(
                    onClick = {
                        if (isFirstTime) {
                            when {
                                // The checks run in order, so a short PIN is reported before a
                                // mismatch: pin "123" fails here even when confirmPin is also
                                // "123". An empty pin has length 0 and fails too. Input is capped
                                // at eight digits, so only the lower bound can be hit.
                                pin.length !in 4..8 -> {
                                    errorMessage = "PIN must be 4–8 digits."
                                }

                                pin != confirmPin -> {
                                    errorMessage = "PINs do not match."
                                }

                                // setPin is reached only after both checks pass, and its Boolean
                                // result decides between unlocking and showing the failure
                                // message.
                                DeveloperModeManager.setPin(context, pin) -> {
                                    // Developer mode is switched on before the dialog closes and
                                    // before the caller is told, so it is already active when
                                    // onDeveloperModeEnabled runs.
                                    DeveloperModeManager.enable(context)
                                    showPinDialog = false
                                    onDeveloperModeEnabled()
                                }

                                else -> {
                                    errorMessage = "Unable to set PIN."
                                }
                            }
                        } else {
                            when {
                                // In unlock mode only pin is checked; confirmPin is neither shown
                                // nor used.
                                DeveloperModeManager.verifyPin(context, pin) -> {
                                    DeveloperModeManager.enable(context)
                                    showPinDialog = false
                                    onDeveloperModeEnabled()
                                }

                                else -> {
                                    // The entered digits stay in the field after a wrong PIN, so
                                    // the user can edit them rather than retype.
                                    errorMessage = "Incorrect PIN. Try again."
                                }
                            }
                        }
                    }
                ) {
                    Text(
                        text = if (isFirstTime) "Set PIN & Unlock" else "Unlock"
                    )
                }
            },

            dismissButton = {
                TextButton(
                    onClick = {
                        showPinDialog = false
                    }
                ) {
                    Text(text = "Cancel")
                }
            },

            title = {
                Text(
                    text = if (isFirstTime) "Set Developer PIN" else "Developer Mode"
                )
            },

            text = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = if (isFirstTime) {
                            "Create your 4–8 digit Developer PIN."
                        } else {
                            "Enter your Developer PIN to continue."
                        }
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Typing also clears any error, so a stale message disappears as soon as the
                    // input changes.
                    OutlinedTextField(
                        value = pin,
                        onValueChange = {
                            if (it.length <= 8 && it.all { ch -> ch.isDigit() }) {
                                pin = it
                                errorMessage = ""
                            }
                        },
                        label = { Text(text = "PIN") },
                        singleLine = true,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.NumberPassword
                        )
                    )

                    // The confirmation field appears only while no PIN is stored.
                    if (isFirstTime) {

                        Spacer(modifier = Modifier.height(12.dp))

                        OutlinedTextField(
                            value = confirmPin,
                            onValueChange = {
                                if (it.length <= 8 && it.all { ch -> ch.isDigit() }) {
                                    confirmPin = it
                                    errorMessage = ""
                                }
                            },
                            label = { Text(text = "Confirm PIN") },
                            singleLine = true,
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.NumberPassword
                            )
                        )
                    }

                    // Messages set by the confirm button appear here, below the input fields.
                    if (errorMessage.isNotBlank()) {
                        Spacer(modifier = Modifier.height(8.dp))

                        Text(
                            text = errorMessage,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        )
    }
}
