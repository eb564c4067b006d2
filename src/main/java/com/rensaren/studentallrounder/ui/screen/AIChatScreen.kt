/*
 * Renders a single-screen study chat: the user types a question, it appears as a user message, and
 * a JSON POST to a backend returns a reply that is added as an AI message. AIChatScreen owns all
 * state: the message list, the input text, the loading flag and the subject. sendMessage is the
 * only path that calls askAI, and it launches the call on the composition's coroutine scope. askAI
 * moves to the IO dispatcher, writes the request, reads the success or error body and returns a
 * displayable string; it throws only on network or JSON failures, which sendMessage turns into an
 * error message. While a request is pending, isLoading blocks new sends and new chats and adds a
 * spinner row below the messages.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Every question is posted to this endpoint, and askAI opens a fresh connection to it on each
 * call. The ai.backend.url system property, else the AI_BACKEND_URL environment variable, names
 * another endpoint; askAI reads them each time a question is sent.
 */
private const val AI_BACKEND_URL = "http://192.168.31.67:3000/api/chat"

/**
 * ChatPrimary tints the buttons, icons and spinner, and AIBubble is also the background of the
 * suggestion cards and the loading bubble.
 */
private val ChatPrimary = Color(0xFF5B5FEF)
private val ChatBackground = Color(0xFFFAFAFF)
private val ChatText = Color(0xFF20243A)
private val ChatMuted = Color(0xFF777B8C)
private val UserBubble = Color(0xFF5B5FEF)
private val AIBubble = Color.White

/**
 * Sends one question and returns the text to show for it, running the blocking HTTP work on
 * Dispatchers.IO so the caller's coroutine only suspends. A 2xx reply yields the "answer" field
 * and any other status yields the "error" field. Each falls back to a fixed message when its field
 * is missing or blank. Network errors and a body that is not a JSON object are not caught here and
 * propagate to the caller.
 */
