/*
 * Walks a quiz's questions alongside the user's chosen answers by position. It stores each wrong
 * choice as a WrongAnswerEntity through the repository, tagged with the given subject.
 */
package com.rensaren.studentallrounder.ui.screen

import com.rensaren.studentallrounder.data.quiz.QuizQuestion
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryRepository

internal suspend fun saveWrongAnswers(
    questions:         List<QuizQuestion>,
    userAnswers:       androidx.compose.runtime.MutableState<List<Int>>,
    quizHistoryRepo:   QuizHistoryRepository,
    subject:           String
) {
    questions.forEachIndexed { index, question ->
        val wrong = userAnswers.value[index]
        // A value of -1 marks an unanswered question, so it is skipped rather than counted as
        // wrong. userAnswers needs at least one entry per question, or the indexing above throws.
        if (wrong != -1 && wrong != question.correctAnswer) {
            quizHistoryRepo.saveWrongAnswer(
                com.rensaren.studentallrounder.data.quiz.history.WrongAnswerEntity(
                    questionId    = question.id,
                    subject       = subject,
                    selectedAnswer = wrong,
                    correctAnswer = question.correctAnswer
                )
            )
        }
    }
}
