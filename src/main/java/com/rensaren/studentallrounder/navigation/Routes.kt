/*
 * Defines the route strings for the app's navigation destinations as compile-time constants,
 * grouped by feature, so screens refer to a destination by name rather than retyping its text.
 */
package com.rensaren.studentallrounder.navigation

/**
 * Values must stay unique, because a navigation graph tells destinations apart by their route
 * string alone.
 */
object Routes {
    const val HOME = "home"
    const val MATHS = "maths"
    const val ABOUT = "about"
    const val PROFILE = "profile"

    const val CALCULATOR = "calculator"
    const val AVERAGE = "average"
    const val PERCENTAGE = "percentage"
    const val SQUARE_CUBE = "square_cube"
    const val HCF_LCM = "hcf_lcm"

    // Math Tools
    const val FRACTION_CALCULATOR = "fraction_calculator"
    /**
     * Separate from SQUARE_CUBE above; the differing strings make them two destinations.
     */
    const val SQUARE_CUBE_ROOT  = "square_cube_root"
    const val PRIME_NUMBER_CHECKER  = "prime_number_checker"
    const val FACTOR_FINDER  = "factor_finder"
    const val DIVISIBILITY = "divisibility"
    const val TABLE_GENERATOR  = "table_generator"
    const val RATIO_PROPORTION  = "ratio_proportion"
    const val EQUATION_SOLVER = "equation_solver"

    // Quiz Routes
    const val QUIZ = "quiz"
    const val SUBJECT_QUIZ = "subject_quiz"
    const val DAILY_QUIZ = "daily_quiz"
    const val MOCK_TEST = "mock_test"
    const val PRACTICE_MODE = "practice_mode"
    const val TIMER_QUIZ = "timer_quiz"
    /**
     * Takes no argument, unlike SUBJECT_MCQ_QUIZ below, which carries the subject in its path.
     */
    const val MCQ_QUIZ = "mcq_quiz"

    // Converter routes
    const val UNIT_CONVERTER = "unit_converter"
    const val PHYSICS_UNIT_CONVERTER = "physics_unit_converter"

    const val TIMETABLE_EXAM_PLANNER = "timetable_exam_planner"

    // Timetable & Exam Planner tools
    const val TIMETABLE = "timetable"
    const val EXAMS = "exams"
    const val PERSONAL_EXAM_TRACKER = "personal_exam_tracker"
    const val STUDY_REMINDERS = "study_reminders"

    const val RANDOM_QUESTIONS = "random_questions"
    const val CUSTOM_QUIZ = "custom_quiz"
    const val WRONG_ANSWER_REVIEW = "wrong_answer_review"

    // Algebra
    const val ALGEBRA_SOLVER = "algebra_solver"
    const val STEP_BY_STEP_SOLVER = "step_by_step_solver"

    const val QUIZ_HISTORY = "quiz_history"
    const val PHYSICS_FORMULAS = "physics_formulas"
    const val SCIENCE = "science"

    // AI Study Assistant
    const val AI_CHAT = "ai_chat"

    // Routes with a path argument
    const val SCIENCE_TOOL_DETAIL = "science_tool_detail/{toolName}"
    /**
     * Braced segments are placeholders: navigate with the value filled in, such as
     * subject_mcq_quiz/Physics, and the destination reads it back as the subject argument.
     */
    const val SUBJECT_MCQ_QUIZ = "subject_mcq_quiz/{subject}"
    const val HINDI_TOOL_DETAIL = "hindi_tool_detail/{toolName}"
    const val ENGLISH_TOOL_DETAIL = "english_tool_detail/{toolName}"

    // English, Hindi and GK hubs
    const val ENGLISH = "english"
    const val HINDI = "hindi"
    const val GK = "gk"

    // Study and My Study hubs
    const val STUDY = "study"
    const val QUICK_NOTES = "quick_notes"
    const val TODO = "todo"
    const val HOMEWORK = "homework"
    const val IMPORTANT_QUESTIONS = "important_questions"
    const val STUDY_TIMER = "study_timer"
    const val MY_STUDY = "my_study"
    const val MY_GOALS = "my_goals"
    const val MY_SUBJECTS = "my_subjects"
    const val DAILY_STUDY_GOAL = "daily_study_goal"
    const val STUDY_STREAK = "study_streak"
    const val SUBJECT_WISE_TRACKER = "subject_wise_tracker"

    // LEGAL SCREENS
    const val TERMS_CONDITIONS = "terms_conditions"
    const val SUPPORT_CONTACT = "support_contact"
    const val PRIVACY_POLICY = "privacy_policy"
}
