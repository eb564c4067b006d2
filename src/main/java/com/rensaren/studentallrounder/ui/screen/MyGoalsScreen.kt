/*
 * Shows a screen of study goals kept in SharedPreferences as one JSON array string, and lets the
 * user add, edit and delete them. loadGoals fills a snapshot state list once, and every change
 * writes the whole list back through saveGoals. The form's field holders live in MyGoalsScreen and
 * are passed by reference to openAddDialog, openEditDialog and saveGoal. The opening functions
 * fill or clear those holders before setting showDialog, so the dialog always starts from the
 * right values. editingGoal being null or holding a goal is what decides whether a save adds a new
 * goal or replaces an existing one.
 */
package com.rensaren.studentallrounder.ui.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds one saved goal. id is the LazyColumn item key and the value saveGoal matches on when
 * editing, so it must be unique within the list. progress is read back clamped to 0..100, and only
 * exactly 100 counts as completed.
 */
data class StudyGoal(
    val id: Long,
    val title: String,
    val description: String,
    val targetDate: String,
    val progress: Int
)

/**
 * loadGoals and saveGoals must use the same file name and key, or saved goals will not be found on
 * the next load.
 */
private const val GOALS_PREFS = "my_goals_preferences"

private const val GOALS_KEY = "saved_goals"

/**
 * Rebuilds the goal list from the stored JSON. The default "[]" makes a first launch with nothing
 * stored yield an empty list. id and title are read with getLong and getString, which throw when
 * the field is missing, and any such throw discards every goal, not just the bad entry.
 */
private fun loadGoals(context: Context): List<StudyGoal> {

    val prefs = context.getSharedPreferences(
        GOALS_PREFS,
        Context.MODE_PRIVATE
    )

    val list = mutableListOf<StudyGoal>()

    try {

        val jsonString = prefs.getString(
            GOALS_KEY,
            "[]"
        )

        val array = JSONArray(jsonString)

        for (i in 0 until array.length()) {

            val obj = array.getJSONObject(i)

            // optString returns "" for a missing field. progress falls back to 0 and is clamped,
            // so a stored 150 becomes 100 and -5 becomes 0.
            val goal = StudyGoal(
                id = obj.getLong("id"),
                title = obj.getString("title"),
                description = obj.optString("description"),
                targetDate = obj.optString("targetDate"),
                progress = obj.optInt("progress", 0).coerceIn(0, 100)
            )

            list.add(goal)
        }

    } catch (e: Exception) {
        // Unreadable stored data yields no goals at all
        return emptyList()
    }

    return list
}

/**
 * Serialises the full list in its current order and overwrites the single stored string. There is
 * no per-goal update, so every caller passes the complete list.
 */
private fun saveGoals(
    context: Context,
    goals: List<StudyGoal>
) {

    val array = JSONArray()

    goals.forEach { goal ->

        val obj = JSONObject().apply {

            put("id", goal.id)

            put("title", goal.title)

            put(
                "description",
                goal.description
            )

            put(
                "targetDate",
                goal.targetDate
            )

            put(
                "progress",
                goal.progress
            )
        }

        array.put(obj)
    }

    // apply() commits the change in memory right away and writes it to disk in the background, so
    // callers never wait on storage.
    context
        .getSharedPreferences(
            GOALS_PREFS,
            Context.MODE_PRIVATE
        )
        .edit()
        .putString(
            GOALS_KEY,
            array.toString()
        )
        .apply()
}

/**
 * Sets the goal's progress, kept within 0..100, in place by id, then persists the list.
 */
internal fun updateGoalProgress(
    goals: MutableList<StudyGoal>,
    goal: StudyGoal,
    newProgress: Int,
    context: Context
) {
    val index = goals.indexOfFirst { it.id == goal.id }
    if (index >= 0) goals[index] = goal.copy(progress = newProgress.coerceIn(0, 100))
    saveGoals(context, goals)
}

