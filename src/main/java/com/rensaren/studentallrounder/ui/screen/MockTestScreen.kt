/*
 * Runs a timed multiple-choice mock test in Compose. The user picks a subject, up to ten questions
 * are drawn at random from that subject's bank, and a ten-minute countdown runs while they move
 * between questions and record answers. All state lives in remembered Compose state, and
 * selectedAnswers runs parallel to mockQuestions, so each slot holds the chosen option index for
 * the question at the same position. Submission, by button or by the timer reaching zero, goes
 * through one guarded function that marks the test finished and saves a summary to quiz history in
 * a coroutine. The body switches among subject picker, result summary and question view depending
 * on selectedSubject and isFinished.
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
import androidx.compose.runtime.LaunchedEffect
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Test length in seconds; 600 shows as 10:00 on the countdown.
 */
private const val MOCK_TEST_DURATION_SECONDS = 600

/**
 * Upper bound on questions per test; a bank with fewer entries gives all of its questions, in
 * shuffled order.
 */
private const val MOCK_TEST_QUESTION_COUNT = 10

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MockTestScreen(
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Scope tied to this composition; the history save in submitTest is launched here, and the
    // repository still finishes a save in flight if the screen leaves.
    val scope = rememberCoroutineScope()

    // Built once while the screen stays in composition, so the database lookup and repository are
    // not recreated on every recomposition.
    val repository = remember {
        QuizHistoryRepository(
            quizHistoryDao = QuizHistoryDatabase
                .getDatabase(context)
                .quizHistoryDao()
        )
    }

    // The keys supply the subject cards, in map insertion order, and the subject label stored with
    // the result.
    val questionBanks = remember {
        mapOf(
            "Maths" to QuizQuestionBank.mathsQuestions,
            "English" to QuizQuestionBank.englishQuestions,
            "Hindi" to QuizQuestionBank.hindiQuestions,
            "Science" to QuizQuestionBank.scienceQuestions,
            "GK" to QuizQuestionBank.gkQuestions
        )
    }

    // Null means no test is running and the picker is shown; it is also one of the keys of the
    // timer effect.
    var selectedSubject by remember {
        mutableStateOf<String?>(null)
    }

    var mockQuestions by remember {
        mutableStateOf<List<QuizQuestion>>(emptyList())
    }

    var currentQuestionIndex by remember {
        mutableIntStateOf(0)
    }

    // Counts down once per second from the LaunchedEffect below; startTest restores it to the full
    // duration.
    var remainingSeconds by remember {
        mutableIntStateOf(MOCK_TEST_DURATION_SECONDS)
    }

    // Set only by submitTest; once true, the timer stops and the summary is shown. It stays true
    // after returning to the picker until the next startTest clears it.
    var isFinished by remember {
        mutableStateOf(false)
    }

    // Together with resultSaved, drives the three-way save message on the summary: saving, saved,
    // or not confirmed.
    var isSavingResult by remember {
        mutableStateOf(false)
    }

    var resultSaved by remember {
        mutableStateOf(false)
    }

    // When true, shows the attempted and unattempted counts and the final submit controls below
    // the question.
    var showSubmitConfirmation by remember {
        mutableStateOf(false)
    }

    // Holds one entry per question in mockQuestions, either the chosen option index or -1. Because
    // it is a snapshot list, option clicks recompose the radio marks and counts.
    val selectedAnswers = remember {
        mutableStateListOf<Int>()
    }

    // Resets every piece of test state. Because selectedSubject changes here, the timer effect
    // relaunches for the new test.
    fun startTest(
        subject: String
    ) {
        selectedSubject = subject

        // Draws a random subset each time; an unknown subject key yields an empty list.
        mockQuestions = questionBanks[subject]
            .orEmpty()
            .shuffled()
            .take(MOCK_TEST_QUESTION_COUNT)

        // Cleared and refilled so its size always matches the new question list.
        selectedAnswers.clear()

        // -1 marks a question that has not been answered yet
        repeat(mockQuestions.size) {
            selectedAnswers.add(-1)
        }

        currentQuestionIndex = 0
        remainingSeconds = MOCK_TEST_DURATION_SECONDS
        // Clearing isFinished is what lets the timer effect run again after a previous test.
        isFinished = false
        isSavingResult = false
        resultSaved = false
        showSubmitConfirmation = false
    }

    // Shared by the submit button and the timer. The isFinished check makes a second call do
    // nothing, such as the timer firing just after a manual submit.
    fun submitTest() {
        if (isFinished || mockQuestions.isEmpty()) {
            return
        }

        // Set before scoring so the timer loop sees it on its next tick, and so the LaunchedEffect
        // restarts and exits early.
        isFinished = true
        isSavingResult = true

        val total = mockQuestions.size

        // Counts the positions where the stored option index equals the question's correctAnswer.
        val correct = mockQuestions.indices.count { index ->
            selectedAnswers[index] == mockQuestions[index].correctAnswer
        }

        val attempted = selectedAnswers.count { answer ->
            answer != -1
        }

        // Example: 10 questions, 7 answered and 5 of them right gives wrong = 2.
        val wrong = attempted - correct

        // Accuracy is measured against all questions, not only attempted ones: 5 correct of 10
        // gives 50.0 even if only 7 were answered.
        val accuracy = if (total > 0) {
            correct * 100f / total
        } else {
            0f
        }

        // The save runs asynchronously, so the summary is already visible and shows "Saving
        // result..." while it runs.
        scope.launch {
            try {
                // The "Mock Test - " prefix sets these entries apart from plain subject names in
                // history; score is the plain correct count.
                val historyEntity = QuizHistoryEntity(
                    subject = "Mock Test - $selectedSubject",
                    totalQuestions = total,
                    correctAnswers = correct,
                    wrongAnswers = wrong,
                    score = correct,
                    accuracy = accuracy,
                    completedAt = System.currentTimeMillis()
                )

                repository.saveQuizResult(historyEntity)

                resultSaved = true
            } catch (_: Exception) {
                // Any exception while building or saving the entry leaves resultSaved false, which
                // the summary reports as unconfirmed.
                resultSaved = false
            } finally {
                // Cleared on both paths so the summary leaves the saving state.
                isSavingResult = false
            }
        }
    }

    // Relaunches whenever a test starts or ends. Compose cancels the previous run at that point,
    // so only one countdown is active.
    LaunchedEffect(
        selectedSubject,
        isFinished
    ) {
        if (selectedSubject == null || isFinished) {
            return@LaunchedEffect
        }

        // Checking isFinished again after the delay means a tick landing just after submission
        // does not decrement the clock.
        while (remainingSeconds > 0 && !isFinished) {
            delay(1000)

            if (!isFinished) {
                remainingSeconds -= 1
            }
        }

        // Only an expired clock submits here, because a manual submit has already set isFinished.
        // Example: with 600 seconds, the loop runs 600 times before this auto-submit.
        if (remainingSeconds == 0 && !isFinished) {
            submitTest()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Mock Test") },
                navigationIcon = {
                    TextButton(
                        onClick = onBack
                    ) { Text("Back") }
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
            // Order matters: selectedSubject is checked first, so after going back to the subjects
            // the picker shows even though isFinished is still true.
            when {
                selectedSubject == null -> {
                    Text(
                        text = "Choose Mock Test Subject",
                        style = MaterialTheme.typography.headlineSmall
                    )

                    Spacer(
                        modifier = Modifier.height(16.dp)
                    )

                    // Tapping a card starts a test for that subject at once.
                    questionBanks.keys.forEach { subject ->
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    vertical = 5.dp
                                )
                                .clickable {
                                    startTest(subject)
                                }
                        ) {
                            Text(
                                text = subject,
                                modifier = Modifier.padding(18.dp),
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                    }
                }

                isFinished -> {
                    // Recomputed from the same state that submitTest used, so the figures shown
                    // match what was saved. Example: 10 total, 7 attempted and 5 correct gives
                    // wrong 2, unattempted 3 and accuracy 50.0%.
                    val total = mockQuestions.size

                    val correct = mockQuestions.indices.count { index ->
                        selectedAnswers[index] == mockQuestions[index].correctAnswer
                    }

                    val attempted = selectedAnswers.count { answer ->
                        answer != -1
                    }

                    val wrong = attempted - correct

                    val unattempted = total - attempted

                    val accuracy = if (total > 0) {
                        correct * 100f / total
                    } else {
                        0f
                    }

                    Text(
                        text = "Mock Test Completed!",
                        style = MaterialTheme.typography.headlineSmall
                    )

                    Spacer(
                        modifier = Modifier.height(16.dp)
                    )

                    Text(text = "Subject: $selectedSubject")

                    Text(text = "Score: $correct / $total")

                    Text(text = "Correct Answers: $correct")

                    Text(text = "Wrong Answers: $wrong")

                    Text(text = "Unattempted: $unattempted")

                    // Shows one decimal place; for example, 2 of 3 correct shows 66.7%.
                    Text(text = "Accuracy: ${"%.1f".format(accuracy)}%")

                    Spacer(
                        modifier = Modifier.height(12.dp)
                    )

                    // isSavingResult is checked first because resultSaved is still false while the
                    // save runs.
                    if (isSavingResult) {
                        Text(text = "Saving result...")
                    } else if (resultSaved) {
                        Text(text = "Result saved to Quiz History.")
                    } else {
                        Text(text = "Could not confirm result saving.")
                    }

                    Spacer(
                        modifier = Modifier.height(20.dp)
                    )
                    // Returns to the picker. Other state is left as it is and is reset by the next
                    // startTest.
                    Button(
                        onClick = {
                            selectedSubject = null
                            mockQuestions = emptyList()
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text("New Test") }
                }

                else -> {
                    // Example: 75 seconds left gives 01:15.
                    val minutes = remainingSeconds / 60
                    val seconds = remainingSeconds % 60

                    Text(
                        text = "Time Remaining: %02d:%02d".format(
                            minutes,
                            seconds
                        ),
                        color = if (remainingSeconds <= 60) {
                            // Switches to the error color for the last minute, from 01:00 down.
                            MaterialTheme.colorScheme.error
                        } else {
                            MaterialTheme.colorScheme.primary
                        },
                        style = MaterialTheme.typography.titleLarge
                    )

                    Spacer(
                        modifier = Modifier.height(8.dp)
                    )

                    Text(text = "Subject: $selectedSubject")

                    Text(
                        text = "Question ${currentQuestionIndex + 1} of ${mockQuestions.size}",
                        style = MaterialTheme.typography.titleMedium
                    )

                    // Counts every slot that is not -1, so it updates as soon as an option is
                    // tapped.
                    val attemptedCount = selectedAnswers.count { answer ->
                        answer != -1
                    }

                    Text(
                        text = "Attempted: $attemptedCount / ${mockQuestions.size}",
                        style = MaterialTheme.typography.bodyMedium
                    )

                    Spacer(
                        modifier = Modifier.height(12.dp)
                    )

                    // currentQuestionIndex stays within 0..lastIndex because the Previous and Next
                    // handlers only move it inside that range.
                    val currentQuestion = mockQuestions[
                        currentQuestionIndex
                    ]

                    Card(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            text = currentQuestion.question,
                            modifier = Modifier.padding(16.dp),
                            style = MaterialTheme.typography.titleLarge
                        )
                    }

                    Spacer(
                        modifier = Modifier.height(12.dp)
                    )

                    currentQuestion.options.forEachIndexed { index, option ->
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    vertical = 4.dp
                                )
                                .clickable {
                                    // Tapping another option overwrites the slot. No action sets
                                    // it back to -1, so an answered question cannot be made
                                    // unattempted again.
                                    selectedAnswers[currentQuestionIndex] = index
                                }
                        ) {
                            Row(
                                modifier = Modifier.padding(14.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Shows the filled mark for the option whose index is stored for
                                // the current question.
                                Text(
                                    text = if (selectedAnswers[currentQuestionIndex] == index) {
                                        "🔘 "
                                    } else {
                                        "◯ "
                                    }
                                )

                                Text(
                                    text = option,
                                    style = MaterialTheme.typography.bodyLarge
                                )
                            }
                        }
                    }

                    Spacer(
                        modifier = Modifier.height(16.dp)
                    )

                    Row(
                        modifier = Modifier.fillMaxWidth(),

                        horizontalArrangement = Arrangement.SpaceBetween,

                        verticalAlignment = Alignment.Top
                    ) {
                        // Previous is disabled on the first question, and the handler checks the
                        // bound again.
                        TextButton(
                            onClick = {
                                if (currentQuestionIndex > 0) {
                                    currentQuestionIndex -= 1
                                }
                            },

                            enabled = currentQuestionIndex > 0
                        ) { Text("Previous") }

                        // With 10 questions lastIndex is 9, so from index 9 this opens the
                        // confirmation instead of advancing.
                        Button(
                            onClick = {
                                if (currentQuestionIndex < mockQuestions.lastIndex) {
                                    currentQuestionIndex += 1
                                } else {
                                    showSubmitConfirmation = true
                                }
                            }
                        ) {
                            Text(
                                text = if (currentQuestionIndex < mockQuestions.lastIndex) {
                                    "Next"
                                } else {
                                    "Review & Submit"
                                }
                            )
                        }
                    }

                    // Stays open while moving back through the questions, since only the cancel
                    // button or a new test hides it.
                    if (showSubmitConfirmation) {
                        Spacer(
                            modifier = Modifier.height(12.dp)
                        )

                        val attemptedCount = selectedAnswers.count { answer ->
                            answer != -1
                        }

                        // Attempted plus unattempted always equals the number of questions,
                        // because every slot is either -1 or not.
                        val unattemptedCount = selectedAnswers.count { answer ->
                            answer == -1
                        }

                        Text(
                            text = "Attempted: $attemptedCount | Unattempted: $unattemptedCount",
                            style = MaterialTheme.typography.titleMedium
                        )

                        // Ends the test through the same guarded submitTest path that the timer
                        // uses.
                        Button(
                            onClick = {
                                submitTest()
                            },

                            modifier = Modifier.fillMaxWidth()
                        ) { Text("Submit Test") }

                        // Hides the confirmation and leaves the answers and the running timer as
                        // they are.
                        TextButton(
                            onClick = {
                                showSubmitConfirmation = false
                            },

                            modifier = Modifier.fillMaxWidth()
                        ) { Text("Cancel") }
                    }
                }
            }
        }
    }
}
