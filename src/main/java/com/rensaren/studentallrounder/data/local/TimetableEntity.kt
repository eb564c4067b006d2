/*
 * One timetable slot per row. The default id of 0 lets Room generate the key on insert.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "timetable_entries")
data class TimetableEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val dayOfWeek: String,
    val subject: String,
    val topic: String,
    val startTime: String,
    val endTime: String
)
