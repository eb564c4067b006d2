/*
 * The student's profile: name, class and school, kept on the device in a private
 * SharedPreferences file and filled back into the fields when the screen opens again. Save
 * refuses a blank name with a short message; class and school may stay empty.
 */
package com.rensaren.studentallrounder.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight

/**
 * Colour of the heading and of the status message.
 */
private val PrimaryBlue = Color(0xFF2563EB)

@Composable
fun ProfileScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Remembered so getSharedPreferences is not called again on each recomposition; MODE_PRIVATE
    // keeps the file to this app.
    val preferences = remember {
        context.getSharedPreferences("student_profile", Context.MODE_PRIVATE)
    }

    // Each field is read from preferences only when first composed; getString returns a nullable
    // String, so a missing key falls back to "". The keys "name", "class" and "school" must match
    // the ones written on save.
    var name by remember { mutableStateOf(preferences.getString("name", "") ?: "") }
    var studentClass by remember { mutableStateOf(preferences.getString("class", "") ?: "") }
    var school by remember { mutableStateOf(preferences.getString("school", "") ?: "") }
    // Empty hides the status line; typing in any field clears it so "Profile saved" does not
    // linger after a change.
    var message by remember { mutableStateOf("") }

    SubjectHubLayout(title = "Profile", onBack = onBack) {
        Text(
            text = "👤 Student Profile",
            color = PrimaryBlue,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )
        OutlinedTextField(
            value = name,
            onValueChange = { name = it; message = "" },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Name") },
            singleLine = true
        )
        OutlinedTextField(
            value = studentClass,
            onValueChange = { studentClass = it; message = "" },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Class") },
            singleLine = true
        )
        OutlinedTextField(
            value = school,
            onValueChange = { school = it; message = "" },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("School") },
            singleLine = true
        )
        Button(
            onClick = {
                if (name.isBlank()) {
                    // Nothing is written, so the stored profile stays as it was.
                    message = "Please enter your name"
                } else {
                    // Values are trimmed before storing while the fields keep the untrimmed text;
                    // apply() writes in the background, so the message shows without waiting for
                    // the disk.
                    preferences.edit()
                        .putString("name", name.trim())
                        .putString("class", studentClass.trim())
                        .putString("school", school.trim())
                        .apply()
                    message = "Profile saved"
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Save Profile")
        }
        // The same text colour is used for the error and the success message.
        if (message.isNotEmpty()) {
            Text(text = message, color = PrimaryBlue, fontWeight = FontWeight.Medium)
        }
    }
}
