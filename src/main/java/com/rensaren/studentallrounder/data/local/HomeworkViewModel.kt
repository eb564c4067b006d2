/*
 * Exposes the stored homework list as a StateFlow and runs each add, toggle and delete as a
 * coroutine in viewModelScope, so pending writes are cancelled when the ViewModel is cleared. The
 * write methods return nothing, and callers read results only through homework.
 */
package com.rensaren.studentallrounder.data.local

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HomeworkViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = AppDatabase.getDatabase(application).homeworkDao()

    /**
     * Starts as an empty list until the first query result arrives. WhileSubscribed(5000) keeps
     * the query running for 5 s after the last collector leaves, so a brief configuration change
     * does not restart it.
     */
    val homework: StateFlow<List<HomeworkEntity>> = dao.getAllHomework()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun addHomework(title: String, subject: String, dueDate: String) {
        // Blank titles are dropped silently. The other fields may be empty and are trimmed before
        // insertion.
        if (title.isBlank()) return
        viewModelScope.launch {
            dao.insertHomework(
                HomeworkEntity(
                    title = title.trim(),
                    subject = subject.trim(),
                    dueDate = dueDate.trim(),
                    isCompleted = false
                )
            )
        }
    }

    fun toggleHomework(homework: HomeworkEntity) {
        viewModelScope.launch {
            // Writes a copy with the flag flipped, so the passed object itself stays unchanged.
            dao.updateHomework(homework.copy(isCompleted = !homework.isCompleted))
        }
    }

    fun deleteHomework(homework: HomeworkEntity) {
        viewModelScope.launch { dao.deleteHomework(homework) }
    }


    fun deleteAllHomework() {
        viewModelScope.launch { dao.deleteAllHomework() }
    }
}
