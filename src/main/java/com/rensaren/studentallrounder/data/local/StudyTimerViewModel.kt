/*
 * Keeps a running study-time total, in milliseconds, in a Preferences DataStore and exposes it as
 * a StateFlow collected from creation onward. Additions and resets run as coroutines in
 * viewModelScope, and the flow emits the new total once each edit commits.
 */
package com.rensaren.studentallrounder.data.local

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

private val Application.studyTimerDataStore by preferencesDataStore(name = "study_timer")

class StudyTimerViewModel(application: Application) : AndroidViewModel(application) {
    private val dataStore = application.studyTimerDataStore
    private val totalStudyMillisKey = longPreferencesKey("total_study_millis")

    // Reads 0 before the first load and whenever the key has never been written.
    val totalStudyMillis: StateFlow<Long> = dataStore.data
        .map { preferences -> preferences[totalStudyMillisKey] ?: 0L }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0L)

    fun saveStudyTime(millis: Long) {
        // Zero or negative durations are dropped, so this method only ever raises the total.
        if (millis <= 0) return
        viewModelScope.launch {
            // The read and the write share one edit transaction, so saves of 1000 and 2000 on a
            // total of 5000 end at 8000.
            dataStore.edit { preferences ->
                val current = preferences[totalStudyMillisKey] ?: 0L
                preferences[totalStudyMillisKey] = current + millis
            }
        }
    }

    fun resetTotalStudyTime() {
        viewModelScope.launch {
            dataStore.edit { preferences ->
                preferences[totalStudyMillisKey] = 0L
            }
        }
    }
}
