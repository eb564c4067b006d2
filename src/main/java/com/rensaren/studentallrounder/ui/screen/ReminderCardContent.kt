/*
 * Draws the body of one reminder card: the title, an optional description, the formatted reminder
 * time, an enable switch, and Edit and Delete buttons. The caller owns the MutableState holders
 * for the edit form and dialog, and only the Edit action receives them. Each button and switch
 * callback is built inside remember, so it is rebuilt only when its keys change.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.rensaren.studentallrounder.data.local.ReminderEntity
import com.rensaren.studentallrounder.data.local.ReminderViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
internal fun ColumnScope.ReminderCardContent(
    reminder: ReminderEntity,
    viewModel: ReminderViewModel,
    editingReminder: MutableState<ReminderEntity?>,
    title: MutableState<String>,
    description: MutableState<String>,
    selectedTimeMillis: MutableState<Long?>,
    selectedTime: MutableState<String>,
    formError: MutableState<String>,
    showDialog: MutableState<Boolean>
) {
    // The inner Column adds 14dp padding inside whatever the receiving ColumnScope lays out.
    Column(modifier = Modifier.padding(14.dp)) {

        Text(
            text = reminder.title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )

        // A blank or whitespace-only description is skipped together with its spacer, so no empty
        // gap appears under the title.
        if (reminder.description.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(reminder.description)
        }

        Spacer(Modifier.height(6.dp))

        // reminderTime is read as epoch milliseconds and shown as day, short month, four-digit
        // year and 12-hour time with an AM/PM marker, all in the default locale. The formatter is
        // created again on every recomposition.
        Text(
            SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
                .format(Date(reminder.reminderTime))
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            // The label and switch sit on the left, and the edit and delete buttons sit on the
            // right, because of SpaceBetween.
            Row {
                // The 12dp top padding moves the label down next to the switch.
                Text(
                    if (reminder.isEnabled) "Enabled" else "Disabled",
                    modifier = Modifier.padding(top = 12.dp)
                )

                Switch(
                    checked = reminder.isEnabled,
                    onCheckedChange = remember(viewModel, reminder) {
                        ToggleEnabledAction(viewModel, reminder)
                    }
                )
            }

            Row {
                TextButton(
                    onClick = remember(reminder) {
                        EditReminderAction(
                            reminder = reminder,
                            editingReminder = editingReminder,
                            title = title,
                            description = description,
                            selectedTimeMillis = selectedTimeMillis,
                            selectedTime = selectedTime,
                            formError = formError,
                            showDialog = showDialog
                        )

                    }
                ) {
                    EditButtonLabel()
                }

                TextButton(
                    onClick = remember(viewModel, reminder) {
                        DeleteReminderAction(viewModel, reminder)
                    }
                ) {
                    DeleteButtonLabel()
                }
            }
        }
    }
}
