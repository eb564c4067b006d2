/*
 * Builds ReminderViewModel for a ViewModelProvider with the ReminderDao of the shared AppDatabase.
 * Any other requested class throws IllegalArgumentException.
 */
package com.rensaren.studentallrounder.data.local

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ReminderViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ReminderViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ReminderViewModel(AppDatabase.getDatabase(application).reminderDao()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
