/*
 * Stores one study_streak row, keyed by date, with that day's total studied minutes.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "study_streak")
data class DailyStudyStreakEntity(
    @PrimaryKey val date: String, // "yyyy-MM-dd"
    val studiedMinutes: Int = 0
)
