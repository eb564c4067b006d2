/*
 * One study_reminders row: reminderTime is in epoch milliseconds, and an id of 0 lets Room assign
 * the key on insert.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "study_reminders")
data class ReminderEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val title: String,
    val description: String,
    val reminderTime: Long,
    val isEnabled: Boolean = true
)
