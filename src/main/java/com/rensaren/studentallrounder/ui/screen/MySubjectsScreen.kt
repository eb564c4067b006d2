/*
 * Keeps an editable list of subject names and stores it in a private SharedPreferences file as a
 * JSON array string under the key "subjects". MySubjectsScreen loads the list once into a snapshot
 * state list. Every add, rename or delete changes that list in memory and then writes the whole
 * list back through saveSubjects. The text field, the subject being edited and the subject waiting
 * for delete confirmation are held in remembered state. addOrUpdateSubject gets getter and setter
 * lambdas for that state, so it reads the current values at click time and can reset them
 * afterwards.
 */
package com.rensaren.studentallrounder.ui.screen

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.json.JSONArray

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MySubjectsScreen(
    onBack: () -> Unit
) {
    val context = LocalContext.current

    // Wrapping this in remember reuses one SharedPreferences handle across recompositions. The
    // file name must stay the same, or previously saved subjects will not load.
    val preferences = remember {
        context.getSharedPreferences("my_subjects_preferences", Context.MODE_PRIVATE)
    }

    // The stored data is read only when this state is first created, not on every recomposition.
    // After that, this observable list is the source of truth, and changing it redraws the count
    // and the rows.
    val subjects = remember {
        mutableStateListOf<String>().apply {
            addAll(loadSubjects(preferences))
        }
    }

    var subjectName by remember {
        mutableStateOf("")
    }

    // Null means add mode. A non-null value is the current stored name of the subject being
    // renamed, and it also switches the button label and shows Cancel Edit.
    var editingSubject by remember {
        mutableStateOf<String?>(null)
    }

    // This holds the name of the subject awaiting confirmation rather than a flag. Null hides the
    // dialog.
    var showDeleteDialog by remember {
        mutableStateOf<String?>(null)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(text = "My Subjects")
                },
                navigationIcon = {
                    TextButton(onClick = onBack) {
                        Text(
                            text = "Back"
                        )
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "📚 Manage Your Subjects",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )

            Spacer(
                modifier = Modifier.height(8.dp)
            )

            Text(
                text = "Add your school, college or exam subjects."
            )

            Spacer(
                modifier = Modifier.height(20.dp)
            )

            OutlinedTextField(
                value = subjectName,
                onValueChange = {
                    subjectName = it
                },
                modifier = Modifier.fillMaxWidth(),
                label = {
                    Text(text = "Subject Name")
                },
                placeholder = {
                    Text(text = "Enter subject name")
                },
                singleLine = true
            )

            Spacer(
                modifier = Modifier.height(10.dp)
            )

            // State is passed as lambdas so the helper sees the values current at the moment of
            // the click and writes its resets back into the delegated vars.
            Button(
                onClick = {
                    addOrUpdateSubject(
                        subjects = subjects,
                        subjectName = {
                            subjectName
                        },
                        updateSubjectName = {
                            subjectName = it
                        },
                        editingSubject = {
                            editingSubject
                        },
                        updateEditingSubject = {
                            editingSubject = it
                        },
                        preferences = preferences
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = subjectName.isNotBlank()
            ) {
                Text(
                    text = if (editingSubject == null) {
                        "➕ Add Subject"
                    } else {
                        "💾 Update Subject"
                    }
                )
            }

            // Cancel only leaves edit mode and empties the field. The list and storage are
            // untouched.
            if (editingSubject != null) {
                TextButton(
                    onClick = {
                        editingSubject = null
                        subjectName = ""
                    }
                ) {
                    Text(
                        text = "Cancel Edit"
                    )
                }
            }

            Spacer(
                modifier = Modifier.height(16.dp)
            )

            Text(
                text = "Total Subjects: ${subjects.size}",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )

            Spacer(
                modifier = Modifier.height(12.dp)
            )

            if (subjects.isEmpty()) {
                Text(
                    text = "Abhi koi subject add nahi kiya gaya hai."
                )
            } else {
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Rows are keyed by the subject text, so two identical names would give
                    // duplicate keys. The case-insensitive checks in addOrUpdateSubject keep names
                    // unique. items receives a plain copy of the state list.
                    val subjectList = subjects.toList()

                    items(
                        items = subjectList,
                        key = { subject ->
                            subject
                        }
                    ) { subject ->
                        SubjectRow(
                            subject = subject,
                            editingSubject = editingSubject,
                            updateSubjectName = {
                                subjectName = it
                            },
                            updateEditingSubject = {
                                editingSubject = it
                            },
                            updateShowDeleteDialog = {
                                showDeleteDialog = it
                            }
                        )
                    }
                }
            }
        }
    }

    // The dialog is drawn outside the Scaffold and shows whenever a subject is pending. Only the
    // confirm button changes the list. Dismissing or cancelling just clears the pending subject.
    showDeleteDialog?.let { subjectToDelete ->
        AlertDialog(
            onDismissRequest = {
                showDeleteDialog = null
            },
            title = {
                Text(text = "Delete Subject")
            },
            text = {
                Text(
                    text = "Kya tum '$subjectToDelete' ko delete karna chahte ho?"
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        subjects.remove(subjectToDelete)

                        if (editingSubject == subjectToDelete) {
                            // If the deleted subject was being edited, edit mode is cleared.
                            // Otherwise a later Update would look up a missing name, get index -1
                            // and change nothing.
                            editingSubject = null
                            subjectName = ""
                        }

                        saveSubjects(subjects, preferences)
                        showDeleteDialog = null
                    }
                ) {
                    Text(text = "Delete")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showDeleteDialog = null
                    }
                ) {
                    Text(text = "Cancel")
                }
            }
        )
    }
}

