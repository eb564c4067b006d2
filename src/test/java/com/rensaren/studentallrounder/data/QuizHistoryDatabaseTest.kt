package com.rensaren.studentallrounder.data

import android.database.SQLException
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryDatabase
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryEntity
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryRepository
import com.rensaren.studentallrounder.data.quiz.history.WrongAnswerEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QuizHistoryDatabaseTest {
    private val repository = QuizHistoryRepository(
        QuizHistoryDatabase.getDatabase(RuntimeEnvironment.getApplication()).quizHistoryDao()
    )

    @Test
    fun resultsAndWrongAnswersComeBackNewestFirstBySubjectAndClearSeparately() = runBlocking {
        repository.deleteAllHistory()
        repository.deleteAllWrongAnswers()
        repository.saveQuizResult(QuizHistoryEntity(subject = "Maths", totalQuestions = 10, correctAnswers = 7, wrongAnswers = 3, score = 7, accuracy = 70.5f, completedAt = 1_000L))
        repository.saveQuizResult(QuizHistoryEntity(subject = "GK", totalQuestions = 5, correctAnswers = 5, wrongAnswers = 0, score = 5, accuracy = 100f, completedAt = 2_000L))
        assertEquals(listOf("GK", "Maths"), repository.getAllQuizHistory().first().map { it.subject })
        val maths = repository.getHistoryBySubject("Maths").first().single()
        assertEquals(QuizHistoryEntity(maths.id, "Maths", 10, 7, 3, 7, 70.5f, 1_000L), maths)
        // A plain insert refuses a result whose id is already stored.
        assertThrows(SQLException::class.java) { runBlocking { repository.saveQuizResult(maths) } }

        repository.saveWrongAnswer(WrongAnswerEntity(questionId = 1, subject = "Maths", selectedAnswer = 0, correctAnswer = 2, attemptedAt = 1_000L))
        repository.saveWrongAnswer(WrongAnswerEntity(questionId = 4, subject = "GK", selectedAnswer = 1, correctAnswer = 3, attemptedAt = 2_000L))
        val gk = repository.getWrongAnswersBySubject("GK").first().single()
        // A wrong answer with a stored id replaces that row.
        repository.saveWrongAnswer(gk.copy(selectedAnswer = 2))
        val (newest, oldest) = repository.getAllWrongAnswers().first()
        assertEquals(gk.copy(selectedAnswer = 2), newest)
        assertEquals("Maths", oldest.subject)

        repository.deleteAllHistory()
        assertEquals(emptyList<QuizHistoryEntity>(), repository.getAllQuizHistory().first())
        assertEquals(2, repository.getAllWrongAnswers().first().size)
        repository.deleteAllWrongAnswers()
        assertEquals(emptyList<WrongAnswerEntity>(), repository.getAllWrongAnswers().first())
    }
}
