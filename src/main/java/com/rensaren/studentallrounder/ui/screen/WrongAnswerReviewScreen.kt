/*
 * Wrong Answer Review: each saved wrong answer, newest first, joined to its question in
 * QuizQuestionBank by subject and id, with the chosen and the correct option and the explanation.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryDatabase
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryRepository
import kotlinx.coroutines.flow.map

/**
 * TopAppBar is an experimental Material 3 API, so this function has to opt in to use it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WrongAnswerReviewScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // remember keeps one repository for the life of this composition; without it each
    // recomposition would build a new repository around the database's DAO.
    val repository = remember { QuizHistoryRepository(QuizHistoryDatabase.getDatabase(context).quizHistoryDao()) }
    // The mapped flow is remembered too, so collectAsState keeps collecting the same flow; a fresh
    // flow on each recomposition would restart collection and briefly show the empty list again.
    val reviewItems by remember {
        // Each emitted list is joined to the question bank: an answer is dropped when
        // quizQuestionsBySubject has no entry for its subject, or that entry has no question with
        // its questionId, so only answers with a known question are listed.
        repository.getAllWrongAnswers().map { answers ->
            answers.mapNotNull { answer ->
                quizQuestionsBySubject[answer.subject]?.find { it.id == answer.questionId }?.let { WrongAnswerReviewItem(answer, it) }
            }
        }
    }.collectAsState(initial = emptyList())

    Scaffold(topBar = {
        TopAppBar(title = { Text("Wrong Answer Review") }, navigationIcon = { TextButton(onClick = onBack) { Text("Back") } })
    }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // This also shows before the first emission arrives, because the state starts from an
            // empty list.
            if (reviewItems.isEmpty()) item { Text("No wrong answers to review.") }
            items(reviewItems) { item ->
                val options = item.question.options
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(14.dp)) {
                        Text("${item.question.subject}: ${item.question.question}", style = MaterialTheme.typography.titleMedium)
                        // selectedAnswer and correctAnswer are positions in options: with options
                        // ["3", "4", "5"] and selectedAnswer 2, this line reads Your answer: 5.
                        Text("Your answer: ${options[item.wrongAnswer.selectedAnswer]}", color = MaterialTheme.colorScheme.error)
                        Text("Correct answer: ${options[item.wrongAnswer.correctAnswer]}", color = MaterialTheme.colorScheme.primary)
                        Text("Explanation: ${item.question.explanation}", style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}
