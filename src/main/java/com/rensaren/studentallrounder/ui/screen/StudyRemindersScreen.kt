/*
 * Study Reminders: the reminders of the study_reminders table, earliest first, each drawn by
 * ReminderCardContent with its switch, Edit and Delete. Add and Edit share one dialog whose date
 * and time come from the system date and time pickers. Reminders are only stored and listed: no
 * alarm or notification is scheduled.
 */
package com.rensaren.studentallrounder.ui.screen

import android.app.Application
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.rensaren.studentallrounder.data.local.ReminderEntity
import com.rensaren.studentallrounder.data.local.ReminderViewModel
import com.rensaren.studentallrounder.data.local.ReminderViewModelFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Container colour of every reminder card.
 */
private val ReminderCard = Color(0xFFFFFBEB)

/** The same day, month, year and 12-hour time that ReminderCardContent shows. */
internal fun reminderTimeText(millis: Long): String =
    SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(millis))

/**
 * Like the exam tracker, all dialog state is remembered here and shared through holders with
 * ReminderCardContent and pickReminderTime.
 */
@Composable
fun StudyRemindersScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // The factory is only used the first time; later recompositions get the instance held by the
    // current ViewModelStoreOwner.
    val viewModel: ReminderViewModel =
        viewModel(factory = ReminderViewModelFactory(context.applicationContext as Application))
    // Empty until the flow first emits, so the empty text can show briefly.
    val reminders by viewModel.reminders.collectAsState(initial = emptyList())

    // Null means add mode; it picks the dialog title and whether Save calls addReminder or
    // updateReminder.
    val editingReminder = remember { mutableStateOf<ReminderEntity?>(null) }
    val title = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    // Null means no time has been picked yet, and Save refuses. selectedTime is only the display
    // text of the same moment, and pickReminderTime sets both together.
    val selectedTimeMillis = remember { mutableStateOf<Long?>(null) }
    val selectedTime = remember { mutableStateOf("") }
    val formError = remember { mutableStateOf("") }
    val showDialog = remember { mutableStateOf(false) }

    SubjectHubLayout(title = "Study Reminders", onBack = onBack) {
        // Resets every holder inline, so a new reminder never starts with an earlier edit's values
        // or time.
        Button(
            onClick = {
                editingReminder.value = null
                title.value = ""
                description.value = ""
                selectedTimeMillis.value = null
                selectedTime.value = ""
                formError.value = ""
                showDialog.value = true
            },
            modifier = Modifier.fillMaxWidth()
        ) { Text("Add Reminder") }

        if (reminders.isEmpty()) Text("Abhi koi reminder nahi hai.")
        reminders.forEach { reminder ->
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(18.dp),
                colors = CardDefaults.cardColors(containerColor = ReminderCard)
            ) {
                // Arguments are positional, so their order must match ReminderCardContent's
                // parameters.
                ReminderCardContent(
                    reminder, viewModel, editingReminder, title, description,
                    selectedTimeMillis, selectedTime, formError, showDialog
                )
            }
        }
    }

    // Dismissing or Cancel only hides the dialog and keeps the holders until the next Add or Edit
    // resets them.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                Button(onClick = {
                    val time = selectedTimeMillis.value
                    val editing = editingReminder.value
                    when {
                        // Checks run in order, so with both title and time missing only the title
                        // message shows.
                        title.value.isBlank() -> formError.value = "Reminder title zaroor likho."
                        time == null -> formError.value = "Reminder ka time select karo."
                        else -> {
                            // A new reminder gets id 0 and starts enabled; an edited one keeps its
                            // id and its current enabled state, so editing does not switch a
                            // disabled reminder back on.
                            val reminder = ReminderEntity(
                                id = editing?.id ?: 0,
                                title = title.value.trim(),
                                description = description.value.trim(),
                                reminderTime = time,
                                isEnabled = editing?.isEnabled ?: true
                            )
                            if (editing == null) viewModel.addReminder(reminder) else viewModel.updateReminder(reminder)
                            // Reached only when both checks pass; otherwise the dialog stays open
                            // with the error.
                            showDialog.value = false
                        }
                    }
                }) { Text("Save") }
            },
            dismissButton = { TextButton(onClick = { showDialog.value = false }) { Text("Cancel") } },
            title = { Text(if (editingReminder.value == null) "New Reminder" else "Edit Reminder") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Editing the title clears formError, but editing the description does not.
                    StudyField(title.value, "Title") { title.value = it; formError.value = "" }
                    OutlinedTextField(
                        value = description.value,
                        onValueChange = { description.value = it },
                        label = { Text("Description") },
                        modifier = Modifier.fillMaxWidth()
                    )
                    // The button text shows the chosen moment once one is picked; until then it
                    // asks for a date and time.
                    OutlinedButton(
                        onClick = { pickReminderTime(context, selectedTimeMillis, selectedTime, formError) },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text(selectedTime.value.ifBlank { "Select date & time" }) }
                    if (formError.value.isNotBlank()) {
                        Text(formError.value, color = MaterialTheme.colorScheme.error)
                    }
                }
            }
        )
    }
}

/**
 * Asks for the date, then the time, starting from the time already chosen (else now), and stores
 * the result in the form's holders.
 */
private fun pickReminderTime(
    context: Context,
    selectedTimeMillis: MutableState<Long?>,
    selectedTime: MutableState<String>,
    formError: MutableState<String>
) {
    // Starts at now in the default time zone; if a time was already chosen, the pickers open on
    // that moment instead.
    val calendar = Calendar.getInstance()
    selectedTimeMillis.value?.let { calendar.timeInMillis = it }
    // The time picker opens only after a date is set. Cancelling either picker leaves the holders
    // unchanged, because only the time callback writes them. The month is the 0-based Calendar
    // value and passes straight through.
    DatePickerDialog(context, { _, year, month, day ->
        TimePickerDialog(context, { _, hour, minute ->
            calendar.set(year, month, day, hour, minute, 0)
            // set(...) already zeroes the seconds; clearing milliseconds too stores the exact
            // minute, so picking 5:30 PM keeps no leftover milliseconds from "now".
            calendar.set(Calendar.MILLISECOND, 0)
            selectedTimeMillis.value = calendar.timeInMillis
            // Uses the same format as the cards, so the button text matches how the saved reminder
            // is shown.
            selectedTime.value = reminderTimeText(calendar.timeInMillis)
            // Clears a "select time" error as soon as a time is picked.
            formError.value = ""
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
}
