/*
 * Implements the quiz-history DAO over the Room database. Two insert adapters, built once in init,
 * write quiz results (aborting on a clashing id) and wrong answers (replacing on a clashing id);
 * an id of 0 is bound as NULL so SQLite assigns the key. Each read returns a Flow, newest first,
 * that re-runs its query whenever its table changes; the subject reads bind the subject before the
 * first step.
 */
package com.rensaren.studentallrounder.data.quiz.history

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Every operation goes through the single RoomDatabase given to the constructor. Inserts and
 * deletes run through performSuspending with isReadOnly false and inTransaction true, so each
 * write suspends its caller until the write is done. Reads build a statement inside a createFlow
 * block and return the rows as entities.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class QuizHistoryDao_Impl(
  __db: RoomDatabase,
) : QuizHistoryDao {
  /**
   * This is the database on which every method prepares its statements; init sets it from the
   * constructor parameter of the same name, which is why the assignments there need "this.".
   */
  private val __db: RoomDatabase

  /**
   * This adapter is built once in init and reused by every insertQuizResult call, so the SQL text
   * and the binding order are fixed for the life of the object.
   */
  private val __insertAdapterOfQuizHistoryEntity: EntityInsertAdapter<QuizHistoryEntity>

  private val __insertAdapterOfWrongAnswerEntity: EntityInsertAdapter<WrongAnswerEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfQuizHistoryEntity = object : EntityInsertAdapter<QuizHistoryEntity>() {
      // The eight placeholders follow the column list, so bind must fill indexes 1 to 8 in exactly
      // this order; adding a column means changing the list, the VALUES and bind together.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `quiz_history` (`id`,`subject`,`totalQuestions`,`correctAnswers`,`wrongAnswers`,`score`,`accuracy`,`completedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Indexes start at 1. For example, an entity with id 0 binds 0, nullif turns it into NULL
      // and the table picks the key, while an entity with id 5 whose key is already taken makes
      // the insert fail with a constraint error.
      protected override fun bind(statement: SQLiteStatement, entity: QuizHistoryEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.subject)
        statement.bindLong(3, entity.totalQuestions.toLong())
        statement.bindLong(4, entity.correctAnswers.toLong())
        statement.bindLong(5, entity.wrongAnswers.toLong())
        statement.bindLong(6, entity.score.toLong())
        // The Float accuracy is stored as a double; the reads narrow it back with toFloat, and a
        // Float widened and narrowed this way comes back unchanged.
        statement.bindDouble(7, entity.accuracy.toDouble())
        statement.bindLong(8, entity.completedAt)
      }
    }
    // With REPLACE, a wrong_answers row whose id clashes is removed and the new values are written
    // in its place, so saving an answer with an existing nonzero id overwrites that row.
    this.__insertAdapterOfWrongAnswerEntity = object : EntityInsertAdapter<WrongAnswerEntity>() {
      // The six placeholders line up with the six listed columns, and bind below uses the same
      // order.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `wrong_answers` (`id`,`questionId`,`subject`,`selectedAnswer`,`correctAnswer`,`attemptedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WrongAnswerEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.questionId.toLong())
        statement.bindText(3, entity.subject)
        statement.bindLong(4, entity.selectedAnswer.toLong())
        statement.bindLong(5, entity.correctAnswer.toLong())
        statement.bindLong(6, entity.attemptedAt)
      }
    }
  }

  /**
   * Unit is returned, so the key the table assigns for an id of 0 is not passed back to the
   * caller.
   */
  public override suspend fun insertQuizResult(result: QuizHistoryEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfQuizHistoryEntity.insert(_connection, result)
  }

  public override suspend fun insertWrongAnswer(answer: WrongAnswerEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWrongAnswerEntity.insert(_connection, answer)
  }

  /**
   * The Flow is cold. Each collector runs the query, gets one list, and gets a fresh list after
   * every write to quiz_history, so deleteAllHistory leads to an empty list here.
   */
  public override fun getAllQuizHistory(): Flow<List<QuizHistoryEntity>> {
    // Rows with equal completedAt have no fixed order among themselves.
    val _sql: String = "SELECT * FROM quiz_history ORDER BY completedAt DESC"
    // Only quiz_history is watched. The first false means the read does not run in a transaction.
    return createFlow(__db, false, arrayOf("quiz_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when a column lookup or a row mapping throws,
      // so a failed read leaves no statement open.
      try {
        // Columns are found by name once, before any row is stepped, so the order of columns that
        // SELECT * returns does not matter; a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
        val _columnIndexOfTotalQuestions: Int = getColumnIndexOrThrow(_stmt, "totalQuestions")
        val _columnIndexOfCorrectAnswers: Int = getColumnIndexOrThrow(_stmt, "correctAnswers")
        val _columnIndexOfWrongAnswers: Int = getColumnIndexOrThrow(_stmt, "wrongAnswers")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfAccuracy: Int = getColumnIndexOrThrow(_stmt, "accuracy")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        // When the table has no rows the loop never runs, and the flow emits an empty list rather
        // than null.
        val _result: MutableList<QuizHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuizHistoryEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSubject: String
          _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          val _tmpTotalQuestions: Int
          _tmpTotalQuestions = _stmt.getLong(_columnIndexOfTotalQuestions).toInt()
          val _tmpCorrectAnswers: Int
          _tmpCorrectAnswers = _stmt.getLong(_columnIndexOfCorrectAnswers).toInt()
          val _tmpWrongAnswers: Int
          _tmpWrongAnswers = _stmt.getLong(_columnIndexOfWrongAnswers).toInt()
          val _tmpScore: Int
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          val _tmpAccuracy: Float
          _tmpAccuracy = _stmt.getDouble(_columnIndexOfAccuracy).toFloat()
          val _tmpCompletedAt: Long
          _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          // The arguments are positional, so they must match the parameter order of
          // QuizHistoryEntity; swapping two Int fields would still compile.
          _item = QuizHistoryEntity(_tmpId,_tmpSubject,_tmpTotalQuestions,_tmpCorrectAnswers,_tmpWrongAnswers,_tmpScore,_tmpAccuracy,_tmpCompletedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The match uses SQL "=" on text, which compares exactly and is case-sensitive by default, so
   * "Maths" and "maths" select different rows.
   */
  public override fun getHistoryBySubject(subject: String): Flow<List<QuizHistoryEntity>> {
    val _sql: String = "SELECT * FROM quiz_history WHERE subject = ? ORDER BY completedAt DESC"
    return createFlow(__db, false, arrayOf("quiz_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameters are numbered from 1. The binding sits inside the block, so each re-run
        // binds the subject again on its new statement.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, subject)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
        val _columnIndexOfTotalQuestions: Int = getColumnIndexOrThrow(_stmt, "totalQuestions")
        val _columnIndexOfCorrectAnswers: Int = getColumnIndexOrThrow(_stmt, "correctAnswers")
        val _columnIndexOfWrongAnswers: Int = getColumnIndexOrThrow(_stmt, "wrongAnswers")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfAccuracy: Int = getColumnIndexOrThrow(_stmt, "accuracy")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _result: MutableList<QuizHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuizHistoryEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSubject: String
          _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          val _tmpTotalQuestions: Int
          _tmpTotalQuestions = _stmt.getLong(_columnIndexOfTotalQuestions).toInt()
          val _tmpCorrectAnswers: Int
          _tmpCorrectAnswers = _stmt.getLong(_columnIndexOfCorrectAnswers).toInt()
          val _tmpWrongAnswers: Int
          _tmpWrongAnswers = _stmt.getLong(_columnIndexOfWrongAnswers).toInt()
          val _tmpScore: Int
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          val _tmpAccuracy: Float
          _tmpAccuracy = _stmt.getDouble(_columnIndexOfAccuracy).toFloat()
          val _tmpCompletedAt: Long
          _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          _item = QuizHistoryEntity(_tmpId,_tmpSubject,_tmpTotalQuestions,_tmpCorrectAnswers,_tmpWrongAnswers,_tmpScore,_tmpAccuracy,_tmpCompletedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This flow watches only wrong_answers, so inserting a quiz result or clearing quiz_history does
   * not make it emit.
   */
  public override fun getAllWrongAnswers(): Flow<List<WrongAnswerEntity>> {
    val _sql: String = "SELECT * FROM wrong_answers ORDER BY attemptedAt DESC"
    return createFlow(__db, false, arrayOf("wrong_answers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionId")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
        val _columnIndexOfSelectedAnswer: Int = getColumnIndexOrThrow(_stmt, "selectedAnswer")
        val _columnIndexOfCorrectAnswer: Int = getColumnIndexOrThrow(_stmt, "correctAnswer")
        val _columnIndexOfAttemptedAt: Int = getColumnIndexOrThrow(_stmt, "attemptedAt")
        val _result: MutableList<WrongAnswerEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WrongAnswerEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpQuestionId: Int
          _tmpQuestionId = _stmt.getLong(_columnIndexOfQuestionId).toInt()
          val _tmpSubject: String
          _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          val _tmpSelectedAnswer: Int
          _tmpSelectedAnswer = _stmt.getLong(_columnIndexOfSelectedAnswer).toInt()
          val _tmpCorrectAnswer: Int
          _tmpCorrectAnswer = _stmt.getLong(_columnIndexOfCorrectAnswer).toInt()
          val _tmpAttemptedAt: Long
          _tmpAttemptedAt = _stmt.getLong(_columnIndexOfAttemptedAt)
          // The positional arguments follow WrongAnswerEntity's parameter order: id, questionId,
          // subject, selectedAnswer, correctAnswer, attemptedAt.
          _item = WrongAnswerEntity(_tmpId,_tmpQuestionId,_tmpSubject,_tmpSelectedAnswer,_tmpCorrectAnswer,_tmpAttemptedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * It uses the same exact, case-sensitive subject match as getHistoryBySubject, ordered by
   * attemptedAt from newest to oldest.
   */
  public override fun getWrongAnswersBySubject(subject: String): Flow<List<WrongAnswerEntity>> {
    val _sql: String = "SELECT * FROM wrong_answers WHERE subject = ? ORDER BY attemptedAt DESC"
    return createFlow(__db, false, arrayOf("wrong_answers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, subject)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionId")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
        val _columnIndexOfSelectedAnswer: Int = getColumnIndexOrThrow(_stmt, "selectedAnswer")
        val _columnIndexOfCorrectAnswer: Int = getColumnIndexOrThrow(_stmt, "correctAnswer")
        val _columnIndexOfAttemptedAt: Int = getColumnIndexOrThrow(_stmt, "attemptedAt")
        val _result: MutableList<WrongAnswerEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WrongAnswerEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpQuestionId: Int
          _tmpQuestionId = _stmt.getLong(_columnIndexOfQuestionId).toInt()
          val _tmpSubject: String
          _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          val _tmpSelectedAnswer: Int
          _tmpSelectedAnswer = _stmt.getLong(_columnIndexOfSelectedAnswer).toInt()
          val _tmpCorrectAnswer: Int
          _tmpCorrectAnswer = _stmt.getLong(_columnIndexOfCorrectAnswer).toInt()
          val _tmpAttemptedAt: Long
          _tmpAttemptedAt = _stmt.getLong(_columnIndexOfAttemptedAt)
          _item = WrongAnswerEntity(_tmpId,_tmpQuestionId,_tmpSubject,_tmpSelectedAnswer,_tmpCorrectAnswer,_tmpAttemptedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This clears quiz_history only; wrong_answers keeps its rows and has its own delete below.
   */
  public override suspend fun deleteAllHistory(): Unit {
    val _sql: String = "DELETE FROM quiz_history"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE, since the statement returns no rows to walk through.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Every wrong_answers row goes, and any collector of the wrong-answer flows then gets an empty
   * list.
   */
  public override suspend fun deleteAllWrongAnswers(): Unit {
    val _sql: String = "DELETE FROM wrong_answers"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * getRequiredConverters reports no converter classes, because every column maps directly to Int,
   * Long, Float or String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
