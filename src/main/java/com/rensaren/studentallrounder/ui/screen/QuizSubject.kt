/*
 * Holds an emoji, name and description; data class equality compares all three.
 */
package com.rensaren.studentallrounder.ui.screen

data class QuizSubject(val emoji: String, val name: String, val description: String)
