package com.rensaren.studentallrounder.data

import com.rensaren.studentallrounder.data.local.AppDatabase
import com.rensaren.studentallrounder.data.local.DailyStudyStreakEntity
import com.rensaren.studentallrounder.data.local.ExamEntity
import com.rensaren.studentallrounder.data.local.QuickNoteEntity
import com.rensaren.studentallrounder.data.local.ReminderEntity
import com.rensaren.studentallrounder.data.local.TimetableEntity
import com.rensaren.studentallrounder.data.local.TodoTaskEntity
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The DAOs that no ViewModel wraps, on the database as the app opens it. getDatabase keeps one
 * instance for the whole run, so each test starts by emptying its tables.
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())

    @Before
    fun emptyTables() {
        // Room refuses to clear tables on the main thread.
        thread { db.clearAllTables() }.join()
    }

    @Test
    fun studyDaosListNewestFirstAndApplyUpdatesAndDeletes() = runBlocking {
        val todo = db.todoTaskDao()
        todo.insertTask(TodoTaskEntity(title = "Read"))
        todo.insertTask(TodoTaskEntity(title = "Write"))
        val (write, read) = todo.getAllTasks().first()
        assertEquals(listOf("Write", "Read"), listOf(write.title, read.title))
        todo.updateTask(read.copy(isCompleted = true))
        todo.deleteTask(write)
        assertEquals(listOf(read.copy(isCompleted = true)), todo.getAllTasks().first())

        val notes = db.quickNoteDao()
        notes.insertNote(QuickNoteEntity(title = "Formula", content = "a² - b²"))
        notes.insertNote(QuickNoteEntity(title = "Dates", content = "1857"))
        val (dates, formula) = notes.getAllNotes().first()
        assertEquals("Dates", dates.title)
        notes.deleteNote(dates)
        assertEquals(listOf(formula), notes.getAllNotes().first())
    }

    @Test
    fun plannerDaosKeepTheirOrderAndApplyUpdatesAndDeletes() = runBlocking {
        val timetable = db.timetableDao()
        timetable.insertEntry(TimetableEntity(dayOfWeek = "Monday", subject = "Maths", topic = "Algebra", startTime = "09:00", endTime = "10:00"))
        timetable.insertEntry(TimetableEntity(dayOfWeek = "Tuesday", subject = "Hindi", topic = "Sandhi", startTime = "11:00", endTime = "12:00"))
        val (monday, tuesday) = timetable.getAllEntries().first()
        assertEquals(listOf("Monday", "Tuesday"), listOf(monday.dayOfWeek, tuesday.dayOfWeek))
        timetable.updateEntry(monday.copy(topic = "Geometry"))
        timetable.deleteEntry(tuesday)
        assertEquals(listOf(monday.copy(topic = "Geometry")), timetable.getAllEntries().first())
        timetable.deleteAllEntries()
        assertEquals(emptyList<TimetableEntity>(), timetable.getAllEntries().first())

        val exams = db.examDao()
        exams.insertExam(ExamEntity(examName = "Finals", examDate = "2026-03-10"))
        exams.insertExam(ExamEntity(examName = "Mid-term", examDate = "2025-11-02"))
        val (midTerm, finals) = exams.getAllExams().first()
        assertEquals("Mid-term", midTerm.examName)
        exams.updateExam(finals.copy(examDate = "2025-10-01"))
        assertEquals(listOf(finals.copy(examDate = "2025-10-01"), midTerm), exams.getAllExams().first())
        exams.deleteExam(midTerm)
        assertEquals(listOf("Finals"), exams.getAllExams().first().map { it.examName })
        exams.deleteAllExams()
        assertEquals(emptyList<ExamEntity>(), exams.getAllExams().first())

        val reminders = db.reminderDao()
        reminders.insertReminder(ReminderEntity(title = "Revise", description = "", reminderTime = 2_000L))
        reminders.insertReminder(ReminderEntity(title = "Homework", description = "Maths", reminderTime = 1_000L))
        val (homework, revise) = reminders.getAllReminders().first()
        assertEquals(listOf("Homework", "Revise"), listOf(homework.title, revise.title))
        reminders.updateReminder(revise.copy(isEnabled = false))
        reminders.deleteReminder(homework)
        assertEquals(listOf(revise.copy(isEnabled = false)), reminders.getAllReminders().first())
    }

    @Test
    fun studyStreakDaysComeBackOldestFirstLiveAndNewestFirstOnceAndAMissingDayIsNull() = runBlocking {
        val streak = db.dailyStudyStreakDao()
        streak.saveStudyDay(DailyStudyStreakEntity("2025-01-01", 20))
        streak.saveStudyDay(DailyStudyStreakEntity("2025-01-02", 40))
        val newestFirst = listOf(DailyStudyStreakEntity("2025-01-02", 40), DailyStudyStreakEntity("2025-01-01", 20))
        assertEquals(newestFirst.reversed(), streak.getAllStudyDays().first())
        assertEquals(newestFirst, streak.getAllStudyDaysOnce())
        assertNull(streak.getStudyDay("2025-01-03"))
    }
}
