/*
 * Keeps a daily study goal and a running total of studied minutes in a Preferences DataStore. Each
 * value is exposed as a StateFlow, with 60 and 0 used when the key is unset. Both flows are mapped
 * from the same data stream. Every write runs as a coroutine in viewModelScope using a single edit
 * transaction.
 */
package com.rensaren.studentallrounder.data.local

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Gives the process one Preferences DataStore, stored in the file daily_study_goal.
 */
private val Application.dailyGoalDataStore by preferencesDataStore(
    name = "daily_study_goal"
)

/**
 * Both flows show their fallback values until the first read arrives, and keep collecting for 5
 * seconds after the last subscriber leaves.
 */
class DailyStudyGoalViewModel(application: Application) : AndroidViewModel(application) {

    private val dataStore: DataStore<Preferences> = application.dailyGoalDataStore

    private val goalMinutesKey = intPreferencesKey("goal_minutes")
    private val studiedMinutesKey = intPreferencesKey("studied_minutes")

    /** 📘 Always returns a guaranteed non-null goal */
    val goalMinutes: StateFlow<Int> = dataStore.data
        .map { prefs -> prefs[goalMinutesKey] ?: 60 }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = 60
        )

    /** 📘 Always returns non-null studied minutes */
    val studiedMinutes: StateFlow<Int> = dataStore.data
        .map { prefs -> prefs[studiedMinutesKey] ?: 0 }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = 0
        )

    /**
     * Stores the value exactly as passed; goalMinutes picks it up when DataStore emits.
     */
    fun setGoal(minutes: Int) {
        viewModelScope.launch {
            dataStore.edit { prefs ->
                prefs[goalMinutesKey] = minutes
            }
        }
    }

    fun addStudyTime(minutes: Int) {
        viewModelScope.launch {
            // Reading and writing inside one edit keeps concurrent calls from losing increments:
            // 30 stored plus 15 gives 45.
            dataStore.edit { prefs ->
                val current = prefs[studiedMinutesKey] ?: 0
                prefs[studiedMinutesKey] = current + minutes
            }
        }
    }

    /**
     * ✔ Resets the studied minutes; the goal is kept
     */
    fun resetProgress() {
        // Writing 0 leaves the key present, but studiedMinutes reads 0 either way.
        viewModelScope.launch {
            dataStore.edit { prefs ->
                prefs[studiedMinutesKey] = 0      // ✔ Reset elapsed minutes
            }
        }
    }
}
