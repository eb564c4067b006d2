package com.rensaren.studentallrounder

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.rensaren.studentallrounder.data.local.AppDatabase
import java.time.LocalDate
import kotlin.concurrent.thread
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TimetablePlannerTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun emptyTables() {
        val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
        thread { db.clearAllTables() }.join()
    }

    private fun openTool(tool: String) {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Timetable & Exam Planner"))
        rule.onNodeWithText("Timetable & Exam Planner").performClick()
        rule.onNodeWithText(tool).performClick()
    }

    /** Waits for the database round trip until [text] is shown [count] times. */
    private fun seen(text: String, count: Int = 1) =
        rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().size == count }

    private fun click(text: String, index: Int = 0) = rule.onAllNodesWithText(text)[index].performScrollTo().performClick()

    /** Clicks in a dialog, which does not scroll. */
    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    private fun type(label: String, text: String) = rule.onNodeWithText(label).performTextInput(text)

    @Test
    fun timetableListsEntriesByDayAndDeletes() {
        openTool("Timetable")
        click("Add to Timetable")
        seen("Subject, start aur end time zaroor likho.")
        type("Subject", "Maths"); type("Start (09:00)", "09:00"); type("End (10:00)", "10:00")
        click("Add to Timetable")
        click("Tue")
        type("Subject", "Physics"); type("Topic", "Motion"); type("Start (09:00)", "11:00"); type("End (10:00)", "12:00")
        click("Add to Timetable")
        seen("Monday"); seen("Tuesday"); seen("Motion")
        click("Delete", 0)
        seen("Monday", 0); seen("Maths", 0)
        seen("Physics")
    }

    @Test
    fun examsAreAddedListedAndDeleted() {
        openTool("Exams")
        type("Exam name", "Half Yearly")
        click("Add Exam")
        seen("Exam name aur date dono likho.")
        type("Exam date (YYYY-MM-DD)", "2030-09-15")
        click("Add Exam")
        type("Exam name", "Finals"); type("Exam date (YYYY-MM-DD)", "2031-03-01")
        click("Add Exam")
        seen("Date: 2030-09-15"); seen("Finals")
        click("Delete", 0)
        seen("Half Yearly", 0)
        seen("Finals")
    }

    @Test
    fun personalExamTrackerCountsDaysAndEditsProgress() {
        openTool("Personal Exam Tracker")
        click("Add Exam")
        tap("Save")
        seen("Exam name zaroor likho.")
        val today = LocalDate.now()
        listOf("Finals" to today.plusDays(5), "Unit Test" to today, "Quiz" to today.minusDays(2)).forEach { (name, date) ->
            if (name != "Finals") click("Add Exam")
            type("Exam name", name); type("Exam date (YYYY-MM-DD)", date.toString())
            type("Total topics", "10"); type("Completed topics", "4")
            tap("Save")
        }
        seen("5 days remaining"); seen("Exam is today!"); seen("Exam date has passed"); seen("40% prepared", 3)
        // Sorted by date, the exam that has passed comes first.
        click("Edit", 2)
        rule.onNodeWithText("Completed topics").performTextReplacement("7")
        tap("Save")
        seen("70% prepared"); seen("40% prepared", 2)
        click("Delete", 0)
        seen("Quiz", 0)
        seen("Finals")
    }

    /** Sets the system date and time pickers that the reminder form opens, and confirms each. */
    private fun pickTime(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        tap("Select date & time")
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        date.updateDate(year, month, day)
        date.onClick(date, DialogInterface.BUTTON_POSITIVE)
        val time = ShadowDialog.getLatestDialog() as TimePickerDialog
        time.updateTime(hour, minute)
        time.onClick(time, DialogInterface.BUTTON_POSITIVE)
    }

    @Test
    fun remindersAreAddedEditedDeletedAndStaySwitchedOff() {
        openTool("Study Reminders")
        click("Add Reminder")
        tap("Save")
        seen("Reminder title zaroor likho.")
        type("Title", "Revise Physics")
        tap("Save")
        seen("Reminder ka time select karo.")
        pickTime(2030, 0, 10, 18, 30)
        tap("Save")
        click("Add Reminder")
        type("Title", "Maths practice")
        pickTime(2030, 0, 11, 7, 0)
        tap("Save")
        seen("10 Jan 2030, 06:30 PM"); seen("Maths practice")
        rule.onAllNodes(isToggleable())[0].performClick()
        seen("Disabled")
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Study Reminders").performClick()
        seen("Disabled")
        rule.onAllNodes(isToggleable())[0].assertIsOff()
        click("Edit", 0)
        rule.onNodeWithText("Title").performTextReplacement("Revise Chemistry")
        tap("Save")
        seen("Revise Chemistry"); seen("Revise Physics", 0); seen("Disabled")
        click("Delete", 1)
        seen("Maths practice", 0)
    }
}
