/*
 * Drives the My Study tools through MainActivity's real UI and checks that what a user enters is
 * still there after leaving a tool and opening it again. Each test starts from Home. `open`
 * scrolls the one scrollable container to a title and clicks it, `openTool` goes through the My
 * Study hub, and `reopen` goes Back to that hub and in again so the screen reloads what was saved.
 * The Room tables are emptied before every test. Goals are seeded through shared preferences and
 * streak rows through the DAO. Screens that fill in later are checked with `waitFor` instead of an
 * immediate assertion.
 */
package com.rensaren.studentallrounder

import android.content.Context
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.rensaren.studentallrounder.data.local.AppDatabase
import com.rensaren.studentallrounder.data.local.DailyStudyStreakEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The My Study hub's tools, each opened from Home as a user does and reopened to see what stayed. */
@RunWith(RobolectricTestRunner::class)
class MyStudyToolsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())

    @Before
    fun emptyTables() {
        // Room refuses `clearAllTables` on the main thread, which is where Robolectric runs the
        // test, so it runs on a new thread and `join` waits until it is done.
        thread { db.clearAllTables() }.join()
    }

    private fun open(title: String) {
        // `onNode` needs exactly one scrollable node, so this fails where two scrolling containers
        // are visible. The scroll brings the title into view before it is clicked.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(title))
        rule.onNodeWithText(title).performClick()
    }

    private fun openTool(tool: String) {
        open("My Study")
        open(tool)
    }

    private fun reopen(tool: String) {
        // Back may be a text button or an icon with only a content description, so either one
        // matches. The tool is then opened from the hub that Back lands on, so it reads its stored
        // data again.
        rule.onNode(hasText("Back") or hasContentDescription("Back")).performClick()
        open(tool)
    }

    /**
     * Finds the field by its label, so the label must be unique on screen. `performTextInput` adds
     * to whatever the field already holds.
     */
    private fun type(field: String, text: String) = rule.onNodeWithText(field).performTextInput(text)

    /** Brings the first node with the text into view in its scrolling parent and clicks it. */
    private fun tap(text: String) = rule.onAllNodesWithText(text).onFirst().performScrollTo().performClick()

    /** Clicks what has no scrolling parent: My Goals' and My Subjects' forms and dialogs. */
    private fun press(text: String) = rule.onAllNodesWithText(text).onFirst().performClick()

    /**
     * Texts are awaited one after another, up to 5 seconds each, and `waitUntil` throws on
     * time-out.
     */
    private fun waitFor(vararg texts: String) = texts.forEach { text ->
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun myGoalsAreAddedEditedAndDeletedAndABlankNameIsRefused() {
        openTool("My Goals")
        rule.onNodeWithText("Abhi koi goal nahi hai. Naya goal banao!").assertExists()
        press("➕ Add New Goal")
        // Saving with a blank name must show the name error.
        press("Save")
        rule.onNodeWithText("Goal name zaroor likho.").assertExists()
        type("Goal Name", "Chapter 5")
        type("Target Date", "2025-06-30")
        press("Save")
        press("➕ Add New Goal")
        type("Goal Name", "Revise Algebra")
        press("Save")
        // After reopening, the first goal's date and a count of two show that both saves
        // persisted.
        reopen("My Goals")
        rule.onNodeWithText("🎯 Target date: 2025-06-30").assertExists()
        rule.onNodeWithText("Total Goals: 2").assertExists()
        tap("Edit Goal")
        // Matching both the current value and the label picks the field, not a node that only
        // shows Chapter 5.
        rule.onNode(hasText("Chapter 5") and hasText("Goal Name")).performTextReplacement("Chapter 6")
        press("Save")
        rule.onNodeWithText("Chapter 6").assertExists()
        // The first delete belongs to the edited goal, which leaves only Revise Algebra.
        tap("Delete Goal")
        rule.onNodeWithText("Total Goals: 1").assertExists()
        rule.onNodeWithText("Revise Algebra").assertExists()
    }

    @Test
    fun goalProgressStaysWithinZeroAndHundred() {
        // `commit` writes synchronously, so both goals, at 95 and 5 percent, are stored before the
        // screen loads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_goals_preferences", Context.MODE_PRIVATE).edit()
            .putString("saved_goals", """[{"id":1,"title":"Almost","progress":95},{"id":2,"title":"Barely","progress":5}]""")
            .commit()
        openTool("My Goals")
        // One press from 95 must show exactly 100%, never more.
        tap("+ Progress")
        rule.onNodeWithText("100%").assertExists()
        rule.onNodeWithText("✅ Goal Completed!").assertExists()
        // After this scroll the first minus button must be Barely's. The Completed: 1 check after
        // reopening shows Almost was not lowered.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Barely"))
        tap("- Progress")
        rule.onNodeWithText("0%").assertExists()
        reopen("My Goals")
        rule.onNodeWithText("Completed: 1").assertExists()
        // `performScrollToNode` fails if no node shows 0%, so this proves Barely's floor was
        // saved.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("0%"))
    }

    @Test
    fun mySubjectsAreAddedRenamedAndDeletedAfterConfirming() {
        openTool("My Subjects")
        type("Subject Name", "Maths")
        press("➕ Add Subject")
        type("Subject Name", "Physics")
        press("➕ Add Subject")
        rule.onNodeWithText("Total Subjects: 2").assertExists()
        tap("Edit")
        rule.onNode(hasText("Maths") and hasText("Subject Name")).performTextReplacement("Algebra")
        press("💾 Update Subject")
        // Index 1 is the second subject, Physics, so the renamed Algebra is left.
        rule.onAllNodesWithText("Delete")[1].performScrollTo().performClick()
        // The list's own Delete buttons match too, so only the one inside the confirmation dialog
        // is clicked.
        rule.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        reopen("My Subjects")
        rule.onNodeWithText("Total Subjects: 1").assertExists()
        rule.onNodeWithText("Algebra").assertExists()
    }

    @Test
    fun dailyStudyGoalSetsTheGoalAddsTimeAndResets() {
        openTool("Daily Study Goal")
        // Resetting first makes the studied total start at zero.
        tap("Reset Progress")
        type("Goal (minutes)", "90")
        tap("Set Goal")
        type("Studied (minutes)", "20")
        tap("Add Study Time")
        type("Studied (minutes)", "25")
        tap("Add Study Time")
        // 20 + 25 = 45 minutes.
        waitFor("📖 Studied: 45 min")
        reopen("Daily Study Goal")
        // The third text carries 90 − 45 = 45 after reopening.
        waitFor("🎯 Goal: 90 min", "📖 Studied: 45 min", "45 min baaki hain")
        tap("Reset Progress")
        waitFor("📖 Studied: 0 min")
    }

    @Test
    fun studyStreakCountsConsecutiveDaysUpToTodayAndStopsAtABreak() {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Gives the date n days before now as year-month-day text. For example, 0 gives today.
        val daysAgo = { n: Int -> format.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -n) }.time) }
        // Days 1, 2 and 4 back are studied and day 3 is a gap. The rows are written on another
        // thread and joined, so they exist before the screen opens.
        thread {
            runBlocking { listOf(1, 2, 4).forEach { db.dailyStudyStreakDao().saveStudyDay(DailyStudyStreakEntity(daysAgo(it), 30)) } }
        }.join()
        openTool("Study Streak")
        waitFor("📅 ${daysAgo(4)}: 30 min")
        // Today has no entry yet, so the run from yesterday back does not count.
        rule.onNodeWithText("🔥 Current Streak: 0 days").assertExists()
        type("Aaj ke minutes", "20")
        tap("Add Study Time")
        // Adding today joins it to days 1 and 2, giving 3. The gap at day 3 keeps day 4 out.
        waitFor("🔥 Current Streak: 3 days")
        reopen("Study Streak")
        waitFor("📅 ${daysAgo(0)}: 20 min", "🔥 Current Streak: 3 days")
        tap("Reset Streak")
        waitFor("🔥 Current Streak: 0 days")
    }

    @Test
    fun subjectTrackerAddsTimeToSeededSubjectsAndResetsOneOrAll() {
        openTool("Subject-wise Tracker")
        waitFor("🌍 GK", "📐 Maths")
        // The single Minutes field keeps 30 across both presses.
        type("Minutes", "30")
        // Indexes 1 and 3 add 30 each to the second and fourth subjects: 30 + 30 = 60.
        rule.onAllNodesWithText("Add Time")[1].performScrollTo().performClick()
        rule.onAllNodesWithText("Add Time")[3].performScrollTo().performClick()
        waitFor("Total: 60 min")
        reopen("Subject-wise Tracker")
        waitFor("Total: 60 min")
        // Text matching is exact, so Reset All is not among these nodes. Index 3 clears the fourth
        // subject's 30, which leaves 30.
        rule.onAllNodesWithText("Reset")[3].performScrollTo().performClick()
        waitFor("Total: 30 min")
        tap("Reset All")
        waitFor("Total: 0 min")
    }
}
