package com.rensaren.studentallrounder.data

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensaren.studentallrounder.data.local.AppDatabase
import com.rensaren.studentallrounder.data.local.DailyStudyGoalViewModel
import com.rensaren.studentallrounder.data.local.DailyStudyGoalViewModelFactory
import com.rensaren.studentallrounder.data.local.DailyStudyStreakEntity
import com.rensaren.studentallrounder.data.local.DailyStudyStreakViewModel
import com.rensaren.studentallrounder.data.local.DailyStudyStreakViewModelFactory
import com.rensaren.studentallrounder.data.local.HomeworkViewModel
import com.rensaren.studentallrounder.data.local.HomeworkViewModelFactory
import com.rensaren.studentallrounder.data.local.ImportantQuestionViewModel
import com.rensaren.studentallrounder.data.local.ImportantQuestionViewModelFactory
import com.rensaren.studentallrounder.data.local.PersonalExamEntity
import com.rensaren.studentallrounder.data.local.PersonalExamViewModel
import com.rensaren.studentallrounder.data.local.PersonalExamViewModelFactory
import com.rensaren.studentallrounder.data.local.StudyTimerViewModel
import com.rensaren.studentallrounder.data.local.StudyTimerViewModelFactory
import com.rensaren.studentallrounder.data.local.SubjectWiseTrackerViewModel
import com.rensaren.studentallrounder.data.local.SubjectWiseTrackerViewModelFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Each ViewModel, made by its factory as the screens make it, and its actions seen again through
 * the flows it reads from the database or DataStore.
 */
