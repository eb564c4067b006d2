/*
 * Implements the exams DAO over the Room database. Writes go through adapters built once in init:
 * a replacing insert, where an id of 0 is bound as NULL so SQLite assigns the key, and an update
 * and a delete matched by id. getAllExams returns a Flow that re-runs its query whenever exams
 * changes.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Room builds one instance per database and hands it out as ExamDao. Each suspend write opens its
 * own connection block through performSuspending.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class ExamDao_Impl(
  __db: RoomDatabase,
) : ExamDao {
  private val __db: RoomDatabase

  /**
   * The three adapters are created once, and their SQL and bind logic are reused on every call.
   * Each bind fills the ? placeholders in the order they appear in createQuery.
   */
  private val __insertAdapterOfExamEntity: EntityInsertAdapter<ExamEntity>

  private val __deleteAdapterOfExamEntity: EntityDeleteOrUpdateAdapter<ExamEntity>

  private val __updateAdapterOfExamEntity: EntityDeleteOrUpdateAdapter<ExamEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfExamEntity = object : EntityInsertAdapter<ExamEntity>() {
      // OR REPLACE means an insert whose id already exists removes the old row and stores the new
      // one. For example, inserting id 3 when row 3 exists overwrites it; inserting id 0 always
      // adds a new row.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `exams` (`id`,`examName`,`examDate`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ExamEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.examName)
        statement.bindText(3, entity.examDate)
      }
    }
    this.__deleteAdapterOfExamEntity = object : EntityDeleteOrUpdateAdapter<ExamEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `exams` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExamEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfExamEntity = object : EntityDeleteOrUpdateAdapter<ExamEntity>() {
      // The id is bound both as the new value and in the WHERE clause, so an update never changes
      // a row's key. An entity whose id matches no row updates nothing. OR ABORT rolls back just
      // this statement if a constraint fails.
      protected override fun createQuery(): String = "UPDATE OR ABORT `exams` SET `id` = ?,`examName` = ?,`examDate` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExamEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.examName)
        statement.bindText(3, entity.examDate)
        statement.bindLong(4, entity.id.toLong())
      }
    }
  }

  /**
   * The second argument marks the work as not read-only, and the third runs it inside a
   * transaction.
   */
  public override suspend fun insertExam(exam: ExamEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfExamEntity.insert(_connection, exam)
  }

  public override suspend fun deleteExam(exam: ExamEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfExamEntity.handle(_connection, exam)
  }

  public override suspend fun updateExam(exam: ExamEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfExamEntity.handle(_connection, exam)
  }

  public override fun getAllExams(): Flow<List<ExamEntity>> {
    // examDate is compared as text, so the order is chronological only when dates are stored in a
    // sortable form such as zero-padded year-month-day.
    val _sql: String = "SELECT * FROM exams ORDER BY examDate ASC"
    // Observing the exams table means any insert, update, delete or clear through this database
    // makes the Flow emit a fresh list. An empty table emits an empty list.
    return createFlow(__db, false, arrayOf("exams")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name once per query run. A missing column throws here, before
        // any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfExamName: Int = getColumnIndexOrThrow(_stmt, "examName")
        val _columnIndexOfExamDate: Int = getColumnIndexOrThrow(_stmt, "examDate")
        val _result: MutableList<ExamEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExamEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpExamName: String
          _tmpExamName = _stmt.getText(_columnIndexOfExamName)
          val _tmpExamDate: String
          _tmpExamDate = _stmt.getText(_columnIndexOfExamDate)
          _item = ExamEntity(_tmpId,_tmpExamName,_tmpExamDate)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even if reading a row throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllExams(): Unit {
    val _sql: String = "DELETE FROM exams"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE; it returns no rows, so the result is not read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * All columns map directly to Int or String, so Room needs no type converters for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
