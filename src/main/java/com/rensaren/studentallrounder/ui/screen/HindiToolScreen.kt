/*
 * Renders one Hindi study tool picked by its display name: a multiple-choice quiz, a lesson page,
 * or a searchable word list, all under a shared top bar with a back button. The name alone decides
 * the mode, through substring checks for the quiz and word lists and an exact title match for
 * lessons. Priority runs quiz, then lesson, then word list, then a not-found message. Quiz
 * progress and search text are remembered here and changed only through the callbacks handed to
 * HindiQuizContent and the search field, while HindiWordCard draws each filtered entry.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The background colour stays private to this file; HindiPrimary and HindiCard are the internal
 * colours that HindiToolData.kt shares with the module.
 */
private val HindiBackground = Color(0xFFF7F5FC)

@Composable
fun HindiToolScreen(toolName: String, onBack: () -> Unit) {
    // Every state value is keyed on toolName, so opening a different tool drops the old search
    // text and quiz progress instead of carrying them over.
    var searchText by remember(toolName) { mutableStateOf("") }
    var currentQuestion by remember(toolName) { mutableIntStateOf(0) }
    // A value of -1 means no option is chosen yet; onCheck ignores the check request until a real
    // index is selected.
    var selectedAnswer by remember(toolName) { mutableIntStateOf(-1) }
    var score by remember(toolName) { mutableIntStateOf(0) }
    // Once the answer is checked, onSelect ignores taps, so the choice that was scored can't be
    // swapped afterwards.
    var answerChecked by remember(toolName) { mutableStateOf(false) }
    var quizFinished by remember(toolName) { mutableStateOf(false) }

    // Only the English keyword is matched case-insensitively; the Hindi keywords must appear
    // exactly.
    val isQuiz = toolName.contains("Quiz", ignoreCase = true) || toolName.contains("क्विज") || toolName.contains("प्रश्नोत्तरी")

    // The first keyword found wins, so a name containing keywords from two branches always gets
    // the list of the earlier branch; an unmatched name gives an empty list.
    val entries = when {
        toolName.contains("पर्यायवाची") -> paryayvachi
        toolName.contains("विलोम") -> vilom
        toolName.contains("मुहावरे") -> muhavare
        toolName.contains("एक शब्द") || toolName.contains("अनेक शब्द") -> oneWord
        toolName.contains("शुद्ध") || toolName.contains("अशुद्ध") -> spelling
        else -> emptyList()
    }

    // Lessons need exact title equality, unlike the substring checks above, so a longer or
    // differently spaced name finds no lesson.
    val lesson = hindiLessons.firstOrNull { it.title == toolName }

    // The filter runs again only when the search text or the entries list changes. A
    // whitespace-only query counts as blank and shows every entry, and for any other query the
    // trimmed text is matched against both word and answer, so "  abc " keeps entries whose word
    // or answer contains "abc".
    val filtered = remember(searchText, entries) {
        if (searchText.isBlank()) entries
        else entries.filter {
            it.word.contains(searchText.trim(), ignoreCase = true) ||
                it.answer.contains(searchText.trim(), ignoreCase = true)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(HindiBackground)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(HindiPrimary)
                .padding(horizontal = 12.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "वापस",
                    tint = Color.White
                )
            }
            Text(
                text = toolName,
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
        }

        when {
            // The quiz branch is tested first, so a quiz name never falls through to a lesson or
            // word list even if one would also match.
            isQuiz -> HindiQuizContent(
                questions = hindiQuizQuestions,
                currentQuestion = currentQuestion,
                selectedAnswer = selectedAnswer,
                answerChecked = answerChecked,
                score = score,
                quizFinished = quizFinished,
                onSelect = { index ->
                    if (!answerChecked) selectedAnswer = index
                },
                onCheck = {
                    if (selectedAnswer >= 0 && !answerChecked) {
                        // Because answerChecked is set in the same step and guards entry, each
                        // question can add at most one point to the score.
                        if (selectedAnswer == hindiQuizQuestions[currentQuestion].answer) score++
                        answerChecked = true
                    }
                },
                onNext = {
                    if (currentQuestion < hindiQuizQuestions.lastIndex) {
                        // Clearing the selection and the checked flag unlocks the next question
                        // for a fresh answer.
                        currentQuestion++
                        selectedAnswer = -1
                        answerChecked = false
                    } else {
                        // On the last question currentQuestion stays at lastIndex, so indexing
                        // into the question list stays in range after the quiz ends.
                        quizFinished = true
                    }
                },
                onRetry = {
                    currentQuestion = 0
                    selectedAnswer = -1
                    score = 0
                    answerChecked = false
                    quizFinished = false
                }
            )

            // The lesson branch is reached only when the name isn't a quiz and exactly matches a
            // lesson title.
            lesson != null -> {
                // The lesson is a short, finite column, so it scrolls as a whole instead of using
                // a lazy list.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp)
                ) {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(18.dp),
                        colors = CardDefaults.cardColors(containerColor = HindiCard)
                    ) {
                        Column(modifier = Modifier.padding(18.dp)) {
                            Text("परिभाषा", color = HindiPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                            Spacer(Modifier.height(8.dp))
                            Text(lesson.definition, fontSize = 16.sp, lineHeight = 25.sp)
                            Spacer(Modifier.height(16.dp))
                            Text("उदाहरण", color = HindiPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                            Spacer(Modifier.height(8.dp))
                            // Examples are numbered from 1, so index 0 shows as "1.".
                            lesson.examples.forEachIndexed { index, example ->
                                Text("${index + 1}. $example", fontSize = 15.sp, lineHeight = 23.sp)
                                Spacer(Modifier.height(8.dp))
                            }
                            // The practice-points heading is drawn only when the lesson has at
                            // least one question, so empty lessons show no bare heading.
                            if (lesson.questions.isNotEmpty()) {
                                Spacer(Modifier.height(8.dp))
                                Text("अभ्यास के मुख्य बिंदु", color = HindiPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                                Spacer(Modifier.height(8.dp))
                                lesson.questions.forEach {
                                    Text("• $it", fontSize = 15.sp, lineHeight = 23.sp)
                                }
                            }
                        }
                    }
                }
            }

            // The list branch depends on the unfiltered entries, so a search with no matches still
            // keeps the search field on screen with a count of zero.
            entries.isNotEmpty() -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 14.dp)
                ) {
                    Spacer(Modifier.height(12.dp))
                    OutlinedTextField(
                        value = searchText,
                        onValueChange = { searchText = it },
                        placeholder = { Text("शब्द या उत्तर लिखें") },
                        leadingIcon = { Icon(Icons.Default.Search, null) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(14.dp)
                    )
                    Spacer(Modifier.height(8.dp))
                    // The count follows the filtered list, so a query matching 5 of 20 entries
                    // shows 5.
                    Text(
                        text = "कुल ${filtered.size} शब्द",
                        color = HindiPrimary,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.padding(vertical = 4.dp)
                    )
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        contentPadding = PaddingValues(bottom = 20.dp)
                    ) {
                        // The index is ignored; items are drawn in their list order with no stable
                        // keys.
                        itemsIndexed(filtered) { _, item ->
                            HindiWordCard(item)
                        }
                    }
                }
            }

            else -> {
                // Reached when the name is no quiz, no exact lesson title, and matches no
                // word-list keyword.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "इस टॉपिक का डेटा नहीं मिला। वापस जाकर सही टॉपिक चुनें।",
                        fontSize = 16.sp,
                        color = Color.DarkGray
                    )
                }
            }
        }
    }
}

