/*
 * Room row for one finished quiz attempt in table quiz_history; leaving id at 0 lets Room assign
 * the key on insert.
 */
package com.rensaren.studentallrounder.data.quiz.history

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "quiz_history")
data class QuizHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val subject: String,
    val totalQuestions: Int,
    val correctAnswers: Int,
    val wrongAnswers: Int,
    val score: Int,
    val accuracy: Float,
    val completedAt: Long
)