@RunWith(RobolectricTestRunner::class)
class DataViewModelsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val db = AppDatabase.getDatabase(app)

    @Before
    fun emptyTables() {
        thread { db.clearAllTables() }.join()
    }

    /** Runs the main looper, where viewModelScope works, until [read] gives [expected]. */
    private fun <T> await(expected: T, read: () -> T) {
        var actual = read()
        repeat(500) {
            if (actual == expected) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            actual = read()
        }
        assertEquals(expected, actual)
    }

    /** Collects [flow] as a screen does, so a flow shared WhileSubscribed keeps updating. */
    private fun ViewModel.observe(flow: Flow<*>) {
        viewModelScope.launch { flow.collect() }
    }

    @Test
    fun homeworkIsAddedTrimmedToggledAndDeleted() {
        val vm = HomeworkViewModelFactory(app).create(HomeworkViewModel::class.java)
        vm.observe(vm.homework)
        vm.addHomework(" ", "Maths", "")
        vm.addHomework(" Exercise 2 ", " Maths ", " 2025-05-01 ")
        await(listOf("Exercise 2|Maths|2025-05-01|false")) {
            vm.homework.value.map { "${it.title}|${it.subject}|${it.dueDate}|${it.isCompleted}" }
        }
        vm.toggleHomework(vm.homework.value.single())
        await(listOf(true)) { vm.homework.value.map { it.isCompleted } }
        vm.addHomework("Essay", "English", "")
        await(listOf("Essay", "Exercise 2")) { vm.homework.value.map { it.title } }
        vm.deleteHomework(vm.homework.value.first())
        await(listOf("Exercise 2")) { vm.homework.value.map { it.title } }
        vm.deleteAllHomework()
        await(emptyList<String>()) { vm.homework.value.map { it.title } }
    }

    @Test
    fun importantQuestionsAreAddedMarkedAndDeleted() {
        val vm = ImportantQuestionViewModelFactory(app).create(ImportantQuestionViewModel::class.java)
        vm.observe(vm.questions)
        vm.addQuestion("  ", "", "")
        vm.addQuestion(" What is HCF? ", " Maths ", " Highest common factor ")
        await(listOf("What is HCF?|Maths|Highest common factor|true")) {
            vm.questions.value.map { "${it.question}|${it.subject}|${it.answer}|${it.isImportant}" }
        }
        vm.updateQuestion(vm.questions.value.single().copy(isImportant = false))
        await(listOf(false)) { vm.questions.value.map { it.isImportant } }
        vm.addQuestion("Define force", "Science", "")
        await(listOf("Define force", "What is HCF?")) { vm.questions.value.map { it.question } }
        vm.deleteQuestion(vm.questions.value.first())
        await(listOf("What is HCF?")) { vm.questions.value.map { it.question } }
        vm.deleteAllQuestions()
        await(emptyList<String>()) { vm.questions.value.map { it.question } }
    }

    @Test
    fun personalExamsAreAddedInDateOrderUpdatedAndDeleted() {
        val vm = PersonalExamViewModelFactory(app).create(PersonalExamViewModel::class.java)
        val exams = { runBlocking { vm.exams.first() }.map { "${it.examName}|${it.completedTopics}" } }
        vm.addExam(PersonalExamEntity(examName = "Finals", subject = "Maths", examDate = "2026-03-10", totalTopics = 8))
        await(listOf("Finals|0"), exams)
        vm.addExam(PersonalExamEntity(examName = "Unit test", subject = "GK", examDate = "2025-09-01"))
        await(listOf("Unit test|0", "Finals|0"), exams)
        val finals = runBlocking { vm.exams.first() }.last()
        vm.updateExam(finals.copy(completedTopics = 3))
        await(listOf("Unit test|0", "Finals|3"), exams)
        vm.deleteExam(finals)
        await(listOf("Unit test|0"), exams)
    }

    @Test
    fun studyStreakAddsTodaysMinutesAndResets() {
        val vm = DailyStudyStreakViewModelFactory(app).create(DailyStudyStreakViewModel::class.java)
        vm.observe(vm.studyDays)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        vm.addStudyTime(15)
        await(listOf(DailyStudyStreakEntity(today, 15))) { vm.studyDays.value }
        vm.addStudyTime(-5)
        vm.addStudyTime(30)
        await(listOf(DailyStudyStreakEntity(today, 45))) { vm.studyDays.value }
        vm.resetStreak()
        await(emptyList<DailyStudyStreakEntity>()) { vm.studyDays.value }
    }

    @Test
    fun subjectTrackerSeedsOnceAddsTimeAndResets() {
        val vm = SubjectWiseTrackerViewModelFactory(app).create(SubjectWiseTrackerViewModel::class.java)
        vm.observe(vm.subjects)
        val minutes = { vm.subjects.value.map { "${it.subjectName}=${it.studyMinutes}" } }
        vm.initializeSubjects()
        await(listOf("English=0", "GK=0", "Hindi=0", "Maths=0", "Science=0"), minutes)
        vm.addStudyTime("Maths", 30)
        await(listOf("English=0", "GK=0", "Hindi=0", "Maths=30", "Science=0"), minutes)
        vm.initializeSubjects()
        vm.addStudyTime("Physics", 10)
        vm.addStudyTime("Maths", 15)
        vm.addStudyTime("GK", 5)
        await(listOf("English=0", "GK=5", "Hindi=0", "Maths=45", "Science=0"), minutes)
        vm.resetSubject("Maths")
        await(listOf("English=0", "GK=5", "Hindi=0", "Maths=0", "Science=0"), minutes)
        vm.resetAllSubjects()
        await(listOf("English=0", "GK=0", "Hindi=0", "Maths=0", "Science=0"), minutes)
    }

    @Test
    fun dailyGoalAndStudyTimerKeepTheirTotalsInDataStore() {
        val goal = DailyStudyGoalViewModelFactory(app).create(DailyStudyGoalViewModel::class.java)
        goal.observe(goal.goalMinutes)
        goal.observe(goal.studiedMinutes)
        goal.resetProgress()
        goal.setGoal(90)
        await(90 to 0) { goal.goalMinutes.value to goal.studiedMinutes.value }
        goal.addStudyTime(20)
        goal.addStudyTime(25)
        await(90 to 45) { goal.goalMinutes.value to goal.studiedMinutes.value }
        goal.resetProgress()
        await(90 to 0) { goal.goalMinutes.value to goal.studiedMinutes.value }

        val timer = StudyTimerViewModelFactory(app).create(StudyTimerViewModel::class.java)
        timer.resetTotalStudyTime()
        await(0L) { timer.totalStudyMillis.value }
        timer.saveStudyTime(1_000L)
        timer.saveStudyTime(0L)
        timer.saveStudyTime(2_000L)
        await(3_000L) { timer.totalStudyMillis.value }
        timer.resetTotalStudyTime()
        await(0L) { timer.totalStudyMillis.value }
    }
}
