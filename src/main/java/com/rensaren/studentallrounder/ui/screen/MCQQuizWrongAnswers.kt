/*
 * Walks a quiz's questions alongside the user's chosen answers by position. It stores each wrong
 * choice as a WrongAnswerEntity through the repository, tagged with the given subject.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.runtime.MutableState
import com.rensaren.studentallrounder.data.quiz.QuizQuestion
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryRepository
import com.rensaren.studentallrounder.data.quiz.history.WrongAnswerEntity

internal suspend fun saveWrongAnswers(
    questions:         List<QuizQuestion>,
    userAnswers:       MutableState<List<Int>>,
    quizHistoryRepo:   QuizHistoryRepository,
    subject:           String
) {
    questions.forEachIndexed { index, question ->
        val selected = userAnswers.value[index]
        // A value of -1 marks an unanswered question, so it is skipped rather than counted as
        // wrong. userAnswers needs at least one entry per question, or the indexing above throws.
        if (selected != -1 && selected != question.correctAnswer) {
            quizHistoryRepo.saveWrongAnswer(
                WrongAnswerEntity(
                    questionId    = question.id,
                    subject       = subject,
                    selectedAnswer = selected,
                    correctAnswer = question.correctAnswer
                )
            )
        }
    }
}
