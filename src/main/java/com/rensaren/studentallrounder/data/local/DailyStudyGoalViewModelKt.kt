package com.rensaren.studentallrounder.data.local

import android.app.Application
import androidx.datastore.preferences.preferencesDataStore

/**
 * Gives the process one Preferences DataStore, stored in the file daily_study_goal.
 */
private val Application.dailyGoalDataStore by preferencesDataStore(
    name = "daily_study_goal"
)
