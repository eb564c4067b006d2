/*
 * Exams: the rows of the exams table (name and date), earliest date first, with a form to add one
 * and a Delete button on each.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.rensaren.studentallrounder.data.local.AppDatabase
import com.rensaren.studentallrounder.data.local.ExamEntity
import kotlinx.coroutines.launch

/**
 * Background colour of each exam row's card.
 */
private val ExamCard = Color(0xFFFFF1F2)

@Composable
fun ExamsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // remember keeps a single DAO for the life of this composition, so the database is not looked
    // up again on every recomposition.
    val dao = remember { AppDatabase.getDatabase(context).examDao() }
    // The Flow is remembered so that collectAsState keeps collecting the same stream. It starts as
    // an empty list, so the empty message can show briefly until the first emission arrives.
    val exams by remember { dao.getAllExams() }.collectAsState(initial = emptyList())
    val scope = rememberCoroutineScope()

    var examName by remember { mutableStateOf("") }
    var examDate by remember { mutableStateOf("") }
    var formError by remember { mutableStateOf("") }

    SubjectHubLayout(title = "Exams", onBack = onBack) {
        Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(18.dp)) {
            Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Typing in either field clears the error left by a failed add.
                StudyField(examName, "Exam name") { examName = it; formError = "" }
                StudyField(examDate, "Exam date (YYYY-MM-DD)") { examDate = it; formError = "" }
                if (formError.isNotBlank()) Text(formError, color = MaterialTheme.colorScheme.error)
                Button(
                    onClick = {
                        if (examName.isBlank() || examDate.isBlank()) {
                            // isBlank treats text made only of spaces as empty, so "   " in either
                            // field triggers this message.
                            formError = "Exam name aur date dono likho."
                        } else {
                            // Only blankness is checked, so the date is stored as the trimmed text
                            // exactly as typed.
                            val exam = ExamEntity(examName = examName.trim(), examDate = examDate.trim())
                            // The insert runs on the screen's coroutine scope while the fields are
                            // cleared straight away. The new row appears when the exams flow emits
                            // again.
                            scope.launch { dao.insertExam(exam) }
                            examName = ""
                            examDate = ""
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Add Exam") }
            }
        }

        // This also shows before the first emission, because the collected state starts empty.
        if (exams.isEmpty()) Text("Abhi koi exam nahi hai.")
        exams.forEach { exam ->
            Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = ExamCard)) {
                Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(exam.examName, fontWeight = FontWeight.SemiBold)
                        Text("Date: ${exam.examDate}")
                    }
                    // Deletes the entity shown in this row, and the row disappears once the flow
                    // re-emits.
                    TextButton(onClick = { scope.launch { dao.deleteExam(exam) } }) { Text("Delete") }
                }
            }
        }
    }
}