private suspend fun askAI(
    question: String,
    subject: String = "General Studies"
): String = withContext(Dispatchers.IO) {
    // openConnection only builds the connection object; nothing goes over the network until the
    // output stream is requested below.
    val connection = URL(System.getProperty("ai.backend.url") ?: System.getenv("AI_BACKEND_URL") ?: AI_BACKEND_URL)
        .openConnection() as HttpURLConnection

    try {
        connection.requestMethod = "POST"
        // Both timeouts are in milliseconds: 20 s to connect and 180 s (3 minutes) of waiting for
        // reply data before the read throws.
        connection.connectTimeout = 20_000
        connection.readTimeout = 180_000
        // Must be set before getOutputStream, otherwise HttpURLConnection refuses to send a
        // request body.
        connection.doOutput = true
        connection.setRequestProperty(
            "Content-Type",
            "application/json; charset=UTF-8"
        )

        // The body has the shape {"message": question, "subject": subject}, and JSONObject escapes
        // any quotes and newlines in the question.
        val requestBody = JSONObject().apply {
            put("message", question)
            put("subject", subject)
        }.toString()

        // use closes the writer and with it the output stream, which completes the request body
        // before the response is read.
        OutputStreamWriter(
            connection.outputStream,
            Charsets.UTF_8
        ).use { writer ->
            writer.write(requestBody)
        }

        // Reading responseCode sends the request if needed and blocks until the status line
        // arrives; the code then decides which stream holds the body.
        val statusCode = connection.responseCode
        val responseStream = if (statusCode in 200..299) {
            connection.inputStream
        } else {
            connection.errorStream
        }

        // errorStream can be null when the server sent no body, so a missing stream becomes an
        // empty string rather than null.
        val responseText = responseStream
            ?.let { stream ->
                BufferedReader(
                    InputStreamReader(stream, Charsets.UTF_8)
                ).use { reader ->
                    reader.readText()
                }
            }
            .orEmpty()

        // Parsing requires a JSON object, so an empty or non-JSON body throws JSONException here.
        // That exception reaches the catch in sendMessage and is shown as a connection error.
        val responseJson = JSONObject(responseText)

        // Error statuses still return normally. For example, a 500 with {"error":"Bad input"}
        // returns "Bad input", and a 500 with {} returns the fallback containing "(500)".
        if (statusCode !in 200..299) {
            return@withContext responseJson.optString("error")
                .ifBlank { "Server error (${statusCode}). Dobara try karo." }
        }

        // optString returns "" for a missing key, so a missing "answer" and a blank one both lead
        // to the fallback text.
        responseJson.optString("answer")
            .ifBlank { "AI ne empty response diya. Dobara try karo." }
    } finally {
        // Runs on every exit path, including the early error return and thrown exceptions, so each
        // call releases its own connection.
        connection.disconnect()
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AIChatScreen(
    onBack: () -> Unit
) {
    // Holds the conversation in display order. It is a snapshot state list, so adding or clearing
    // recomposes the LazyColumn and retriggers the scroll effect through messages.size.
    val messages = remember { mutableStateListOf<ChatMessage>() }
    var messageInput by remember { mutableStateOf("") }
    val listState = rememberLazyListState()
    // True from the moment a question is sent until its coroutine finishes. It gates sending, new
    // chats, the send button, the footer text and the spinner row.
    var isLoading by remember { mutableStateOf(false) }
    // Sent with each question as the subject; nothing on this screen changes it, so every request
    // carries "General Studies".
    var selectedSubject by remember { mutableStateOf("General Studies") }
    val coroutineScope = rememberCoroutineScope()

    // Keep the newest entry in view when messages arrive or loading changes.
    LaunchedEffect(messages.size, isLoading) {
        if (messages.isNotEmpty()) {
            val extraItemCount = if (isLoading) 1 else 0
            listState.animateScrollToItem(messages.size - 1 + extraItemCount)
        }
    }

    // Adds the trimmed question, clears the input and starts the request; the reply or an error
    // message is added later from the coroutine.
    fun sendMessage() {
        val question = messageInput.trim()
        // Mirrors the send button's enabled rule, so whitespace-only input or a second send during
        // a request is ignored. For example, "  hi " is sent as "hi" and "   " is dropped.
        if (question.isEmpty() || isLoading) return

        messages.add(
            ChatMessage(
                text = question,
                isUser = true
            )
        )
        // Cleared before the request starts so the user can type the next question while waiting;
        // the captured question value is what gets sent.
        messageInput = ""

        isLoading = true

        // The scope comes from rememberCoroutineScope, so the request is tied to this composable
        // staying in the composition. The coroutine starts on the main dispatcher, so the list and
        // flag updates below run on the main thread.
        coroutineScope.launch {
            try {
                val answer = askAI(
                    question = question,
                    subject = selectedSubject
                )

                // Added after askAI returns; this also covers server error texts, because askAI
                // returns them as ordinary strings.
                messages.add(
                    ChatMessage(
                        text = answer,
                        isUser = false
                    )
                )
            } catch (exception: Exception) {
                // Reached for network failures, timeouts and unparseable bodies. When the
                // exception has no message, a generic hint follows the "Connection error: "
                // prefix.
                messages.add(
                    ChatMessage(
                        text = "Connection error: " + (exception.localizedMessage
                            ?: "Please check your internet connection and try again."),
                        isUser = false
                    )
                )
            } finally {
                // Cleared in finally so either outcome unlocks the screen, which re-enables
                // sending and removes the spinner row.
                isLoading = false
            }
        }
    }

    // Empties the conversation and the draft; because messages becomes empty, the welcome view
    // with suggestions returns.
    fun startNewChat() {
        // Refused while loading, so a pending reply cannot be added into a freshly cleared
        // conversation.
        if (isLoading) return
        messages.clear()
        messageInput = ""
    }

    // imePadding lifts the whole scaffold, including the input bar, above the soft keyboard, and
    // contentWindowInsets limits the content insets to the navigation bars.
    Scaffold(
        modifier = Modifier.imePadding(),
        containerColor = ChatBackground,
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = "Student Companion AI",
                        color = ChatText,
                        fontWeight = FontWeight.ExtraBold,
                    )
                },
                navigationIcon = {
                    TextButton(onClick = onBack) {
                        Text(
                            text = "‹  Back",
                            color = ChatPrimary,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                },
                actions = {
                    TextButton(onClick = { startNewChat() }) {
                        Text(
                            text = "＋ New Chat",
                            color = ChatPrimary,
                            fontWeight = FontWeight.ExtraBold,
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = ChatBackground
                )
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ChatBackground)
                    .padding(
                        start = 12.dp,
                        top = 8.dp,
                        end = 12.dp,
                        bottom = 8.dp
                    )
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // Grows to at most 4 lines, and weight(1f) gives it all the width left after
                    // the 8 dp spacer and the fixed 62 dp send button.
                    OutlinedTextField(
                        value = messageInput,
                        onValueChange = { messageInput = it },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text("Ask something...") },
                        maxLines = 4,
                        shape = RoundedCornerShape(24.dp),
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    // Disabled for blank input or while loading; sendMessage repeats the same
                    // checks.
                    Button(
                        onClick = { sendMessage() },
                        modifier = Modifier
                            .height(54.dp)
                            .width(62.dp),
                        enabled = messageInput.isNotBlank() && !isLoading,
                        shape = RoundedCornerShape(18.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = ChatPrimary
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(
                            text = "↑",
                            fontSize = 21.sp,
                            fontWeight = FontWeight.ExtraBold,
                        )
                    }
                }

                Spacer(modifier = Modifier.height(6.dp))

                // The footer doubles as a status line, switching its text and colour while
                // isLoading is true.
                Text(
                    text = if (isLoading) {
                        "AI is thinking... Please wait"
                    } else {
                        "Powered by Student Companion AI"
                    },
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 10.sp,
                    color = if (isLoading) ChatPrimary else ChatMuted,
                )
            }
        },
        contentWindowInsets = WindowInsets.navigationBars,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            HorizontalDivider(color = Color(0xFFEDEDF5))

            // With no messages, the welcome view replaces the list; this also happens after New
            // Chat clears it.
            if (messages.isEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    Surface(
                        modifier = Modifier.size(94.dp),
                        shape = CircleShape,
                        color = Color(0xFFEDEEFF),
                    ) {}

                    Spacer(modifier = Modifier.height(20.dp))

                    Text(
                        text = "What can I help you learn?",
                        fontSize = 23.sp,
                        fontWeight = FontWeight.ExtraBold,
                        color = ChatText,
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = "Ask questions about your subjects, concepts or exam preparation.",
                        fontSize = 14.sp,
                        color = ChatMuted,
                        lineHeight = 21.sp,
                    )

                    Spacer(modifier = Modifier.height(24.dp))

                    // Tapping a suggestion only fills the input field; the user can edit the text
                    // and must still press send.
                    listOf(
                        "Explain a difficult topic",
                        "Help me with a Maths problem",
                        "Teach me a programming concept",
                    ).forEach { suggestion ->
                        Card(
                            onClick = { messageInput = suggestion },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 10.dp),
                            shape = RoundedCornerShape(16.dp),
                            colors = CardDefaults.cardColors(
                                containerColor = AIBubble
                            ),
                            elevation = CardDefaults.cardElevation(
                                defaultElevation = 1.dp
                            ),
                        ) {
                            Row(
                                modifier = Modifier.padding(15.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = "✦",
                                    color = ChatPrimary,
                                    fontSize = 19.sp,
                                )

                                Spacer(modifier = Modifier.width(10.dp))

                                Text(
                                    text = suggestion,
                                    modifier = Modifier.weight(1f),
                                    fontSize = 13.sp,
                                    color = ChatText,
                                )

                                Text(
                                    text = "↗",
                                    color = ChatPrimary,
                                )
                            }
                        }
                    }
                }
            } else {
                // Shares listState with the LaunchedEffect above, which drives the auto-scroll.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 14.dp),
                    state = listState,
                    contentPadding = PaddingValues(top = 18.dp, bottom = 18.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // One item per message in insertion order; with no key given, items are
                    // identified by position.
                    items(messages) { message ->
                        ChatBubble(message = message)
                    }

                    // Always present, so the list holds messages.size + 1 items, plus one more
                    // while loading.
                    item {
                        Spacer(modifier = Modifier.height(4.dp))
                    }

                    // This placeholder bubble shows only while a request is pending. It is removed
                    // when the finally block clears isLoading, after the reply has been added.
                    if (isLoading) {
                        item {
                            Surface(
                                modifier = Modifier.padding(end = 48.dp),
                                shape = RoundedCornerShape(
                                    topStart = 18.dp,
                                    topEnd = 18.dp,
                                    bottomStart = 18.dp,
                                    bottomEnd = 18.dp,
                                ),
                                color = AIBubble,
                                shadowElevation = 1.dp,
                            ) {
                                Row(
                                    modifier = Modifier.padding(15.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // Indeterminate, since askAI reports no progress while it
                                    // waits.
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(19.dp),
                                        strokeWidth = 2.dp,
                                        color = ChatPrimary,
                                    )

                                    Spacer(modifier = Modifier.width(10.dp))

                                    Text(
                                        text = "AI is thinking...",
                                        color = ChatMuted,
                                        fontSize = 13.sp,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * One message's bubble: the user's on the right in UserBubble, the AI's on the left in AIBubble.
 */
@Composable
private fun ChatBubble(message: ChatMessage) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = if (message.isUser) Alignment.CenterEnd else Alignment.CenterStart,
    ) {
        Surface(
            modifier = if (message.isUser) Modifier.padding(start = 48.dp) else Modifier.padding(end = 48.dp),
            shape = RoundedCornerShape(18.dp),
            color = if (message.isUser) UserBubble else AIBubble,
            shadowElevation = 1.dp,
        ) {
            Text(
                text = message.text,
                modifier = Modifier.padding(15.dp),
                color = if (message.isUser) Color.White else ChatText,
                fontSize = 14.sp,
                lineHeight = 21.sp,
            )
        }
    }
}
