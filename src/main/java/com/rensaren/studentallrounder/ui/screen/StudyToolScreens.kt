/*
 * The Study hub's tools, each framed by SubjectHubLayout. Quick Notes and To-Do write through
 * their DAOs on the screen's coroutine scope; Homework, Important Questions and Study Timer go
 * through their ViewModels. Lists come from the stored flows, so what is saved shows again when a
 * screen is reopened. StudyField and StudyItemCard are shared with the My Study trackers.
 */
package com.rensaren.studentallrounder.ui.screen

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.rensaren.studentallrounder.data.local.AppDatabase
import com.rensaren.studentallrounder.data.local.HomeworkViewModel
import com.rensaren.studentallrounder.data.local.HomeworkViewModelFactory
import com.rensaren.studentallrounder.data.local.ImportantQuestionViewModel
import com.rensaren.studentallrounder.data.local.ImportantQuestionViewModelFactory
import com.rensaren.studentallrounder.data.local.QuickNoteEntity
import com.rensaren.studentallrounder.data.local.StudyTimerViewModel
import com.rensaren.studentallrounder.data.local.StudyTimerViewModelFactory
import com.rensaren.studentallrounder.data.local.TodoTaskEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Accent colour for the To-Do counter and the timer's total line.
 */
private val StudyBlue = Color(0xFF2563EB)

/**
 * A single-line, full-width field shared by every form here and by the trackers; number only swaps
 * the keyboard type and does not filter characters, so callers still parse the text they get back,
 * as positiveMinutes does.
 */
@Composable
internal fun StudyField(value: String, label: String, number: Boolean = false, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = if (number) KeyboardType.Number else KeyboardType.Text)
    )
}

/** One stored item: its title, a detail line when there is one, and a row of its actions. */
@Composable
internal fun StudyItemCard(title: String, detail: String, actions: @Composable RowScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(text = title, fontWeight = FontWeight.Bold)
            // A blank detail drops the second line entirely, which is why callers pass "" when a
            // row has nothing to show.
            if (detail.isNotBlank()) Text(text = detail, style = MaterialTheme.typography.bodySmall)
            // actions runs in RowScope, so the buttons and checkboxes passed in line up side by
            // side and can use Row modifiers such as weight.
            Row(verticalAlignment = Alignment.CenterVertically, content = actions)
        }
    }
}

@Composable
fun QuickNotesScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one DAO for the life of this composition instead of fetching it again on
    // every recomposition.
    val dao = remember { AppDatabase.getDatabase(context).quickNoteDao() }
    // The flow is remembered too, because collectAsState restarts collection whenever it is handed
    // a different flow instance; until the first emission arrives, notes is the empty initial
    // list.
    val notes by remember { dao.getAllNotes() }.collectAsState(initial = emptyList())
    var title by remember { mutableStateOf("") }
    var content by remember { mutableStateOf("") }

    SubjectHubLayout(title = "Quick Notes", onBack = onBack) {
        StudyField(title, "Title") { title = it }
        StudyField(content, "Note") { content = it }
        // The entity is built from the current text before the fields are cleared, so the launched
        // insert still writes what was typed; only a non-blank title enables the button, and the
        // note body may be empty.
        Button(
            onClick = {
                val note = QuickNoteEntity(title = title.trim(), content = content.trim())
                scope.launch { dao.insertNote(note) }
                title = ""
                content = ""
            },
            enabled = title.isNotBlank(),
            modifier = Modifier.fillMaxWidth()
        ) { Text("Save Note") }
        // This message also shows briefly before the stored list first arrives, since the initial
        // value is empty.
        if (notes.isEmpty()) Text("Abhi koi note nahi hai.")
        notes.forEach { note ->
            StudyItemCard(note.title, note.content) {
                // The card disappears only when the DAO's flow emits a list without this note;
                // nothing is removed locally.
                TextButton(onClick = { scope.launch { dao.deleteNote(note) } }) { Text("Delete") }
            }
        }
    }
}

