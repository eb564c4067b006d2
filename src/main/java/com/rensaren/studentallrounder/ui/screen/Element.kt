/*
 * Immutable record; mass and group are kept as strings, while number and period are
 * Ints.
 */
package com.rensaren.studentallrounder.ui.screen

internal data class Element(
    val number: Int,
    val symbol: String,
    val name: String,
    val hindi: String,
    val mass: String,
    val group: String,
    val period: Int,
    val type: String
)
