/*
 * Pairs an integer power with a Double coefficient as one immutable value.
 */
package com.rensaren.studentallrounder.ui.screen

data class PolynomialTerm(val power: Int, val coefficient: Double)
