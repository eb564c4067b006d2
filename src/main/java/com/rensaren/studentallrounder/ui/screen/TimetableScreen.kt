/*
 * Timetable: one slot per timetable_entries row (day, subject, topic, start and end time). The form
 * adds a slot for the chosen day; the list groups the slots by day, Monday first, each day ordered
 * by start time, and each slot can be deleted.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.rensaren.studentallrounder.data.local.AppDatabase
import com.rensaren.studentallrounder.data.local.TimetableEntity
import kotlinx.coroutines.launch

/**
 * Light background for each timetable slot card.
 */
private val TimetableCard = Color(0xFFF0FDF4)

/**
 * Serves as both the chip order and the display order, and rows are matched by exact name, so a
 * stored dayOfWeek outside these seven strings is never listed.
 */
private val weekDays = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")

@Composable
fun TimetableScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val dao = remember { AppDatabase.getDatabase(context).timetableDao() }
    // The DAO and its flow are remembered, so recomposition does not restart collection with a new
    // flow instance.
    val entries by remember { dao.getAllEntries() }.collectAsState(initial = emptyList())
    // Inserts and deletes run on this scope, which is tied to the composition.
    val scope = rememberCoroutineScope()

    // Defaults to Monday and is left as chosen after an add, so several slots can be entered for
    // one day in a row.
    var day by remember { mutableStateOf(weekDays.first()) }
    var subject by remember { mutableStateOf("") }
    var topic by remember { mutableStateOf("") }
    var startTime by remember { mutableStateOf("") }
    var endTime by remember { mutableStateOf("") }
    // Cleared when subject, start or end is edited, but not by the topic field.
    var formError by remember { mutableStateOf("") }

    SubjectHubLayout(title = "Timetable", onBack = onBack) {
        // The entry form sits in its own card above the day-grouped list.
        Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(18.dp)) {
            Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    weekDays.forEach { name ->
                        FilterChip(selected = name == day, onClick = { day = name }, label = { Text(name.take(3)) })
                    }
                }
                StudyField(subject, "Subject") { subject = it; formError = "" }
                StudyField(topic, "Topic") { topic = it }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The two time fields share the row equally through weight(1f).
                    OutlinedTextField(
                        value = startTime,
                        onValueChange = { startTime = it; formError = "" },
                        label = { Text("Start (09:00)") },
                        singleLine = true,
                        modifier = Modifier.weight(1f)
                    )
                    OutlinedTextField(
                        value = endTime,
                        onValueChange = { endTime = it; formError = "" },
                        label = { Text("End (10:00)") },
                        singleLine = true,
                        modifier = Modifier.weight(1f)
                    )
                }
                if (formError.isNotBlank()) Text(formError, color = MaterialTheme.colorScheme.error)
                // isBlank also rejects input of only spaces; topic is optional, and the times are
                // not parsed, so any non-blank text is accepted as a time.
                Button(
                    onClick = {
                        if (subject.isBlank() || startTime.isBlank() || endTime.isBlank()) {
                            // The form keeps its values on error so they can be corrected.
                            formError = "Subject, start aur end time zaroor likho."
                        } else {
                            // Values are trimmed before saving, and the entity is built before the
                            // fields clear, so the launched insert writes what was typed.
                            val entry = TimetableEntity(
                                dayOfWeek = day,
                                subject = subject.trim(),
                                topic = topic.trim(),
                                startTime = startTime.trim(),
                                endTime = endTime.trim()
                            )
                            scope.launch { dao.insertEntry(entry) }
                            subject = ""
                            topic = ""
                            startTime = ""
                            endTime = ""
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Add to Timetable") }
            }
        }

        // Also shows until the first emission arrives, since the initial value is an empty list.
        if (entries.isEmpty()) Text("Abhi timetable khali hai.")
        // Sorting compares the time strings as text, so "09:00" comes before "10:00", but "9:00"
        // sorts after "10:00" because '9' is greater than '1'.
        weekDays.forEach { name ->
            val slots = entries.filter { it.dayOfWeek == name }.sortedBy { it.startTime }
            // Days without slots get no heading.
            if (slots.isNotEmpty()) {
                Text(name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                slots.forEach { entry ->
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(containerColor = TimetableCard)
                    ) {
                        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            Column(modifier = Modifier.weight(1f)) {
                                // The range is shown exactly as typed, after trimming.
                                Text("${entry.startTime} - ${entry.endTime}", fontWeight = FontWeight.SemiBold)
                                Text(entry.subject)
                                // The topic line appears only when a topic was entered.
                                if (entry.topic.isNotBlank()) Text(entry.topic, style = MaterialTheme.typography.bodySmall)
                            }
                            // The slot leaves the list when the DAO's flow emits again without it.
                            TextButton(onClick = { scope.launch { dao.deleteEntry(entry) } }) { Text("Delete") }
                        }
                    }
                }
            }
        }
    }
}
