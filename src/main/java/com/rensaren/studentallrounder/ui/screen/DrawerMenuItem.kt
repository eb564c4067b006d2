/*
 * Plain value pairing a title with an emoji; data class equality compares both.
 */
package com.rensaren.studentallrounder.ui.screen

data class DrawerMenuItem(
    val title: String,
    val emoji: String
)
