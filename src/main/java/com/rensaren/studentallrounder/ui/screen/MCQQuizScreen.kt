/*
 * The MCQ quiz. With no subject it first shows the subject choice; then it asks that subject's
 * questions from QuizQuestionBank one at a time and ends on the score, saving the result through
 * saveQuizResult and each wrong answer through saveWrongAnswers. The daily quiz asks ten questions
 * from all subjects, picked by the date, so each day has its own set.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.rensaren.studentallrounder.data.quiz.QuizQuestion
import com.rensaren.studentallrounder.data.quiz.QuizQuestionBank
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryDatabase
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryEntity
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryRepository
import java.util.Calendar
import kotlin.random.Random
import kotlinx.coroutines.launch

/** Keyed by each list's subject label, the name that wrong answers are saved under. */
internal val quizQuestionsBySubject = mapOf(
    "Maths" to QuizQuestionBank.mathsQuestions,
    "Science" to QuizQuestionBank.scienceQuestions,
    "English" to QuizQuestionBank.englishQuestions,
    "Hindi" to QuizQuestionBank.hindiQuestions,
    "GK" to QuizQuestionBank.gkQuestions
)

/** The same date gives the same seed, and so the same ten questions, all day. */
private fun dailyQuestions(): List<QuizQuestion> {
    // Reads the current date from the device's default time zone.
    val today = Calendar.getInstance()
    // Year Y and day D give the seed Y * 1000 + D. D never reaches 1000, so two different days
    // never share a seed.
    val seed = today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR)
    // All subject lists are flattened in the map's order and then shuffled with the seeded Random,
    // which gives the same order every time for the same seed. take(10) returns fewer questions if
    // the bank holds fewer than ten.
    return quizQuestionsBySubject.values.flatten().shuffled(Random(seed)).take(10)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MCQQuizScreen(subject: String?, onBack: () -> Unit, daily: Boolean = false) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The repository is built once and reused for every save made from this screen.
    val repository = remember { QuizHistoryRepository(QuizHistoryDatabase.getDatabase(context).quizHistoryDao()) }
    // Null until a subject is chosen; the daily quiz saves its results as "Daily Quiz".
    var chosenSubject by remember { mutableStateOf(if (daily) "Daily Quiz" else subject) }
    // This is recomputed whenever the subject changes. A null or unknown subject gives an empty
    // list.
    val questions = remember(chosenSubject) { if (daily) dailyQuestions() else quizQuestionsBySubject[chosenSubject].orEmpty() }
    // One chosen option per question, -1 until answered.
    val userAnswers = remember(chosenSubject) { mutableStateOf(List(questions.size) { -1 }) }
    // These states, like userAnswers, are keyed on chosenSubject, so picking a subject starts
    // again at question 0 with no answers and both flags false.
    var currentIndex by remember(chosenSubject) { mutableIntStateOf(0) }
    var finished by remember(chosenSubject) { mutableStateOf(false) }
    var saved by remember(chosenSubject) { mutableStateOf(false) }
    // The score is recomputed from the answers on every recomposition. For example, answers [1,
    // -1, 2] against correct answers [1, 0, 3] give 1.
    val score = questions.indices.count { userAnswers.value[it] == questions[it].correctAnswer }

    // Called only from the last question's button.
    fun finishQuiz() {
        // Set before saving so the result view appears at once and shows "Saving result..." until
        // saved turns true.
        finished = true
        val total = questions.size
        val correct = questions.indices.count { userAnswers.value[it] == questions[it].correctAnswer }
        scope.launch {
            // Accuracy is correct * 100 / total, so 7 of 10 gives 70.0. total is never zero here,
            // because the Finish button only exists when questions is non-empty. chosenSubject is
            // non-null at this point.
            saveQuizResult(repository, QuizHistoryEntity(subject = chosenSubject.orEmpty(), totalQuestions = total, correctAnswers = correct, wrongAnswers = total - correct, score = correct, accuracy = correct * 100f / total, completedAt = System.currentTimeMillis()))
            // A daily set mixes subjects, so each subject's wrong answers go under its own name.
            questions.indices.groupBy { questions[it].subject }.forEach { (name, indices) ->
                saveWrongAnswers(indices.map { questions[it] }, mutableStateOf(indices.map { userAnswers.value[it] }), repository, name)
            }
            // Set only after the result save and every per-subject wrong-answer save have
            // returned.
            saved = true
        }
    }

    // The daily quiz shows "Daily Quiz" unchanged, a chosen subject shows "<subject> Quiz", and
    // the title reads "MCQ Quiz" before any choice is made.
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(chosenSubject?.let { if (daily) it else "$it Quiz" } ?: "MCQ Quiz") },
            navigationIcon = { TextButton(onClick = onBack) { Text("Back") } }
        )
    }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The branch order matters: the null subject and empty-list cases come first, so the
            // later branches can safely index into questions.
            when {
                chosenSubject == null -> {
                    Text("Choose a Subject", style = MaterialTheme.typography.headlineSmall)
                    // A card's name must match a key of quizQuestionsBySubject, or the choice
                    // leads to the empty-list message. Setting chosenSubject resets all the keyed
                    // state above.
                    quizSubjects.forEach { SubjectHubCard(it.emoji, it.name, it.description) { chosenSubject = it.name } }
                }
                questions.isEmpty() -> Text("No questions available for this subject.")
                finished -> {
                    Text("Quiz Completed!", style = MaterialTheme.typography.headlineSmall)
                    Text("Subject: $chosenSubject")
                    Text("Score: $score / ${questions.size}")
                    Text("Correct Answers: $score")
                    Text("Wrong Answers: ${questions.size - score}")
                    // String.format uses the default locale, so the decimal separator may be a
                    // comma.
                    Text("Accuracy: ${String.format("%.1f", score * 100f / questions.size)}%")
                    Text(if (saved) "Result saved to Quiz History." else "Saving result...")
                }
                else -> {
                    // currentIndex stays in range because it is only incremented while it is below
                    // lastIndex.
                    val question = questions[currentIndex]
                    val selected = userAnswers.value[currentIndex]
                    Text("Question ${currentIndex + 1} of ${questions.size}", style = MaterialTheme.typography.titleMedium)
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Text(question.question, modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.titleLarge)
                    }
                    question.options.forEachIndexed { index, option ->
                        Card(modifier = Modifier.fillMaxWidth().clickable {
                            // Assigns a modified copy so the MutableState receives a new list and
                            // triggers recomposition. Picking again simply overwrites this
                            // question's slot.
                            userAnswers.value = userAnswers.value.toMutableList().also { it[currentIndex] = index }
                        }) {
                            Text(if (selected == index) "✓ $option" else option, modifier = Modifier.padding(14.dp))
                        }
                    }
                    // Disabled until an option is picked. On the last question it calls finishQuiz
                    // instead of advancing.
                    Button(
                        onClick = { if (currentIndex < questions.lastIndex) currentIndex++ else finishQuiz() },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = selected != -1
                    ) { Text(if (currentIndex < questions.lastIndex) "Next Question" else "Finish Quiz") }
                }
            }
        }
    }
}
