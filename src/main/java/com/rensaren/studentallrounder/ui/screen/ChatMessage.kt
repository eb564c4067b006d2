/*
 * Pairs a message's text with a boolean isUser flag; AIChatScreen's conversation is a list of these.
 */
package com.rensaren.studentallrounder.ui.screen

data class ChatMessage(val text: String, val isUser: Boolean)
