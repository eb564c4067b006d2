/*
 * Implements the quick-notes DAO over the Room database. Writes go through adapters built once in
 * init: a replacing insert, where an id of 0 is bound as NULL so SQLite assigns the key, and a
 * delete matched by id. getAllNotes returns a Flow that re-runs its query whenever quick_notes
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
 * Both writes suspend in performSuspending on a connection from __db. getAllNotes maps rows to
 * QuickNoteEntity by hand.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class QuickNoteDao_Impl(
  __db: RoomDatabase,
) : QuickNoteDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfQuickNoteEntity: EntityInsertAdapter<QuickNoteEntity>

  private val __deleteAdapterOfQuickNoteEntity: EntityDeleteOrUpdateAdapter<QuickNoteEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfQuickNoteEntity = object : EntityInsertAdapter<QuickNoteEntity>() {
      // For example, id 0 becomes NULL through nullif and receives a fresh key. An id that already
      // exists has its row removed and re-inserted with the new title and content.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `quick_notes` (`id`,`title`,`content`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QuickNoteEntity) {
        // Indices 1 to 3 must line up with the column list in the query above.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.content)
      }
    }
    this.__deleteAdapterOfQuickNoteEntity = object : EntityDeleteOrUpdateAdapter<QuickNoteEntity>() {
      // Only id identifies the row; a note whose id is absent deletes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `quick_notes` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuickNoteEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  /**
   * A writable connection is used and the insert runs inside a transaction, per the false and true
   * arguments.
   */
  public override suspend fun insertNote(note: QuickNoteEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfQuickNoteEntity.insert(_connection, note)
  }

  /**
   * The affected-row count from handle is dropped, so a delete that matches nothing looks the same
   * to callers as one that succeeds.
   */
  public override suspend fun deleteNote(note: QuickNoteEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfQuickNoteEntity.handle(_connection, note)
  }

  public override fun getAllNotes(): Flow<List<QuickNoteEntity>> {
    // Highest id first. Under REPLACE a row keeps the id it was given, so this is key order rather
    // than edit order.
    val _sql: String = "SELECT * FROM quick_notes ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("quick_notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are resolved by name once per run; a missing column throws before the loop.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _result: MutableList<QuickNoteEntity> = mutableListOf()
        // An empty table yields no steps and the flow emits an empty list.
        while (_stmt.step()) {
          val _item: QuickNoteEntity
          val _tmpId: Int
          // id is read as Long and narrowed with toInt, keeping its low 32 bits.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          _item = QuickNoteEntity(_tmpId,_tmpTitle,_tmpContent)
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block closes the statement whether mapping succeeds or throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No converters are listed; every column uses plain integer or text bindings.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
