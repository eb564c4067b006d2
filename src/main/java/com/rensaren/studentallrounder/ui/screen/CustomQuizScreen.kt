/*
 * Runs a custom multiple-choice quiz as one Compose screen: the user picks a subject, a question
 * count and a difficulty, answers the drawn questions one at a time, then sees a score summary
 * that is also stored in quiz history. All state lives in remembered variables inside the
 * composable. quizStarted, questions and finished decide which of four views renders: setup, empty
 * notice, results, or the current question. startCustomQuiz builds the question list and resets
 * progress, the answer button fills the answers list, and finishCustomQuiz scores it once and
 * saves through the repository on a coroutine, with saving and saved driving the status line.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.rensaren.studentallrounder.data.quiz.QuizQuestion
import com.rensaren.studentallrounder.data.quiz.QuizQuestionBank
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryDatabase
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryEntity
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryRepository
import kotlinx.coroutines.launch

/**
 * The opt-in is required because TopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomQuizScreen(
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // The scope is tied to this composition; the repository's save still finishes if the screen
    // leaves composition.
    val scope = rememberCoroutineScope()
    // Built once and kept across recompositions, so the database and DAO are not looked up on
    // every redraw.
    val repository = remember {
        QuizHistoryRepository(QuizHistoryDatabase.getDatabase(context).quizHistoryDao())
    }
    // Keys must match the strings in subjects exactly; a missing key yields an empty list through
    // orEmpty rather than a crash.
    val questionLists = remember {
        mapOf(
            "Maths" to QuizQuestionBank.mathsQuestions,
            "English" to QuizQuestionBank.englishQuestions,
            "Hindi" to QuizQuestionBank.hindiQuestions,
            "Science" to QuizQuestionBank.scienceQuestions,
            "GK" to QuizQuestionBank.gkQuestions
        )
    }
    val subjects = listOf("Maths", "English", "Hindi", "Science", "GK")
    val questionCounts = listOf(5, 10, 15, 20)
    val difficulties = listOf("All", "Easy", "Medium", "Hard")

    var selectedSubject by remember { mutableStateOf("Maths") }
    var selectedCount by remember { mutableIntStateOf(10) }
    var selectedDifficulty by remember { mutableStateOf("All") }
    var quizStarted by remember { mutableStateOf(false) }
    var finished by remember { mutableStateOf(false) }
    var currentIndex by remember { mutableIntStateOf(0) }
    // -1 means no option is chosen, which keeps the Next/Finish button disabled.
    var selectedAnswer by remember { mutableIntStateOf(-1) }
    var score by remember { mutableIntStateOf(0) }
    var saving by remember { mutableStateOf(false) }
    var saved by remember { mutableStateOf(false) }
    // Fixed for the whole run once startCustomQuiz assigns it; the question view indexes into it
    // with currentIndex.
    var questions by remember { mutableStateOf(emptyList<QuizQuestion>()) }
    // Parallel to questions: answers[i] holds the option index chosen for questions[i].
    val answers = remember { mutableStateListOf<Int>() }

    // "All" skips the difficulty check, and other levels match case-insensitively. take caps the
    // size without padding: with 7 Easy Maths questions and a count of 10, the run has all 7 in
    // shuffled order.
    fun startCustomQuiz() {
        questions = questionLists[selectedSubject]
            .orEmpty()
            .filter {
                selectedDifficulty == "All" ||
                    it.difficulty.equals(selectedDifficulty, ignoreCase = true)
            }
            .shuffled()
            .take(selectedCount)

        // -1 marks a question as unanswered
        answers.clear()
        // Sized to questions so every index the answer button writes already exists.
        repeat(questions.size) { answers.add(-1) }

        // Every progress flag is reset so a second run after an earlier one starts clean.
        currentIndex = 0
        selectedAnswer = -1
        score = 0
        finished = false
        saving = false
        saved = false
        quizStarted = true
    }

    fun finishCustomQuiz() {
        // The guard keeps a repeated call from scoring and saving the same run twice.
        if (finished) return

        finished = true
        // The score is counted from answers rather than kept as a running tally. Example: answers
        // [1, -1, 2] against correct answers [1, 0, 0] gives 1.
        score = questions.indices.count { index ->
            answers[index] == questions[index].correctAnswer
        }
        // Set before the launch so the results view shows the saving message on its first frame.
        saving = true

        val total = questions.size
        // The zero guard matters because 0 * 100f / 0 would be NaN. Example: 7 of 10 gives 70.0.
        val accuracy = if (total > 0) score * 100f / total else 0f

        // The title is built from the selections current at launch time.
        scope.launch {
            try {
                repository.saveQuizResult(
                    QuizHistoryEntity(
                        subject = "Custom Quiz - $selectedSubject ($selectedDifficulty)",
                        totalQuestions = total,
                        correctAnswers = score,
                        wrongAnswers = total - score,
                        score = score,
                        accuracy = accuracy,
                        completedAt = System.currentTimeMillis()
                    )
                )
                saved = true
            } catch (_: Exception) {
                // Any failure leaves saved false, so the results view reports that saving could
                // not be confirmed.
                saved = false
            } finally {
                // Runs on success and failure alike, so the status never stays stuck on saving.
                saving = false
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Custom Quiz") },
                navigationIcon = {
                    TextButton(onClick = onBack) { Text("Back") }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Branch order matters: setup first, then the empty case, then results, so
            // questions[currentIndex] is only read with a non-empty list and an unfinished run.
            if (!quizStarted) {
                Text("Customize Your Quiz", style = MaterialTheme.typography.headlineSmall)
                Spacer(modifier = Modifier.height(16.dp))

                Text("Select Subject", style = MaterialTheme.typography.titleMedium)
                subjects.forEach { subject ->
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 3.dp)
                            .clickable { selectedSubject = subject }
                    ) {
                        Text(
                            text = if (selectedSubject == subject) "✓ $subject" else subject,
                            modifier = Modifier.padding(12.dp)
                        )
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                Text("Number of Questions", style = MaterialTheme.typography.titleMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    questionCounts.forEach { count ->
                        TextButton(onClick = { selectedCount = count }) {
                            Text(if (selectedCount == count) "[$count]" else count.toString())
                        }
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                Text("Difficulty", style = MaterialTheme.typography.titleMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    difficulties.forEach { difficulty ->
                        TextButton(onClick = { selectedDifficulty = difficulty }) {
                            Text(
                                if (selectedDifficulty == difficulty) {
                                    "✓ $difficulty"
                                } else {
                                    difficulty
                                }
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Uses the same filter as startCustomQuiz, so the count shown equals the questions
                // a run can draw; the two must change together.
                val availableQuestions = questionLists[selectedSubject]
                    .orEmpty()
                    .count {
                        selectedDifficulty == "All" ||
                            it.difficulty.equals(selectedDifficulty, ignoreCase = true)
                    }
                Text("Available questions: $availableQuestions")
                // Only a warning: starting is still allowed, and the run simply has fewer
                // questions than the chosen count.
                if (availableQuestions < selectedCount) {
                    Text(
                        text = "Only $availableQuestions questions are available for this selection.",
                        color = MaterialTheme.colorScheme.error
                    )
                }

                // Disabled at zero, so the empty-list branch below is reached only if the filtered
                // list is somehow empty after starting.
                Button(
                    onClick = { startCustomQuiz() },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = availableQuestions > 0
                ) { Text("Start Quiz") }
            } else if (questions.isEmpty()) {
                // Going back only clears quizStarted, and startCustomQuiz rebuilds everything on
                // the next run.
                Text("No questions available for this selection.")
                Button(
                    onClick = {
                        quizStarted = false
                    },
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Back to Setup") }
            } else if (finished) {
                val wrong = questions.size - score
                // Same formula as the saved record, so the screen and the history entry agree.
                val accuracy = if (questions.isNotEmpty()) {
                    (score * 100f) / questions.size
                } else {
                    0f
                }

                Text("Custom Quiz Completed!", style = MaterialTheme.typography.headlineSmall)
                Spacer(modifier = Modifier.height(16.dp))
                Text("Subject: $selectedSubject")
                Text("Difficulty: $selectedDifficulty")
                Text("Score: $score / ${questions.size}")
                Text("Correct Answers: $score")
                Text("Wrong / Unanswered: $wrong")
                // String.format uses the default locale, so the decimal separator can be a comma.
                Text("Accuracy: ${String.format("%.1f", accuracy)}%")
                Spacer(modifier = Modifier.height(12.dp))
                // saving is checked first, so the message changes only after the coroutine
                // finishes.
                Text(
                    when {
                        saving -> "Saving result..."
                        saved -> "Result saved to Quiz History."
                        else -> "Could not confirm result saving."
                    }
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Returning to setup keeps the previous subject, count and difficulty selected.
                Button(
                    onClick = {
                        quizStarted = false
                        finished = false
                    },
                    modifier = Modifier.fillMaxWidth()
                ) { Text("New Quiz") }
            } else {
                // currentIndex stays valid because it starts at 0 and only increments while below
                // lastIndex.
                val question = questions[currentIndex]
                Text(
                    "$selectedSubject • Question ${currentIndex + 1} of ${questions.size}",
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(12.dp))

                Card(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = question.question,
                        modifier = Modifier.padding(16.dp),
                        style = MaterialTheme.typography.titleLarge
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))

                // The option's position is the value stored in answers and compared with
                // correctAnswer.
                question.options.forEachIndexed { index, option ->
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp)
                            .clickable { selectedAnswer = index }
                    ) {
                        Text(
                            text = if (selectedAnswer == index) "✓ $option" else option,
                            modifier = Modifier.padding(14.dp)
                        )
                    }
                }

                Spacer(modifier = Modifier.height(20.dp))
                // The choice is stored before moving on. The next question's selection is restored
                // from answers, which is still -1 for a question not yet reached, so the button
                // disables again until an option is tapped.
                Button(
                    onClick = {
                        answers[currentIndex] = selectedAnswer
                        if (currentIndex < questions.lastIndex) {
                            currentIndex++
                            selectedAnswer = answers[currentIndex]
                        } else {
                            finishCustomQuiz()
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = selectedAnswer != -1
                ) {
                    // The label switches on the last question, where the same button calls
                    // finishCustomQuiz instead of advancing.
                    Text(if (currentIndex < questions.lastIndex) "Next Question" else "Finish Quiz")
                }
                // Quitting mid-run returns to setup without calling finishCustomQuiz, so nothing
                // is scored or saved.
                TextButton(
                    onClick = {
                        quizStarted = false
                        finished = false
                    },
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Quit Quiz") }
            }
        }
    }
}
