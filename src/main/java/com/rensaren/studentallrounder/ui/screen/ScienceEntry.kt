/*
 * Holds title, formula and explanation strings; example may be omitted at construction.
 */
package com.rensaren.studentallrounder.ui.screen

internal data class ScienceEntry(val title: String, val formula: String, val explanation: String, val example: String = "")
