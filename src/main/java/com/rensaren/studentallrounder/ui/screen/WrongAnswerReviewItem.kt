/*
 * Pairs a stored wrong-answer entity with its quiz question, so both are kept together for review.
 */
package com.rensaren.studentallrounder.ui.screen

import com.rensaren.studentallrounder.data.quiz.QuizQuestion
import com.rensaren.studentallrounder.data.quiz.history.WrongAnswerEntity

internal data class WrongAnswerReviewItem(
    val wrongAnswer: WrongAnswerEntity,
    val question: QuizQuestion
)
