/*
 * The labels of a reminder card's Edit and Delete buttons.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun EditButtonLabel() {
    Text("Edit")
}

@Composable
internal fun DeleteButtonLabel() {
    Text("Delete")
}
