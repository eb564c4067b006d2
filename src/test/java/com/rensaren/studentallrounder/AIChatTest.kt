/*
 * Robolectric UI tests of the AI Study Assistant chat, each pointing the app at a backend through
 * the ai.backend.url system property. ask sets that property to a loopback address, opens the chat
 * from Home, types the question and taps the send key. waitFor then polls for the reply, and left
 * compares where two messages sit on screen. The backend is an AIChatServer, a JDK HttpServer that
 * answers 503, or a port with nothing listening.
 */
package com.rensaren.studentallrounder

import aiserver.AIChatServer
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AIChatTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun clearAddress() {
        // JUnit runs this after failing tests as well, so one test's address never carries into
        // the next.
        System.clearProperty("ai.backend.url")
    }

    private fun openChat() {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("AI Study Assistant"))
        rule.onNodeWithText("AI Study Assistant").performClick()
    }

    private fun ask(port: Int, question: String) {
        System.setProperty("ai.backend.url", "http://127.0.0.1:$port/api/chat")
        openChat()
        rule.onNode(hasSetTextAction()).performTextInput(question)
        rule.onNodeWithText("↑").performClick()
    }

    /**
     * This polls for up to 10 seconds for any node containing the text, since the reply comes from
     * a network call and not from the click itself.
     */
    private fun waitFor(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * This is the left edge in root coordinates, so a smaller value means the node sits further
     * left, which is where these tests expect the AI's replies.
     */
    private fun left(text: String, substring: Boolean = false) =
        rule.onNodeWithText(text, substring).fetchSemanticsNode().boundsInRoot.left

    @Test
    fun questionGoesToTheStandInAndItsAnswerShowsOnTheLeft() {
        // Port 0 lets the system choose a free port, which is read back from server.address.
        val server = AIChatServer.start(0)
        try {
            ask(server.address.port, "What is gravity?")
            rule.onNodeWithText("What is gravity?").assertExists()
            // The reply quotes the question, which ties it to this request.
            waitFor("General Studies ka sawaal mila: \"What is gravity?\"")
            assertTrue(left("ka sawaal mila", substring = true) < left("What is gravity?"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun errorReplyShowsAsTheAIsMessage() {
        // The server binds only to loopback, and port 0 gives it a free port.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/api/chat") { exchange ->
            val body = """{"error":"Server busy hai"}""".toByteArray()
            // This sends a 503 whose JSON error field holds the text the chat is expected to show
            // as the AI's message.
            exchange.sendResponseHeaders(503, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            ask(server.address.port, "Hello")
            waitFor("Server busy hai")
            assertTrue(left("Server busy hai") < left("Hello"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun withNoServerAConnectionErrorShowsAndNewChatClearsIt() {
        // ServerSocket(0) takes a free port and use closes it at once, so nothing listens there
        // and the request fails to connect.
        ask(ServerSocket(0).use { it.localPort }, "Hello")
        waitFor("Connection error: ")
        // New Chat must clear both the error and the user's message and bring back the empty-chat
        // prompt.
        rule.onNodeWithText("＋ New Chat").performClick()
        rule.onNodeWithText("What can I help you learn?").assertExists()
        rule.onAllNodesWithText("Hello").assertCountEquals(0)
    }

    @Test
    fun blankMessageLeavesSendDisabled() {
        openChat()
        rule.onNode(hasSetTextAction()).performTextInput("   ")
        // Whitespace alone counts as blank, so the send key stays disabled.
        rule.onNodeWithText("↑").assertIsNotEnabled()
    }
}
