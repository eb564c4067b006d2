/*
 * Room access to the timetable_entries table: one Flow of all rows, plus suspend calls to insert,
 * update, delete one entry or clear the table.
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
interface TimetableDao {

    @Query("SELECT * FROM timetable_entries")
    fun getAllEntries(): Flow<List<TimetableEntity>>

    /**
     * With REPLACE, an entry whose id already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntry(entry: TimetableEntity)

    @Update
    suspend fun updateEntry(entry: TimetableEntity)

    @Delete
    suspend fun deleteEntry(entry: TimetableEntity)

    @Query("DELETE FROM timetable_entries")
    suspend fun deleteAllEntries()
}
