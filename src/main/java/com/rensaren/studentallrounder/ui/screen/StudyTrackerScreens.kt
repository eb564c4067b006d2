/*
 * The My Study hub's trackers, each framed by SubjectHubLayout and driven by its ViewModel:
 * Daily Study Goal (goal, studied minutes and progress), Study Streak (today's minutes and the
 * current streak) and Subject-wise Tracker (minutes per seeded subject). Minutes fields take
 * whole positive numbers; their buttons stay off until one is typed.
 */
package com.rensaren.studentallrounder.ui.screen

import android.app.Application
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.rensaren.studentallrounder.data.local.DailyStudyGoalViewModel
import com.rensaren.studentallrounder.data.local.DailyStudyGoalViewModelFactory
import com.rensaren.studentallrounder.data.local.DailyStudyStreakViewModel
import com.rensaren.studentallrounder.data.local.DailyStudyStreakViewModelFactory
import com.rensaren.studentallrounder.data.local.SubjectWiseTrackerViewModel
import com.rensaren.studentallrounder.data.local.SubjectWiseTrackerViewModelFactory

/**
 * Accent colour for the goal status, the streak headline and the subject total.
 */
private val TrackerOrange = Color(0xFFEA580C)

/** The typed minutes when they are a whole number above zero, else null. */
private fun positiveMinutes(text: String): Int? = text.trim().toIntOrNull()?.takeIf { it > 0 }

/** A minutes field with its button, which hands on the typed minutes and empties the field. */
@Composable
private fun MinutesEntry(label: String, buttonLabel: String, onAdd: (Int) -> Unit) {
    // Each MinutesEntry keeps its own text, so the Goal and Studied fields on one screen never
    // share input.
    var minutesInput by remember { mutableStateOf("") }
    StudyField(minutesInput, label, number = true) { minutesInput = it }
    // The text is parsed again at click time and the field is cleared either way; " 30 " yields
    // 30, while "", "0", "-5" or "2.5" give null and keep the button disabled.
    Button(
        onClick = {
            positiveMinutes(minutesInput)?.let(onAdd)
            minutesInput = ""
        },
        enabled = positiveMinutes(minutesInput) != null,
        modifier = Modifier.fillMaxWidth()
    ) { Text(buttonLabel) }
}

@Composable
fun DailyStudyGoalScreen(onBack: () -> Unit) {
    val application = LocalContext.current.applicationContext as Application
    // The goal and studied figures come from separate flows, so each line updates on its own
    // emission.
    val viewModel: DailyStudyGoalViewModel = viewModel(factory = DailyStudyGoalViewModelFactory(application))
    val goal by viewModel.goalMinutes.collectAsState()
    val studied by viewModel.studiedMinutes.collectAsState()

    SubjectHubLayout(title = "Daily Study Goal", onBack = onBack) {
        Text("🎯 Goal: $goal min", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        Text("📖 Studied: $studied min")
        LinearProgressIndicator(
            progress = remember(studied, goal) { ProgressClamp(studied / goal.toFloat()) },
            modifier = Modifier.fillMaxWidth().height(8.dp)
        )
        // The remainder never goes negative, because reaching or passing the goal takes the first
        // branch; 45 of 60 shows "15 min baaki hain".
        Text(
            if (studied >= goal) "✅ Aaj ka goal complete!" else "${goal - studied} min baaki hain",
            color = TrackerOrange,
            fontWeight = FontWeight.Bold
        )
        // Both entries only forward a positive whole number; whether a value replaces or adds to
        // the stored figure is decided by setGoal and addStudyTime.
        MinutesEntry("Goal (minutes)", "Set Goal") { viewModel.setGoal(it) }
        MinutesEntry("Studied (minutes)", "Add Study Time") { viewModel.addStudyTime(it) }
        OutlinedButton(onClick = { viewModel.resetProgress() }) { Text("Reset Progress") }
    }
}

@Composable
fun StudyStreakScreen(onBack: () -> Unit) {
    val application = LocalContext.current.applicationContext as Application
    val viewModel: DailyStudyStreakViewModel = viewModel(factory = DailyStudyStreakViewModelFactory(application))
    val days by viewModel.studyDays.collectAsState()

    SubjectHubLayout(title = "Study Streak", onBack = onBack) {
        // getCurrentStreak works the streak out from the collected days on every recomposition, so
        // it follows each new emission.
        Text(
            "🔥 Current Streak: ${viewModel.getCurrentStreak(days)} days",
            style = MaterialTheme.typography.titleLarge,
            color = TrackerOrange,
            fontWeight = FontWeight.Bold
        )
        MinutesEntry("Aaj ke minutes", "Add Study Time") { viewModel.addStudyTime(it) }
        // Days are listed in the order the flow emits them, one line each.
        days.forEach { day -> Text("📅 ${day.date}: ${day.studiedMinutes} min") }
        OutlinedButton(onClick = { viewModel.resetStreak() }) { Text("Reset Streak") }
    }
}

@Composable
fun SubjectWiseTrackerScreen(onBack: () -> Unit) {
    val application = LocalContext.current.applicationContext as Application
    val viewModel: SubjectWiseTrackerViewModel = viewModel(factory = SubjectWiseTrackerViewModelFactory(application))
    val subjects by viewModel.subjects.collectAsState()
    // Unlike MinutesEntry, one field serves every subject and Add Time does not clear it, so the
    // same amount can be added to several subjects in turn.
    var minutesInput by remember { mutableStateOf("") }

    // Seeds the five default subjects the first time; later calls find rows and add none.
    LaunchedEffect(viewModel) { viewModel.initializeSubjects() }

    SubjectHubLayout(title = "Subject-wise Tracker", onBack = onBack) {
        // The total is the sum over the listed subjects; for example, 30 and 45 minutes show
        // "Total: 75 min".
        Text("Total: ${subjects.sumOf { it.studyMinutes }} min", color = TrackerOrange, fontWeight = FontWeight.Bold)
        StudyField(minutesInput, "Minutes", number = true) { minutesInput = it }
        subjects.forEach { subject ->
            StudyItemCard("${subject.emoji} ${subject.subjectName}", "${subject.studyMinutes} min") {
                // Subjects are addressed by subjectName, and text that is not a valid number
                // disables every Add Time button at once.
                TextButton(
                    onClick = { positiveMinutes(minutesInput)?.let { viewModel.addStudyTime(subject.subjectName, it) } },
                    enabled = positiveMinutes(minutesInput) != null
                ) { Text("Add Time") }
                // Resets only this subject, again addressed by name.
                TextButton(onClick = { viewModel.resetSubject(subject.subjectName) }) { Text("Reset") }
            }
        }
        // Acts on all subjects through a single ViewModel call.
        OutlinedButton(onClick = { viewModel.resetAllSubjects() }) { Text("Reset All") }
    }
}
