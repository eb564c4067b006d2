package com.rensaren.studentallrounder

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.rensaren.studentallrounder.data.local.AppDatabase
import kotlin.concurrent.thread
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Study hub's tools, each opened from Home as a user does and reopened to see what stayed. */
@RunWith(RobolectricTestRunner::class)
class StudyToolsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun emptyTables() {
        thread { AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables() }.join()
    }

    private fun open(title: String) {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(title))
        rule.onNodeWithText(title).performClick()
    }

    private fun openTool(tool: String) {
        open("Study")
        open(tool)
    }

    private fun reopen(tool: String) {
        rule.onNodeWithContentDescription("Back").performClick()
        open(tool)
    }

    private fun type(field: String, text: String) = rule.onNodeWithText(field).performTextInput(text)

    private fun tap(text: String) = rule.onAllNodesWithText(text).onFirst().performScrollTo().performClick()

    private fun tick(index: Int) = rule.onAllNodes(isToggleable())[index].performScrollTo().performClick()

    private fun waitFor(vararg texts: String) = texts.forEach { text ->
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun waitGone(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    @Test
    fun quickNotesAreSavedNewestFirstAndDeleted() {
        openTool("Quick Notes")
        waitFor("Abhi koi note nahi hai.")
        type("Title", "Physics")
        type("Note", "F = ma")
        tap("Save Note")
        type("Title", "Maths")
        tap("Save Note")
        waitFor("Maths")
        reopen("Quick Notes")
        waitFor("Physics", "F = ma", "Maths")
        tap("Delete")
        waitGone("Maths")
        rule.onNodeWithText("Physics").assertExists()
    }

    @Test
    fun todoTasksAreAddedTickedAndDeleted() {
        openTool("To-Do List")
        type("New Task", "Read chapter 3")
        tap("Add Task")
        type("New Task", "Solve worksheet")
        tap("Add Task")
        waitFor("Done: 0 / 2")
        tick(1)
        waitFor("Done: 1 / 2")
        reopen("To-Do List")
        waitFor("Done: 1 / 2")
        rule.onAllNodes(isOn()).assertCountEquals(1)
        tap("Delete")
        waitGone("Solve worksheet")
        rule.onNodeWithText("Done: 1 / 1").assertExists()
    }

    @Test
    fun homeworkIsAddedWithSubjectAndDueDateToggledAndDeleted() {
        openTool("Homework")
        type("Title", "Exercise 2")
        type("Subject", "Maths")
        type("Due Date", "2025-05-01")
        tap("Add Homework")
        type("Title", "Essay")
        type("Subject", "English")
        tap("Add Homework")
        waitFor("Essay")
        reopen("Homework")
        waitFor("Exercise 2", "Maths • Due: 2025-05-01", "Essay", "English")
        tick(1)
        rule.waitUntil(5_000) { rule.onAllNodes(isOn()).fetchSemanticsNodes().size == 1 }
        tap("Delete")
        waitGone("Essay")
        tap("Delete All")
        waitGone("Exercise 2")
    }

    @Test
    fun importantQuestionsAreAddedUnmarkedAndDeleted() {
        openTool("Important Questions")
        type("Question", "What is HCF?")
        type("Subject", "Maths")
        type("Answer", "Highest common factor")
        tap("Add Question")
        type("Question", "Define force")
        tap("Add Question")
        waitFor("⭐ Define force")
        reopen("Important Questions")
        waitFor("⭐ What is HCF?", "Maths • Highest common factor", "⭐ Define force")
        tap("Unmark")
        waitFor("Define force", "Mark ⭐")
        tap("Delete")
        waitGone("Define force")
        tap("Delete All")
        waitGone("⭐ What is HCF?")
    }

    @Test
    fun studyTimerCountsOnTheComposeClockAndSavesToTheTotal() {
        openTool("Study Timer")
        tap("Reset Total")
        waitFor("Total Study Time: 00:00:00")
        rule.mainClock.autoAdvance = false
        tap("Start")
        rule.mainClock.advanceTimeBy(3_500)
        tap("Stop")
        rule.mainClock.advanceTimeBy(2_000)
        rule.onNodeWithText("00:00:03").assertExists()
        rule.mainClock.autoAdvance = true
        tap("Save Time")
        waitFor("Total Study Time: 00:00:03")
        reopen("Study Timer")
        waitFor("Total Study Time: 00:00:03", "00:00:00")
        tap("Reset Total")
        waitFor("Total Study Time: 00:00:00")
    }
}
