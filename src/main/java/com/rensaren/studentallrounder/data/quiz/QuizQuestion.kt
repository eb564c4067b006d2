/*
 * Plain quiz item with its question text, answer options, correct choice, explanation, subject and
 * difficulty, and no Room mapping.
 */
package com.rensaren.studentallrounder.data.quiz

data class QuizQuestion(
    val id: Int,
    val question: String,
    val options: List<String>,
    val correctAnswer: Int, // index into options
    val explanation: String,
    val subject: String,
    val difficulty: String
)