@Composable
fun TodoScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val dao = remember { AppDatabase.getDatabase(context).todoTaskDao() }
    val tasks by remember { dao.getAllTasks() }.collectAsState(initial = emptyList())
    var task by remember { mutableStateOf("") }

    SubjectHubLayout(title = "To-Do List", onBack = onBack) {
        StudyField(task, "New Task") { task = it }
        Button(
            onClick = {
                val entity = TodoTaskEntity(title = task.trim())
                scope.launch { dao.insertTask(entity) }
                task = ""
            },
            enabled = task.isNotBlank(),
            modifier = Modifier.fillMaxWidth()
        ) { Text("Add Task") }
        // Counts completed items against all items; for example, three tasks with one ticked reads
        // "Done: 1 / 3".
        Text("Done: ${tasks.count { it.isCompleted }} / ${tasks.size}", color = StudyBlue, fontWeight = FontWeight.Bold)
        tasks.forEach { item ->
            StudyItemCard(item.title, if (item.isCompleted) "✅ Done" else "⏳ Pending") {
                // checked reads the stored flag, so the tick changes only after updateTask writes
                // the copied row and the flow emits it again.
                Checkbox(
                    checked = item.isCompleted,
                    onCheckedChange = { done -> scope.launch { dao.updateTask(item.copy(isCompleted = done)) } }
                )
                TextButton(onClick = { scope.launch { dao.deleteTask(item) } }) { Text("Delete") }
            }
        }
    }
}

@Composable
fun HomeworkScreen(onBack: () -> Unit) {
    // The ViewModel factories here take an Application, so the application context is fetched and
    // cast.
    val application = LocalContext.current.applicationContext as Application
    // viewModel returns the instance already kept for the current ViewModelStoreOwner, and the
    // factory is used only when none exists yet.
    val viewModel: HomeworkViewModel = viewModel(factory = HomeworkViewModelFactory(application))
    val homework by viewModel.homework.collectAsState()
    var title by remember { mutableStateOf("") }
    var subject by remember { mutableStateOf("") }
    var dueDate by remember { mutableStateOf("") }

    SubjectHubLayout(title = "Homework", onBack = onBack) {
        StudyField(title, "Title") { title = it }
        StudyField(subject, "Subject") { subject = it }
        StudyField(dueDate, "Due Date") { dueDate = it }
        // The raw, untrimmed texts go to addHomework, and any trimming is up to the ViewModel;
        // subject and due date may be empty.
        Button(
            onClick = {
                viewModel.addHomework(title, subject, dueDate)
                title = ""
                subject = ""
                dueDate = ""
            },
            enabled = title.isNotBlank(),
            modifier = Modifier.fillMaxWidth()
        ) { Text("Add Homework") }
        // Delete All appears only while there is at least one item.
        if (homework.isNotEmpty()) {
            OutlinedButton(onClick = { viewModel.deleteAllHomework() }) { Text("Delete All") }
        }
        homework.forEach { item ->
            val due = if (item.dueDate.isBlank()) "" else "Due: ${item.dueDate}"
            // Blank parts are dropped before joining: subject "Maths" with due date "Friday" gives
            // "Maths • Due: Friday", a blank subject leaves "Due: Friday", and both blank give "",
            // so no detail line shows.
            StudyItemCard(item.title, listOf(item.subject, due).filter { it.isNotBlank() }.joinToString(" • ")) {
                // The checkbox's new value is ignored; toggleHomework receives the whole item and
                // sets the stored flag itself.
                Checkbox(checked = item.isCompleted, onCheckedChange = { viewModel.toggleHomework(item) })
                TextButton(onClick = { viewModel.deleteHomework(item) }) { Text("Delete") }
            }
        }
    }
}

