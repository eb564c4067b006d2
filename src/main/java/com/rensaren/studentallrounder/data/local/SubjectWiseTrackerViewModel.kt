/*
 * Keeps per-subject study minutes for the UI: subjects mirrors the DAO's getAllSubjects flow, and
 * every write runs in its own viewModelScope coroutine against the DAO. The writes never touch
 * subjects directly, so the screen sees a change only when getAllSubjects emits again.
 * initializeSubjects is meant to run before the others so that addStudyTime has rows to find.
 */
package com.rensaren.studentallrounder.data.local

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SubjectWiseTrackerViewModel(application: Application) : AndroidViewModel(application) {

    private val dao = AppDatabase.getDatabase(application).subjectStudyDao()

    // Held from the read to the write of addStudyTime, so two quick additions both count.
    private val addLock = Mutex()

    /**
     * WhileSubscribed(5000) keeps the query running for five seconds after the last collector
     * leaves, so a short gap does not restart it. Collectors see an empty list until the first
     * result arrives.
     */
    val subjects: StateFlow<List<SubjectStudyEntity>> = dao.getAllSubjects()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    fun initializeSubjects() {
        viewModelScope.launch {
            val existing = dao.getAllSubjectsOnce()
            // Seeds the five defaults only when the table is empty, so repeated calls add no
            // duplicates.
            if (existing.isEmpty()) {
                val defaultSubjects = listOf(
                    SubjectStudyEntity(subjectName = "Maths", emoji = "📐"),
                    SubjectStudyEntity(subjectName = "English", emoji = "📖"),
                    SubjectStudyEntity(subjectName = "Hindi", emoji = "📝"),
                    SubjectStudyEntity(subjectName = "Science", emoji = "🔬"),
                    SubjectStudyEntity(subjectName = "GK", emoji = "🌍")
                )
                defaultSubjects.forEach { dao.saveSubject(it) }
            }
        }
    }

    fun addStudyTime(subjectName: String, minutes: Int) {
        viewModelScope.launch { addLock.withLock {
            // Reads, adds and writes back: a subject at 30 minutes with minutes 15 is saved as 45.
            // A name with no matching row changes nothing.
            val currentSubjects = dao.getAllSubjectsOnce()
            val subject = currentSubjects.find { it.subjectName == subjectName }
            if (subject != null) {
                dao.updateStudyMinutes(subjectName, subject.studyMinutes + minutes)
            }
        } }
    }

    fun resetSubject(subjectName: String) {
        viewModelScope.launch {
            dao.resetSubject(subjectName)
        }
    }

    fun resetAllSubjects() {
        viewModelScope.launch {
            dao.resetAllSubjects()
        }
    }
}
