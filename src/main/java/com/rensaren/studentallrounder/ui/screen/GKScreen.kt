/*
 * The GK hub: GK Quiz and Mock Test, each card calling its own callback.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.runtime.Composable

@Composable
fun GKScreen(onBack: () -> Unit, onGkQuizClick: () -> Unit, onMockTestClick: () -> Unit) {
    val tools = listOf(
        GKTool("🌍", "GK Quiz", "General Knowledge MCQs"),
        GKTool("📝", "Mock Test", "Timed test across subjects")
    )
    SubjectHubLayout(title = "GK Tools", onBack = onBack) {
        tools.forEach { tool ->
            SubjectHubCard(tool.emoji, tool.title, tool.subtitle) {
                if (tool.title == "GK Quiz") onGkQuizClick() else onMockTestClick()
            }
        }
    }
}
