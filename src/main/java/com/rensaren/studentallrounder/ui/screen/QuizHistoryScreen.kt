/*
 * Quiz History: every saved quiz result from QuizHistoryRepository, newest first, with its subject,
 * score and accuracy.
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

/**
 * Opt-in is needed for TopAppBar, which Material3 marks as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuizHistoryScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Remembered so the database and repository lookup runs once while the screen stays composed,
    // not on every recomposition.
    val repository = remember { QuizHistoryRepository(QuizHistoryDatabase.getDatabase(context).quizHistoryDao()) }
    // The flow itself is remembered so collectAsState keeps one subscription; a fresh flow each
    // recomposition would restart collection. Until the first emission the list is empty and the
    // empty message shows.
    val history by remember { repository.getAllQuizHistory() }.collectAsState(initial = emptyList())

    Scaffold(topBar = {
        TopAppBar(title = { Text("Quiz History") }, navigationIcon = { TextButton(onClick = onBack) { Text("Back") } })
    }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Emitted as a list item, not a plain Text, because a LazyColumn only accepts content
            // through item and items.
            if (history.isEmpty()) item { Text("No quiz history yet.") }
            items(history) { result ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(14.dp)) {
                        Text(result.subject, style = MaterialTheme.typography.titleMedium)
                        Text("Score: ${result.score} / ${result.totalQuestions}")
                        // Formats with one decimal in the default locale, for example 87.456 shows
                        // as "87.5", and some locales use a comma as the separator.
                        Text("Accuracy: ${String.format("%.1f", result.accuracy)}%")
                    }
                }
            }
        }
    }
}
