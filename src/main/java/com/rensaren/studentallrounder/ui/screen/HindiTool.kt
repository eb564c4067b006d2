/*
 * Plain value holding an emoji, a title and a subtitle for one tool entry.
 */
package com.rensaren.studentallrounder.ui.screen

data class HindiTool(
    val emoji: String,
    val title: String,
    val subtitle: String
)
