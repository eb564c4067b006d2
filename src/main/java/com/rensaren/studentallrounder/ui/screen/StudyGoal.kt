package com.rensaren.studentallrounder.ui.screen

/**
 * 학습 목표 데이터 클래스
 */
private data class StudyGoal(
    val id: Long,
    val title: String,
    val description: String,
    val targetDate: String,
    val progress: Int
)
