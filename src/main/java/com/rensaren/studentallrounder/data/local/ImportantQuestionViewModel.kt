/*
 * Keeps the stored important questions as a StateFlow and writes changes through
 * ImportantQuestionDao, taken from the shared AppDatabase. Writes launch on viewModelScope and
 * return at once, and the list updates when the DAO flow emits again.
 */
package com.rensaren.studentallrounder.data.local

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ImportantQuestionViewModel(application: Application) : AndroidViewModel(application) {

    private val dao: ImportantQuestionDao =
        AppDatabase.getDatabase(application).importantQuestionDao()

    /**
     * Collected only while observed, and kept alive 5 seconds after the last observer leaves so a
     * quick configuration change does not restart the query; starts as an empty list.
     */
    val questions: StateFlow<List<ImportantQuestionEntity>> =
        dao.getAllQuestions().stateIn(
            scope         = viewModelScope,
            started       = SharingStarted.WhileSubscribed(5_000),
            initialValue  = emptyList()
        )

    fun addQuestion(question: String, subject: String, answer: String) {
        // Blank questions are dropped, but subject and answer may be blank.
        if (question.isBlank()) return
        viewModelScope.launch {
            // All three text fields are trimmed before they are stored.
            dao.insertQuestion(
                ImportantQuestionEntity(
                    id       = 0,
                    question = question.trim(),
                    subject  = subject.trim(),
                    answer   = answer.trim(),
                    isImportant = true
                )
            )
        }
    }

    fun updateQuestion(question: ImportantQuestionEntity) {
        viewModelScope.launch { dao.updateQuestion(question) }
    }

    fun deleteQuestion(question: ImportantQuestionEntity) {
        viewModelScope.launch { dao.deleteQuestion(question) }
    }

    fun deleteAllQuestions() {
        viewModelScope.launch { dao.deleteAllQuestions() }
    }
}
