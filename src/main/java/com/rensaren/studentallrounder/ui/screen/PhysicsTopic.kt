/*
 * Groups a title and description with an ordered list of PhysicsFormula values.
 */
package com.rensaren.studentallrounder.ui.screen

private data class PhysicsTopic(
    val title: String,
    val description: String,
    val formulas: List<PhysicsFormula>
)
