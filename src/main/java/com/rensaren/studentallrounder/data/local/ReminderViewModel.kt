/*
 * Sends reminder edits to ReminderDao on viewModelScope and exposes the DAO's time-ordered flow.
 * Switching a reminder on or off writes a copy with only isEnabled changed. No alarm is scheduled.
 */
package com.rensaren.studentallrounder.data.local

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ReminderViewModel(private val dao: ReminderDao) : ViewModel() {

    val reminders: Flow<List<ReminderEntity>> = dao.getAllReminders()

    fun addReminder(reminder: ReminderEntity) {
        viewModelScope.launch { dao.insertReminder(reminder) }
    }

    fun updateReminder(reminder: ReminderEntity) {
        viewModelScope.launch { dao.updateReminder(reminder) }
    }

    fun deleteReminder(reminder: ReminderEntity) {
        viewModelScope.launch { dao.deleteReminder(reminder) }
    }

    fun setReminderEnabled(reminder: ReminderEntity, enabled: Boolean) {
        viewModelScope.launch { dao.updateReminder(reminder.copy(isEnabled = enabled)) }
    }
}
