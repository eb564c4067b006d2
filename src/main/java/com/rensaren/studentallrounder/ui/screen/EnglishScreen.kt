/*
 * The English hub: Vocabulary, One Word Substitution and Grammar open EnglishToolScreen through
 * onToolClick with their title; English Quiz calls onQuizClick.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.runtime.Composable

@Composable
fun EnglishScreen(onBack: () -> Unit, onToolClick: (String) -> Unit, onQuizClick: () -> Unit) {
    val tools = listOf(
        EnglishTool("📖", "Vocabulary", "Meanings, synonyms & antonyms"),
        EnglishTool("🔤", "One Word Substitution", "One word for many words"),
        EnglishTool("✏️", "Grammar", "Rules with examples"),
        EnglishTool("📝", "English Quiz", "MCQ practice")
    )
    SubjectHubLayout(title = "English Tools", onBack = onBack) {
        tools.forEach { tool ->
            SubjectHubCard(tool.emoji, tool.title, tool.subtitle) {
                if (tool.title == "English Quiz") onQuizClick() else onToolClick(tool.title)
            }
        }
    }
}
