/*
 * Plays each quiz mode through MainActivity's UI and checks its score, its saved Quiz History
 * entry and, where answers were wrong, the Wrong Answer Review list. The answers come from the
 * question bank itself. `shownQuestion` finds which bank question is on screen by its text, and
 * `answer` clicks that question's correct option, or the next option for questions the test marks
 * wrong, then moves on. History and stored wrong answers are deleted before each test so every
 * count starts from nothing. `assertInHistory` waits for the save message before leaving, then
 * checks the entry from the Quiz hub.
 */
package com.rensaren.studentallrounder

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.rensaren.studentallrounder.data.quiz.QuizQuestion
import com.rensaren.studentallrounder.data.quiz.QuizQuestionBank
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryDatabase
import com.rensaren.studentallrounder.data.quiz.history.QuizHistoryRepository
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A phone-sized screen, so each quiz's question, options and buttons fit on it.
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class QuizTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * All five subject lists together, so a question from any mode, including mixed ones, can be
     * looked up.
     */
    private val bank = QuizQuestionBank.run { mathsQuestions + scienceQuestions + englishQuestions + hindiQuestions + gkQuestions }

    @Before
    fun clearHistory() = runBlocking {
        val repository = QuizHistoryRepository(QuizHistoryDatabase.getDatabase(rule.activity).quizHistoryDao())
        repository.deleteAllHistory()
        repository.deleteAllWrongAnswers()
    }

    private fun open(title: String) {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(title))
        rule.onNodeWithText(title).performClick()
    }

    /**
     * Waits up to 10 seconds, after which `waitUntil` throws and the test fails.
     */
    private fun waitFor(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /** The bank question on screen, found by its text among all texts shown. */
    private fun shownQuestion(): QuizQuestion {
        // Reads every Text value of every node, flattened because one node can carry several.
        // `first` throws if no bank question is shown, and the earliest bank match wins if several
        // are.
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        return bank.first { it.question in texts }
    }

    /**
     * Answers [count] questions, each with the bank's correct option unless [wrong] picks the
     * option after it, then presses the screen's check button (if any) and its next or finish button.
     */
    private fun answer(count: Int, wrong: (QuizQuestion) -> Boolean = { false }) = repeat(count) {
        val question = shownQuestion()
        // Options are taken as four. correctAnswer 3 wraps to 0 and any other index moves up by
        // one, so the wrong pick never equals the right one.
        val pick = if (wrong(question)) (question.correctAnswer + 1) % 4 else question.correctAnswer
        val option = question.options[pick]
        // Some screens show an option as plain text and others as its 1-based number, a dot and
        // the text. Requiring a click action keeps the question text out.
        rule.onNode(hasClickAction() and (hasText(option) or hasText("${pick + 1}. $option"))).performClick()
        // Only modes that check an answer before moving on show Check, so elsewhere this step is
        // skipped.
        if (rule.onAllNodesWithText("Check").fetchSemanticsNodes().isNotEmpty()) rule.onNodeWithText("Check").performClick()
        // The labels are joined with `or`, so whichever advance button this screen shows is
        // clicked. Exactly one node must match.
        rule.onNode(listOf("Next Question", "Finish Quiz", "Next", "Review & Submit", "Finish Practice").map { hasText(it) }.reduce { a, b -> a or b })
            .performClick()
    }

    /** Waits for the save, goes back to the Quiz hub and finds the result in Quiz History. */
    private fun assertInHistory(subject: String, score: String, accuracy: String) {
        // Leaving before the save message could open history before the entry exists.
        waitFor("Result saved to Quiz History.")
        rule.onNodeWithText("Back").performClick()
        open("Quiz History")
        waitFor(subject)
        rule.onNodeWithText(score).assertExists()
        rule.onNodeWithText(accuracy).assertExists()
    }

    @Test
    fun subjectQuizSavesItsResultAndWrongAnswersForReview() {
        open("Quiz")
        open("Maths Quiz")
        // Questions 10 and 20 get wrong answers, so the score is 18 / 20, which is 90.0%.
        answer(20) { it.id in setOf(10, 20) }
        rule.onNodeWithText("Score: 18 / 20").assertExists()
        assertInHistory("Maths", "Score: 18 / 20", "Accuracy: 90.0%")
        rule.onNodeWithText("Back").performClick()
        open("Wrong Answer Review")
        // Each wrong answer is listed under its subject with the option chosen, the right one and
        // the explanation.
        waitFor("Maths: What is 18 + 24 ÷ 6?")
        rule.onNodeWithText("Your answer: 26").assertExists()
        rule.onNodeWithText("Correct answer: 22").assertExists()
        rule.onNodeWithText("Maths: What is 48 ÷ 6 × 2?").assertExists()
        rule.onNodeWithText("Explanation: Division comes before addition. 24 ÷ 6 = 4, then 18 + 4 = 22.").assertExists()
    }

    @Test
    fun gkHubQuizAllRightLeavesNothingToReview() {
        open("GK")
        open("GK Quiz")
        answer(20)
        rule.onNodeWithText("Score: 20 / 20").assertExists()
        waitFor("Result saved to Quiz History.")
        // Two Backs are needed: first the quiz's text button, then the GK hub's icon, because this
        // quiz started in the GK hub.
        rule.onNodeWithText("Back").performClick()
        rule.onNodeWithContentDescription("Back").performClick()
        open("Quiz")
        open("Quiz History")
        waitFor("GK")
        rule.onNodeWithText("Accuracy: 100.0%").assertExists()
        rule.onNodeWithText("Back").performClick()
        open("Wrong Answer Review")
        rule.onNodeWithText("No wrong answers to review.").assertExists()
    }

    @Test
    fun dailyQuizSavesAWrongAnswerUnderItsQuestionsSubject() {
        open("Quiz")
        open("Daily Quiz")
        val first = shownQuestion()
        // Only the first shown question is missed, whatever its subject, giving 9 / 10.
        answer(10) { it == first }
        rule.onNodeWithText("Score: 9 / 10").assertExists()
        assertInHistory("Daily Quiz", "Score: 9 / 10", "Accuracy: 90.0%")
        rule.onNodeWithText("Back").performClick()
        open("Wrong Answer Review")
        // The review entry is labelled with that question's own subject, not with Daily Quiz.
        waitFor("${first.subject}: ${first.question}")
    }

    @Test
    fun customQuizScoresItsRunAndAnEmptyDifficultyKeepsStartDisabled() {
        open("Quiz")
        open("Custom Quiz")
        // Hard has no questions for the default subject, so the count reads 0 and Start stays
        // disabled.
        rule.onNodeWithText("Hard").performClick()
        rule.onNodeWithText("Available questions: 0").assertExists()
        rule.onNodeWithText("Start Quiz").assertIsNotEnabled()
        rule.onNodeWithText("All").performClick()
        // All difficulties with 5 questions. The history title later shows Maths and All as the
        // filters.
        rule.onNodeWithText("5").performClick()
        rule.onNodeWithText("Start Quiz").performClick()
        val first = shownQuestion()
        answer(5) { it == first }
        rule.onNodeWithText("Score: 4 / 5").assertExists()
        assertInHistory("Custom Quiz - Maths (All)", "Score: 4 / 5", "Accuracy: 80.0%")
    }

    @Test
    fun mockTestScoresTheSubmittedAnswers() {
        open("Quiz")
        open("Mock Test")
        rule.onNodeWithText("GK").performClick()
        val first = shownQuestion()
        answer(10) { it == first }
        // Scoring happens only on Submit Test, after every question has been passed.
        rule.onNodeWithText("Submit Test").performClick()
        rule.onNodeWithText("Score: 9 / 10").assertExists()
        rule.onNodeWithText("Wrong Answers: 1").assertExists()
        assertInHistory("Mock Test - GK", "Score: 9 / 10", "Accuracy: 90.0%")
    }

    @Test
    fun randomQuestionsAllRight() {
        open("Quiz")
        open("Random Questions")
        rule.onNodeWithText("5").performClick()
        rule.onNodeWithText("Start Quiz").performClick()
        answer(5)
        rule.onNodeWithText("Score: 5 / 5").assertExists()
        assertInHistory("Random Questions", "Score: 5 / 5", "Accuracy: 100.0%")
    }

    @Test
    fun practiceModeCountsCheckedAnswers() {
        open("Quiz")
        open("Practice Mode")
        rule.onNodeWithText("Science").performClick()
        // Each answer goes through Check. Question id 7 is missed, giving 19 right and 1 wrong.
        answer(20) { it.id == 7 }
        rule.onNodeWithText("Practice Completed!").assertExists()
        rule.onNodeWithText("Correct Answers: 19").assertExists()
        rule.onNodeWithText("Wrong Answers: 1").assertExists()
    }

    @Test
    fun timerQuizFinishesOnTimeOutAndOpensQuizHistory() {
        open("Quiz")
        open("Timer Quiz")
        answer(2)
        rule.onNodeWithText("Question 3 of 10").assertExists()
        // With auto-advance off, only `advanceTimeBy` moves the Compose clock. 121 seconds ends
        // the quiz with 2 of 10 right, which is 20.0%.
        rule.mainClock.autoAdvance = false
        rule.mainClock.advanceTimeBy(121_000)
        rule.onNodeWithText("Quiz Completed!").assertExists()
        rule.onNodeWithText("Score: 2 / 10").assertExists()
        // Turned back on so `waitFor` can let the save and the following screens settle.
        rule.mainClock.autoAdvance = true
        waitFor("Result saved to Quiz History.")
        rule.onNodeWithText("View Quiz History").performClick()
        waitFor("Timer Quiz")
        rule.onNodeWithText("Accuracy: 20.0%").assertExists()
    }
}
