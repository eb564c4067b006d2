/*
 * Stores and reads study minutes for each subject in the subject_study table through Room. An
 * insert adapter, built once in init, writes whole rows. Both read methods run the same select
 * ordered by name: one returns a Flow that re-queries when subject_study changes, the other reads
 * once. The update methods change only studyMinutes, for one named row or for all rows. Each
 * statement is prepared on the connection Room passes in and is closed in finally, so a failing
 * step does not leave it open.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class SubjectStudyDao_Impl(
  __db: RoomDatabase,
) : SubjectStudyDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSubjectStudyEntity: EntityInsertAdapter<SubjectStudyEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSubjectStudyEntity = object : EntityInsertAdapter<SubjectStudyEntity>() {
      // INSERT OR REPLACE means saving a subject whose name already exists overwrites its emoji
      // and minutes instead of failing on the primary key.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `subject_study` (`subjectName`,`emoji`,`studyMinutes`) VALUES (?,?,?)"

      // Bind indexes start at 1 and follow the column order in createQuery. studyMinutes is
      // widened to a long for bindLong.
      protected override fun bind(statement: SQLiteStatement, entity: SubjectStudyEntity) {
        statement.bindText(1, entity.subjectName)
        statement.bindText(2, entity.emoji)
        statement.bindLong(3, entity.studyMinutes.toLong())
      }
    }
  }

  /**
   * Runs as a write inside a transaction on a connection chosen by Room, so it must be called from
   * a coroutine.
   */
  public override suspend fun saveSubject(subject: SubjectStudyEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSubjectStudyEntity.insert(_connection, subject)
  }

  public override fun getAllSubjects(): Flow<List<SubjectStudyEntity>> {
    val _sql: String = "SELECT * FROM subject_study ORDER BY subjectName"
    // The table-name array tells Room which table's changes re-run this block, so every write in
    // this class sends collectors a fresh list.
    return createFlow(__db, false, arrayOf("subject_study")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are looked up by name on each run, so the column order of SELECT * does
        // not matter. A missing column throws.
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfStudyMinutes: Int = getColumnIndexOrThrow(_stmt, "studyMinutes")
        val _result: MutableList<SubjectStudyEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SubjectStudyEntity
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpStudyMinutes: Int
          // The value is read as a long and narrowed with toInt, so a stored value outside the Int
          // range would wrap.
          _tmpStudyMinutes = _stmt.getLong(_columnIndexOfStudyMinutes).toInt()
          _item = SubjectStudyEntity(_tmpSubjectName,_tmpEmoji,_tmpStudyMinutes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllSubjectsOnce(): List<SubjectStudyEntity> {
    val _sql: String = "SELECT * FROM subject_study ORDER BY subjectName"
    // Read-only and outside a transaction, this returns one snapshot instead of observing changes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfStudyMinutes: Int = getColumnIndexOrThrow(_stmt, "studyMinutes")
        val _result: MutableList<SubjectStudyEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SubjectStudyEntity
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpStudyMinutes: Int
          _tmpStudyMinutes = _stmt.getLong(_columnIndexOfStudyMinutes).toInt()
          _item = SubjectStudyEntity(_tmpSubjectName,_tmpEmoji,_tmpStudyMinutes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateStudyMinutes(subjectName: String, minutes: Int): Unit {
    val _sql: String = "UPDATE subject_study SET studyMinutes = ? WHERE subjectName = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, minutes.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, subjectName)
        // A name with no matching row changes zero rows without error, and no row is inserted.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun resetSubject(subjectName: String): Unit {
    val _sql: String = "UPDATE subject_study SET studyMinutes = 0 WHERE subjectName = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, subjectName)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun resetAllSubjects(): Unit {
    // With no WHERE clause, every subject is set to zero minutes.
    val _sql: String = "UPDATE subject_study SET studyMinutes = 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column is a String or Int stored directly.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
