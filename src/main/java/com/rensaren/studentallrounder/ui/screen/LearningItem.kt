/*
 * Holds a title, a definition and a single example string as one value.
 */
package com.rensaren.studentallrounder.ui.screen

internal data class LearningItem(val title:String, val definition:String, val example:String)
