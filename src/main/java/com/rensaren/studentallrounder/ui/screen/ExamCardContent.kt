/*
 * Draws one exam's card body: its name, subject and date, a countdown line, topic progress as a
 * bar and a percentage, optional notes, and Edit and Delete buttons. The caller supplies
 * daysRemaining and progress already computed, and this function only turns them into text and the
 * bar. The edit form's state holders pass through untouched into EditExamAction, so pressing Edit
 * works on state that the caller owns and shares with its dialog. The button callbacks are
 * remembered objects rather than fresh lambdas, so they are rebuilt only when their keys change.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.rensaren.studentallrounder.data.local.PersonalExamEntity
import com.rensaren.studentallrounder.data.local.PersonalExamViewModel

@Composable
internal fun ColumnScope.ExamCardContent(
    exam: PersonalExamEntity,
    daysRemaining: Long?,
    progress: Float,
    viewModel: PersonalExamViewModel,
    editingExam: MutableState<PersonalExamEntity?>,
    examName: MutableState<String>,
    subject: MutableState<String>,
    examDate: MutableState<String>,
    notes: MutableState<String>,
    totalTopics: MutableState<String>,
    completedTopics: MutableState<String>,
    formError: MutableState<String>,
    showDialog: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier.padding(16.dp),
    ) {
        Text(
            text = exam.examName,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(4.dp))
        Text(text = "Subject: ${exam.subject}")
        Text(text = "Exam date: ${exam.examDate}")
        // Null means the date could not be turned into a day count, so a date-format message is
        // shown instead. Otherwise, 3 gives "3 days remaining", 0 gives the today message, and -2
        // falls through to the passed message.
        Text(text = when {
            daysRemaining == null -> "Date format: YYYY-MM-DD use karo"
            daysRemaining > 0 -> "$daysRemaining days remaining"
            daysRemaining == 0L -> "Exam is today!"
            else -> "Exam date has passed"
        })
        Spacer(Modifier.height(10.dp))
        Text(text = "Topics: ${exam.completedTopics} / ${exam.totalTopics}")
        LinearProgressIndicator(
            progress = remember(progress) { ProgressClamp(progress) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp),
        )
        // Uses progress as given and truncates toward zero: 0.456 becomes 45.6, then 45%.
        Text(text = "${(progress * 100).toInt()}% prepared")
        if (exam.notes.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            Text(text = "Notes: ${exam.notes}")
        }
        Spacer(Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            OutlinedButton(
                onClick = remember(exam) {
                    EditExamAction(
                        exam = exam,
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
                },
                modifier = Modifier.weight(1f),
            ) { Text("Edit") }
            OutlinedButton(
                onClick = remember(viewModel, exam) { DeleteExamAction(viewModel, exam) },
                modifier = Modifier.weight(1f),
            ) { Text("Delete") }
        }
    }
}
