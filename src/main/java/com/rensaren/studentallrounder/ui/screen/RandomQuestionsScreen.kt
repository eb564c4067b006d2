/*
 * Runs a mixed-subject quiz screen in Compose, with all of its state kept in remembered values
 * that survive recomposition. The question pool is built once by merging every subject list and
 * dropping repeated subject/id pairs. Control moves from the setup view, through startQuiz, which
 * draws a random subset and resets state, to the question view, which commits one answer per step.
 * finishQuiz then scores the answers and saves a history record in a coroutine, and the results
 * view reports it. New Quiz returns to setup, and the next startQuiz clears the old run.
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RandomQuestionsScreen(
    onBack: () -> Unit
) {

    val context = LocalContext.current

    val scope = rememberCoroutineScope()

    // Built once for the life of this composition so that every recomposition reuses the same
    // repository; it wraps the DAO from the database obtained through the current Context.
    val repository = remember {

        QuizHistoryRepository(
            QuizHistoryDatabase.getDatabase(context).quizHistoryDao()
        )
    }

    // Computed once, so the setup view and startQuiz always read the same pool; the order of the
    // concatenation (maths, english, hindi, science, gk) decides which copy survives when a pair
    // repeats.
    val allQuestions =
        remember {

            val combined =

                QuizQuestionBank.mathsQuestions +
                        QuizQuestionBank.englishQuestions +
                        QuizQuestionBank.hindiQuestions +
                        QuizQuestionBank.scienceQuestions +
                        QuizQuestionBank.gkQuestions

            // A HashSet of string keys is enough here because only membership matters; it is local
            // to the remember block and is discarded once the filtered list exists.
            val uniqueQuestions =
                HashSet<String>()

            // Keep only the first question for each subject/id pair
            combined.filter { question ->

                val key =

                    "${question.subject}_${question.id}"

                // add returns true only the first time a key is seen, so the filter keeps that
                // item and drops later ones; two items both keyed "X_3" keep only the one from the
                // earlier subject list.
                uniqueQuestions.add(key)
            }
        }

    // The lengths the user can pick; a pick larger than the pool is capped by take in startQuiz.
    val questionCounts =
        listOf(5, 10, 15, 20)

    // Defaults to 10 questions; it is only read when startQuiz runs, so changing it mid-quiz has
    // no effect.
    var selectedCount by remember {
        mutableIntStateOf(10)
    }

    var questions by remember {
        mutableStateOf<List<QuizQuestion>>(
            emptyList()
        )
    }

    var quizStarted by remember {
        mutableStateOf(false)
    }

    var finished by remember {
        mutableStateOf(false)
    }

    // Index into questions for the question on screen; it stays within 0..lastIndex because it
    // only advances while below lastIndex.
    var currentIndex by remember {
        mutableIntStateOf(0)
    }

    // -1 means no option is chosen yet, which keeps the Next/Finish button disabled.
    var selectedAnswer by remember {
        mutableIntStateOf(-1)
    }

    // Written only by finishQuiz and zeroed by startQuiz, so it stays 0 while questions are being
    // answered.
    var score by remember {
        mutableIntStateOf(0)
    }

    // saving and saved together drive the status line on the results view: saving takes priority,
    // then saved, and otherwise a failure is assumed.
    var saving by remember {
        mutableStateOf(false)
    }

    var saved by remember {
        mutableStateOf(false)
    }

    // Parallel to questions: entry i holds the option index chosen for questions[i], or -1 until
    // it is committed.
    val answers = remember {
        mutableStateListOf<Int>()
    }

    // Resets every piece of run state so that nothing from a previous quiz leaks in; shuffled then
    // take draws a random subset of min(selectedCount, pool size), for example 7 questions when 10
    // are requested from a pool of 7.
    fun startQuiz() {

        questions =

            allQuestions.shuffled()
                .take(selectedCount)

        // answers must be resized to match questions before the question view indexes
        // answers[currentIndex], or the next composition would go out of bounds.
        answers.clear()

        repeat(questions.size) {
            answers.add(-1)
        }

        currentIndex = 0

        selectedAnswer = -1

        score = 0

        finished = false

        saving = false

        saved = false

        // Set last so that the view switches away from setup only once every other value is ready.
        quizStarted = true
    }

    // Scores the run and starts an asynchronous save; the early return plus setting finished first
    // means a repeated Finish tap cannot score or save twice.
    fun finishQuiz() {

        if (finished) return

        finished = true

        // Counts the positions where the stored option equals the correct one; for example,
        // answers [1, 0, 2] against correct [1, 2, 2] give 2.
        score =

            questions.indices.count { index ->
                answers[index] ==
                        questions[index].correctAnswer
            }

        val totalQuestions =
            questions.size

        // Guards against dividing by zero on an empty run; 7 correct out of 10 gives 70.0.
        val percentage =

            if (totalQuestions > 0) {

                (score * 100f) / totalQuestions

            } else {
                0f
            }

        // Set before launching the save so that the results view shows "Saving result..." at once
        // instead of the failure text.
        saving = true

        // Runs in the composition's scope; the repository still finishes the save if the screen
        // leaves composition before it completes.
        scope.launch {

            try {

                // Wrong answers are derived as the total minus the correct count, so questions
                // that got no matching answer are counted as wrong too.
                val historyEntity =

                    QuizHistoryEntity(

                        subject =
                            "Random Questions",

                        totalQuestions =
                            totalQuestions,

                        correctAnswers =
                            score,

                        wrongAnswers =
                            totalQuestions - score,

                        score =
                            score,

                        accuracy =
                            percentage,

                        completedAt =
                            System.currentTimeMillis()
                    )

                repository.saveQuizResult(
                    historyEntity
                )

                saved = true

            } catch (e: Exception) {

                // Any exception from the save, including cancellation, leaves saved false, and the
                // results view then reports that saving could not be confirmed.
                saved = false

            } finally {

                // Clears saving on both the success and failure paths, so the status text always
                // moves past "Saving result...".
                saving = false
            }
        }
    }

    Scaffold(

        topBar = {

            TopAppBar(

                title = {
                    Text("Random Questions")
                },

                navigationIcon = {

                    TextButton(
                        onClick = onBack
                    ) {
                        Text("Back")
                    }
                }
            )
        }

    ) { padding ->

        Column(

            modifier = Modifier

                .fillMaxSize()

                .padding(padding)

                .padding(16.dp)

        ) {

            // The branches are checked in order: setup, empty run, results, then the active
            // question; finished is tested before indexing questions, so the question view never
            // runs after scoring.
            if (!quizStarted) {

                Text(

                    text =
                        "Mixed Subject Quiz",

                    style =
                        MaterialTheme.typography.headlineSmall
                )

                Spacer(
                    modifier =
                        Modifier.height(8.dp)
                )

                Text(
                    text =
                        "Choose the number of questions:"
                )

                Row(

                    horizontalArrangement =
                        Arrangement.spacedBy(8.dp),

                    verticalAlignment =
                        Alignment.Top
                ) {

                    questionCounts.forEach { count ->

                        TextButton(

                            onClick = {
                                selectedCount =
                                    count
                            }
                        ) {

                            // Brackets mark the current choice because a TextButton has no
                            // selected state of its own.
                            Text(

                                text =

                                    if (
                                        selectedCount ==
                                        count
                                    ) {
                                        "[$count]"
                                    } else {
                                        count.toString()
                                    }
                            )
                        }
                    }
                }

                Spacer(
                    modifier =
                        Modifier.height(8.dp)
                )

                Text(

                    text =
                        "Available questions: ${allQuestions.size}"
                )

                // Disabled when the pool is empty, so startQuiz only runs when there is at least
                // one question to draw.
                Button(

                    onClick = ::startQuiz,

                    modifier =
                        Modifier.fillMaxWidth(),

                    enabled =
                        allQuestions.isNotEmpty()
                ) {
                    Text("Start Quiz")
                }

            } else if (questions.isEmpty()) {

                Text(
                    "No questions available."
                )

            } else if (finished) {

                // Recomputed from score and questions.size with the same formula as finishQuiz, so
                // the shown numbers match the saved record.
                val wrongAnswers =

                    questions.size - score

                val percentage =

                    if (questions.isNotEmpty()) {

                        (score * 100f) /
                                questions.size

                    } else {
                        0f
                    }

                Text(

                    text =
                        "Random Quiz Completed!",

                    style =
                        MaterialTheme.typography.headlineSmall
                )

                Spacer(
                    modifier =
                        Modifier.height(16.dp)
                )

                Text(

                    text =
                        "Score: $score / ${questions.size}"
                )

                Text(

                    text =
                        "Correct Answers: $score"
                )

                Text(

                    text =
                        "Wrong / Unanswered: $wrongAnswers"
                )

                // Formats to one decimal place in the default locale; 2 of 3 correct gives 66.666…
                // and is shown as "66.7".
                Text(

                    text =

                        "Accuracy: ${
                            String.format(
                                "%.1f",
                                percentage
                            )
                        }%"
                )

                Spacer(
                    modifier =
                        Modifier.height(12.dp)
                )

                Text(

                    text =

                        when {

                            saving ->
                                "Saving result..."

                            saved ->
                                "Result saved to Quiz History."

                            else ->
                                "Could not confirm result saving."
                        }
                )

                Spacer(
                    modifier =
                        Modifier.height(16.dp)
                )

                // Only returns to setup; the old questions and answers stay until the next
                // startQuiz replaces them.
                Button(

                    onClick = {

                        quizStarted = false

                        finished = false
                    },

                    modifier =
                        Modifier.fillMaxWidth()
                ) {
                    Text("New Quiz")
                }

            } else {

                // This is safe to index because the empty-list branch above catches a run with no
                // questions.
                val question =
                    questions[currentIndex]

                Text(

                    text =

                        "Question ${
                            currentIndex + 1
                        } of ${questions.size}",

                    style =
                        MaterialTheme.typography.titleMedium
                )

                Spacer(
                    modifier =
                        Modifier.height(8.dp)
                )

                Text(

                    text =
                        "Subject: ${question.subject}"
                )

                Spacer(
                    modifier =
                        Modifier.height(12.dp)
                )

                Card(
                    modifier =
                        Modifier.fillMaxWidth()
                ) {

                    Text(

                        text =
                            question.question,

                        modifier =
                            Modifier.padding(16.dp),

                        style =
                            MaterialTheme.typography.titleLarge
                    )
                }

                Spacer(
                    modifier =
                        Modifier.height(12.dp)
                )

                // The option's list position is what gets stored and compared with correctAnswer;
                // tapping only changes selectedAnswer, and the choice is committed when the button
                // is pressed.
                question.options.forEachIndexed { index, option ->

                    Card(

                        modifier =

                            Modifier

                                .fillMaxWidth()

                                .padding(
                                    vertical = 4.dp
                                )

                                .clickable {

                                    selectedAnswer =
                                        index
                                }
                    ) {

                        Text(

                            text =

                                if (
                                    selectedAnswer ==
                                    index
                                ) {
                                    "✓ $option"
                                } else {
                                    option
                                },

                            modifier =
                                Modifier.padding(14.dp)
                        )
                    }
                }

                Spacer(
                    modifier =
                        Modifier.height(20.dp)
                )

                // Commits the current selection, then either advances and reloads that slot's
                // stored value, which is -1 on a fresh question and so disables the button again,
                // or scores the run on the last question.
                Button(

                    onClick = {

                        answers[currentIndex] =
                            selectedAnswer

                        if (
                            currentIndex <
                            questions.lastIndex
                        ) {

                            currentIndex++

                            selectedAnswer =
                                answers[currentIndex]

                        } else {

                            finishQuiz()
                        }
                    },

                    modifier =
                        Modifier.fillMaxWidth(),

                    enabled =
                        selectedAnswer != -1
                ) {

                    // On a five-question run, lastIndex is 4, so the label switches to "Finish
                    // Quiz" when currentIndex reaches 4.
                    Text(

                        text =

                            if (
                                currentIndex <
                                questions.lastIndex
                            ) {
                                "Next Question"
                            } else {
                                "Finish Quiz"
                            }
                    )
                }
            }
        }
    }
}
