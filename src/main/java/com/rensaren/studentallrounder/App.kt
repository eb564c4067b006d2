/*
 * The app's whole user interface: MaterialTheme over one NavHost, whose destinations are the
 * route strings in Routes. Home is the start; every screen's back action pops back to its caller.
 * Before it come the start's gates: the app_config/global document and the update check are read,
 * then maintenance (unless developer mode is on) shows MaintenanceScreen instead, an available update
 * shows AppUpdateDialog, and once that is closed CentralPopupManager shows the popups over Home.
 */
package com.rensaren.studentallrounder

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.rensaren.studentallrounder.navigation.Routes
import com.rensaren.studentallrounder.ui.screen.AIChatScreen
import com.rensaren.studentallrounder.ui.screen.AboutScreen
import com.rensaren.studentallrounder.ui.screen.AlgebraSolverScreen
import com.rensaren.studentallrounder.ui.screen.AverageScreen
import com.rensaren.studentallrounder.ui.screen.CalculatorScreen
import com.rensaren.studentallrounder.ui.screen.CustomQuizScreen
import com.rensaren.studentallrounder.ui.screen.DailyStudyGoalScreen
import com.rensaren.studentallrounder.ui.screen.DivisibilityCheckerScreen
import com.rensaren.studentallrounder.ui.screen.EnglishScreen
import com.rensaren.studentallrounder.ui.screen.EnglishToolScreen
import com.rensaren.studentallrounder.ui.screen.EquationSolverScreen
import com.rensaren.studentallrounder.ui.screen.ExamsScreen
import com.rensaren.studentallrounder.ui.screen.FactorFinderScreen
import com.rensaren.studentallrounder.ui.screen.FractionCalculatorScreen
import com.rensaren.studentallrounder.ui.screen.GKScreen
import com.rensaren.studentallrounder.ui.screen.HcfLcmScreen
import com.rensaren.studentallrounder.ui.screen.HindiScreen
import com.rensaren.studentallrounder.ui.screen.HindiToolScreen
import com.rensaren.studentallrounder.ui.screen.HomeScreen
import com.rensaren.studentallrounder.ui.screen.HomeworkScreen
import com.rensaren.studentallrounder.ui.screen.ImportantQuestionsScreen
import com.rensaren.studentallrounder.ui.screen.MCQQuizScreen
import com.rensaren.studentallrounder.ui.screen.MaintenanceScreen
import com.rensaren.studentallrounder.ui.screen.MathsScreen
import com.rensaren.studentallrounder.ui.screen.MockTestScreen
import com.rensaren.studentallrounder.ui.screen.MyGoalsScreen
import com.rensaren.studentallrounder.ui.screen.MyStudyScreen
import com.rensaren.studentallrounder.ui.screen.MySubjectsScreen
import com.rensaren.studentallrounder.ui.screen.PercentageScreen
import com.rensaren.studentallrounder.ui.screen.PersonalExamTrackerScreen
import com.rensaren.studentallrounder.ui.screen.PhysicsFormulasScreen
import com.rensaren.studentallrounder.ui.screen.PhysicsUnitConverterScreen
import com.rensaren.studentallrounder.ui.screen.PracticeModeScreen
import com.rensaren.studentallrounder.ui.screen.PrimeNumberCheckerScreen
import com.rensaren.studentallrounder.ui.screen.PrivacyPolicyScreen
import com.rensaren.studentallrounder.ui.screen.ProfileScreen
import com.rensaren.studentallrounder.ui.screen.QuickNotesScreen
import com.rensaren.studentallrounder.ui.screen.QuizHistoryScreen
import com.rensaren.studentallrounder.ui.screen.QuizScreen
import com.rensaren.studentallrounder.ui.screen.RandomQuestionsScreen
import com.rensaren.studentallrounder.ui.screen.RatioProportionScreen
import com.rensaren.studentallrounder.ui.screen.ScienceScreen
import com.rensaren.studentallrounder.ui.screen.ScienceToolDetailScreen
import com.rensaren.studentallrounder.ui.screen.SquareCubeScreen
import com.rensaren.studentallrounder.ui.screen.SquareRootCubeRootScreen
import com.rensaren.studentallrounder.ui.screen.StepByStepMathsSolverScreen
import com.rensaren.studentallrounder.ui.screen.StudyRemindersScreen
import com.rensaren.studentallrounder.ui.screen.StudyScreen
import com.rensaren.studentallrounder.ui.screen.StudyStreakScreen
import com.rensaren.studentallrounder.ui.screen.StudyTimerScreen
import com.rensaren.studentallrounder.ui.screen.SubjectWiseTrackerScreen
import com.rensaren.studentallrounder.ui.screen.SupportContactScreen
import com.rensaren.studentallrounder.ui.screen.TableGeneratorScreen
import com.rensaren.studentallrounder.ui.screen.TermsConditionsScreen
import com.rensaren.studentallrounder.ui.screen.TimerQuizScreen
import com.rensaren.studentallrounder.ui.screen.TimetableExamPlannerScreen
import com.rensaren.studentallrounder.ui.screen.TimetableScreen
import com.rensaren.studentallrounder.ui.screen.TodoScreen
import com.rensaren.studentallrounder.ui.screen.WrongAnswerReviewScreen

