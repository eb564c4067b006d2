/*
 * Room DAO for the study_streak table. It can read every day as a live Flow in ascending
 * date order, or once in descending order, look up one day by its date string, save a day, and
 * empty the table.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

//Ei interface-ta database operation define kore.
@Dao
interface DailyStudyStreakDao {

    @Query(
        "SELECT * FROM study_streak ORDER BY date ASC"
    )
    fun getAllStudyDays()
            : Flow<List<DailyStudyStreakEntity>>

    @Query(
        "SELECT * FROM study_streak ORDER BY date DESC"
    )
    suspend fun getAllStudyDaysOnce()
            : List<DailyStudyStreakEntity>

    @Query(
        "SELECT * FROM study_streak WHERE date = :date"
    )
    /**
     * Returns null when no row has exactly that date string.
     */
    suspend fun getStudyDay(
        date: String
    ): DailyStudyStreakEntity?

    @Insert(
        onConflict = OnConflictStrategy.REPLACE
    )
    /**
     * With REPLACE, saving a row whose primary key already exists overwrites that row instead of
     * failing.
     */
    suspend fun saveStudyDay(
        studyDay: DailyStudyStreakEntity
    )

    @Query("DELETE FROM study_streak")
    suspend fun deleteAllStudyDays()
}
