/*
 * Holds one question with its list of options, an integer answer and an explanation.
 */
package com.rensaren.studentallrounder.ui.screen

internal data class HindiQuestion(
    val question: String,
    val options: List<String>,
    val answer: Int,
    val explanation: String
)
