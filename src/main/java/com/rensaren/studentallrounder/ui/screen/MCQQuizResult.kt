/*
 * Suspending wrapper that passes a quiz history entity unchanged to the repository's
 * saveQuizResult.
 */
package com.rensaren.studentallrounder.ui.screen

import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryEntity
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryRepository

internal suspend fun saveQuizResult(
    quizHistoryRepo: QuizHistoryRepository,
    entity:          QuizHistoryEntity
) {
    quizHistoryRepo.saveQuizResult(entity)
}