@Composable
fun ImportantQuestionsScreen(onBack: () -> Unit) {
    val application = LocalContext.current.applicationContext as Application
    val viewModel: ImportantQuestionViewModel = viewModel(factory = ImportantQuestionViewModelFactory(application))
    val questions by viewModel.questions.collectAsState()
    var question by remember { mutableStateOf("") }
    var subject by remember { mutableStateOf("") }
    var answer by remember { mutableStateOf("") }

    SubjectHubLayout(title = "Important Questions", onBack = onBack) {
        StudyField(question, "Question") { question = it }
        StudyField(subject, "Subject") { subject = it }
        StudyField(answer, "Answer") { answer = it }
        // As with homework, the texts go to addQuestion untrimmed, and only the question is
        // required.
        Button(
            onClick = {
                viewModel.addQuestion(question, subject, answer)
                question = ""
                subject = ""
                answer = ""
            },
            enabled = question.isNotBlank(),
            modifier = Modifier.fillMaxWidth()
        ) { Text("Add Question") }
        if (questions.isNotEmpty()) {
            OutlinedButton(onClick = { viewModel.deleteAllQuestions() }) { Text("Delete All") }
        }
        // Starred questions get a "⭐ " prefix on their title, and the subject and answer are
        // joined with " • " the same way as homework, skipping blank parts.
        questions.forEach { item ->
            StudyItemCard(
                (if (item.isImportant) "⭐ " else "") + item.question,
                listOf(item.subject, item.answer).filter { it.isNotBlank() }.joinToString(" • ")
            ) {
                // The flag is flipped on a copy of the emitted item and written through
                // updateQuestion, so both the prefix and this button's label change with the next
                // emission.
                TextButton(onClick = { viewModel.updateQuestion(item.copy(isImportant = !item.isImportant)) }) {
                    Text(if (item.isImportant) "Unmark" else "Mark ⭐")
                }
                TextButton(onClick = { viewModel.deleteQuestion(item) }) { Text("Delete") }
            }
        }
    }
}

/** Seconds as hh:mm:ss. */
private fun formatStudyTime(millis: Long): String {
    // Integer division drops any partial second: 3,725,999 ms becomes 3725 s and formats as
    // "01:02:05". Hours are not wrapped, so 100 hours shows as "100:00:00".
    val seconds = millis / 1000
    return "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
}

@Composable
fun StudyTimerScreen(onBack: () -> Unit) {
    val application = LocalContext.current.applicationContext as Application
    val viewModel: StudyTimerViewModel = viewModel(factory = StudyTimerViewModelFactory(application))
    // total is the stored running total from the ViewModel, while elapsed below is the current
    // session, kept only in this composition until Save Time.
    val total by viewModel.totalStudyMillis.collectAsState()
    // elapsed and running use remember, so they survive recomposition but not leaving the screen,
    // and an unsaved session is dropped then.
    var elapsed by remember { mutableLongStateOf(0L) }
    var running by remember { mutableStateOf(false) }

    // Counts a second at a time while running; the effect restarts whenever running flips.
    LaunchedEffect(running) {
        // Setting running to false changes the effect key, which cancels this coroutine inside
        // delay, so a stopped timer adds no further tick and an unfinished second is not counted;
        // Start begins a fresh full-second wait.
        while (running) {
            delay(1000)
            elapsed += 1000
        }
    }

    SubjectHubLayout(title = "Study Timer", onBack = onBack) {
        Text(formatStudyTime(elapsed), style = MaterialTheme.typography.displayMedium, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = { running = !running }) { Text(if (running) "Stop" else "Start") }
            // Stopping first keeps the loop from adding a tick after the save; elapsed is handed
            // over before it is zeroed, and the button is disabled at 0, so an empty session is
            // never saved.
            Button(
                onClick = {
                    running = false
                    viewModel.saveStudyTime(elapsed)
                    elapsed = 0L
                },
                enabled = elapsed > 0
            ) { Text("Save Time") }
        }
        Text("Total Study Time: ${formatStudyTime(total)}", color = StudyBlue, fontWeight = FontWeight.Bold)
        // Resets only the stored total; a session in progress keeps its elapsed time and can still
        // be saved afterwards.
        OutlinedButton(onClick = { viewModel.resetTotalStudyTime() }) { Text("Reset Total") }
    }
}
