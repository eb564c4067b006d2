/*
 * Room access to the important_questions table: a Flow of all rows with the highest id first, plus
 * suspend insert, update, single delete and delete-all.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ImportantQuestionDao {

    @Query("SELECT * FROM important_questions ORDER BY id DESC")
    fun getAllQuestions(): Flow<List<ImportantQuestionEntity>>

    /**
     * REPLACE makes an insert with an existing id overwrite that row, while id 0 gets a newly
     * generated key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertQuestion(question: ImportantQuestionEntity)

    @Update
    suspend fun updateQuestion(question: ImportantQuestionEntity)

    @Delete
    suspend fun deleteQuestion(question: ImportantQuestionEntity)

    @Query("DELETE FROM important_questions")
    suspend fun deleteAllQuestions()
}
