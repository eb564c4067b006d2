/*
 * Renders a Hindi multiple-choice quiz from a list of HindiQuestion values and small helpers that
 * read and write Compose state holders. HindiQuizContentPart3 holds no state of its own: the
 * caller passes in the question index, the chosen option, the checked flag, the score and the
 * finished flag, and it reports taps through onSelect, onCheck, onNext and onRetry. The caller
 * owns every state change, and the helpers above give it one named call per read or write. Each
 * answer is selected, then checked, then the quiz moves on, until the finished flag switches to
 * the result view.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.Spacer
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * HindiPrimary colors the heading, the progress bar, the buttons and the border of the selected
 * option. HindiCard is the plain white fill of the question card.
 */
private val HindiPrimary = Color(0xFF5B35B5)
private val HindiCard = Color(0xFFFFFFFF)

/**
 * answerIndex is compared with each option's position in options. A value outside that range never
 * matches, so no option turns green after checking.
 */
data class HindiQuestion(
    val question: String,
    val options: List<String>,
    val answerIndex: Int
)

// Getters and setters for the screen's delegated state values.
private fun searchTextValue(searchText: MutableState<String>): String = searchText.value

private fun setSearchText(searchText: MutableState<String>, s: String) {
    searchText.value = s
}


/**
 * Works on intValue, which reads MutableIntState as a primitive Int rather than a boxed value.
 */
private fun currentQuestionValue(currentQuestion: MutableIntState): Int = currentQuestion.intValue

private fun setCurrentQuestion(currentQuestion: MutableIntState, v: Int) {
    currentQuestion.intValue = v
}


private fun selectedAnswerValue(selectedAnswer: MutableIntState): Int = selectedAnswer.intValue

private fun setSelectedAnswer(selectedAnswer: MutableIntState, v: Int) {
    selectedAnswer.intValue = v
}


private fun scoreValue(score: MutableIntState): Int = score.intValue

private fun setScore(score: MutableIntState, v: Int) {
    score.intValue = v
}


private fun answerCheckedValue(answerChecked: MutableState<Boolean>): Boolean = answerChecked.value

private fun setAnswerChecked(answerChecked: MutableState<Boolean>, v: Boolean) {
    answerChecked.value = v
}


private fun quizFinishedValue(quizFinished: MutableState<Boolean>): Boolean = quizFinished.value

private fun setQuizFinished(quizFinished: MutableState<Boolean>, v: Boolean) {
    quizFinished.value = v
}

/**
 * Callers must keep currentQuestion within the indices of questions whenever quizFinished is
 * false, because the question is looked up directly by that index.
 */
@Composable
private fun HindiQuizContentPart3(questions: List<HindiQuestion>, currentQuestion: Int, selectedAnswer: Int, answerChecked: Boolean, score: Int, quizFinished: Boolean, onSelect: (Int) -> Unit, onCheck: () -> Unit, onNext: () -> Unit, onRetry: () -> Unit) {
    if (quizFinished) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text("क्विज पूरा हुआ!", fontSize = 26.sp, fontWeight = FontWeight.Bold, color = HindiPrimary)
            Spacer(Modifier.height(12.dp))
            Text("आपका स्कोर: $score / ${questions.size}", fontSize = 22.sp, fontWeight = FontWeight.Bold)
            // Integer division truncates the percentage. For example, a score of 7 out of 9 gives
            // 700 / 9 = 77%.
            Text("प्रतिशत: ${(score * 100 / questions.size)}%", fontSize = 18.sp)
            Spacer(Modifier.height(20.dp))
            Button(
                onClick = onRetry,
                colors = ButtonDefaults.buttonColors(containerColor = HindiPrimary)
            ) { Text("फिर से प्रयास करें") }
        }
    } else {
        val q = questions[currentQuestion]
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "प्रश्न ${currentQuestion + 1} / ${questions.size}", fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = HindiPrimary)
            Spacer(Modifier.height(10.dp))
            // Progress counts the shown question as reached. With index 2 of 5 questions, the bar
            // shows (2 + 1) / 5 = 0.6.
            LinearProgressIndicator(
                progress = { (currentQuestion + 1).toFloat() / questions.size },
                modifier = Modifier.fillMaxWidth(),
                color = HindiPrimary
            )
            Spacer(Modifier.height(16.dp))
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(18.dp), colors = CardDefaults.cardColors(containerColor = HindiCard)) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(text = q.question, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                    Spacer(Modifier.height(12.dp))
                    q.options.forEachIndexed { idx, opt ->
                        val isSelected = selectedAnswer == idx
                        val isCorrect = idx == q.answerIndex
                        // The checks run in priority order. Once the answer is checked, the
                        // correct option is green even if it was also selected, and only a wrong
                        // selection turns red. Before checking, the selected option gets the
                        // primary color, and a selectedAnswer that matches no index leaves every
                        // border transparent.
                        val borderColor = if (answerChecked && isCorrect) Color(0xFF4CAF50) else if (answerChecked && isSelected && !isCorrect) Color(0xFFF44336) else if (isSelected) HindiPrimary else Color.Transparent
                        // The vertical padding comes before clickable, so the 6 dp gaps between
                        // options do not respond to taps. Taps still call onSelect after checking;
                        // whether that changes anything is up to the caller.
                        Card(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp).clickable { onSelect(idx) }.border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(8.dp)),
                            shape = RoundedCornerShape(8.dp),
                            colors = CardDefaults.cardColors(containerColor = Color(0xFFEEEEEE))
                        ) {
                            Text(text = opt, fontSize = 15.sp, modifier = Modifier.padding(12.dp))
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    // One button serves both steps: before checking it calls onCheck, and
                    // afterwards it calls onNext. On the last index its label changes to the
                    // results prompt, but it still calls onNext.
                    Button(
                        onClick = { if (answerChecked) onNext() else onCheck() },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = HindiPrimary)
                    ) { Text(if (answerChecked) (if (currentQuestion < questions.size - 1) "अगला प्रश्न" else "परिणाम देखें") else "जवाब जांचें") }
                }
            }
        }
    }
}
