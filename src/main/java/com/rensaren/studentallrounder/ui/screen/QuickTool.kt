/*
 * Holds an emoji, title and subtitle; data class equality compares all three.
 */
package com.rensaren.studentallrounder.ui.screen

data class QuickTool(val emoji: String, val title: String, val subtitle: String)
