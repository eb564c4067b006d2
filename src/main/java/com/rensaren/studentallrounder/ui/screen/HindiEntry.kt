/*
 * Record holding a word, its answer and an optional note.
 */
package com.rensaren.studentallrounder.ui.screen

internal data class HindiEntry(val word: String, val answer: String, val note: String = "")
