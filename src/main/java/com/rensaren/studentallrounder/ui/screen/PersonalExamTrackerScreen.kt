/*
 * Personal Exam Tracker: the personal_exams rows, earliest date first, each drawn by
 * ExamCardContent with its days remaining and topic progress. Add and Edit share one dialog whose
 * field holders live here; openAddDialog and openEditDialog fill or clear them before showing it,
 * and editingExam being null or not decides whether a save adds or updates.
 */
package com.rensaren.studentallrounder.ui.screen

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.rensaren.studentallrounder.data.local.PersonalExamEntity
import com.rensaren.studentallrounder.data.local.PersonalExamViewModel
import com.rensaren.studentallrounder.data.local.PersonalExamViewModelFactory
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Container colour of every exam card drawn in the list below.
 */
private val ExamTrackerCard = Color(0xFFF5F3FF)

/** Days from today to a YYYY-MM-DD date, negative once it has passed; null if it does not parse. */
private fun daysRemaining(examDate: String): Long? =
    runCatching { ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(examDate.trim())) }.getOrNull()

/**
 * All form state is remembered here and handed to the helpers as MutableState holders, so the Add
 * button, each card's edit action and the dialog read and write the same values.
 */
@Composable
fun PersonalExamTrackerScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // The factory gets the Application from the application context; viewModel() returns the
    // instance already held by the current ViewModelStoreOwner, so the factory only builds one the
    // first time.
    val viewModel: PersonalExamViewModel =
        viewModel(factory = PersonalExamViewModelFactory(context.applicationContext as Application))
    // Starts as an empty list until the flow first emits, so the "no exam" text can appear briefly
    // before stored exams arrive.
    val exams by viewModel.exams.collectAsState(initial = emptyList())

    // Null means the dialog is in add mode; the dialog title and saveExam both read this to choose
    // between "New Exam" and addExam, or "Edit Exam" and updateExam.
    val editingExam = remember { mutableStateOf<PersonalExamEntity?>(null) }
    // Every field, including the topic counts, is kept as text so partial or empty input can be
    // typed; the counts are parsed only in saveExam.
    val examName = remember { mutableStateOf("") }
    val subject = remember { mutableStateOf("") }
    val examDate = remember { mutableStateOf("") }
    val notes = remember { mutableStateOf("") }
    val totalTopics = remember { mutableStateOf("") }
    val completedTopics = remember { mutableStateOf("") }
    // Set by saveExam when the name is blank and cleared by any field edit or by either open
    // helper.
    val formError = remember { mutableStateOf("") }
    // Only this flag controls whether the dialog is composed; closing it leaves the field holders
    // as they were until an open helper resets them.
    val showDialog = remember { mutableStateOf(false) }

    SubjectHubLayout(title = "Personal Exam Tracker", onBack = onBack) {
        // Goes through openAddDialog so values left over from an earlier edit are cleared and
        // editingExam is reset before the dialog shows.
        Button(
            onClick = {
                openAddDialog(editingExam, examName, subject, examDate, notes, totalTopics, completedTopics, formError, showDialog)
            },
            modifier = Modifier.fillMaxWidth()
        ) { Text("Add Exam") }

        // The Add button above still shows when the list is empty.
        if (exams.isEmpty()) Text("Abhi koi exam add nahi kiya.")
        exams.forEach { exam ->
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(18.dp),
                colors = CardDefaults.cardColors(containerColor = ExamTrackerCard)
            ) {
                // Progress is completed over total, for example 3 of 12 gives 0.25; a total of 0
                // gives 0f, which avoids a 0/0 float division. daysRemaining is null when the
                // stored date does not parse.
                ExamCardContent(
                    exam = exam,
                    daysRemaining = daysRemaining(exam.examDate),
                    progress = if (exam.totalTopics > 0) exam.completedTopics.toFloat() / exam.totalTopics else 0f,
                    viewModel = viewModel,
                    editingExam = editingExam,
                    examName = examName,
                    subject = subject,
                    examDate = examDate,
                    notes = notes,
                    totalTopics = totalTopics,
                    completedTopics = completedTopics,
                    formError = formError,
                    showDialog = showDialog,
                )
            }
        }
    }

    // Dismissing by tapping outside or Cancel only hides the dialog; nothing is saved.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                Button(onClick = {
                    saveExam(viewModel, editingExam, examName, subject, examDate, notes, totalTopics, completedTopics, formError, showDialog)
                }) { Text("Save") }
            },
            dismissButton = { TextButton(onClick = { showDialog.value = false }) { Text("Cancel") } },
            title = { Text(if (editingExam.value == null) "New Exam" else "Edit Exam") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The six fields are built from label and holder pairs in this order; typing
                    // in any of them also clears formError so an old message disappears.
                    listOf(
                        "Exam name" to examName,
                        "Subject" to subject,
                        "Exam date (YYYY-MM-DD)" to examDate,
                        "Notes" to notes,
                        "Total topics" to totalTopics,
                        "Completed topics" to completedTopics
                    ).forEach { (label, field) ->
                        StudyField(field.value, label) { field.value = it; formError.value = "" }
                    }
                    // Shows the message set by saveExam until a field changes.
                    if (formError.value.isNotBlank()) {
                        Text(formError.value, color = MaterialTheme.colorScheme.error)
                    }
                }
            }
        )
    }
}

