/*
 * The Study hub: Quick Notes, To-Do, Homework, Important Questions and Study Timer, each card
 * opening its own route through onNavigate.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.runtime.Composable
import com.rensaren.studentallrounder.navigation.Routes

@Composable
fun StudyScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    // Each StudyTool carries its card text plus a click lambda that passes one Routes constant to
    // onNavigate, so adding a tool takes one more entry here and a matching route.
    val tools = listOf(
        StudyTool("📝", "Quick Notes", "Chhote notes likho aur save karo") { onNavigate(Routes.QUICK_NOTES) },
        StudyTool("✅", "To-Do List", "Tasks add karo aur tick karo") { onNavigate(Routes.TODO) },
        StudyTool("📒", "Homework", "Subject aur due date ke saath") { onNavigate(Routes.HOMEWORK) },
        StudyTool("⭐", "Important Questions", "Exam ke liye zaroori sawal") { onNavigate(Routes.IMPORTANT_QUESTIONS) },
        StudyTool("⏱️", "Study Timer", "Padhai ka time track karo") { onNavigate(Routes.STUDY_TIMER) }
    )
    // SubjectHubLayout supplies the back arrow wired to onBack and the scrolling, evenly spaced
    // column that the cards sit in.
    SubjectHubLayout(title = "Study Tools", onBack = onBack) {
        // Cards appear in list order, and each one reads its tool's emoji, title, description and
        // onClick.
        tools.forEach { tool -> SubjectHubCard(tool.emoji, tool.title, tool.description, tool.onClick) }
    }
}
