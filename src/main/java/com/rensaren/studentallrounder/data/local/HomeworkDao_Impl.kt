/*
 * Implements the homework DAO over the Room database. Writes go through adapters built once in
 * init: a replacing insert, where an id of 0 is bound as NULL so SQLite assigns the key, and an
 * update and a delete matched by id. isCompleted is stored as 0 or 1. getAllHomework returns a
 * Flow that re-runs its query whenever homework changes.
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
 * Room returns this instance wherever the app asks for HomeworkDao. The writes run through
 * performSuspending as writable transactions, while the read is a Flow that is observed rather
 * than called once.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class HomeworkDao_Impl(
  __db: RoomDatabase,
) : HomeworkDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfHomeworkEntity: EntityInsertAdapter<HomeworkEntity>

  private val __deleteAdapterOfHomeworkEntity: EntityDeleteOrUpdateAdapter<HomeworkEntity>

  private val __updateAdapterOfHomeworkEntity: EntityDeleteOrUpdateAdapter<HomeworkEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfHomeworkEntity = object : EntityInsertAdapter<HomeworkEntity>() {
      // With OR REPLACE, an entity that carries the id of an existing row replaces that row
      // wholesale. For example, inserting id 7 with isCompleted = true where row 7 exists leaves a
      // single row 7 with the new values. An id of 0 never collides, because nullif turns it into
      // NULL and SQLite picks the key.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `homework` (`id`,`title`,`subject`,`dueDate`,`isCompleted`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HomeworkEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.subject)
        statement.bindText(4, entity.dueDate)
        // SQLite has no boolean column type, so the flag travels as an integer. true binds 1 and
        // false binds 0, and the read path turns the value back.
        val _tmp: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(5, _tmp.toLong())
      }
    }
    this.__deleteAdapterOfHomeworkEntity = object : EntityDeleteOrUpdateAdapter<HomeworkEntity>() {
      // Only the id is bound; the other fields of the passed entity are ignored when deleting. An
      // id with no row deletes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `homework` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HomeworkEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfHomeworkEntity = object : EntityDeleteOrUpdateAdapter<HomeworkEntity>() {
      // Binding the id twice keeps the key fixed while every other column is overwritten from the
      // entity. This is how a row is marked completed: pass the same entity with isCompleted
      // flipped.
      protected override fun createQuery(): String = "UPDATE OR ABORT `homework` SET `id` = ?,`title` = ?,`subject` = ?,`dueDate` = ?,`isCompleted` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HomeworkEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.subject)
        statement.bindText(4, entity.dueDate)
        val _tmp: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.id.toLong())
      }
    }
  }

  /**
   * A transaction wraps the single insert, so a failure leaves no partial row behind.
   */
  public override suspend fun insertHomework(homework: HomeworkEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHomeworkEntity.insert(_connection, homework)
  }

  public override suspend fun deleteHomework(homework: HomeworkEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfHomeworkEntity.handle(_connection, homework)
  }

  public override suspend fun updateHomework(homework: HomeworkEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfHomeworkEntity.handle(_connection, homework)
  }

  public override fun getAllHomework(): Flow<List<HomeworkEntity>> {
    // Highest id first. With generated keys this puts the most recently added homework at the top,
    // but a REPLACE that keeps an old id does not move the row.
    val _sql: String = "SELECT * FROM homework ORDER BY id DESC"
    // The Flow re-runs this whole query after any change to homework, including deleteAllHomework.
    // Collectors therefore receive complete lists, never individual changes.
    return createFlow(__db, false, arrayOf("homework")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
        val _columnIndexOfDueDate: Int = getColumnIndexOrThrow(_stmt, "dueDate")
        // All five column indexes are resolved before stepping, so the loop reads by position. A
        // schema missing any of these columns fails here rather than partway through.
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _result: MutableList<HomeworkEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HomeworkEntity
          val _tmpId: Int
          // The key is read as a 64-bit integer and narrowed to Int to fit HomeworkEntity.id.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSubject: String
          _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          val _tmpDueDate: String
          _tmpDueDate = _stmt.getText(_columnIndexOfDueDate)
          val _tmpIsCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          // Any non-zero value reads as true. For example, 1 and 2 both give true, and only 0
          // gives false.
          _tmpIsCompleted = _tmp != 0
          _item = HomeworkEntity(_tmpId,_tmpTitle,_tmpSubject,_tmpDueDate,_tmpIsCompleted)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement whether the loop finishes or throws.
        _stmt.close()
      }
    }
  }

  /**
   * One statement clears the whole table inside a transaction. Observers of getAllHomework then
   * receive an empty list.
   */
  public override suspend fun deleteAllHomework(): Unit {
    val _sql: String = "DELETE FROM homework"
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
     * Every field is Int, String or Boolean, which Room maps without help, so the converter list
     * is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
