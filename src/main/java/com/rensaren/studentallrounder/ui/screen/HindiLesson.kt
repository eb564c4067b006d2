/*
 * Holds one Hindi lesson: a title, a definition, examples and optional questions, which default to
 * an empty list.
 */
package com.rensaren.studentallrounder.ui.screen

internal data class HindiLesson(val title:String, val definition:String, val examples:List<String>, val questions:List<String> = emptyList())
