/*
 * Implements the important-questions DAO over the Room database. Writes go through adapters built
 * once in init: a replacing insert, where an id of 0 is bound as NULL so SQLite assigns the key,
 * and an update and a delete matched by id. isImportant is stored as 0 or 1. getAllQuestions
 * returns a Flow that re-runs its query whenever important_questions changes.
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
 * Room provides this object wherever ImportantQuestionDao is needed. Its suspend writes and its
 * Flow read share the one database passed in, and no state other than the prepared adapters is
 * kept between calls.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class ImportantQuestionDao_Impl(
  __db: RoomDatabase,
) : ImportantQuestionDao {
  private val __db: RoomDatabase

  /**
   * Each adapter is built once in init and reused, so the SQL text and bind order below are fixed
   * for the life of the instance.
   */
  private val __insertAdapterOfImportantQuestionEntity: EntityInsertAdapter<ImportantQuestionEntity>

  private val __deleteAdapterOfImportantQuestionEntity:
      EntityDeleteOrUpdateAdapter<ImportantQuestionEntity>

  private val __updateAdapterOfImportantQuestionEntity:
      EntityDeleteOrUpdateAdapter<ImportantQuestionEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfImportantQuestionEntity = object :
        EntityInsertAdapter<ImportantQuestionEntity>() {
      // Each placeholder is filled by the bind method below it, in order: id, question, subject,
      // answer, isImportant. REPLACE means saving an entity with an existing id overwrites that
      // row, while id 0 becomes NULL and gets a fresh key.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `important_questions` (`id`,`question`,`subject`,`answer`,`isImportant`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ImportantQuestionEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.question)
        statement.bindText(3, entity.subject)
        statement.bindText(4, entity.answer)
        // The boolean is stored as an integer, true as 1 and false as 0, because SQLite has no
        // boolean column type.
        val _tmp: Int = if (entity.isImportant) 1 else 0
        statement.bindLong(5, _tmp.toLong())
      }
    }
    this.__deleteAdapterOfImportantQuestionEntity = object :
        EntityDeleteOrUpdateAdapter<ImportantQuestionEntity>() {
      // Deletion matches on id alone. Editing the question text in a copy of an entity does not
      // stop it from deleting the stored row with the same id.
      protected override fun createQuery(): String = "DELETE FROM `important_questions` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ImportantQuestionEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfImportantQuestionEntity = object :
        EntityDeleteOrUpdateAdapter<ImportantQuestionEntity>() {
      // The sixth placeholder is the same id as the first, so the row keeps its key. Toggling
      // isImportant on a saved question rewrites all five columns for that id. If no row has the
      // id, nothing changes and no error is raised.
      protected override fun createQuery(): String = "UPDATE OR ABORT `important_questions` SET `id` = ?,`question` = ?,`subject` = ?,`answer` = ?,`isImportant` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ImportantQuestionEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.question)
        statement.bindText(3, entity.subject)
        statement.bindText(4, entity.answer)
        val _tmp: Int = if (entity.isImportant) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.id.toLong())
      }
    }
  }

  /**
   * Runs the insert in a writable transaction on a connection acquired by performSuspending,
   * suspending the caller until it finishes.
   */
  public override suspend fun insertQuestion(question: ImportantQuestionEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfImportantQuestionEntity.insert(_connection, question)
  }

  public override suspend fun deleteQuestion(question: ImportantQuestionEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfImportantQuestionEntity.handle(_connection, question)
  }

  /**
   * update and delete both go through handle, which binds the entity and executes the adapter's
   * statement once.
   */
  public override suspend fun updateQuestion(question: ImportantQuestionEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfImportantQuestionEntity.handle(_connection, question)
  }

  public override fun getAllQuestions(): Flow<List<ImportantQuestionEntity>> {
    // Newest id first; questions added later with generated keys appear at the top of the list.
    val _sql: String = "SELECT * FROM important_questions ORDER BY id DESC"
    // The Flow depends on important_questions alone, so writes to other tables do not make it
    // re-run. Every change to this table emits a freshly read list, which is empty when the table
    // is empty.
    return createFlow(__db, false, arrayOf("important_questions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        // Columns are found by name, so the query's SELECT * order does not matter. A renamed or
        // missing column throws before any row is built.
        val _columnIndexOfIsImportant: Int = getColumnIndexOrThrow(_stmt, "isImportant")
        val _result: MutableList<ImportantQuestionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ImportantQuestionEntity
          val _tmpId: Int
          // The stored integer key is read as Long and narrowed to Int for
          // ImportantQuestionEntity.id.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpQuestion: String
          _tmpQuestion = _stmt.getText(_columnIndexOfQuestion)
          val _tmpSubject: String
          _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          val _tmpAnswer: String
          _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          val _tmpIsImportant: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsImportant).toInt()
          // Zero reads as false and any other stored value as true. This mirrors the 0/1 written
          // by the insert and update binds.
          _tmpIsImportant = _tmp != 0
          // Constructor order here must follow the entity's parameter order: id, question,
          // subject, answer, isImportant. All three text fields pass positionally as Strings, so
          // swapping them would still compile.
          _item = ImportantQuestionEntity(_tmpId,_tmpQuestion,_tmpSubject,_tmpAnswer,_tmpIsImportant)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed in finally so it is released even when a read throws mid-loop.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllQuestions(): Unit {
    val _sql: String = "DELETE FROM important_questions"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Stepping once executes the DELETE. Because it runs inside the transaction from
        // performSuspending, observers see the table go from full to empty in one change.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The entity needs no custom type mapping, so Room is told there are no converters to supply.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
