/*
 * The Quiz hub: an MCQ quiz card for each subject of QuizQuestionBank, then the quiz tools, each
 * card opening its own route.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.runtime.Composable
import com.rensaren.studentallrounder.navigation.Routes

/** Each name is a subject label of QuizQuestionBank, which MCQQuizScreen looks its questions up by. */
internal val quizSubjects = listOf(
    QuizSubject("🧮", "Maths", "20 MCQs on arithmetic"),
    QuizSubject("🔬", "Science", "20 MCQs on physics, chemistry, biology"),
    QuizSubject("🔤", "English", "20 MCQs on grammar and vocabulary"),
    QuizSubject("🇮🇳", "Hindi", "20 MCQs on Hindi grammar"),
    QuizSubject("🌍", "GK", "20 MCQs on general knowledge")
)

private val quizTools = listOf(
    QuizTool("📅", "Daily Quiz", "Aaj ke 10 sawaal") to Routes.DAILY_QUIZ,
    QuizTool("🛠️", "Custom Quiz", "Choose subject, count and difficulty") to Routes.CUSTOM_QUIZ,
    QuizTool("📝", "Mock Test", "Timed test on one subject") to Routes.MOCK_TEST,
    QuizTool("🎯", "Practice Mode", "Check each answer with its explanation") to Routes.PRACTICE_MODE,
    QuizTool("🎲", "Random Questions", "Mixed questions from all subjects") to Routes.RANDOM_QUESTIONS,
    QuizTool("⏱️", "Timer Quiz", "10 questions in 2 minutes") to Routes.TIMER_QUIZ,
    QuizTool("📊", "Quiz History", "Your saved scores") to Routes.QUIZ_HISTORY,
    QuizTool("❌", "Wrong Answer Review", "Revise the questions you missed") to Routes.WRONG_ANSWER_REVIEW
)

@Composable
fun QuizScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    SubjectHubLayout(title = "Quiz", onBack = onBack) {
        quizSubjects.forEach { subject ->
            SubjectHubCard(subject.emoji, "${subject.name} Quiz", subject.description) {
                onNavigate(Routes.SUBJECT_MCQ_QUIZ.replace("{subject}", subject.name))
            }
        }
        quizTools.forEach { (tool, route) ->
            SubjectHubCard(tool.emoji, tool.title, tool.subtitle) { onNavigate(route) }
        }
    }
}
