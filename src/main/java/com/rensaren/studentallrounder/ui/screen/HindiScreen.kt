/*
 * The Hindi hub: one card for each tool that HindiToolScreen knows (the lessons by their exact
 * titles, the five word lists and the quiz); a tap hands the card's title to onToolClick.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.runtime.Composable

@Composable
fun HindiScreen(onBack: () -> Unit, onToolClick: (String) -> Unit) {
    val tools = hindiLessons.map { HindiTool("📘", it.title, "परिभाषा, भेद और उदाहरण") } + listOf(
        HindiTool("🔁", "पर्यायवाची शब्द", "समान अर्थ वाले शब्द"),
        HindiTool("↔️", "विलोम शब्द", "उल्टे अर्थ वाले शब्द"),
        HindiTool("💬", "मुहावरे", "अर्थ और वाक्य प्रयोग"),
        HindiTool("🔤", "अनेक शब्दों के लिए एक शब्द", "वाक्यांश के लिए एक शब्द"),
        HindiTool("✍️", "शुद्ध-अशुद्ध शब्द", "सही वर्तनी पहचानें"),
        HindiTool("📝", "हिंदी क्विज", "अपना ज्ञान जाँचें")
    )
    SubjectHubLayout(title = "Hindi Tools", onBack = onBack) {
        tools.forEach { tool -> SubjectHubCard(tool.emoji, tool.title, tool.subtitle) { onToolClick(tool.title) } }
    }
}
