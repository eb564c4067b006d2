/*
 * A no-argument callback that asks the view model to delete the exam it was built with, each time
 * it is invoked.
 */
package com.rensaren.studentallrounder.ui.screen

import com.rensaren.studentallrounder.data.local.PersonalExamEntity
import com.rensaren.studentallrounder.data.local.PersonalExamViewModel

internal class DeleteExamAction(
    private val viewModel: PersonalExamViewModel,
    private val exam: PersonalExamEntity,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteExam(exam)
    }
}
