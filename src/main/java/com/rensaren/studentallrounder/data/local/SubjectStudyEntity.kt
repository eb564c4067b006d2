/*
 * One subject_study row, keyed by a unique subjectName, with minutes starting at zero.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "subject_study")
data class SubjectStudyEntity(
    @PrimaryKey val subjectName: String,
    val emoji: String,
    val studyMinutes: Int = 0
)
