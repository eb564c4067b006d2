/*
 * Thin layer over the quiz history DAO that forwards every call unchanged, for two kinds of
 * records: finished attempts and individual wrong answers. Writes and deletes are suspend calls,
 * and reads return Flows that run when collected.
 */
package com.rensaren.studentallrounder.data.quiz.history

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class QuizHistoryRepository(
    private val quizHistoryDao: QuizHistoryDao
) {
    /**
     * Finishes even when the caller's scope is cancelled, as when a screen closes mid-save, so a
     * finished quiz still reaches history.
     */
    suspend fun saveQuizResult(result: QuizHistoryEntity) = withContext(NonCancellable) {
        quizHistoryDao.insertQuizResult(result)
    }

    fun getAllQuizHistory(): Flow<List<QuizHistoryEntity>> {
        return quizHistoryDao.getAllQuizHistory()
    }

    /**
     * The subject string is passed through as given, so matching depends entirely on the DAO
     * query.
     */
    fun getHistoryBySubject(subject: String): Flow<List<QuizHistoryEntity>> {
        return quizHistoryDao.getHistoryBySubject(subject)
    }

    /**
     * Returns once the DAO delete finishes; wrong answers have their own deleteAllWrongAnswers
     * call.
     */
    suspend fun deleteAllHistory() {
        quizHistoryDao.deleteAllHistory()
    }

    suspend fun saveWrongAnswer(answer: WrongAnswerEntity) = withContext(NonCancellable) {
        quizHistoryDao.insertWrongAnswer(answer)
    }

    fun getAllWrongAnswers(): Flow<List<WrongAnswerEntity>> {
        return quizHistoryDao.getAllWrongAnswers()
    }

    fun getWrongAnswersBySubject(subject: String): Flow<List<WrongAnswerEntity>> {
        return quizHistoryDao.getWrongAnswersBySubject(subject)
    }

    suspend fun deleteAllWrongAnswers() {
        quizHistoryDao.deleteAllWrongAnswers()
    }
}
