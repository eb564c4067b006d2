/*
 * The reminder switch's callback: each call asks the view model to store the reminder it was built
 * with as enabled or disabled.
 */
package com.rensaren.studentallrounder.ui.screen

import com.rensaren.studentallrounder.data.local.ReminderEntity
import com.rensaren.studentallrounder.data.local.ReminderViewModel

internal class ToggleEnabledAction(
    private val viewModel: ReminderViewModel,
    private val reminder: ReminderEntity,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.setReminderEnabled(reminder, enabled)
    }
}
