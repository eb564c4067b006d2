/*
 * Gives the Application to DailyStudyStreakViewModel when the requested class is that view model
 * or one of its supertypes; any other requested class throws IllegalArgumentException.
 */
package com.rensaren.studentallrounder.data.local

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DailyStudyStreakViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DailyStudyStreakViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return DailyStudyStreakViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
