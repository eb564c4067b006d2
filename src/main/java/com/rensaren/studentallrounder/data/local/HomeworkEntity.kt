/*
 * One homework row; an id of 0 lets Room assign the key on insert.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "homework")
data class HomeworkEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val title: String,
    val subject: String,
    val dueDate: String,
    val isCompleted: Boolean = false
)
