/*
 * Plain value holding an emoji, a title and a subtitle for one study tool.
 */
package com.rensaren.studentallrounder.ui.screen

data class MyStudyTool(
    val emoji: String,
    val title: String,
    val subtitle: String
)