/**
 * Returns an empty list when the key has never been written. It also returns an empty list on any
 * exception while parsing, for example when the stored text is not a JSON array. A corrupt value
 * therefore shows an empty screen, and the next save overwrites it.
 */
private fun loadSubjects(
    preferences: SharedPreferences
): List<String> {
    val savedData = preferences.getString(
        "subjects",
        null
    ) ?: return emptyList()

    return try {
        val jsonArray = JSONArray(savedData)

        buildList {
            for (index in 0 until jsonArray.length()) {
                add(
                    jsonArray.getString(index)
                )
            }
        }
    } catch (e: Exception) {
        emptyList()
    }
}

/**
 * Each call serializes the full current list, for example ["Maths","Physics"], and replaces the
 * stored string. apply() updates the in-memory preferences at once and writes to disk in the
 * background.
 */
private fun saveSubjects(
    subjects: SnapshotStateList<String>,
    preferences: SharedPreferences
) {
    val jsonArray = JSONArray()

    subjects.forEach { subject ->
        jsonArray.put(subject)
    }

    preferences.edit()
        .putString(
            "subjects",
            jsonArray.toString()
        )
        .apply()
}

/**
 * Adds a new subject in add mode, or renames the edited one in place so its position in the list
 * is kept. It then saves and always returns the screen to an empty field in add mode.
 */
private fun addOrUpdateSubject(
    subjects: SnapshotStateList<String>,
    subjectName: () -> String,
    updateSubjectName: (String) -> Unit,
    editingSubject: () -> String?,
    updateEditingSubject: (String?) -> Unit,
    preferences: SharedPreferences
) {
    // The name is trimmed first, so "  Maths " is stored as "Maths". A blank result returns early,
    // leaving the field and edit mode as they are.
    val cleanName = subjectName()
        .trim()

    if (cleanName.isBlank()) return

    val currentEditingSubject = editingSubject()

    if (currentEditingSubject != null) {
        // The result is -1 if the subject being edited is no longer in the list. In that case
        // nothing is replaced.
        val index = subjects.indexOf(
            currentEditingSubject
        )

        // Renaming onto another existing subject would create duplicate list keys
        val clashesWithOther = subjects.withIndex().any { (i, subject) ->
            i != index && subject.equals(cleanName, ignoreCase = true)
        }

        // Example: with ["Maths","Physics"], editing "Maths" and typing "physics" clashes with
        // index 1, so the list stays unchanged. Typing "MATHS" is allowed because the edited
        // entry's own index is skipped, which changes only the letter case.
        if (index != -1 && !clashesWithOther) {
            subjects[index] = cleanName
        }
    } else {
        // The comparison ignores case, so "maths" is treated as a match for an existing "Maths".
        val alreadyExists = subjects.any {
            it.equals(
                cleanName,
                ignoreCase = true
            )
        }

        // A duplicate is dropped silently. The field is still cleared below, so the user gets no
        // sign the add was skipped.
        if (!alreadyExists) {
            subjects.add(
                cleanName
            )
        }
    }

    // Saving runs even when a duplicate or a clash left the list unchanged. It must run after the
    // list change so storage matches what is shown.
    saveSubjects(
        subjects = subjects,
        preferences = preferences
    )

    // These resets run whatever the outcome above, ending edit mode and emptying the field.
    updateSubjectName("")
    updateEditingSubject(null)
}

/**
 * One subject: its name, then Edit, which loads it into the field in edit mode, and Delete, which
 * asks for confirmation through the screen's dialog. The row being edited is tinted.
 */
@Composable
private fun SubjectRow(
    subject: String,
    editingSubject: String?,
    updateSubjectName: (String) -> Unit,
    updateEditingSubject: (String?) -> Unit,
    updateShowDeleteDialog: (String?) -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = if (subject == editingSubject) {
                MaterialTheme.colorScheme.primaryContainer
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            }
        )
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = subject,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f)
            )
            TextButton(
                onClick = {
                    updateEditingSubject(subject)
                    updateSubjectName(subject)
                }
            ) {
                Text(text = "Edit")
            }
            TextButton(
                onClick = {
                    updateShowDeleteDialog(subject)
                }
            ) {
                Text(text = "Delete")
            }
        }
    }
}
