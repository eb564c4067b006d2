/*
 * Holds display data for one planner tool: emoji, title and subtitle.
 */
package com.rensaren.studentallrounder.ui.screen

data class TimetablePlannerTool(
    val emoji: String,
    val title: String,
    val subtitle: String
)
