/*
 * Declares the app's single Room database, with ten entity tables at schema version 3, and gives
 * one DAO per table through abstract methods that Room implements. getDatabase builds the database
 * on first use and caches it in a volatile companion field, so later callers get the same
 * instance.
 */
package com.rensaren.studentallrounder.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * With exportSchema false, Room writes no schema file for this version.
 */
@Database(
    entities = [
        TimetableEntity::class,
        TodoTaskEntity::class,
        ExamEntity::class,
        QuickNoteEntity::class,
        ReminderEntity::class,
        SubjectStudyEntity::class,
        DailyStudyStreakEntity::class,
        PersonalExamEntity::class,
        HomeworkEntity::class,
        ImportantQuestionEntity::class
    ],
    version = 3,
    exportSchema = false
)

//Ei AppDatabase class-ta pura app-er Room database control kore.
abstract class AppDatabase : RoomDatabase() {
    abstract fun timetableDao(): TimetableDao

    abstract fun todoTaskDao(): TodoTaskDao

    abstract fun examDao(): ExamDao
    abstract fun quickNoteDao():QuickNoteDao

    abstract fun reminderDao():ReminderDao

    abstract fun subjectStudyDao(): SubjectStudyDao
     abstract fun dailyStudyStreakDao(): DailyStudyStreakDao
     abstract fun personalExamDao(): PersonalExamDao
    abstract fun homeworkDao(): HomeworkDao
    abstract fun importantQuestionDao(): ImportantQuestionDao

    companion object {

        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {

            // Once INSTANCE is set, it is returned without taking the lock. Otherwise the database
            // is built while holding the companion object's lock, unless a caller that held the
            // lock first has already built it.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }

                val instance = Room.databaseBuilder(
                    context.applicationContext,

                    AppDatabase::class.java,

                    "student_all_rounder_database"

                )

                    .fallbackToDestructiveMigration()

                    .build()

                INSTANCE = instance

                instance
            }
        }
    }
}