/**
 * Root composable, hosted by the activity. Everything below depends on four remembered values:
 * config, updateInfo, checked and developerMode. remember keeps them across recompositions but not
 * across activity recreation, so a recreated activity reads the config and checks for updates
 * again.
 */
@Composable
fun app() {
    MaterialTheme {
        // One controller serves every destination; go and back capture it, so each screen
        // navigates through the same back stack.
        val navController = rememberNavController()
        // navigate pushes a new entry each time it is called, so tapping a tool twice in a row
        // stacks two copies of its screen.
        val go: (String) -> Unit = { route -> navController.navigate(route) }
        val back: () -> Unit = { navController.popBackStack() }
        val context = LocalContext.current
        // Stays null when the fetch fails. A null config skips the maintenance gate and suppresses
        // CentralPopupManager on Home.
        var config by remember { mutableStateOf<AppConfig?>(null) }
        // Holds a value only when the checker reports updateAvailable. Setting it back to null is
        // what hides AppUpdateDialog and frees Home to show popups.
        var updateInfo by remember { mutableStateOf<AppUpdateInfo?>(null) }
        // Set to true by either outcome of the update check. It is the only value that lets the UI
        // past the blank first frame.
        var checked by remember { mutableStateOf(false) }
        // Read from DeveloperModeManager once, at first composition. After that it changes only
        // through MaintenanceScreen's callback and Home's disable action.
        var developerMode by remember { mutableStateOf(DeveloperModeManager.isEnabled(context)) }

        // The update check starts once the config has been read, so both are known when the gates open.
        LaunchedEffect(Unit) {
            // Both outcomes of the config fetch call this. A failed config read still runs the
            // update check, and checked is still set.
            val checkUpdate = {
                AppUpdateChecker(context).checkForUpdate(
                    onSuccess = { updateInfo = it.takeIf { info -> info.updateAvailable }; checked = true },
                    onError = { checked = true }
                )
            }
            // Config and update check run one after the other, not at the same time. The update
            // check starts only after fetchConfig has reported either success or error.
            AppConfigRepository().fetchConfig(onSuccess = { config = it; checkUpdate() }, onError = { checkUpdate() })
        }
        // Until checked is true nothing is drawn inside the theme. The callbacks that set it
        // trigger the recomposition that builds the rest.
        if (!checked) return@MaterialTheme
        // Maintenance wins only when both conditions hold. For example, maintenance = true with
        // developerMode = false gives a non-null value and the maintenance screen. The same config
        // with developerMode = true gives null, and the app opens normally.
        val maintenance = config?.takeIf { it.maintenance && !developerMode }
        if (maintenance != null) {
            // Setting developerMode to true recomposes app(). maintenance then becomes null, and
            // the NavHost below is built in place of this screen.
            MaintenanceScreen(maintenance.maintenance_message, onDeveloperModeEnabled = { developerMode = true })
            // The early return means no NavHost, update dialog or popups exist while maintenance
            // is showing.
            return@MaterialTheme
        }
        // The update dialog is drawn alongside the NavHost rather than instead of it. Its
        // dismissal clears updateInfo, and that clearing is the condition Home checks before
        // showing popups.
        updateInfo?.let {
            AppUpdateDialog(it.title, it.message, it.updateUrl, it.forceUpdate, onDismiss = { updateInfo = null })
        }

        // Home is the only destination entered without a go call. Every other screen is reached by
        // pushing its route from a callback.
        NavHost(navController = navController, startDestination = Routes.HOME) {
            composable(Routes.HOME) {
                HomeScreen(
                    developerModeEnabled = developerMode,
                    onDeveloperModeDisable = { DeveloperModeManager.disable(context); developerMode = false },
                    onMathsClick = { go(Routes.MATHS) },
                    onStudyClick = { go(Routes.STUDY) },
                    onQuizClick = { go(Routes.QUIZ) },
                    onEnglishClick = { go(Routes.ENGLISH) },
                    onHindiClick = { go(Routes.HINDI) },
                    onScienceClick = { go(Routes.SCIENCE) },
                    onGkClick = { go(Routes.GK) },
                    onMyStudyClick = { go(Routes.MY_STUDY) },
                    onTimetableExamPlannerClick = { go(Routes.TIMETABLE_EXAM_PLANNER) },
                    onAIStudyAssistantClick = { go(Routes.AI_CHAT) },
                    onAboutClick = { go(Routes.ABOUT) },
                    onPrivacyPolicyClick = { go(Routes.PRIVACY_POLICY) },
                    onTermsConditionsClick = { go(Routes.TERMS_CONDITIONS) },
                    onSupportContactClick = { go(Routes.SUPPORT_CONTACT) },
                    onProfileClick = { go(Routes.PROFILE) }
                )
                // Popups need both a loaded config and no pending update dialog. For example,
                // while an update is offered, updateInfo is non-null and no popup appears. After
                // "dismiss", updateInfo becomes null and CentralPopupManager composes over Home.
                // The popups belong to this destination only, so they are not shown over other
                // screens.
                if (updateInfo == null) config?.let { CentralPopupManager(it) }
            }

            // The Maths hub only routes: each of its callbacks pushes one tool route, and each
            // tool screen pops back here with back.
            composable(Routes.MATHS) {
                MathsScreen(
                    onBackClick = back,
                    onTableClick = { go(Routes.TABLE_GENERATOR) },
                    onCalculatorClick = { go(Routes.CALCULATOR) },
                    onSquareCubeClick = { go(Routes.SQUARE_CUBE) },
                    onPercentageClick = { go(Routes.PERCENTAGE) },
                    onUnitConverterClick = { go(Routes.UNIT_CONVERTER) },
                    onHcfLcmClick = { go(Routes.HCF_LCM) },
                    onDivisibilityClick = { go(Routes.DIVISIBILITY) },
                    onFactorFinderClick = { go(Routes.FACTOR_FINDER) },
                    onRatioProportionClick = { go(Routes.RATIO_PROPORTION) },
                    onAverageClick = { go(Routes.AVERAGE) },
                    onFractionCalculatorClick = { go(Routes.FRACTION_CALCULATOR) },
                    onPrimeNumberCheckerClick = { go(Routes.PRIME_NUMBER_CHECKER) },
                    onStepByStepSolverClick = { go(Routes.STEP_BY_STEP_SOLVER) },
                    onSquareCubeRootClick = { go(Routes.SQUARE_CUBE_ROOT) },
                    onAlgebraSolverClick = { go(Routes.ALGEBRA_SOLVER) },
                    onEquationSolverClick = { go(Routes.EQUATION_SOLVER) }
                )
            }
            composable(Routes.CALCULATOR) { CalculatorScreen(onBack = back) }
            composable(Routes.SQUARE_CUBE) { SquareCubeScreen(onBack = back) }
            composable(Routes.PERCENTAGE) { PercentageScreen(onBack = back) }
            composable(Routes.HCF_LCM) { HcfLcmScreen(onBack = back) }
            composable(Routes.FACTOR_FINDER) { FactorFinderScreen(onBack = back) }
            composable(Routes.SQUARE_CUBE_ROOT) { SquareRootCubeRootScreen(onBack = back) }
            composable(Routes.RATIO_PROPORTION) { RatioProportionScreen(onBack = back) }
            composable(Routes.AVERAGE) { AverageScreen(onBack = back) }
            composable(Routes.FRACTION_CALCULATOR) { FractionCalculatorScreen(onBack = back) }
            composable(Routes.PRIME_NUMBER_CHECKER) { PrimeNumberCheckerScreen(onBack = back) }
            composable(Routes.EQUATION_SOLVER) { EquationSolverScreen(onBack = back) }
            composable(Routes.STEP_BY_STEP_SOLVER) { StepByStepMathsSolverScreen(onBack = back) }
            // UNIT_CONVERTER and PHYSICS_UNIT_CONVERTER are separate routes that show the same
            // PhysicsUnitConverterScreen. The maths entry and the science entry therefore open the
            // same screen.
            composable(Routes.UNIT_CONVERTER) { PhysicsUnitConverterScreen(onBack = back) }
            composable(Routes.PHYSICS_UNIT_CONVERTER) { PhysicsUnitConverterScreen(onBack = back) }
            composable(Routes.TABLE_GENERATOR) { TableGeneratorScreen(onBack = back) }
            composable(Routes.DIVISIBILITY) { DivisibilityCheckerScreen(onBack = back) }
            composable(Routes.ALGEBRA_SOLVER) { AlgebraSolverScreen(onBack = back) }

            composable(Routes.AI_CHAT) { AIChatScreen(onBack = back) }

            // Science, Quiz, Study, MyStudy and the planner receive go itself rather than one
            // callback per button. They can push any route string, so each string they pass must
            // be a route registered in this NavHost, or navigate throws.
            composable(Routes.SCIENCE) { ScienceScreen(onBack = back, onNavigate = go) }
            composable(Routes.PHYSICS_FORMULAS) { PhysicsFormulasScreen(onBack = back) }
            // toolName comes from the back-stack entry's arguments. orEmpty turns a missing
            // argument into an empty string instead of null.
            composable(Routes.SCIENCE_TOOL_DETAIL) { entry ->
                ScienceToolDetailScreen(toolName = entry.arguments?.getString("toolName").orEmpty(), onBack = back)
            }

            // The tool name is appended to a literal path here. The resulting string must match
            // the pattern registered under Routes.HINDI_TOOL_DETAIL for navigate to find a
            // destination.
            composable(Routes.HINDI) { HindiScreen(onBack = back, onToolClick = { go("hindi_tool_detail/$it") }) }
            composable(Routes.HINDI_TOOL_DETAIL) { entry ->
                HindiToolScreen(toolName = entry.arguments?.getString("toolName").orEmpty(), onBack = back)
            }
            composable(Routes.ENGLISH) {
                EnglishScreen(
                    onBack = back,
                    onToolClick = { go("english_tool_detail/$it") },
                    onQuizClick = { go("subject_mcq_quiz/English") }
                )
            }
            composable(Routes.ENGLISH_TOOL_DETAIL) { entry ->
                EnglishToolScreen(toolName = entry.arguments?.getString("toolName").orEmpty(), onBack = back)
            }
            composable(Routes.GK) {
                // The GK quiz reuses the subject MCQ route with "GK" as its subject. The mock test
                // is a fixed route.
                GKScreen(onBack = back, onGkQuizClick = { go("subject_mcq_quiz/GK") }, onMockTestClick = { go(Routes.MOCK_TEST) })
            }

            composable(Routes.QUIZ) { QuizScreen(onBack = back, onNavigate = go) }
            // A subject read from the path is passed as a string, never null; an absent argument
            // arrives as an empty string.
            composable(Routes.SUBJECT_MCQ_QUIZ) { entry ->
                MCQQuizScreen(subject = entry.arguments?.getString("subject").orEmpty(), onBack = back)
            }
            // SUBJECT_QUIZ, MCQ_QUIZ and DAILY_QUIZ all open MCQQuizScreen with no subject. Only
            // DAILY_QUIZ differs, by passing daily = true.
            composable(Routes.SUBJECT_QUIZ) { MCQQuizScreen(subject = null, onBack = back) }
            composable(Routes.MCQ_QUIZ) { MCQQuizScreen(subject = null, onBack = back) }
            composable(Routes.DAILY_QUIZ) { MCQQuizScreen(subject = null, onBack = back, daily = true) }
            composable(Routes.CUSTOM_QUIZ) { CustomQuizScreen(onBack = back) }
            composable(Routes.MOCK_TEST) { MockTestScreen(onBack = back) }
            composable(Routes.PRACTICE_MODE) { PracticeModeScreen(onBack = back) }
            composable(Routes.RANDOM_QUESTIONS) { RandomQuestionsScreen(onBack = back) }
            // Timer quiz can push the history screen on top of itself. Back from history then
            // returns to the timer quiz, not to the quiz hub.
            composable(Routes.TIMER_QUIZ) { TimerQuizScreen(onBack = back, onViewHistory = { go(Routes.QUIZ_HISTORY) }) }
            composable(Routes.QUIZ_HISTORY) { QuizHistoryScreen(onBack = back) }
            composable(Routes.WRONG_ANSWER_REVIEW) { WrongAnswerReviewScreen(onBack = back) }

            composable(Routes.TIMETABLE_EXAM_PLANNER) { TimetableExamPlannerScreen(onBack = back, onNavigate = go) }
            composable(Routes.TIMETABLE) { TimetableScreen(onBack = back) }
            composable(Routes.EXAMS) { ExamsScreen(onBack = back) }
            composable(Routes.PERSONAL_EXAM_TRACKER) { PersonalExamTrackerScreen(onBack = back) }
            composable(Routes.STUDY_REMINDERS) { StudyRemindersScreen(onBack = back) }

            composable(Routes.STUDY) { StudyScreen(onBack = back, onNavigate = go) }
            composable(Routes.QUICK_NOTES) { QuickNotesScreen(onBack = back) }
            composable(Routes.TODO) { TodoScreen(onBack = back) }
            composable(Routes.HOMEWORK) { HomeworkScreen(onBack = back) }
            composable(Routes.IMPORTANT_QUESTIONS) { ImportantQuestionsScreen(onBack = back) }
            composable(Routes.STUDY_TIMER) { StudyTimerScreen(onBack = back) }
            composable(Routes.MY_STUDY) { MyStudyScreen(onBack = back, onNavigate = go) }
            composable(Routes.MY_GOALS) { MyGoalsScreen(onBack = back) }
            composable(Routes.MY_SUBJECTS) { MySubjectsScreen(onBack = back) }
            composable(Routes.DAILY_STUDY_GOAL) { DailyStudyGoalScreen(onBack = back) }
            composable(Routes.STUDY_STREAK) { StudyStreakScreen(onBack = back) }
            composable(Routes.SUBJECT_WISE_TRACKER) { SubjectWiseTrackerScreen(onBack = back) }

            composable(Routes.ABOUT) { AboutScreen(onBack = back) }
            composable(Routes.PROFILE) { ProfileScreen(onBack = back) }
            composable(Routes.PRIVACY_POLICY) { PrivacyPolicyScreen(onBackClick = back) }
            composable(Routes.TERMS_CONDITIONS) { TermsConditionsScreen(onBackClick = back) }
            // Support contact is the only destination that starts activities outside the app.
            composable(Routes.SUPPORT_CONTACT) {
                // The screen leaves both buttons to its caller; runCatching keeps a device with
                // no mail app or browser from crashing.
                val open: (Intent) -> Unit = { intent -> runCatching { context.startActivity(intent) } }
                SupportContactScreen(
                    onBackClick = back,
                    onWebsiteClick = { open(Intent(Intent.ACTION_VIEW, Uri.parse("https://learnapp.example"))) },
                    onEmailClick = { open(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"))) }
                )
            }
        }
    }
}
