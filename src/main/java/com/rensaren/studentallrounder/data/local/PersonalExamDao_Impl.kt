/*
 * Implements the personal-exams DAO over the Room database. Writes go through adapters built once
 * in init: a replacing insert, where an id of 0 is bound as NULL so SQLite assigns the key, and an
 * update and a delete matched by id. getAllPersonalExams returns a Flow that re-runs its query
 * whenever personal_exams changes.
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
 * Every write suspends in performSuspending with a connection from __db and passes it to one of
 * the adapters below. The read builds each PersonalExamEntity itself from a prepared statement.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class PersonalExamDao_Impl(
  __db: RoomDatabase,
) : PersonalExamDao {
  /**
   * Every write and the flow draw their connection from this database. It is assigned in init
   * along with the three adapters, so all four are set before any method can run.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfPersonalExamEntity: EntityInsertAdapter<PersonalExamEntity>

  private val __deleteAdapterOfPersonalExamEntity: EntityDeleteOrUpdateAdapter<PersonalExamEntity>

  private val __updateAdapterOfPersonalExamEntity: EntityDeleteOrUpdateAdapter<PersonalExamEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPersonalExamEntity = object : EntityInsertAdapter<PersonalExamEntity>() {
      // With OR REPLACE, an id that matches an existing row makes SQLite delete that row and
      // insert the new one, so every column takes the entity's value. For example, id 7 with row 7
      // present replaces row 7, and id 7 with no such row inserts it under key 7.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `personal_exams` (`id`,`examName`,`subject`,`examDate`,`notes`,`totalTopics`,`completedTopics`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PersonalExamEntity) {
        // Parameter indices start at 1 and follow the column list in the query above. Reordering
        // either side without the other would store values in the wrong columns. Int fields are
        // widened to Long for bindLong.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.examName)
        statement.bindText(3, entity.subject)
        statement.bindText(4, entity.examDate)
        statement.bindText(5, entity.notes)
        statement.bindLong(6, entity.totalTopics.toLong())
        statement.bindLong(7, entity.completedTopics.toLong())
      }
    }
    this.__deleteAdapterOfPersonalExamEntity = object :
        EntityDeleteOrUpdateAdapter<PersonalExamEntity>() {
      // Only the primary key is bound, so the other fields of the passed entity play no part. An
      // id that matches no row deletes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `personal_exams` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PersonalExamEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfPersonalExamEntity = object :
        EntityDeleteOrUpdateAdapter<PersonalExamEntity>() {
      // id is both set and matched, with the same value at parameters 1 and 8, so the row keeps
      // its key. OR ABORT makes a constraint failure stop the statement and throw. An id with no
      // matching row changes nothing, silently.
      protected override fun createQuery(): String = "UPDATE OR ABORT `personal_exams` SET `id` = ?,`examName` = ?,`subject` = ?,`examDate` = ?,`notes` = ?,`totalTopics` = ?,`completedTopics` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PersonalExamEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.examName)
        statement.bindText(3, entity.subject)
        statement.bindText(4, entity.examDate)
        statement.bindText(5, entity.notes)
        statement.bindLong(6, entity.totalTopics.toLong())
        statement.bindLong(7, entity.completedTopics.toLong())
        // Parameter 8 feeds the WHERE clause; it must be the entity's own id for the update to
        // reach its row.
        statement.bindLong(8, entity.id.toLong())
      }
    }
  }

  /**
   * The false and true arguments ask for a writable connection and run the insert inside a
   * transaction.
   */
  public override suspend fun insertPersonalExam(exam: PersonalExamEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPersonalExamEntity.insert(_connection, exam)
  }

  /**
   * handle returns the number of rows affected, which this Unit function drops, so callers cannot
   * tell whether a row matched.
   */
  public override suspend fun deletePersonalExam(exam: PersonalExamEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfPersonalExamEntity.handle(_connection, exam)
  }

  public override suspend fun updatePersonalExam(exam: PersonalExamEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPersonalExamEntity.handle(_connection, exam)
  }

  public override fun getAllPersonalExams(): Flow<List<PersonalExamEntity>> {
    // examDate is read as text, so ASC compares strings, and "9" sorts after "10". Order follows
    // time only if dates are stored fixed-width with the largest unit first.
    val _sql: String = "SELECT * FROM personal_exams ORDER BY examDate ASC"
    // false runs the query outside a transaction. The array names the table whose changes make the
    // flow re-run this block and emit a fresh list.
    return createFlow(__db, false, arrayOf("personal_exams")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each index is looked up by name once, before the loop. A missing column throws before
        // any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfExamName: Int = getColumnIndexOrThrow(_stmt, "examName")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
        val _columnIndexOfExamDate: Int = getColumnIndexOrThrow(_stmt, "examDate")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfTotalTopics: Int = getColumnIndexOrThrow(_stmt, "totalTopics")
        val _columnIndexOfCompletedTopics: Int = getColumnIndexOrThrow(_stmt, "completedTopics")
        val _result: MutableList<PersonalExamEntity> = mutableListOf()
        // step is true while a row is available; an empty table skips the loop and an empty list
        // is emitted.
        while (_stmt.step()) {
          val _item: PersonalExamEntity
          val _tmpId: Int
          // Integer columns come back as Long and are narrowed with toInt, which keeps only the
          // low 32 bits of a value outside Int range.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpExamName: String
          _tmpExamName = _stmt.getText(_columnIndexOfExamName)
          val _tmpSubject: String
          _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          val _tmpExamDate: String
          _tmpExamDate = _stmt.getText(_columnIndexOfExamDate)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpTotalTopics: Int
          _tmpTotalTopics = _stmt.getLong(_columnIndexOfTotalTopics).toInt()
          val _tmpCompletedTopics: Int
          _tmpCompletedTopics = _stmt.getLong(_columnIndexOfCompletedTopics).toInt()
          _item = PersonalExamEntity(_tmpId,_tmpExamName,_tmpSubject,_tmpExamDate,_tmpNotes,_tmpTotalTopics,_tmpCompletedTopics)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a lookup or row mapping throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty; every field is bound and read with built-in integer or text calls.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
