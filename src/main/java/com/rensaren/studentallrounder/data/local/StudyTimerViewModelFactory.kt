/*
 * Builds StudyTimerViewModel with the stored Application for a ViewModelProvider and throws
 * IllegalArgumentException for any other requested class.
 */
package com.rensaren.studentallrounder.data.local

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StudyTimerViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(StudyTimerViewModel::class.java)) {
            // The cast is unchecked, but the check above means T is StudyTimerViewModel or one of
            // its supertypes.
            return StudyTimerViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
