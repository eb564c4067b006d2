/*
 * Creates DailyStudyGoalViewModel for a ViewModelProvider and passes it the Application held by
 * this factory. Asking for any class that isAssignableFrom rejects throws
 * IllegalArgumentException.
 */
package com.rensaren.studentallrounder.data.local

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DailyStudyGoalViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DailyStudyGoalViewModel::class.java)) {
            return DailyStudyGoalViewModel(application) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
