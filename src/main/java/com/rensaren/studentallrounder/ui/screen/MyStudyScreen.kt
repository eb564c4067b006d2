/*
 * The My Study hub: My Goals, My Subjects, Daily Study Goal, Study Streak and Subject-wise
 * Tracker, each card opening its route through onNavigate.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.runtime.Composable
import com.rensaren.studentallrounder.navigation.Routes

@Composable
fun MyStudyScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    val tools = listOf(
        MyStudyTool("🎯", "My Goals", "Apne goals aur unka progress") to Routes.MY_GOALS,
        MyStudyTool("📚", "My Subjects", "Apne subjects ki list") to Routes.MY_SUBJECTS,
        MyStudyTool("⏰", "Daily Study Goal", "Roz ka study target") to Routes.DAILY_STUDY_GOAL,
        MyStudyTool("🔥", "Study Streak", "Lagataar padhai ke din") to Routes.STUDY_STREAK,
        MyStudyTool("📊", "Subject-wise Tracker", "Har subject ka study time") to Routes.SUBJECT_WISE_TRACKER
    )
    SubjectHubLayout(title = "My Study", onBack = onBack) {
        tools.forEach { (tool, route) -> SubjectHubCard(tool.emoji, tool.title, tool.subtitle) { onNavigate(route) } }
    }
}
