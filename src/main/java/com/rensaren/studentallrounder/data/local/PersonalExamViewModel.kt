/*
 * Sends exam edits to PersonalExamDao on viewModelScope and exposes the DAO's date-ordered flow
 * without caching, so each collector runs its own query.
 */
package com.rensaren.studentallrounder.data.local

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The DAO comes in through the constructor, so a factory or injection must supply it.
 */
class PersonalExamViewModel(private val dao: PersonalExamDao) : ViewModel() {

    val exams: Flow<List<PersonalExamEntity>> = dao.getAllPersonalExams()

    fun addExam(exam: PersonalExamEntity) {
        viewModelScope.launch { dao.insertPersonalExam(exam) }
    }

    fun updateExam(exam: PersonalExamEntity) {
        viewModelScope.launch { dao.updatePersonalExam(exam) }
    }

    fun deleteExam(exam: PersonalExamEntity) {
        viewModelScope.launch { dao.deletePersonalExam(exam) }
    }
}
