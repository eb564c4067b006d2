/*
 * File-private record holding a word, its answer and an optional example.
 */
package com.rensaren.studentallrounder.ui.screen

private data class HindiEntry(val word: String, val answer: String, val example: String = "")
