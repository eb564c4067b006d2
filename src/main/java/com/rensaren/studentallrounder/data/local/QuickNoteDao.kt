/*
 * Room access to the quick_notes table: a live list with the newest note first, a replacing
 * insert, and delete of one row matched by primary key.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface QuickNoteDao {
    @Query("SELECT * FROM quick_notes ORDER BY id DESC")
    fun getAllNotes(): Flow<List<QuickNoteEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNote(note: QuickNoteEntity)

    @Delete
    suspend fun deleteNote(note: QuickNoteEntity)
}
