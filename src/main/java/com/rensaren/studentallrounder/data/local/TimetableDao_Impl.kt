/*
 * Implements the timetable DAO over the Room database, on the timetable_entries table. Writes go
 * through adapters built once in init: a replacing insert, where an id of 0 is bound as NULL so
 * SQLite assigns the key, and an update and a delete matched by id. getAllEntries returns a Flow
 * that re-runs its query whenever timetable_entries changes.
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
 * Entity writes pass through the adapters below inside performSuspending. deleteAllEntries
 * prepares its own statement instead, and the read maps rows to TimetableEntity by hand.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class TimetableDao_Impl(
  __db: RoomDatabase,
) : TimetableDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTimetableEntity: EntityInsertAdapter<TimetableEntity>

  private val __deleteAdapterOfTimetableEntity: EntityDeleteOrUpdateAdapter<TimetableEntity>

  private val __updateAdapterOfTimetableEntity: EntityDeleteOrUpdateAdapter<TimetableEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfTimetableEntity = object : EntityInsertAdapter<TimetableEntity>() {
      // dayOfWeek, startTime and endTime are all bound as text. For example, id 0 gets a new key
      // through nullif, while an existing id has its row replaced in full.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `timetable_entries` (`id`,`dayOfWeek`,`subject`,`topic`,`startTime`,`endTime`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TimetableEntity) {
        // Parameters 1 to 6 follow the column order of the query above; changing one side alone
        // misplaces values.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.dayOfWeek)
        statement.bindText(3, entity.subject)
        statement.bindText(4, entity.topic)
        statement.bindText(5, entity.startTime)
        statement.bindText(6, entity.endTime)
      }
    }
    this.__deleteAdapterOfTimetableEntity = object : EntityDeleteOrUpdateAdapter<TimetableEntity>() {
      // Only the key is bound; an unmatched id deletes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `timetable_entries` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TimetableEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfTimetableEntity = object : EntityDeleteOrUpdateAdapter<TimetableEntity>() {
      // id is both set and matched, with the same value at parameters 1 and 7. OR ABORT throws on
      // a constraint failure, while an unmatched id updates nothing silently.
      protected override fun createQuery(): String = "UPDATE OR ABORT `timetable_entries` SET `id` = ?,`dayOfWeek` = ?,`subject` = ?,`topic` = ?,`startTime` = ?,`endTime` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TimetableEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.dayOfWeek)
        statement.bindText(3, entity.subject)
        statement.bindText(4, entity.topic)
        statement.bindText(5, entity.startTime)
        statement.bindText(6, entity.endTime)
        // Parameter 7 feeds the WHERE clause and must be the entity's own id.
        statement.bindLong(7, entity.id.toLong())
      }
    }
  }

  /**
   * false and true request a writable connection and a transaction for the insert.
   */
  public override suspend fun insertEntry(entry: TimetableEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfTimetableEntity.insert(_connection, entry)
  }

  public override suspend fun deleteEntry(entry: TimetableEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfTimetableEntity.handle(_connection, entry)
  }

  /**
   * handle's affected-row count is dropped, so callers see no difference when no row matches.
   */
  public override suspend fun updateEntry(entry: TimetableEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfTimetableEntity.handle(_connection, entry)
  }

  public override fun getAllEntries(): Flow<List<TimetableEntity>> {
    // There is no ORDER BY, so rows arrive in whatever order SQLite scans them. Any day or time
    // ordering has to be applied by the caller.
    val _sql: String = "SELECT * FROM timetable_entries"
    // The block runs outside a transaction and re-runs whenever timetable_entries changes,
    // including after deleteAllEntries.
    return createFlow(__db, false, arrayOf("timetable_entries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each column index is found by name once; a missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDayOfWeek: Int = getColumnIndexOrThrow(_stmt, "dayOfWeek")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
        val _columnIndexOfTopic: Int = getColumnIndexOrThrow(_stmt, "topic")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
        val _result: MutableList<TimetableEntity> = mutableListOf()
        // An empty table skips the loop, so the flow emits an empty list.
        while (_stmt.step()) {
          val _item: TimetableEntity
          val _tmpId: Int
          // id is narrowed from Long with toInt, keeping its low 32 bits.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpDayOfWeek: String
          _tmpDayOfWeek = _stmt.getText(_columnIndexOfDayOfWeek)
          val _tmpSubject: String
          _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          val _tmpTopic: String
          _tmpTopic = _stmt.getText(_columnIndexOfTopic)
          val _tmpStartTime: String
          _tmpStartTime = _stmt.getText(_columnIndexOfStartTime)
          val _tmpEndTime: String
          _tmpEndTime = _stmt.getText(_columnIndexOfEndTime)
          _item = TimetableEntity(_tmpId,_tmpDayOfWeek,_tmpSubject,_tmpTopic,_tmpStartTime,_tmpEndTime)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed in finally whether mapping succeeds or throws.
        _stmt.close()
      }
    }
  }

  /**
   * Clears the whole table in one statement instead of deleting entity by entity.
   */
  public override suspend fun deleteAllEntries(): Unit {
    // With no WHERE clause, every row in timetable_entries is removed.
    val _sql: String = "DELETE FROM timetable_entries"
    // The delete runs on a writable connection inside a transaction. Once it commits, the
    // getAllEntries flow re-runs and emits an empty list.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step executes the DELETE; it produces no rows, so its Boolean result is not
        // used.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty; all columns use built-in integer or text bindings.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
