/*
 * Implements the study-reminders DAO over the Room database. Writes go through adapters built once
 * in init: a replacing insert, where an id of 0 is bound as NULL so SQLite assigns the key, and an
 * update and a delete matched by id. reminderTime is stored as epoch millis and isEnabled as 0 or
 * 1. getAllReminders returns a Flow that re-runs its query whenever study_reminders changes.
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
 * Writes run the adapters below inside performSuspending on a connection from __db. The read maps
 * each row to ReminderEntity, turning the stored integer flag back into a Boolean.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class ReminderDao_Impl(
  __db: RoomDatabase,
) : ReminderDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfReminderEntity: EntityInsertAdapter<ReminderEntity>

  private val __deleteAdapterOfReminderEntity: EntityDeleteOrUpdateAdapter<ReminderEntity>

  private val __updateAdapterOfReminderEntity: EntityDeleteOrUpdateAdapter<ReminderEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfReminderEntity = object : EntityInsertAdapter<ReminderEntity>() {
      // For example, a reminder with id 0 gets a key assigned through nullif. One with id 4, when
      // row 4 exists, replaces that row in full, including its isEnabled flag.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `study_reminders` (`id`,`title`,`description`,`reminderTime`,`isEnabled`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ReminderEntity) {
        // Bind order must match the column list: id, title, description, reminderTime, isEnabled.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.description)
        // reminderTime is already a Long and is bound without conversion, so ordering on it in the
        // query is numeric.
        statement.bindLong(4, entity.reminderTime)
        // SQLite has no boolean binding, so true is stored as 1 and false as 0.
        val _tmp: Int = if (entity.isEnabled) 1 else 0
        statement.bindLong(5, _tmp.toLong())
      }
    }
    this.__deleteAdapterOfReminderEntity = object : EntityDeleteOrUpdateAdapter<ReminderEntity>() {
      // Matching is on id alone; a missing id deletes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `study_reminders` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ReminderEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfReminderEntity = object : EntityDeleteOrUpdateAdapter<ReminderEntity>() {
      // id is set to itself, with the same value at parameters 1 and 6. OR ABORT throws on a
      // constraint failure, while an unmatched id updates nothing without error.
      protected override fun createQuery(): String = "UPDATE OR ABORT `study_reminders` SET `id` = ?,`title` = ?,`description` = ?,`reminderTime` = ?,`isEnabled` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ReminderEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.description)
        statement.bindLong(4, entity.reminderTime)
        val _tmp: Int = if (entity.isEnabled) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        // Parameter 6 is the WHERE key; it must be the entity's own id.
        statement.bindLong(6, entity.id.toLong())
      }
    }
  }

  /**
   * false and true request a writable connection and a transaction around the insert.
   */
  public override suspend fun insertReminder(reminder: ReminderEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfReminderEntity.insert(_connection, reminder)
  }

  public override suspend fun deleteReminder(reminder: ReminderEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfReminderEntity.handle(_connection, reminder)
  }

  /**
   * Toggling isEnabled also comes through here as a full-row update. handle's row count is
   * dropped, so an unmatched id is not reported.
   */
  public override suspend fun updateReminder(reminder: ReminderEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfReminderEntity.handle(_connection, reminder)
  }

  public override fun getAllReminders(): Flow<List<ReminderEntity>> {
    // Numeric ascending order, so the smallest epoch value, the earliest reminder, comes first.
    val _sql: String = "SELECT * FROM study_reminders ORDER BY reminderTime ASC"
    // The query runs outside a transaction. Any change to study_reminders re-runs this block and
    // emits a new list.
    return createFlow(__db, false, arrayOf("study_reminders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are resolved by name once, before stepping; an absent column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfReminderTime: Int = getColumnIndexOrThrow(_stmt, "reminderTime")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "isEnabled")
        val _result: MutableList<ReminderEntity> = mutableListOf()
        // An empty table skips the loop and emits an empty list.
        while (_stmt.step()) {
          val _item: ReminderEntity
          val _tmpId: Int
          // id is read as Long and narrowed to Int, keeping its low 32 bits.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpReminderTime: Long
          _tmpReminderTime = _stmt.getLong(_columnIndexOfReminderTime)
          val _tmpIsEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          // Any non-zero value reads as true, so a stored 2 maps to enabled just like 1.
          _tmpIsEnabled = _tmp != 0
          _item = ReminderEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpReminderTime,_tmpIsEnabled)
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block closes the statement even if mapping throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty; the Boolean flag is converted inline rather than through a converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
