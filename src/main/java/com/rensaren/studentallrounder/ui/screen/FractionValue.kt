/*
 * Plain pair of a Long numerator and denominator, with no zero check or reduction.
 */
package com.rensaren.studentallrounder.ui.screen

data class FractionValue(
    val numerator: Long,
    val denominator: Long
)
