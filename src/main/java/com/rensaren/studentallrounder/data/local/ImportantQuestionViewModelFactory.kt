/*
 * Builds ImportantQuestionViewModel for ViewModelProvider, which must pass the Application in.
 */
package com.rensaren.studentallrounder.data.local

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ImportantQuestionViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of the view model, and any other class throws.
        if (modelClass.isAssignableFrom(ImportantQuestionViewModel::class.java)) {
            return ImportantQuestionViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
