/*
 * Stores one exams row; an id of 0 lets Room assign the key on insert.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "exams")
data class ExamEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val examName: String,
    val examDate: String
)
