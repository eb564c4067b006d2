/*
 * Holds a word's meaning and example; synonym and antonym lists default to empty.
 */
package com.rensaren.studentallrounder.ui.screen

internal data class WordMeaning(
    val word: String,
    val meaning: String,
    val example: String,
    val synonyms: List<String> = emptyList(),
    val antonyms: List<String> = emptyList()
)
