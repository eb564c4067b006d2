/*
 * The app's whole user interface: MaterialTheme over one NavHost, whose destinations are the
 * route strings in Routes. Home is the start; every screen's back action pops back to its caller.
 */
package com.rensaren.studentallrounder

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.rensaren.studentallrounder.navigation.Routes
import com.rensaren.studentallrounder.ui.screen.AIChatScreen

import com.rensaren.studentallrounder.ui.screen.AboutScreen
import com.rensaren.studentallrounder.ui.screen.AverageScreen
import com.rensaren.studentallrounder.ui.screen.CalculatorScreen
import com.rensaren.studentallrounder.ui.screen.DailyStudyGoalScreen
import com.rensaren.studentallrounder.ui.screen.EnglishScreen
import com.rensaren.studentallrounder.ui.screen.EnglishToolScreen
import com.rensaren.studentallrounder.ui.screen.EquationSolverScreen
import com.rensaren.studentallrounder.ui.screen.FactorFinderScreen
import com.rensaren.studentallrounder.ui.screen.FractionCalculatorScreen
import com.rensaren.studentallrounder.ui.screen.GKScreen
import com.rensaren.studentallrounder.ui.screen.HcfLcmScreen
import com.rensaren.studentallrounder.ui.screen.HindiScreen
import com.rensaren.studentallrounder.ui.screen.HindiToolScreen
import com.rensaren.studentallrounder.ui.screen.HomeScreen
import com.rensaren.studentallrounder.ui.screen.HomeworkScreen
import com.rensaren.studentallrounder.ui.screen.ImportantQuestionsScreen
import com.rensaren.studentallrounder.ui.screen.MathsScreen
import com.rensaren.studentallrounder.ui.screen.MyGoalsScreen
import com.rensaren.studentallrounder.ui.screen.MyStudyScreen
import com.rensaren.studentallrounder.ui.screen.MySubjectsScreen
import com.rensaren.studentallrounder.ui.screen.PercentageScreen
import com.rensaren.studentallrounder.ui.screen.PhysicsFormulasScreen
import com.rensaren.studentallrounder.ui.screen.PrimeNumberCheckerScreen
import com.rensaren.studentallrounder.ui.screen.PrivacyPolicyScreen
import com.rensaren.studentallrounder.ui.screen.ProfileScreen
import com.rensaren.studentallrounder.ui.screen.QuickNotesScreen
import com.rensaren.studentallrounder.ui.screen.RatioProportionScreen
import com.rensaren.studentallrounder.ui.screen.ScienceScreen
import com.rensaren.studentallrounder.ui.screen.ScienceToolDetailScreen
import com.rensaren.studentallrounder.ui.screen.SquareCubeScreen
import com.rensaren.studentallrounder.ui.screen.SquareRootCubeRootScreen
import com.rensaren.studentallrounder.ui.screen.StudyScreen
import com.rensaren.studentallrounder.ui.screen.StudyStreakScreen
import com.rensaren.studentallrounder.ui.screen.StudyTimerScreen
import com.rensaren.studentallrounder.ui.screen.SubjectWiseTrackerScreen
import com.rensaren.studentallrounder.ui.screen.SupportContactScreen
import com.rensaren.studentallrounder.ui.screen.TermsConditionsScreen
import com.rensaren.studentallrounder.ui.screen.TodoScreen

@Composable
fun app() {
    MaterialTheme {
        val navController = rememberNavController()
        val go: (String) -> Unit = { route -> navController.navigate(route) }
        val back: () -> Unit = { navController.popBackStack() }

        NavHost(navController = navController, startDestination = Routes.HOME) {
            composable(Routes.HOME) {
                HomeScreen(
                    onMathsClick = { go(Routes.MATHS) },
                    onStudyClick = { go(Routes.STUDY) },
                    onQuizClick = {},
                    onEnglishClick = { go(Routes.ENGLISH) },
                    onHindiClick = { go(Routes.HINDI) },
                    onScienceClick = { go(Routes.SCIENCE) },
                    onGkClick = { go(Routes.GK) },
                    onMyStudyClick = { go(Routes.MY_STUDY) },
                    onTimetableExamPlannerClick = {},
                    onAIStudyAssistantClick = { go(Routes.AI_CHAT) },
                    onAboutClick = { go(Routes.ABOUT) },
                    onPrivacyPolicyClick = { go(Routes.PRIVACY_POLICY) },
                    onTermsConditionsClick = { go(Routes.TERMS_CONDITIONS) },
                    onSupportContactClick = { go(Routes.SUPPORT_CONTACT) },
                    onProfileClick = { go(Routes.PROFILE) }
                )
            }

            composable(Routes.MATHS) {
                MathsScreen(
                    onBackClick = back,
                    onTableClick = {},
                    onCalculatorClick = { go(Routes.CALCULATOR) },
                    onSquareCubeClick = { go(Routes.SQUARE_CUBE) },
                    onPercentageClick = { go(Routes.PERCENTAGE) },
                    onUnitConverterClick = {},
                    onHcfLcmClick = { go(Routes.HCF_LCM) },
                    onDivisibilityClick = {},
                    onFactorFinderClick = { go(Routes.FACTOR_FINDER) },
                    onRatioProportionClick = { go(Routes.RATIO_PROPORTION) },
                    onAverageClick = { go(Routes.AVERAGE) },
                    onFractionCalculatorClick = { go(Routes.FRACTION_CALCULATOR) },
                    onPrimeNumberCheckerClick = { go(Routes.PRIME_NUMBER_CHECKER) },
                    onStepByStepSolverClick = {},
                    onSquareCubeRootClick = { go(Routes.SQUARE_CUBE_ROOT) },
                    onAlgebraSolverClick = {},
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

            composable(Routes.AI_CHAT) { AIChatScreen(onBack = back) }

            composable(Routes.SCIENCE) { ScienceScreen(onBack = back, onNavigate = go) }
            composable(Routes.PHYSICS_FORMULAS) { PhysicsFormulasScreen(onBack = back) }
            composable(Routes.SCIENCE_TOOL_DETAIL) { entry ->
                ScienceToolDetailScreen(toolName = entry.arguments?.getString("toolName").orEmpty(), onBack = back)
            }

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
                GKScreen(onBack = back, onGkQuizClick = { go("subject_mcq_quiz/GK") }, onMockTestClick = { go(Routes.MOCK_TEST) })
            }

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
            composable(Routes.SUPPORT_CONTACT) {
                // The screen leaves both buttons to its caller; runCatching keeps a device with
                // no mail app or browser from crashing.
                val context = LocalContext.current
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
