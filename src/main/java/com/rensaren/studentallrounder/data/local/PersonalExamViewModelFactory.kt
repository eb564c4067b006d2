/*
 * Builds PersonalExamViewModel for a ViewModelProvider with the PersonalExamDao of the shared
 * AppDatabase, which the provider cannot supply itself. Any other requested class throws
 * IllegalArgumentException.
 */
package com.rensaren.studentallrounder.data.local

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PersonalExamViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PersonalExamViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PersonalExamViewModel(AppDatabase.getDatabase(application).personalExamDao()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
