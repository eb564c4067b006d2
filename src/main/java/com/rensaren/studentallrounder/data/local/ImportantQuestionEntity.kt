/*
 * Row of important_questions. id 0 asks Room to generate the key, and new questions default to
 * important with an empty subject and answer.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "important_questions")
data class ImportantQuestionEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val question: String,
    val subject: String = "",
    val answer: String = "",
    val isImportant: Boolean = true
)
