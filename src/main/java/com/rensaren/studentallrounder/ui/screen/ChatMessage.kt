/*
 * Pairs a message's text with a boolean isUser flag; private to this file.
 */
package com.rensaren.studentallrounder.ui.screen

private data class ChatMessage(val text: String, val isUser: Boolean)