internal fun deleteGoal(
    goals: MutableList<StudyGoal>,
    goal: StudyGoal,
    context: Context
) {
    // remove deletes the first element equal to this goal. Data class
    // equality compares every field, not only id. The shortened list
    // is then persisted at once.
    goals.remove(goal)

    saveGoals(
        context,
        goals
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyGoalsScreen(
    onBack: () -> Unit
) {

    val context = LocalContext.current

    // remember has no key, so goals are read from storage only when the screen enters composition.
    // After that this snapshot list is the source of truth, and add, remove or set on it triggers
    // recomposition.
    val goals = remember {
        mutableStateListOf<StudyGoal>().apply {
            addAll(loadGoals(context))
        }
    }

    // These holders back the dialog. They are created once here and mutated by the helper
    // functions through their MutableState references.
    val showDialog = remember {
        mutableStateOf(false)
    }

    val editingGoal = remember {
        mutableStateOf<StudyGoal?>(null)
    }

    val title = remember {
        mutableStateOf("")
    }

    val description = remember {
        mutableStateOf("")
    }

    val targetDate = remember {
        mutableStateOf("")
    }

    val formError = remember {
        mutableStateOf("")
    }

    Scaffold(
        topBar = {

            TopAppBar(

                title = {
                    Text("My Goals", fontWeight = FontWeight.Bold)
                },

                navigationIcon = {

                    TextButton(
                        onClick = onBack
                    ) {
                        Text("Back")
                    }
                }
            )
        }

    ) { innerPadding ->

        Column(

            modifier = Modifier
                .fillMaxSize()
                .background(
                    MaterialTheme.colorScheme.background
                )
                .padding(innerPadding)
                .padding(16.dp),

            verticalArrangement = Arrangement.Top,

            horizontalAlignment = Alignment.Start
        ) {

            // The summary card recomputes its counts on each recomposition from the current
            // contents of goals.
            Card(

                modifier = Modifier
                    .fillMaxWidth(),

                shape = RoundedCornerShape(18.dp),

                colors = CardDefaults.cardColors(
                    containerColor =
                        MaterialTheme.colorScheme.primaryContainer
                )
            ) {

                Column(

                    modifier = Modifier.padding(18.dp),

                    verticalArrangement = Arrangement.Top,

                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = "Your Goals, Your Progress",
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(Modifier.height(6.dp))

                    Text(
                        text = "Apne study goals banao aur progress track karo."
                    )

                    Spacer(Modifier.height(12.dp))

                    Text(
                        text = "Total Goals: ${goals.size}",
                        fontWeight = FontWeight.SemiBold
                    )

                    // A goal counts as completed only at exactly 100, so 99 does not count.
                    val completed = goals.count { it.progress == 100 }

                    Text(
                        text = "Completed: $completed"
                    )
                }
            }

            Spacer(Modifier.height(14.dp))

            // Resets the form and opens the dialog in add mode.
            Button(

                onClick = {

                    openAddDialog(
                        editingGoal,
                        title,
                        description,
                        targetDate,
                        formError,
                        showDialog
                    )
                },

                modifier = Modifier.fillMaxWidth()
            ) {
                Text("➕ Add New Goal")
            }

            Spacer(Modifier.height(12.dp))

            // With no goals, a placeholder card is shown instead of the list.
            if (goals.isEmpty()) {

                Card(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = "Abhi koi goal nahi hai. Naya goal banao!",
                        modifier = Modifier.padding(16.dp)
                    )
                }

            } else {

                LazyColumn(

                    modifier = Modifier.fillMaxSize(),

                    verticalArrangement =
                        Arrangement.spacedBy(12.dp)
                ) {

                    // toList() hands the lazy list a copy taken at this recomposition. Using id as
                    // the key keeps each card's identity stable across removals, and LazyColumn
                    // requires those keys to be unique.
                    items(
                        goals.toList(),
                        key = { it.id }
                    ) { goal ->

                        Card(
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            GoalCardContent(goal, context, goals, editingGoal, title, description, targetDate, formError, showDialog)
                        }
                    }
                }
            }
        }
    }

    // The dialog is composed only while showDialog is true. Cancelling and dismissing just hide
    // it, and the typed text stays in the holders until the next open resets it.
    if (showDialog.value) {

        // The confirm button hands all the holders to saveGoal, which decides whether the dialog
        // closes.
        AlertDialog(

            onDismissRequest = {
                showDialog.value = false
            },

            confirmButton = {

                Button(

                    onClick = {

                        saveGoal(
                            context,
                            goals,
                            title,
                            description,
                            targetDate,
                            editingGoal,
                            formError,
                            showDialog
                        )
                    }
                ) {
                    Text("Save")
                }
            },

            dismissButton = {

                TextButton(

                    onClick = {
                        showDialog.value = false
                    }
                ) {
                    Text("Cancel")
                }
            },

            title = {
                Text(
                    if (editingGoal.value == null)
                        "Create New Goal"
                    else
                        "Edit Goal"
                )
            },

            text = {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Typing in the title clears any earlier validation message, so it disappears
                    // as soon as the user starts correcting it.
                    OutlinedTextField(

                        value = title.value,

                        onValueChange = {

                            title.value = it

                            formError.value = ""
                        },

                        modifier = Modifier.fillMaxWidth(),

                        label = {
                            Text("Goal Name")
                        },

                        placeholder = {
                            Text("e.g. Chapter 5 complete karo")
                        },

                        singleLine = true
                    )

                    Spacer(Modifier.height(8.dp))

                    OutlinedTextField(

                        value = description.value,

                        onValueChange = {
                            description.value = it
                        },

                        modifier = Modifier.fillMaxWidth(),

                        label = {
                            Text("Description")
                        },

                        placeholder = {
                            Text("Short details (optional)")
                        }
                    )

                    Spacer(Modifier.height(8.dp))

                    OutlinedTextField(

                        value = targetDate.value,

                        onValueChange = {
                            targetDate.value = it
                        },

                        modifier = Modifier.fillMaxWidth(),

                        label = {
                            Text("Target Date")
                        },

                        placeholder = {
                            Text("e.g. 2025-06-30")
                        },

                        singleLine = true
                    )

                    // The error line and its spacer appear only while a message is set, which
                    // happens only when saveGoal rejects a blank title.
                    if (formError.value.isNotBlank()) {

                        Spacer(Modifier.height(6.dp))

                        Text(

                            text = formError.value,

                            color =
                                MaterialTheme.colorScheme.error
                        )
                    }
                }
            }
        )
    }
}

