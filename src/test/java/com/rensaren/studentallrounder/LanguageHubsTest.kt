/*
 * Robolectric tests of the Hindi, English and GK hubs, all reached from Home through open. open
 * scrolls to a title before clicking it, so the same helper works on Home and inside each hub.
 * Hindi tools are each checked by a marker their kind of screen shows, the synonym list by its
 * entry count while searching, and the Hindi quiz by a full run, its score and a retry. The
 * English and GK tests open each tool and look for its first content.
 */
package com.rensaren.studentallrounder

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.rensaren.studentallrounder.data.quiz.QuizQuestionBank
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageHubsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun open(title: String) {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(title))
        rule.onNodeWithText(title).performClick()
    }

    /**
     * These are the nine grammar lessons, each of which opens on a screen with a definition
     * heading.
     */
    private val hindiLessons = listOf("संज्ञा", "सर्वनाम", "विशेषण", "क्रिया", "काल", "वचन", "लिंग", "संधि", "समास")
    /**
     * These are the five word lists, each of which opens on a screen with a search field.
     */
    private val hindiWordLists = listOf("पर्यायवाची शब्द", "विलोम शब्द", "मुहावरे", "अनेक शब्दों के लिए एक शब्द", "शुद्ध-अशुद्ध शब्द")

    @Test
    fun hindiHubOpensEachToolAndALessonShowsItsDefinition() {
        open("Hindi")
        (hindiLessons + hindiWordLists + "हिंदी क्विज").forEach { tool ->
            open(tool)
            // Lessons, word lists and the quiz show different screens, so each kind is checked by
            // text only its screen has; the quiz must start at question 1 of 5.
            when (tool) {
                in hindiLessons -> rule.onNodeWithText("परिभाषा").assertExists()
                in hindiWordLists -> rule.onNodeWithText("शब्द या उत्तर लिखें").assertExists()
                else -> rule.onNodeWithText("प्रश्न 1 / 5").assertExists()
            }
            // Hindi screens label their back icon in Hindi, so it is found by that content
            // description rather than by Back.
            rule.onNodeWithContentDescription("वापस").performClick()
        }
        open("संधि")
        rule.onNodeWithText("दो वर्णों के मेल से होने वाले परिवर्तन को संधि कहते हैं।", substring = true).assertExists()
    }

    @Test
    fun wordListSearchKeepsOnlyMatchingEntries() {
        open("Hindi")
        open("पर्यायवाची शब्द")
        // The count line follows the filter: 5 entries unfiltered, 1 after a match, and 0 for text
        // no entry contains.
        rule.onNodeWithText("कुल 5 शब्द").assertExists()
        // The entry kept for this query shows सूर्य, so a match anywhere in an entry keeps the
        // whole entry on screen.
        rule.onNode(hasSetTextAction()).performTextInput("दिनकर")
        rule.onNodeWithText("कुल 1 शब्द").assertExists()
        rule.onNodeWithText("सूर्य").assertExists()
        rule.onAllNodesWithText("जल").assertCountEquals(0)
        // performTextReplacement swaps the whole query, whereas performTextInput would append to
        // the earlier text.
        rule.onNode(hasSetTextAction()).performTextReplacement("xyz")
        rule.onNodeWithText("कुल 0 शब्द").assertExists()
        rule.onAllNodesWithText("सूर्य").assertCountEquals(0)
    }

    @Test
    fun hindiQuizScoresEachCheckedAnswerShowsItsVerdictAndRetryStartsOver() {
        open("Hindi")
        open("हिंदी क्विज")
        // The second answer is wrong, the other four right.
        listOf("पाँच", "विद्य + आलय", "दिनकर", "बहुव्रीहि", "दुख").forEachIndexed { index, option ->
            rule.onNodeWithText(". $option", substring = true).performScrollTo().performClick()
            // Each answer is checked before moving on, and the verdict and explanation appear only
            // after this tap.
            rule.onNodeWithText("जाँचें").performScrollTo().performClick()
            // The first answer is right, so the screen shows the correct verdict together with
            // that question's explanation.
            if (index == 0) {
                rule.onNodeWithText("सही जवाब!").assertExists()
                rule.onNodeWithText("व्यक्तिवाचक, जातिवाचक, भाववाचक, द्रव्यवाचक और समूहवाचक।").assertExists()
            }
            // The second answer is wrong, so the screen names the correct option and shows its
            // explanation.
            if (index == 1) {
                rule.onNodeWithText("सही उत्तर: विद्या + आलय").assertExists()
                rule.onNodeWithText("विद्या + आलय = विद्यालय (दीर्घ संधि)।").assertExists()
            }
            // On the last question the button reads the results label instead of the next-question
            // label, so either one is accepted.
            rule.onNode(hasText("अगला प्रश्न").or(hasText("परिणाम देखें"))).performScrollTo().performClick()
        }
        // Four right answers out of five give 4 / 5, which is 80%.
        rule.onNodeWithText("आपका स्कोर: 4 / 5").assertExists()
        rule.onNodeWithText("प्रतिशत: 80%").assertExists()
        rule.onNodeWithText("फिर से प्रयास करें").performClick()
        rule.onNodeWithText("प्रश्न 1 / 5").assertExists()
        // After the retry a choice can be checked again, which shows the answers were reset and
        // not just the counter.
        rule.onNodeWithText("C. पाँच").performScrollTo().performClick()
        rule.onNodeWithText("जाँचें").performScrollTo().performClick()
        rule.onNodeWithText("अगला प्रश्न").assertExists()
    }

    @Test
    fun englishHubOpensEachToolWithItsEntries() {
        open("English")
        rule.onNodeWithText("English Quiz").assertExists()
        mapOf(
            "Vocabulary" to listOf("Abundant", "Synonyms: Plentiful, Ample"),
            "One Word Substitution" to listOf("One who knows everything", "Answer: Omniscient"),
            "Grammar" to listOf("Noun", "A pronoun is used in place of a noun.")
        ).forEach { (tool, entries) ->
            open(tool)
            entries.forEach { rule.onNodeWithText(it).assertExists() }
            // English screens use an English Back description, unlike the Hindi ones.
            rule.onNodeWithContentDescription("Back").performClick()
        }
        open("English Quiz")
        rule.onNodeWithText("English Quiz").assertExists()
        // The expected total is read from QuizQuestionBank.englishQuestions, so this check still
        // holds when the bank grows.
        rule.onNodeWithText("Question 1 of ${QuizQuestionBank.englishQuestions.size}").assertExists()
    }

    @Test
    fun gkHubOpensMockTest() {
        open("GK")
        rule.onNodeWithText("GK Quiz").assertExists()
        open("Mock Test")
        rule.onNodeWithText("Choose Mock Test Subject").assertExists()
    }
}
