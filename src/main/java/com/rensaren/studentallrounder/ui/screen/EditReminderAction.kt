/*
 * Opens the reminder dialog in edit mode: keeps the reminder in editingReminder, copies its title,
 * description and time into the caller's form holders, clears the error and shows the dialog.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.runtime.MutableState
import com.rensaren.studentallrounder.data.local.ReminderEntity

internal class EditReminderAction(
    private val reminder: ReminderEntity,
    private val editingReminder: MutableState<ReminderEntity?>,
    private val title: MutableState<String>,
    private val description: MutableState<String>,
    private val selectedTimeMillis: MutableState<Long?>,
    private val selectedTime: MutableState<String>,
    private val formError: MutableState<String>,
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        editingReminder.value = reminder
        title.value = reminder.title
        description.value = reminder.description
        selectedTimeMillis.value = reminder.reminderTime
        selectedTime.value = reminderTimeText(reminder.reminderTime)
        formError.value = ""
        showDialog.value = true
    }
}
