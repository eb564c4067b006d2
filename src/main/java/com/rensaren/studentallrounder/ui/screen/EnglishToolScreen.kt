/*
 * Shows one English tool picked by its title, as a card per entry: Vocabulary lists WordMeaning
 * entries, One Word Substitution lists OneWordItem entries and Grammar lists LearningItem entries.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Colour of each card's heading text.
 */
private val EnglishBlue = Color(0xFF2563EB)

/**
 * Each entry becomes a Vocabulary card headed by the word, followed by its meaning, its example,
 * and its synonym and antonym lists joined with joinToString's default ", " separator.
 */
private val vocabulary = listOf(
    WordMeaning("Abundant", "Existing in large quantities", "The forest has abundant wildlife.", listOf("Plentiful", "Ample"), listOf("Scarce", "Rare")),
    WordMeaning("Diligent", "Careful and hard-working", "Diligent students revise every day.", listOf("Industrious", "Hard-working"), listOf("Lazy", "Careless")),
    WordMeaning("Generous", "Ready to give more than is expected", "She is generous with her time.", listOf("Kind", "Charitable"), listOf("Mean", "Selfish")),
    WordMeaning("Brief", "Lasting only a short time", "He gave a brief speech.", listOf("Short", "Concise"), listOf("Long", "Lengthy"))
)

/**
 * Each entry becomes a card headed by the phrase, with an "Answer: " line holding the single word
 * and then the explanation as a plain line.
 */
private val oneWordSubstitutions = listOf(
    OneWordItem("One who knows everything", "Omniscient", "Omni means all and sciens means knowing."),
    OneWordItem("A person who cannot read or write", "Illiterate", "Literate means able to read and write; il- makes it negative."),
    OneWordItem("A place where birds are kept", "Aviary", "From the Latin avis, a bird."),
    OneWordItem("The life story of a person written by himself", "Autobiography", "Auto means self; a biography is a life story.")
)

/**
 * Each topic becomes a card headed by its title, followed by the definition and an "Example: "
 * line.
 */
private val grammarTopics = listOf(
    LearningItem("Noun", "A noun is the name of a person, place, thing or idea.", "Ravi lives in Delhi."),
    LearningItem("Pronoun", "A pronoun is used in place of a noun.", "Ravi is kind. He helps everyone."),
    LearningItem("Adjective", "An adjective describes a noun or pronoun.", "She has a red bag."),
    LearningItem("Verb", "A verb shows an action or a state of being.", "The children play football."),
    LearningItem("Adverb", "An adverb tells how, when or where an action happens.", "He runs quickly.")
)

@Composable
fun EnglishToolScreen(toolName: String, onBack: () -> Unit) {
    // Turns the chosen list into (heading, lines) pairs so that one card layout serves all three
    // tools. The match is on exact strings, the ones EnglishScreen hands over; any other name,
    // "English Quiz" included, gives an empty list, and no cards are drawn under the title.
    val cards: List<Pair<String, List<String>>> = when (toolName) {
        "Vocabulary" -> vocabulary.map {
            // For example, "Abundant" yields "Meaning: Existing in large quantities", the example
            // line, "Synonyms: Plentiful, Ample" and "Antonyms: Scarce, Rare".
            it.word to listOf(
                "Meaning: ${it.meaning}",
                "Example: ${it.example}",
                "Synonyms: ${it.synonyms.joinToString()}",
                "Antonyms: ${it.antonyms.joinToString()}"
            )
        }
        "One Word Substitution" -> oneWordSubstitutions.map { it.phrase to listOf("Answer: ${it.answer}", it.explanation) }
        "Grammar" -> grammarTopics.map { it.title to listOf(it.definition, "Example: ${it.example}") }
        else -> emptyList()
    }
    SubjectHubLayout(title = toolName, onBack = onBack) {
        // Cards appear in the same order as the source list.
        cards.forEach { (title, lines) ->
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(18.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(title, color = EnglishBlue, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                    Spacer(modifier = Modifier.height(6.dp))
                    // Each line is its own Text, so a Vocabulary card has four lines under its
                    // heading and the other tools' cards have two.
                    lines.forEach { Text(it, style = MaterialTheme.typography.bodyMedium) }
                }
            }
        }
    }
}
