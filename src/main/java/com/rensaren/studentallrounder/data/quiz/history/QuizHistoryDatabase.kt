/*
 * Keeps one process-wide Room database, at schema version 2, for quiz results and wrong answers.
 * getDatabase builds it lazily and caches it in INSTANCE. Opening a version-1 file runs
 * MIGRATION_1_2, which adds wrong_answers and keeps the existing history rows.
 */
package com.rensaren.studentallrounder.data.quiz.history

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [QuizHistoryEntity::class, WrongAnswerEntity::class], version = 2)
abstract class QuizHistoryDatabase : RoomDatabase() {
    abstract fun quizHistoryDao(): QuizHistoryDao

    companion object {
        @Volatile
        private var INSTANCE: QuizHistoryDatabase? = null

        // ✅ [MIGRATION 1-2] 디비 구조를 버리지 않고 오답노트 테이블 추가
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // IF NOT EXISTS makes the step harmless when the table is already there. These columns
            // must match what Room expects for WrongAnswerEntity, or its schema check rejects the
            // opened database.
            override fun migrate(db: SupportSQLiteDatabase) {
                // 기존 히스토리는 그대로 두고 오답노트 테이블만 새로 만듭니다.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `wrong_answers` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `questionId` INTEGER NOT NULL,
                        `subject` TEXT NOT NULL,
                        `selectedAnswer` INTEGER NOT NULL,
                        `correctAnswer` INTEGER NOT NULL,
                        `attemptedAt` INTEGER NOT NULL
                    )
                """.trimIndent())
            }
        }

        fun getDatabase(context: Context): QuizHistoryDatabase {
            // The volatile read returns the cached instance without locking; until it is set,
            // callers build it under the companion object's lock, unless a caller ahead of them
            // already has.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                // The application context keeps any Activity out of the long-lived singleton.
                val instance = Room.databaseBuilder(context.applicationContext, QuizHistoryDatabase::class.java, "quiz_history_database")
                    .addMigrations(MIGRATION_1_2) // 안전한 마이그레이션 추가
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