/**
 * Checks the title, then updates the edited goal or appends a new one, persists the list and
 * closes the dialog. A blank title such as "   " sets formError and returns early, so the dialog
 * stays open and nothing is saved. All text fields are trimmed before they are stored.
 */
private fun saveGoal(
    context: Context,
    goals: MutableList<StudyGoal>,
    title: MutableState<String>,
    description: MutableState<String>,
    targetDate: MutableState<String>,
    editingGoal: MutableState<StudyGoal?>,
    formError: MutableState<String>,
    showDialog: MutableState<Boolean>
) {

    if (title.value.isBlank()) {

        formError.value =
            "Goal name zaroor likho."

        return
    }

    // A null editingGoal means add mode, and a non-null one means edit mode.
    val existing = editingGoal.value

    if (existing != null) {

        val index =
            goals.indexOfFirst {

                it.id == existing.id
            }

        // indexOfFirst gives -1 when no goal with that id is left in the list. In that case
        // nothing is replaced, but the list is still saved and the dialog still closes.
        if (index >= 0) {

            // Id and progress of the edited goal are kept
            goals[index] =
                existing.copy(

                    title =
                        title.value.trim(),

                    description =
                        description.value.trim(),

                    targetDate =
                        targetDate.value.trim()
                )
        }

    } else {

        // A new goal takes the current epoch milliseconds as its id and starts at progress 0.
        goals.add(

            StudyGoal(

                id =
                    System.currentTimeMillis(),

                title =
                    title.value.trim(),

                description =
                    description.value.trim(),

                targetDate =
                    targetDate.value.trim(),

                progress = 0
            )
        )
    }

    // This write runs only after a successful add or edit, so a rejected form never touches
    // storage.
    saveGoals(
        context,
        goals
    )

    showDialog.value = false
}

/**
 * Puts the form into add mode. editingGoal is cleared so saveGoal appends rather than replaces,
 * and the fields and error message are emptied. showDialog is set last, so the dialog first
 * appears with the reset values.
 */
private fun openAddDialog(
    editingGoal: MutableState<StudyGoal?>,
    title: MutableState<String>,
    description: MutableState<String>,
    targetDate: MutableState<String>,
    formError: MutableState<String>,
    showDialog: MutableState<Boolean>
) {

    editingGoal.value = null

    title.value = ""

    description.value = ""

    targetDate.value = ""

    formError.value = ""

    showDialog.value = true
}

/**
 * Puts the form into edit mode for the given goal. It keeps that goal in editingGoal so saveGoal
 * can find it by id, and fills the fields with its current text. progress is not exposed in the
 * form, so it passes through unchanged.
 */
internal fun openEditDialog(
    editingGoal: MutableState<StudyGoal?>,
    title: MutableState<String>,
    description: MutableState<String>,
    targetDate: MutableState<String>,
    formError: MutableState<String>,
    showDialog: MutableState<Boolean>,
    goal: StudyGoal
) {

    editingGoal.value = goal

    title.value = goal.title

    description.value =
        goal.description

    targetDate.value =
        goal.targetDate

    // Clears any error left from an earlier rejected save before the dialog reopens.
    formError.value = ""

    showDialog.value = true
}
