/*
 * The Timetable & Exam Planner hub: its four tools as cards, each opening its own route.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.runtime.Composable
import com.rensaren.studentallrounder.navigation.Routes

/**
 * Declared at top level, so the list is built once and shared by every composition; its order is
 * the card order.
 */
private val plannerTools = listOf(
    TimetablePlannerTool("🗓️", "Timetable", "Day-wise subjects aur timings"),
    TimetablePlannerTool("📝", "Exams", "Exam names aur dates"),
    TimetablePlannerTool("🎯", "Personal Exam Tracker", "Countdown aur topics progress"),
    TimetablePlannerTool("⏰", "Study Reminders", "Apne study reminders rakho")
)

@Composable
fun TimetableExamPlannerScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    // Only the titles decide routes; the subtitles are display text.
    SubjectHubLayout(title = "Timetable & Exam Planner", onBack = onBack) {
        plannerTools.forEach { tool ->
            SubjectHubCard(tool.emoji, tool.title, tool.subtitle) {
                // The route is chosen by matching the title text, and any title not listed falls
                // to STUDY_REMINDERS, so renaming a tool here also changes where its card leads.
                onNavigate(
                    when (tool.title) {
                        "Timetable" -> Routes.TIMETABLE
                        "Exams" -> Routes.EXAMS
                        "Personal Exam Tracker" -> Routes.PERSONAL_EXAM_TRACKER
                        else -> Routes.STUDY_REMINDERS
                    }
                )
            }
        }
    }
}
