/*
 * Implements the to-do DAO over the Room database. Writes go through adapters built once in init:
 * a replacing insert, where an id of 0 is bound as NULL so SQLite assigns the key, and an update
 * and a delete matched by id. isCompleted is stored as 0 or 1. getAllTasks returns a Flow that
 * re-runs its query whenever todo_tasks changes.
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

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class TodoTaskDao_Impl(
  __db: RoomDatabase,
) : TodoTaskDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTodoTaskEntity: EntityInsertAdapter<TodoTaskEntity>

  private val __deleteAdapterOfTodoTaskEntity: EntityDeleteOrUpdateAdapter<TodoTaskEntity>

  private val __updateAdapterOfTodoTaskEntity: EntityDeleteOrUpdateAdapter<TodoTaskEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfTodoTaskEntity = object : EntityInsertAdapter<TodoTaskEntity>() {
      // For example, a task with id 0 gets a fresh key through nullif. Inserting a task whose id
      // exists replaces that row, so its title and isCompleted both take the new values.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `todo_tasks` (`id`,`title`,`isCompleted`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TodoTaskEntity) {
        // Parameters 1 to 3 must stay in step with the column list in the query above.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        // Completion is stored as 1 for true and 0 for false.
        val _tmp: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(3, _tmp.toLong())
      }
    }
    this.__deleteAdapterOfTodoTaskEntity = object : EntityDeleteOrUpdateAdapter<TodoTaskEntity>() {
      // Matching uses id only; an absent id deletes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `todo_tasks` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TodoTaskEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfTodoTaskEntity = object : EntityDeleteOrUpdateAdapter<TodoTaskEntity>() {
      // The same id is bound at parameters 1 and 4, so the key does not change. OR ABORT throws on
      // a constraint failure, and an unmatched id updates nothing without error.
      protected override fun createQuery(): String = "UPDATE OR ABORT `todo_tasks` SET `id` = ?,`title` = ?,`isCompleted` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TodoTaskEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        val _tmp: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        // Parameter 4 is the WHERE key and must be the entity's own id.
        statement.bindLong(4, entity.id.toLong())
      }
    }
  }

  /**
   * false and true ask for a writable connection and a transaction around the insert.
   */
  public override suspend fun insertTask(task: TodoTaskEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfTodoTaskEntity.insert(_connection, task)
  }

  public override suspend fun deleteTask(task: TodoTaskEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfTodoTaskEntity.handle(_connection, task)
  }

  /**
   * Marking a task done is a full-row update through here. The row count from handle is dropped.
   */
  public override suspend fun updateTask(task: TodoTaskEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfTodoTaskEntity.handle(_connection, task)
  }

  public override fun getAllTasks(): Flow<List<TodoTaskEntity>> {
    // Highest id first; a task inserted under REPLACE keeps the id it was given.
    val _sql: String = "SELECT * FROM todo_tasks ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("todo_tasks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are resolved by name once before the loop; a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _result: MutableList<TodoTaskEntity> = mutableListOf()
        // An empty table skips the loop and an empty list is emitted.
        while (_stmt.step()) {
          val _item: TodoTaskEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpIsCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          // Any non-zero value counts as completed, so 2 reads the same as 1.
          _tmpIsCompleted = _tmp != 0
          _item = TodoTaskEntity(_tmpId,_tmpTitle,_tmpIsCompleted)
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block releases the statement whether the mapping succeeds or throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty; the Boolean column is converted inline.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