@Composable
private fun HindiWordCard(item: HindiEntry) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = HindiPrimary),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(item.word, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(4.dp))
                // An answer that already holds an arrow is shown unchanged; any other answer gets
                // a label prefix.
                Text(
                    if (item.answer.contains("→")) item.answer else "उत्तर: ${item.answer}",
                    color = Color.White,
                    fontSize = 15.sp
                )
                // A blank note skips both the spacer and the text, so cards without notes stay
                // compact.
                if (item.note.isNotBlank()) {
                    Spacer(Modifier.height(4.dp))
                    Text(item.note, color = Color(0xFFFFF2CC), fontSize = 13.sp)
                }
            }
            // The badge uses white at 18 percent opacity so it shows faintly against the card
            // colour.
            Surface(color = Color.White.copy(alpha = 0.18f), shape = RoundedCornerShape(10.dp)) {
                Text(
                    "Ans",
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp)
                )
            }
        }
    }
}

/*
 * Renders a Hindi multiple-choice quiz from a list of HindiQuestion values. HindiQuizContent
 * holds no state of its own: the caller passes in the question index, the chosen option, the
 * checked flag, the score and the finished flag, and it reports taps through onSelect, onCheck,
 * onNext and onRetry. The caller owns every state change. Each answer is selected, then checked,
 * then the quiz moves on, until the finished flag switches to the result view.
 */

/**
 * Shows the results once quizFinished is true, and otherwise the current question with its
 * verdict and explanation after checking.
 */
@Composable
private fun HindiQuizContent(questions: List<HindiQuestion>, currentQuestion: Int, selectedAnswer: Int, answerChecked: Boolean, score: Int, quizFinished: Boolean, onSelect: (Int) -> Unit, onCheck: () -> Unit, onNext: () -> Unit, onRetry: () -> Unit) {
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
        // An out-of-range index, including any index into an empty list, draws nothing instead of
        // throwing.
        val question = questions.getOrNull(currentQuestion) ?: return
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
    }
}
