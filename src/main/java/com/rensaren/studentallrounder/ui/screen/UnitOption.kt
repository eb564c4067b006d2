/*
 * Holds one selectable unit: its name and a Double multiplication factor.
 */
package com.rensaren.studentallrounder.ui.screen

data class UnitOption(
    val name: String,
    val factor: Double
)
