/*
 * Implements AppDatabase on Room by describing ten tables and handing out one data-access object
 * for each. When Room opens the file, the delegate from createOpenDelegate either builds every
 * table and records the schema identity, or checks each existing table against the expected
 * columns before use; onOpen then attaches change tracking. The invalidation tracker and
 * clearAllTables name the same ten tables, so table names must stay identical in the CREATE and
 * DROP statements, the validation blocks, the tracker list and the clear list. Each accessor
 * creates its DAO lazily on first use and returns that one instance afterwards, all sharing this
 * database.
 */
package com.rensaren.studentallrounder.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["CLASS_NAME_INCORRECT", "FUNCTION_NAME_INCORRECT", "LocalVariableName", "MemberVisibilityCanBePrivate", "PrivatePropertyName",
    "RedundantVisibilityModifier", "UNCHECKED_CAST", "UNNECESSARY_NOT_NULL_ASSERTION", "unused"])
/**
 * Every DAO implementation receives this database instance, so all DAOs share one connection pool
 * and one invalidation tracker.
 */
public class AppDatabase_Impl : AppDatabase() {
  private val _todoTaskDao: Lazy<TodoTaskDao> = lazy {
    TodoTaskDao_Impl(this)
  }

  private val _subjectStudyDao: Lazy<SubjectStudyDao> = lazy {
    SubjectStudyDao_Impl(this)
  }

  private val _homeworkDao: Lazy<HomeworkDao> = lazy {
    HomeworkDao_Impl(this)
  }

  private val _examDao: Lazy<ExamDao> = lazy {
    ExamDao_Impl(this)
  }

  /**
   * DailyStudyStreakDao_Impl reads and writes the study_streak table, whose table name does not
   * match the DAO name.
   */
  private val _dailyStudyStreakDao: Lazy<DailyStudyStreakDao> = lazy {
    DailyStudyStreakDao_Impl(this)
  }

  private val _quickNoteDao: Lazy<QuickNoteDao> = lazy {
    QuickNoteDao_Impl(this)
  }

  private val _importantQuestionDao: Lazy<ImportantQuestionDao> = lazy {
    ImportantQuestionDao_Impl(this)
  }

  private val _timetableDao: Lazy<TimetableDao> = lazy {
    TimetableDao_Impl(this)
  }

  private val _personalExamDao: Lazy<PersonalExamDao> = lazy {
    PersonalExamDao_Impl(this)
  }

  /**
   * ReminderDao_Impl is tied to the study_reminders table by the validation block below.
   */
  private val _reminderDao: Lazy<ReminderDao> = lazy {
    ReminderDao_Impl(this)
  }

