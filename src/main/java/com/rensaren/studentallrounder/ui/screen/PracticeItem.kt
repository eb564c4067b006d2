/*
 * Bundles a question, its option strings, an answer string and an explanation.
 */
package com.rensaren.studentallrounder.ui.screen

private data class PracticeItem(
    val question: String,
    val options: List<String>,
    val answer: String,
    val explanation: String
)
