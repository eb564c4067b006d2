/*
 * Value pairing an emoji, title and subtitle, the same shape as EnglishTool.
 */
package com.rensaren.studentallrounder.ui.screen

data class GKTool(
    val emoji: String,
    val title: String,
    val subtitle: String
)
