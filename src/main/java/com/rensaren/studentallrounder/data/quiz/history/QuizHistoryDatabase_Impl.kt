package com.rensaren.studentallrounder.data.quiz.history

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import javax.annotation.processing.Generated
import kotlin.Lazy
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class QuizHistoryDatabase_Impl : QuizHistoryDatabase() {
  private val _quizHistoryDao: Lazy<QuizHistoryDao> = lazy {
    QuizHistoryDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "d40c5859a3ed8455391d3c00290e6019", "8be66c8020064a869d07f84ad883ba81") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `quiz_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` TEXT NOT NULL, `totalQuestions` INTEGER NOT NULL, `correctAnswers` INTEGER NOT NULL, `wrongAnswers` INTEGER NOT NULL, `score` INTEGER NOT NULL, `accuracy` REAL NOT NULL, `completedAt` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `wrong_answers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionId` INTEGER NOT NULL, `subject` TEXT NOT NULL, `selectedAnswer` INTEGER NOT NULL, `correctAnswer` INTEGER NOT NULL, `attemptedAt` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd40c5859a3ed8455391d3c00290e6019')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `quiz_history`")
        connection.execSQL("DROP TABLE IF EXISTS `wrong_answers`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsQuizHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsQuizHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQuizHistory.put("subject", TableInfo.Column("subject", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQuizHistory.put("totalQuestions", TableInfo.Column("totalQuestions", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuizHistory.put("correctAnswers", TableInfo.Column("correctAnswers", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuizHistory.put("wrongAnswers", TableInfo.Column("wrongAnswers", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuizHistory.put("score", TableInfo.Column("score", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQuizHistory.put("accuracy", TableInfo.Column("accuracy", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQuizHistory.put("completedAt", TableInfo.Column("completedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysQuizHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesQuizHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoQuizHistory: TableInfo = TableInfo("quiz_history", _columnsQuizHistory,
            _foreignKeysQuizHistory, _indicesQuizHistory)
        val _existingQuizHistory: TableInfo = read(connection, "quiz_history")
        if (!_infoQuizHistory.equals(_existingQuizHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |quiz_history(com.rensaren.studentallrounder.data.quiz.history.QuizHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoQuizHistory + """
              |
              | Found:
              |""".trimMargin() + _existingQuizHistory)
        }
        val _columnsWrongAnswers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWrongAnswers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWrongAnswers.put("questionId", TableInfo.Column("questionId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWrongAnswers.put("subject", TableInfo.Column("subject", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWrongAnswers.put("selectedAnswer", TableInfo.Column("selectedAnswer", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWrongAnswers.put("correctAnswer", TableInfo.Column("correctAnswer", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWrongAnswers.put("attemptedAt", TableInfo.Column("attemptedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWrongAnswers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWrongAnswers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWrongAnswers: TableInfo = TableInfo("wrong_answers", _columnsWrongAnswers,
            _foreignKeysWrongAnswers, _indicesWrongAnswers)
        val _existingWrongAnswers: TableInfo = read(connection, "wrong_answers")
        if (!_infoWrongAnswers.equals(_existingWrongAnswers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |wrong_answers(com.rensaren.studentallrounder.data.quiz.history.WrongAnswerEntity).
              | Expected:
              |""".trimMargin() + _infoWrongAnswers + """
              |
              | Found:
              |""".trimMargin() + _existingWrongAnswers)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "quiz_history",
        "wrong_answers")
  }

  public override fun clearAllTables() {
    super.performClear(false, "quiz_history", "wrong_answers")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(QuizHistoryDao::class, QuizHistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun quizHistoryDao(): QuizHistoryDao = _quizHistoryDao.value
}