  /**
   * Room calls this once while opening the database and uses the returned delegate for first-time
   * creation, migration hooks and schema checks.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version, 10. The first hash string is the value later
    // written into room_master_table, and Room compares the stored value with it on open to detect
    // a schema change that lacks a migration.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(10,
        "07f9a17d4b99aef87fd4edae52660dd3", "b9f6906479cb254da285e4a193b08ab5") {
      // Runs only when the file has no schema yet, or after dropAllTables during a destructive
      // rebuild. IF NOT EXISTS keeps each statement from failing if a table is already present.
      public override fun createAllTables(connection: SQLiteConnection) {
        // AUTOINCREMENT makes SQLite keep a sequence for this table, so ids of deleted rows are
        // not handed out again; the other tables with an id column behave the same way.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `todo_tasks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL)")
        // This table has no id. subjectName is the primary key, so a second row with the same name
        // conflicts instead of adding a duplicate subject.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `subject_study` (`subjectName` TEXT NOT NULL, `emoji` TEXT NOT NULL, `studyMinutes` INTEGER NOT NULL, PRIMARY KEY(`subjectName`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `homework` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `subject` TEXT NOT NULL, `dueDate` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `exams` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `examName` TEXT NOT NULL, `examDate` TEXT NOT NULL)")
        // date is the primary key, so the table holds at most one row per date string; the dates
        // are stored as TEXT, and no date format is enforced here.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `study_streak` (`date` TEXT NOT NULL, `studiedMinutes` INTEGER NOT NULL, PRIMARY KEY(`date`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `quick_notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `important_questions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question` TEXT NOT NULL, `subject` TEXT NOT NULL, `answer` TEXT NOT NULL, `isImportant` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `timetable_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dayOfWeek` TEXT NOT NULL, `subject` TEXT NOT NULL, `topic` TEXT NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `personal_exams` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `examName` TEXT NOT NULL, `subject` TEXT NOT NULL, `examDate` TEXT NOT NULL, `notes` TEXT NOT NULL, `totalTopics` INTEGER NOT NULL, `completedTopics` INTEGER NOT NULL)")
        // reminderTime is an INTEGER column, unlike the TEXT dates and times used by homework,
        // exams and timetable entries.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `study_reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `reminderTime` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL)")
        // This bookkeeping table is not one of the ten app tables. It is missing from
        // dropAllTables, the invalidation tracker and clearAllTables, and it survives a rebuild.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // OR REPLACE matters on a rebuild: the row with id 42 already exists after dropAllTables,
        // and a plain INSERT would then fail on the primary key.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '07f9a17d4b99aef87fd4edae52660dd3')")
      }

      // Drops only the ten app tables. Room pairs it with createAllTables when it rebuilds
      // destructively, so a table added to one list must be added to the other.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `todo_tasks`")
        connection.execSQL("DROP TABLE IF EXISTS `subject_study`")
        connection.execSQL("DROP TABLE IF EXISTS `homework`")
        connection.execSQL("DROP TABLE IF EXISTS `exams`")
        connection.execSQL("DROP TABLE IF EXISTS `study_streak`")
        connection.execSQL("DROP TABLE IF EXISTS `quick_notes`")
        connection.execSQL("DROP TABLE IF EXISTS `important_questions`")
        connection.execSQL("DROP TABLE IF EXISTS `timetable_entries`")
        connection.execSQL("DROP TABLE IF EXISTS `personal_exams`")
        connection.execSQL("DROP TABLE IF EXISTS `study_reminders`")
      }

      // No extra work is needed after first creation, because createAllTables already wrote the
      // identity row.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on every open, after creation or migration. It prepares the tracking that lets
      // observed queries re-run when a listed table changes, so it must not be removed.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration step. The empty shadow-table map in createInvalidationTracker
      // shows that the schema declares no FTS tables here.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      // Nothing has to happen after a migration. Room then validates the schema through
      // onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks each table in turn and returns at the first mismatch, so one failing result names
      // only one table even when several differ. Each block builds the expected TableInfo, reads
      // the live one from the connection and compares the two.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsTodoTasks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, declared type, not-null, primary-key position and default
        // value. Position 1 marks the first primary-key column and 0 marks a column outside the
        // key; null means no default value is expected.
        _columnsTodoTasks.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoTasks.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoTasks.put("isCompleted", TableInfo.Column("isCompleted", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // Empty foreign-key and index sets mean that the live table must also have no foreign keys
        // or indices, or the comparison below fails.
        val _foreignKeysTodoTasks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTodoTasks: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTodoTasks: TableInfo = TableInfo("todo_tasks", _columnsTodoTasks, _foreignKeysTodoTasks,
            _indicesTodoTasks)
        val _existingTodoTasks: TableInfo = TableInfo.read(connection, "todo_tasks")
        // Any difference fails validation: for example a missing column, a changed nullability or
        // an extra column added by hand.
        if (!_infoTodoTasks.equals(_existingTodoTasks)) {
          // trimMargin removes everything up to each leading bar, so the message reads as the
          // table and entity name, then an Expected line with the expected TableInfo, a blank
          // line, and a Found line with the live TableInfo.
          return RoomOpenDelegate.ValidationResult(false, """
              |todo_tasks(com.rensaren.studentallrounder.data.local.TodoTaskEntity).
              | Expected:
              |""".trimMargin() + _infoTodoTasks + """
              |
              | Found:
              |""".trimMargin() + _existingTodoTasks)
        }
        // Here the TEXT column subjectName carries primary-key position 1. If it were given
        // position 0, the check would no longer match the PRIMARY KEY clause in createAllTables.
        val _columnsSubjectStudy: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSubjectStudy.put("subjectName", TableInfo.Column("subjectName", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubjectStudy.put("emoji", TableInfo.Column("emoji", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubjectStudy.put("studyMinutes", TableInfo.Column("studyMinutes", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSubjectStudy: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSubjectStudy: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSubjectStudy: TableInfo = TableInfo("subject_study", _columnsSubjectStudy,
            _foreignKeysSubjectStudy, _indicesSubjectStudy)
        val _existingSubjectStudy: TableInfo = TableInfo.read(connection, "subject_study")
        if (!_infoSubjectStudy.equals(_existingSubjectStudy)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |subject_study(com.rensaren.studentallrounder.data.local.SubjectStudyEntity).
              | Expected:
              |""".trimMargin() + _infoSubjectStudy + """
              |
              | Found:
              |""".trimMargin() + _existingSubjectStudy)
        }
        // Homework has five columns. Its dueDate is checked only as non-null TEXT, not for any
        // date shape.
        val _columnsHomework: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHomework.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomework.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomework.put("subject", TableInfo.Column("subject", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomework.put("dueDate", TableInfo.Column("dueDate", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomework.put("isCompleted", TableInfo.Column("isCompleted", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHomework: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHomework: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHomework: TableInfo = TableInfo("homework", _columnsHomework, _foreignKeysHomework,
            _indicesHomework)
        val _existingHomework: TableInfo = TableInfo.read(connection, "homework")
        if (!_infoHomework.equals(_existingHomework)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |homework(com.rensaren.studentallrounder.data.local.HomeworkEntity).
              | Expected:
              |""".trimMargin() + _infoHomework + """
              |
              | Found:
              |""".trimMargin() + _existingHomework)
        }
        // The exams table is checked separately from personal_exams below, although the two share
        // the examName and examDate columns.
        val _columnsExams: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsExams.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExams.put("examName", TableInfo.Column("examName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExams.put("examDate", TableInfo.Column("examDate", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysExams: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExams: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoExams: TableInfo = TableInfo("exams", _columnsExams, _foreignKeysExams,
            _indicesExams)
        val _existingExams: TableInfo = TableInfo.read(connection, "exams")
        if (!_infoExams.equals(_existingExams)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |exams(com.rensaren.studentallrounder.data.local.ExamEntity).
              | Expected:
              |""".trimMargin() + _infoExams + """
              |
              | Found:
              |""".trimMargin() + _existingExams)
        }
        // The expected key is date, not an id, which matches the PRIMARY KEY(`date`) clause in
        // createAllTables.
        val _columnsStudyStreak: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStudyStreak.put("date", TableInfo.Column("date", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStudyStreak.put("studiedMinutes", TableInfo.Column("studiedMinutes", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStudyStreak: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStudyStreak: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStudyStreak: TableInfo = TableInfo("study_streak", _columnsStudyStreak,
            _foreignKeysStudyStreak, _indicesStudyStreak)
        val _existingStudyStreak: TableInfo = TableInfo.read(connection, "study_streak")
        if (!_infoStudyStreak.equals(_existingStudyStreak)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |study_streak(com.rensaren.studentallrounder.data.local.DailyStudyStreakEntity).
              | Expected:
              |""".trimMargin() + _infoStudyStreak + """
              |
              | Found:
              |""".trimMargin() + _existingStudyStreak)
        }
        val _columnsQuickNotes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsQuickNotes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQuickNotes.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQuickNotes.put("content", TableInfo.Column("content", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysQuickNotes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesQuickNotes: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoQuickNotes: TableInfo = TableInfo("quick_notes", _columnsQuickNotes,
            _foreignKeysQuickNotes, _indicesQuickNotes)
        val _existingQuickNotes: TableInfo = TableInfo.read(connection, "quick_notes")
        if (!_infoQuickNotes.equals(_existingQuickNotes)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |quick_notes(com.rensaren.studentallrounder.data.local.QuickNoteEntity).
              | Expected:
              |""".trimMargin() + _infoQuickNotes + """
              |
              | Found:
              |""".trimMargin() + _existingQuickNotes)
        }
        // The question, subject, answer and isImportant columns are all NOT NULL, so an empty
        // answer has to be stored as an empty string, not as null.
        val _columnsImportantQuestions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsImportantQuestions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImportantQuestions.put("question", TableInfo.Column("question", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImportantQuestions.put("subject", TableInfo.Column("subject", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImportantQuestions.put("answer", TableInfo.Column("answer", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImportantQuestions.put("isImportant", TableInfo.Column("isImportant", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysImportantQuestions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesImportantQuestions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoImportantQuestions: TableInfo = TableInfo("important_questions",
            _columnsImportantQuestions, _foreignKeysImportantQuestions, _indicesImportantQuestions)
        val _existingImportantQuestions: TableInfo = TableInfo.read(connection,
            "important_questions")
        if (!_infoImportantQuestions.equals(_existingImportantQuestions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |important_questions(com.rensaren.studentallrounder.data.local.ImportantQuestionEntity).
              | Expected:
              |""".trimMargin() + _infoImportantQuestions + """
              |
              | Found:
              |""".trimMargin() + _existingImportantQuestions)
        }
        // All six timetable columns are NOT NULL. startTime and endTime are compared as TEXT
        // columns only, so their contents are not checked.
        val _columnsTimetableEntries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTimetableEntries.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTimetableEntries.put("dayOfWeek", TableInfo.Column("dayOfWeek", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTimetableEntries.put("subject", TableInfo.Column("subject", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTimetableEntries.put("topic", TableInfo.Column("topic", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTimetableEntries.put("startTime", TableInfo.Column("startTime", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTimetableEntries.put("endTime", TableInfo.Column("endTime", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTimetableEntries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTimetableEntries: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTimetableEntries: TableInfo = TableInfo("timetable_entries",
            _columnsTimetableEntries, _foreignKeysTimetableEntries, _indicesTimetableEntries)
        val _existingTimetableEntries: TableInfo = TableInfo.read(connection, "timetable_entries")
        if (!_infoTimetableEntries.equals(_existingTimetableEntries)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |timetable_entries(com.rensaren.studentallrounder.data.local.TimetableEntity).
              | Expected:
              |""".trimMargin() + _infoTimetableEntries + """
              |
              | Found:
              |""".trimMargin() + _existingTimetableEntries)
        }
        // The seven columns here must match the personal_exams CREATE statement exactly, including
        // the two INTEGER topic counters.
        val _columnsPersonalExams: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPersonalExams.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalExams.put("examName", TableInfo.Column("examName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalExams.put("subject", TableInfo.Column("subject", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalExams.put("examDate", TableInfo.Column("examDate", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalExams.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalExams.put("totalTopics", TableInfo.Column("totalTopics", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalExams.put("completedTopics", TableInfo.Column("completedTopics", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPersonalExams: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPersonalExams: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPersonalExams: TableInfo = TableInfo("personal_exams", _columnsPersonalExams,
            _foreignKeysPersonalExams, _indicesPersonalExams)
        val _existingPersonalExams: TableInfo = TableInfo.read(connection, "personal_exams")
        if (!_infoPersonalExams.equals(_existingPersonalExams)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |personal_exams(com.rensaren.studentallrounder.data.local.PersonalExamEntity).
              | Expected:
              |""".trimMargin() + _infoPersonalExams + """
              |
              | Found:
              |""".trimMargin() + _existingPersonalExams)
        }
        // This is the last table checked. If it matches, control falls through to the success
        // result.
        val _columnsStudyReminders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStudyReminders.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStudyReminders.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStudyReminders.put("description", TableInfo.Column("description", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudyReminders.put("reminderTime", TableInfo.Column("reminderTime", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudyReminders.put("isEnabled", TableInfo.Column("isEnabled", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStudyReminders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStudyReminders: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStudyReminders: TableInfo = TableInfo("study_reminders", _columnsStudyReminders,
            _foreignKeysStudyReminders, _indicesStudyReminders)
        val _existingStudyReminders: TableInfo = TableInfo.read(connection, "study_reminders")
        if (!_infoStudyReminders.equals(_existingStudyReminders)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |study_reminders(com.rensaren.studentallrounder.data.local.ReminderEntity).
              | Expected:
              |""".trimMargin() + _infoStudyReminders + """
              |
              | Found:
              |""".trimMargin() + _existingStudyReminders)
        }
        // Reached only when all ten tables match. The message is null because there is nothing to
        // report.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Change tracking covers exactly the ten tables named here. If a table were left out of this
   * list, queries observing it would not be refreshed after writes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty: no table has FTS shadow tables and no views are declared, so no
    // view-to-table links are needed.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "todo_tasks", "subject_study",
        "homework", "exams", "study_streak", "quick_notes", "important_questions", "timetable_entries",
        "personal_exams", "study_reminders")
  }

  /**
   * Deletes all rows but keeps the tables and the identity row. The false flag says there are no
   * foreign keys to handle, which matches the empty foreign-key sets used in validation.
   */
  public override fun clearAllTables() {
    super.performClear(false, "todo_tasks", "subject_study", "homework", "exams", "study_streak",
        "quick_notes", "important_questions", "timetable_entries", "personal_exams",
        "study_reminders")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room uses the map
   * to check that the builder supplied every converter a DAO needs before the DAO is used.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(TodoTaskDao::class, TodoTaskDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SubjectStudyDao::class, SubjectStudyDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HomeworkDao::class, HomeworkDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ExamDao::class, ExamDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DailyStudyStreakDao::class, DailyStudyStreakDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QuickNoteDao::class, QuickNoteDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ImportantQuestionDao::class, ImportantQuestionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TimetableDao::class, TimetableDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PersonalExamDao::class, PersonalExamDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReminderDao::class, ReminderDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set: no auto-migration specs are declared for this database.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list whatever specs are passed in, so upgrading from an older version relies
   * on migrations supplied elsewhere, or on a destructive rebuild.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor below returns the lazily built DAO, so repeated calls return the same instance.
   */
  public override fun todoTaskDao(): TodoTaskDao = _todoTaskDao.value

  public override fun subjectStudyDao(): SubjectStudyDao = _subjectStudyDao.value

  public override fun homeworkDao(): HomeworkDao = _homeworkDao.value

  public override fun examDao(): ExamDao = _examDao.value

  public override fun dailyStudyStreakDao(): DailyStudyStreakDao = _dailyStudyStreakDao.value

  public override fun quickNoteDao(): QuickNoteDao = _quickNoteDao.value

  public override fun importantQuestionDao(): ImportantQuestionDao = _importantQuestionDao.value

  public override fun timetableDao(): TimetableDao = _timetableDao.value

  public override fun personalExamDao(): PersonalExamDao = _personalExamDao.value

  public override fun reminderDao(): ReminderDao = _reminderDao.value
}
