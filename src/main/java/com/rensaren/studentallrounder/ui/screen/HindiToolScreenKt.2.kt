/*
 * Renders one question of a Hindi quiz as a card whose look depends only on the state passed in,
 * since it keeps no state of its own. The caller owns currentQuestion, selectedAnswer and
 * answerChecked and changes them through onSelect, onCheck and onNext, so the expected order is
 * select an option, check, then advance. Option colors and the result text come from comparing
 * selectedAnswer with the question's answer index once answerChecked is true.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Accent color shared by the check and next buttons; it is top-level and public, so other screens
 * can use it too.
 */
val HindiPrimary = Color(0xFF5B35B5)

// Draws the current Hindi quiz question: its text, the selectable options,
// the result after checking and the check or next button.
@Composable
private fun HindiQuizContentPart3(
    questions: List<HindiQuestion>,
    currentQuestion: Int,
    score: Int,
    quizFinished: Boolean,
    selectedAnswer: Int,
    answerChecked: Boolean,
    onSelect: (Int) -> Unit,
    onCheck: () -> Unit,
    onNext: () -> Unit,
    onRestart: () -> Unit
) {
    // An out-of-range index, including any index into an empty list, draws nothing instead of
    // throwing.
    val question = questions.getOrNull(currentQuestion) ?: return
    Column(Modifier.fillMaxWidth()) {
        Card(
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(Color(0xFFFFFEF8)),
            elevation = CardDefaults.cardElevation(3.dp)
        ) {
            Column(Modifier.padding(18.dp), Arrangement.Top, Alignment.Start) {
                Text(question.question, fontSize = 19.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp)
                Spacer(Modifier.height(16.dp))
                question.options.forEachIndexed { index, text ->
                    val correct = answerChecked && index == question.answer
                    // Only the user's own pick is flagged, and only when it differs from the
                    // answer.
                    val wrongSelected = answerChecked && index == selectedAnswer && index != question.answer
                    // Clicks are disabled once the answer is checked, which freezes the selection.
                    Card(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
                            .clickable(enabled = !answerChecked) { onSelect(index) },
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(
                            when {
                                // Branch order matters. For example, with answer 2, selection 0
                                // and checked true, option 2 gets the correct color, option 0 the
                                // wrong color, and the rest the default.
                                correct -> Color(0xFFDDF5E3)
                                wrongSelected -> Color(0xFFFFE1E1)
                                selectedAnswer == index -> Color(0xFFE9E1FF)
                                else -> Color(0xFFF4F2F8)
                            }
                        )
                    ) {
                        // Adding index to 'A' shifts the character code, so options 0, 1 and 2 are
                        // labelled A, B and C.
                        Text("${'A' + index}. $text", Modifier.fillMaxWidth().padding(13.dp), fontSize = 15.sp)
                    }
                }
                if (answerChecked) {
                    Spacer(Modifier.height(10.dp))
                    // question.answer must be a valid index into options, because options[answer]
                    // is read without a bounds check.
                    val correct = selectedAnswer == question.answer
                    Text(
                        text = if (correct) "सही जवाब!" else "सही उत्तर: ${question.options[question.answer]}",
                        color = if (correct) Color(0xFF16803D) else Color(0xFFB3261E),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(5.dp))
                    Text(question.explanation, fontSize = 14.sp, lineHeight = 21.sp)
                }
                Spacer(Modifier.height(16.dp))
                if (!answerChecked) {
                    // Check stays disabled while selectedAnswer is negative, so any negative value
                    // means nothing is selected yet.
                    Button(onCheck, Modifier.fillMaxWidth(), enabled = selectedAnswer >= 0, colors = ButtonDefaults.buttonColors(HindiPrimary)) {
                        Text("जाँचें")
                    }
                } else {
                    Button(onNext, Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(HindiPrimary)) {
                        // The last question gets a results label instead of the next-question
                        // label, but onNext runs either way, so the caller decides what follows.
                        Text(if (currentQuestion == questions.lastIndex) "परिणाम देखें" else "अगला प्रश्न")
                    }
                }
            }
        }
    }
}
