/*
 * Wraps opening the edit dialog for one exam as a no-argument callback. Each call forwards the
 * stored exam and the form's shared state holders, unchanged, to openEditDialog, so the caller's
 * dialog sees whatever that function writes into them. As an object it can be remembered once and
 * passed as an onClick.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.runtime.MutableState
import com.rensaren.studentallrounder.data.local.PersonalExamEntity

internal class EditExamAction(
    private val exam: PersonalExamEntity,
    private val editingExam: MutableState<PersonalExamEntity?>,
    private val examName: MutableState<String>,
    private val subject: MutableState<String>,
    private val examDate: MutableState<String>,
    private val notes: MutableState<String>,
    private val totalTopics: MutableState<String>,
    private val completedTopics: MutableState<String>,
    private val formError: MutableState<String>,
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        openEditDialog(
            editingExam = editingExam,
            examName = examName,
            subject = subject,
            examDate = examDate,
            notes = notes,
            totalTopics = totalTopics,
            completedTopics = completedTopics,
            formError = formError,
            showDialog = showDialog,
            exam = exam,
        )
    }
}
