/*
 * Lets ViewModelProvider build SubjectWiseTrackerViewModel with the Application it needs, which a
 * no-argument constructor could not supply.
 */
package com.rensaren.studentallrounder.data.local

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SubjectWiseTrackerViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class falls through to the exception.
        if (modelClass.isAssignableFrom(SubjectWiseTrackerViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SubjectWiseTrackerViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
