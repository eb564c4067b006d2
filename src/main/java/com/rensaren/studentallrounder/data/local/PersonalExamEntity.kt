/*
 * Room row for a personal exam, where id 0 lets Room assign the key and topic counts default to
 * zero.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "personal_exams")
data class PersonalExamEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val examName: String,
    val subject: String,
    val examDate: String,
    val notes: String = "",
    val totalTopics: Int = 0,
    val completedTopics: Int = 0
)
