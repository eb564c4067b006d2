package com.rensaren.studentallrounder.ui.screen

/**
 * 학습 유틸리티 항목 정보 데이터 클래스
 */
data class StudyTool(
    val emoji: String,
    val title: String,
    val description: String,
    val onClick: () -> Unit
)
