/*
 * Room DAO over the quiz_history and wrong_answers tables. Each read returns a Flow that emits a
 * new newest-first list whenever its table changes. Inserts and unfiltered bulk deletes are
 * suspend calls.
 */
package com.rensaren.studentallrounder.data.quiz.history

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface QuizHistoryDao {
    @Query("SELECT * FROM quiz_history ORDER BY completedAt DESC")
    fun getAllQuizHistory(): Flow<List<QuizHistoryEntity>>

    @Query("SELECT * FROM quiz_history WHERE subject = :subject ORDER BY completedAt DESC")
    fun getHistoryBySubject(subject: String): Flow<List<QuizHistoryEntity>>

    /**
     * A plain insert aborts on a clashing id, unlike insertWrongAnswer.
     */
    @Insert
    suspend fun insertQuizResult(result: QuizHistoryEntity)

    @Query("DELETE FROM quiz_history")
    suspend fun deleteAllHistory()

    /**
     * REPLACE makes a row whose id matches an existing one overwrite it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWrongAnswer(answer: WrongAnswerEntity)

    @Query("SELECT * FROM wrong_answers ORDER BY attemptedAt DESC")
    fun getAllWrongAnswers(): Flow<List<WrongAnswerEntity>>

    @Query("SELECT * FROM wrong_answers WHERE subject = :subject ORDER BY attemptedAt DESC")
    fun getWrongAnswersBySubject(subject: String): Flow<List<WrongAnswerEntity>>

    @Query("DELETE FROM wrong_answers")
    suspend fun deleteAllWrongAnswers()
}
