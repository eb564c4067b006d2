/*
 * Holds one formula's name, formula text, explanation and example as immutable strings.
 */
package com.rensaren.studentallrounder.ui.screen

internal data class PhysicsFormula(val name: String, val formula: String, val explanation: String, val example: String)
