/*
 * Room access to personal_exams, with suspend writes and one observed query.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import kotlinx.coroutines.flow.Flow

// ── DAO ───────────────────────────────────────────────────────────────────────

@Dao
interface PersonalExamDao {
    /**
     * REPLACE means an insert with an existing id overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPersonalExam(exam: PersonalExamEntity)

    @Update
    suspend fun updatePersonalExam(exam: PersonalExamEntity)

    @Delete
    suspend fun deletePersonalExam(exam: PersonalExamEntity)

    /**
     * examDate is a String, so rows sort as text and match date order only if dates are written
     * year first.
     */
    @Query("SELECT * FROM personal_exams ORDER BY examDate ASC")
    fun getAllPersonalExams(): Flow<List<PersonalExamEntity>>
}
