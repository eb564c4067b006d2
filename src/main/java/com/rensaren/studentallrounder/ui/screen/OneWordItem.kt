/*
 * Pairs a phrase with its answer and an explanation of that answer.
 */
package com.rensaren.studentallrounder.ui.screen

internal data class OneWordItem(
    val phrase : String,
    val answer : String,
    val explanation : String
)
