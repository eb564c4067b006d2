/*
 * Room row in wrong_answers for one missed question; attemptedAt defaults to object creation time
 * in epoch milliseconds.
 */
package com.rensaren.studentallrounder.data.quiz.history

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wrong_answers")
data class WrongAnswerEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val questionId: Int,
    val subject: String,
    val selectedAnswer: Int,
    val correctAnswer: Int,
    val attemptedAt: Long = System.currentTimeMillis()
)
