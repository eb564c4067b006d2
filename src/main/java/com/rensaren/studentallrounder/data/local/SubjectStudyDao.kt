/*
 * Room access to the subject_study table: a replacing insert, a live Flow of all rows, a
 * one-shot read of all rows, and updates that set minutes or clear progress for one subject or for
 * every subject.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SubjectStudyDao {
    /**
     * A row clashing with an existing key is removed and the new row inserted in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveSubject(subject: SubjectStudyEntity)

    @Query("SELECT * FROM subject_study ORDER BY subjectName")
    fun getAllSubjects(): Flow<List<SubjectStudyEntity>>

    @Query("SELECT * FROM subject_study ORDER BY subjectName")
    suspend fun getAllSubjectsOnce(): List<SubjectStudyEntity>

    @Query("UPDATE subject_study SET studyMinutes = :minutes WHERE subjectName = :subjectName")
    suspend fun updateStudyMinutes(subjectName: String, minutes: Int)

    /**
     * Sets the minutes to zero while other columns stay as they are; an unknown name changes no
     * rows.
     */
    @Query("UPDATE subject_study SET studyMinutes = 0 WHERE subjectName = :subjectName")
    suspend fun resetSubject(subjectName: String)

    @Query("UPDATE subject_study SET studyMinutes = 0")
    suspend fun resetAllSubjects()
}
