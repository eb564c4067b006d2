/*
 * Lets ViewModelProvider build a HomeworkViewModel with the Application passed in, because the
 * provider cannot supply constructor arguments itself. Any other requested class throws
 * IllegalArgumentException.
 */
package com.rensaren.studentallrounder.data.local

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeworkViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HomeworkViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return HomeworkViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