/** Checks the name, then adds or updates the exam and closes the dialog. Topic counts that are
 * not whole numbers count as 0. */
private fun saveExam(
    viewModel: PersonalExamViewModel,
    editingExam: MutableState<PersonalExamEntity?>,
    examName: MutableState<String>,
    subject: MutableState<String>,
    examDate: MutableState<String>,
    notes: MutableState<String>,
    totalTopics: MutableState<String>,
    completedTopics: MutableState<String>,
    formError: MutableState<String>,
    showDialog: MutableState<Boolean>
) {
    // A name of only spaces counts as blank; the dialog stays open with the message and nothing is
    // stored.
    if (examName.value.isBlank()) {
        formError.value = "Exam name zaroor likho."
        return
    }
    // The id comes from the exam being edited, else 0. The date is stored as typed, trimmed but
    // not checked, so a bad date only shows up when daysRemaining returns null. Counts like " 12 "
    // become 12, while "", "abc" or "2.5" become 0.
    val exam = PersonalExamEntity(
        id = editingExam.value?.id ?: 0,
        examName = examName.value.trim(),
        subject = subject.value.trim(),
        examDate = examDate.value.trim(),
        notes = notes.value.trim(),
        totalTopics = totalTopics.value.trim().toIntOrNull() ?: 0,
        completedTopics = completedTopics.value.trim().toIntOrNull() ?: 0
    )
    // The mode is read at save time, so whatever open helper ran last decides add or update.
    if (editingExam.value == null) viewModel.addExam(exam) else viewModel.updateExam(exam)
    // Reached only after the name check passes, so a failed save keeps the dialog open.
    showDialog.value = false
}

/** Puts the form into add mode with empty fields. */
private fun openAddDialog(
    editingExam: MutableState<PersonalExamEntity?>,
    examName: MutableState<String>,
    subject: MutableState<String>,
    examDate: MutableState<String>,
    notes: MutableState<String>,
    totalTopics: MutableState<String>,
    completedTopics: MutableState<String>,
    formError: MutableState<String>,
    showDialog: MutableState<Boolean>
) {
    // Clearing this switches the dialog title to "New Exam" and makes saveExam call addExam.
    editingExam.value = null
    // formError is cleared too, so an error from the last time the dialog was open does not
    // reappear.
    listOf(examName, subject, examDate, notes, totalTopics, completedTopics, formError).forEach { it.value = "" }
    showDialog.value = true
}

/** Puts the form into edit mode for the given exam, filled with its current values. */
internal fun openEditDialog(
    editingExam: MutableState<PersonalExamEntity?>,
    examName: MutableState<String>,
    subject: MutableState<String>,
    examDate: MutableState<String>,
    notes: MutableState<String>,
    totalTopics: MutableState<String>,
    completedTopics: MutableState<String>,
    formError: MutableState<String>,
    showDialog: MutableState<Boolean>,
    exam: PersonalExamEntity
) {
    // Visible within the module so the card content can start an edit; storing the exam makes
    // saveExam keep its id and call updateExam.
    editingExam.value = exam
    examName.value = exam.examName
    subject.value = exam.subject
    examDate.value = exam.examDate
    notes.value = exam.notes
    // The counts go back into text, for example 12 becomes "12", so the same fields and the same
    // parsing in saveExam apply when editing.
    totalTopics.value = exam.totalTopics.toString()
    completedTopics.value = exam.completedTopics.toString()
    formError.value = ""
    showDialog.value = true
}
