/*
 * A practice quiz screen: the user picks a subject, answers its questions one at a time, checks
 * each answer to see the correct option and an explanation, and ends on a summary of checked,
 * correct and wrong counts. Choosing a subject selects one of the QuizQuestionBank lists and calls
 * prepare(), which rebuilds two lists that run parallel to the questions and hold each question's
 * recorded answer and checked flag. These lists keep progress while the user moves back and forth.
 * A single when block decides which view to draw: the subject menu, the summary, an empty notice
 * or the current question.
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.rensaren.studentallrounder.data.quiz.QuizQuestionBank

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PracticeModeScreen(onBack: () -> Unit) {
    val subjects = listOf("Maths", "English", "Hindi", "Science", "GK")
    // Null means the subject menu is shown; the index, answer and flags below only matter once a
    // subject is set.
    var selectedSubject by remember { mutableStateOf<String?>(null) }
    var currentIndex by remember { mutableIntStateOf(0) }
    // -1 means no option is chosen; any other value is an index into the current question's
    // options.
    var selectedAnswer by remember { mutableIntStateOf(-1) }
    var answerChecked by remember { mutableStateOf(false) }
    var finished by remember { mutableStateOf(false) }

    val questionLists = remember {
        mapOf(
            "Maths" to QuizQuestionBank.mathsQuestions,
            "English" to QuizQuestionBank.englishQuestions,
            "Hindi" to QuizQuestionBank.hindiQuestions,
            "Science" to QuizQuestionBank.scienceQuestions,
            "GK" to QuizQuestionBank.gkQuestions
        )
    }
    // Recomputed on every recomposition from selectedSubject; empty when no subject is chosen or
    // the subject has no entry in the map.
    val questions = selectedSubject?.let { questionLists[it] }.orEmpty()
    // answers and checkedQuestions line up index for index with questions. They survive
    // navigation, so going back to a question restores its chosen option and checked state.
    val answers = remember { mutableStateListOf<Int>() }
    val checkedQuestions = remember { mutableStateListOf<Boolean>() }
    // Resets progress and creates one unanswered, unchecked slot per question of the subject.
    fun prepare(subject: String) {
        selectedSubject = subject
        currentIndex = 0
        selectedAnswer = -1
        answerChecked = false
        finished = false
        // The count comes from the same map that feeds questions, so the parallel lists always
        // match the question list's size.
        val count = questionLists[subject].orEmpty().size
        answers.clear()
        checkedQuestions.clear()
        repeat(count) {
            answers.add(-1)
            checkedQuestions.add(false)
        }
    }
    // Stores the current choice into the question's slot and marks it checked. It does nothing
    // when no option is chosen or the index has no slot.
    fun checkAnswer() {
        if (selectedAnswer == -1 || currentIndex !in answers.indices) return
        answers[currentIndex] = selectedAnswer
        checkedQuestions[currentIndex] = true
        answerChecked = true
    }

    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Practice Mode") },
            navigationIcon = { TextButton(onClick = onBack) { Text("Back") } }
        )
    }) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp)) {
            // Order matters: no subject shows the menu first, and finished is tested before the
            // empty check so the summary can still appear.
            when {
                selectedSubject == null -> {
                    Text("Choose a Subject", style = MaterialTheme.typography.headlineSmall)
                    Spacer(Modifier.height(16.dp))
                    subjects.forEach { subject ->
                        Card(modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp).clickable { prepare(subject) }) {
                            Text(subject, modifier = Modifier.padding(18.dp), style = MaterialTheme.typography.titleMedium)
                        }
                    }
                }
                finished -> {
                    val checkedCount = checkedQuestions.count { it }
                    // Only checked slots whose stored answer equals correctAnswer count. For
                    // example, with 5 questions of which 3 were checked and 2 matched, the summary
                    // shows checked 3, correct 2 and wrong 1. Unchecked questions count toward
                    // neither number.
                    val correctCount = checkedQuestions.indices.count { checkedQuestions[it] && answers[it] == questions[it].correctAnswer }
                    val wrongCount = checkedCount - correctCount
                    Text("Practice Completed!", style = MaterialTheme.typography.headlineSmall)
                    Spacer(Modifier.height(16.dp))
                    Text("Subject: $selectedSubject")
                    Text("Total Questions: ${questions.size}")
                    Text("Checked Answers: $checkedCount")
                    Text("Correct Answers: $correctCount")
                    Text("Wrong Answers: $wrongCount")
                    Spacer(Modifier.height(20.dp))
                    // Calls prepare with the same subject, which clears every recorded answer and
                    // restarts at question 1.
                    Button(onClick = { prepare(selectedSubject!!) }, modifier = Modifier.fillMaxWidth()) { Text("Reset") }
                    // Returns to the subject menu. The old answer lists stay as they are until the
                    // next prepare call replaces them.
                    TextButton(onClick = {
                        selectedSubject = null
                        finished = false
                    }, modifier = Modifier.fillMaxWidth()) { Text("Start Over") }
                }
                questions.isEmpty() -> Text("No questions available for this subject.")
                else -> {
                    // The index is in range here because prepare sets it to 0 and the navigation
                    // buttons keep it between 0 and lastIndex.
                    val question = questions[currentIndex]
                    Text("$selectedSubject • Question ${currentIndex + 1} of ${questions.size}", style = MaterialTheme.typography.titleMedium)
                    Spacer(Modifier.height(12.dp))
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Text(question.question, modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.titleLarge)
                    }
                    Spacer(Modifier.height(12.dp))
                    question.options.forEachIndexed { index, option ->
                        val isSelected = selectedAnswer == index
                        // Options can be clicked only until the answer is checked, which locks the
                        // choice shown with the result.
                        Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable(enabled = !answerChecked) { selectedAnswer = index }) {
                            Column(modifier = Modifier.padding(14.dp)) {
                                Text("${index + 1}. $option", style = MaterialTheme.typography.bodyLarge)
                                when {
                                    // After checking, the correct option is always labelled, and
                                    // the user's option is labelled as well only when it is wrong.
                                    answerChecked && index == question.correctAnswer -> Text("Correct Answer", color = MaterialTheme.colorScheme.primary)
                                    answerChecked && isSelected && index != question.correctAnswer -> Text("Your Answer", color = MaterialTheme.colorScheme.error)
                                }
                            }
                        }
                    }
                    if (answerChecked) {
                        Spacer(Modifier.height(12.dp))
                        Text(
                            if (selectedAnswer == question.correctAnswer) "Correct! Well done." else "Incorrect. Review the correct answer above.",
                            style = MaterialTheme.typography.titleMedium
                        )
                        Spacer(Modifier.height(8.dp))
                        Text("Explanation: ${question.explanation}", style = MaterialTheme.typography.bodyMedium)
                    }
                    Spacer(Modifier.height(16.dp))
                    // Navigation appears only once the current question is checked. Moving onto a
                    // question not yet visited loads -1 and unchecked, so the Check button returns
                    // for it.
                    if (!answerChecked) {
                        Button(onClick = { checkAnswer() }, modifier = Modifier.fillMaxWidth(), enabled = selectedAnswer != -1) { Text("Check") }
                    } else {
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                            TextButton(onClick = {
                                if (currentIndex > 0) {
                                    currentIndex -= 1
                                    selectedAnswer = answers[currentIndex]
                                    answerChecked = checkedQuestions[currentIndex]
                                }
                            }, enabled = currentIndex > 0) { Text("Previous") }
                            // On the last question this button finishes the practice instead of
                            // advancing. With 10 questions lastIndex is 9, so pressing it at index
                            // 9 sets finished and the summary is shown.
                            Button(onClick = {
                                if (currentIndex < questions.lastIndex) {
                                    currentIndex += 1
                                    selectedAnswer = answers[currentIndex]
                                    answerChecked = checkedQuestions[currentIndex]
                                } else {
                                    finished = true
                                }
                            }) { Text(if (currentIndex < questions.lastIndex) "Next" else "Finish Practice") }
                        }
                    }
                }
            }
        }
    }
}
