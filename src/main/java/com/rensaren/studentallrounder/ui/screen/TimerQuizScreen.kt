/*
 * Runs a timed ten-question quiz drawn from all five subject banks in QuizQuestionBank, then saves
 * the result to quiz history. The composable keeps all quiz state in remembered Compose state, and
 * a LaunchedEffect counts down once per second. Both the countdown reaching zero and the last
 * "Finish Quiz" press call finishQuiz. finishQuiz writes back into that state through the setter
 * lambdas it is given. It then stores a QuizHistoryEntity through the repository on the screen's
 * coroutine scope.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.rensaren.studentallrounder.data.quiz.QuizQuestion
import com.rensaren.studentallrounder.data.quiz.QuizQuestionBank
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryDatabase
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryEntity
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A value of 120 starts the clock at 02:00.
 */
private const val TIMER_DURATION_SECONDS = 120

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimerQuizScreen(onBack: () -> Unit, onViewHistory: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered so the database and repository are looked up once, not on every recomposition.
    val repository = remember { QuizHistoryRepository(QuizHistoryDatabase.getDatabase(context).quizHistoryDao()) }
    // Questions are deduplicated on the key subject plus id, because the same id may appear in
    // several subjects. If the pool has fewer than ten, take(10) returns fewer, and an empty pool
    // shows "No questions available."
    val questions = remember { (QuizQuestionBank.mathsQuestions + QuizQuestionBank.englishQuestions + QuizQuestionBank.hindiQuestions + QuizQuestionBank.scienceQuestions + QuizQuestionBank.gkQuestions).distinctBy { "${it.subject}_${it.id}" }.shuffled().take(10) }
    var currentIndex by remember { mutableIntStateOf(0) }
    // A value of -1 means no option is picked, which keeps the Next/Finish button disabled.
    var selectedAnswer by remember { mutableIntStateOf(-1) }
    var remainingSeconds by remember { mutableIntStateOf(TIMER_DURATION_SECONDS) }
    var finished by remember { mutableStateOf(false) }
    var score by remember { mutableIntStateOf(0) }
    var saving by remember { mutableStateOf(false) }
    var saved by remember { mutableStateOf(false) }
    // Holds one confirmed answer per question, prefilled with -1, which is the value used for a
    // question never confirmed with the button.
    val answers = remember(questions) { mutableStateListOf<Int>().apply { repeat(questions.size) { add(-1) } } }

    // Keyed on finished, so the effect restarts when finished becomes true, and the loop then
    // exits at once. finished is checked again after each delay so that a finish during the wait
    // does not take another second off the clock.
    LaunchedEffect(finished) {
        while (!finished && remainingSeconds > 0) { delay(1000); if (!finished) remainingSeconds -= 1 }
        // Timeout takes the same path as the finish button. The guard at the top of finishQuiz
        // stops a second save if both happen.
        if (!finished && remainingSeconds == 0) finishQuiz(questions, scope, { finished }, { finished = it }, { saving = it }, answers, { score = it }, repository) { saved = it }
    }

    Scaffold(topBar = { TopAppBar(title = { Text("Timer Quiz") }, navigationIcon = { TextButton(onClick = onBack) { Text("Back") } }) }) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // For example, 75 seconds shows as 01:15. At 20 seconds or fewer the text uses the
            // error colour.
            Text(text = String.format("Time Remaining: %02d:%02d", remainingSeconds / 60, remainingSeconds % 60), color = if (remainingSeconds <= 20) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleLarge)
            Spacer(modifier = Modifier.height(16.dp))
            if (questions.isEmpty()) Text("No questions available.") else if (!finished) {
                val question = questions[currentIndex]
                Text(text = "Question ${currentIndex + 1} of ${questions.size}", style = MaterialTheme.typography.titleMedium)
                Spacer(modifier = Modifier.height(8.dp)); Text(text = "Subject: ${question.subject}"); Spacer(modifier = Modifier.height(12.dp))
                Card(modifier = Modifier.fillMaxWidth()) { Text(text = question.question, modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.titleLarge) }
                Spacer(modifier = Modifier.height(12.dp))
                // Tapping an option only changes selectedAnswer. Nothing is stored in answers
                // until the button is pressed.
                question.options.forEachIndexed { index, option -> Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable { selectedAnswer = index }) { Text(text = "${index + 1}. $option", modifier = Modifier.padding(14.dp), style = MaterialTheme.typography.bodyLarge) } }
                Spacer(modifier = Modifier.height(20.dp))
                // The selection is committed before moving on. The next slot's stored answer, -1
                // on a first visit, then becomes the selection, so the button is disabled again
                // until a new option is picked.
                Button(onClick = { answers[currentIndex] = selectedAnswer; if (currentIndex < questions.lastIndex) { currentIndex++; selectedAnswer = answers[currentIndex] } else finishQuiz(questions, scope, { finished }, { finished = it }, { saving = it }, answers, { score = it }, repository) { saved = it } }, modifier = Modifier.fillMaxWidth(), enabled = selectedAnswer != -1) { Text(if (currentIndex < questions.lastIndex) "Next Question" else "Finish Quiz") }
            } else {
                // For example, a score of 7 out of 10 gives 3 wrong and an accuracy of 70.0.
                val total = questions.size; val wrong = total - score; val accuracy = if (total > 0) score * 100f / total else 0f
                Text(text = "Quiz Completed!", style = MaterialTheme.typography.headlineSmall); Spacer(modifier = Modifier.height(16.dp)); Text("Score: $score / $total"); Text("Correct Answers: $score"); Text("Wrong / Unanswered: $wrong"); Text("Accuracy: ${String.format("%.1f", accuracy)}%")
                // saved is false both while waiting and after a failed save, so saving is checked
                // first to tell the two apart.
                Spacer(modifier = Modifier.height(12.dp)); Text(if (saving) "Saving result..." else if (saved) "Result saved to Quiz History." else "Result could not be saved. Please check again."); Spacer(modifier = Modifier.height(16.dp)); Button(onClick = onViewHistory, modifier = Modifier.fillMaxWidth()) { Text("View Quiz History") }
            }
        }
    }
}

/**
 * The screen's state is passed in as getter and setter lambdas, because it lives as delegated
 * locals inside the composable.
 */
private fun finishQuiz(questions: List<QuizQuestion>, scope: CoroutineScope, isFinished: () -> Boolean, setFinished: (Boolean) -> Unit, setSaving: (Boolean) -> Unit, answers: SnapshotStateList<Int>, setScore: (Int) -> Unit, repository: QuizHistoryRepository, setSaved: (Boolean) -> Unit) {
    // Guard against finishing twice (timer expiry and the finish button)
    if (isFinished()) return
    // finished is set before scoring, so the countdown loop and the question UI stop straight
    // away.
    setFinished(true); setSaving(true)
    // Counts the positions where the confirmed option index equals the question's correctAnswer.
    val score = questions.indices.count { answers[it] == questions[it].correctAnswer }
    setScore(score)

    val total = questions.size; val accuracy = if (total > 0) score * 100f / total else 0f
    // Any exception from the save marks the result unsaved, and finally always clears the saving
    // flag.
    scope.launch { try { repository.saveQuizResult(QuizHistoryEntity(subject = "Timer Quiz", totalQuestions = total, score = score, wrongAnswers = total - score, correctAnswers = score, accuracy = accuracy, completedAt = System.currentTimeMillis())); setSaved(true) } catch (e: Exception) { setSaved(false) } finally { setSaving(false) } }
}
