/*
 * Implements the study-streak DAO over the Room database by mapping rows of the study_streak table
 * to DailyStudyStreakEntity objects. Every write goes through one insert adapter that upserts by
 * date. Every read prepares a statement, looks up column indexes by name, steps through the rows
 * and closes the statement in a finally block. getAllStudyDays returns a Flow that re-runs its
 * query whenever study_streak changes, so saves and deletes reach its collectors without polling.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "DEPRECATION")
public class DailyStudyStreakDao_Impl(
  __db: RoomDatabase,
) : DailyStudyStreakDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every save; it binds date to placeholder 1 and
   * studiedMinutes to placeholder 2.
   */
  private val __insertAdapterOfDailyStudyStreakEntity: EntityInsertAdapter<DailyStudyStreakEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfDailyStudyStreakEntity = object : EntityInsertAdapter<DailyStudyStreakEntity>() {
      // OR REPLACE on the date primary key means a second save for the same day overwrites the
      // row, so the row keeps the last minutes saved, not their sum.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `study_streak` (`date`,`studiedMinutes`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DailyStudyStreakEntity) {
        statement.bindText(1, entity.date)
        statement.bindLong(2, entity.studiedMinutes.toLong())
      }
    }
  }

  /**
   * Runs as a writable call inside a transaction. A caller that wants to add minutes must first
   * read the current value, as the view model does.
   */
  public override suspend fun saveStudyDay(studyDay: DailyStudyStreakEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailyStudyStreakEntity.insert(_connection, studyDay)
  }

  public override fun getAllStudyDays(): Flow<List<DailyStudyStreakEntity>> {
    val _sql: String = "SELECT * FROM study_streak ORDER BY date ASC"
    // The table list tells Room which changes re-run this block. Each change to study_streak emits
    // a newly built list, oldest first, because zero-padded yyyy-MM-dd text sorts in date order.
    return createFlow(__db, false, arrayOf("study_streak")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfStudiedMinutes: Int = getColumnIndexOrThrow(_stmt, "studiedMinutes")
        val _result: MutableList<DailyStudyStreakEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyStudyStreakEntity
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpStudiedMinutes: Int
          // The column is read as a Long and narrowed back to Int.
          _tmpStudiedMinutes = _stmt.getLong(_columnIndexOfStudiedMinutes).toInt()
          _item = DailyStudyStreakEntity(_tmpDate,_tmpStudiedMinutes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same query and row mapping as getAllStudyDays, but runs once as a read-only call
   * without a transaction; an empty table yields an empty list.
   */
  public override suspend fun getAllStudyDaysOnce(): List<DailyStudyStreakEntity> {
    val _sql: String = "SELECT * FROM study_streak ORDER BY date DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfStudiedMinutes: Int = getColumnIndexOrThrow(_stmt, "studiedMinutes")
        val _result: MutableList<DailyStudyStreakEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyStudyStreakEntity
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpStudiedMinutes: Int
          _tmpStudiedMinutes = _stmt.getLong(_columnIndexOfStudiedMinutes).toInt()
          _item = DailyStudyStreakEntity(_tmpDate,_tmpStudiedMinutes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getStudyDay(date: String): DailyStudyStreakEntity? {
    val _sql: String = "SELECT * FROM study_streak WHERE date = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The date has to be bound before the first step; an unbound placeholder acts as NULL and
        // matches no row.
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfStudiedMinutes: Int = getColumnIndexOrThrow(_stmt, "studiedMinutes")
        val _result: DailyStudyStreakEntity?
        if (_stmt.step()) {
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpStudiedMinutes: Int
          _tmpStudiedMinutes = _stmt.getLong(_columnIndexOfStudiedMinutes).toInt()
          _result = DailyStudyStreakEntity(_tmpDate,_tmpStudiedMinutes)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllStudyDays(): Unit {
    val _sql: String = "DELETE FROM study_streak"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step carries out the DELETE, which returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
