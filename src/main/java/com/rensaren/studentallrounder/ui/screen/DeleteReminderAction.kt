/*
 * A no-argument callback that asks the view model to delete the reminder it was built with.
 */
package com.rensaren.studentallrounder.ui.screen

import com.rensaren.studentallrounder.data.local.ReminderEntity
import com.rensaren.studentallrounder.data.local.ReminderViewModel

internal class DeleteReminderAction(
    private val viewModel: ReminderViewModel,
    private val reminder: ReminderEntity,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteReminder(reminder)
    }
}
