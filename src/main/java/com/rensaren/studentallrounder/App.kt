/*
 * The app's whole user interface: MaterialTheme over one NavHost, whose destinations are the
 * route strings in Routes. Home is the start; every screen's back action pops back to its caller.
 * Before it come the start's gates: the app_config/global document and the update check are read,
 * then maintenance (unless developer mode is on) shows MaintenanceScreen instead, an available update
 * shows AppUpdateDialog, and once that is closed CentralPopupManager shows the popups over Home.
 */
package com.rensaren.studentallrounder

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
import com.rensaren.studentallrounder.ui.screen.AverageScreen
import com.rensaren.studentallrounder.ui.screen.CalculatorScreen
import com.rensaren.studentallrounder.ui.screen.EquationSolverScreen
import com.rensaren.studentallrounder.ui.screen.FactorFinderScreen
import com.rensaren.studentallrounder.ui.screen.FractionCalculatorScreen
import com.rensaren.studentallrounder.ui.screen.HcfLcmScreen
import com.rensaren.studentallrounder.ui.screen.HomeScreen
import com.rensaren.studentallrounder.ui.screen.MaintenanceScreen
import com.rensaren.studentallrounder.ui.screen.MathsScreen
import com.rensaren.studentallrounder.ui.screen.PercentageScreen
import com.rensaren.studentallrounder.ui.screen.PrimeNumberCheckerScreen
import com.rensaren.studentallrounder.ui.screen.RatioProportionScreen
import com.rensaren.studentallrounder.ui.screen.SquareCubeScreen
import com.rensaren.studentallrounder.ui.screen.SquareRootCubeRootScreen

@Composable
fun app() {
    MaterialTheme {
        val navController = rememberNavController()
        val go: (String) -> Unit = { route -> navController.navigate(route) }
        val back: () -> Unit = { navController.popBackStack() }
        val context = LocalContext.current
        var config by remember { mutableStateOf<AppConfig?>(null) }
        var updateInfo by remember { mutableStateOf<AppUpdateInfo?>(null) }
        var checked by remember { mutableStateOf(false) }
        var developerMode by remember { mutableStateOf(DeveloperModeManager.isEnabled(context)) }

        // The update check starts once the config has been read, so both are known when the gates open.
        LaunchedEffect(Unit) {
            val checkUpdate = {
                AppUpdateChecker(context).checkForUpdate(
                    onSuccess = { updateInfo = it.takeIf { info -> info.updateAvailable }; checked = true },
                    onError = { checked = true }
                )
            }
            AppConfigRepository().fetchConfig(onSuccess = { config = it; checkUpdate() }, onError = { checkUpdate() })
        }
        if (!checked) return@MaterialTheme
        val maintenance = config?.takeIf { it.maintenance && !developerMode }
        if (maintenance != null) {
            MaintenanceScreen(maintenance.maintenance_message, onDeveloperModeEnabled = { developerMode = true })
            return@MaterialTheme
        }
        updateInfo?.let {
            AppUpdateDialog(it.title, it.message, it.updateUrl, it.forceUpdate, onDismiss = { updateInfo = null })
        }

        NavHost(navController = navController, startDestination = Routes.HOME) {
            composable(Routes.HOME) {
                HomeScreen(
                    developerModeEnabled = developerMode,
                    onDeveloperModeDisable = { DeveloperModeManager.disable(context); developerMode = false },
                    onMathsClick = { go(Routes.MATHS) },
                    onStudyClick = {},
                    onQuizClick = {},
                    onEnglishClick = {},
                    onHindiClick = {},
                    onScienceClick = {},
                    onGkClick = {},
                    onMyStudyClick = {},
                    onTimetableExamPlannerClick = {},
                    onAIStudyAssistantClick = {},
                    onAboutClick = {}
                )
                if (updateInfo == null) config?.let { CentralPopupManager(it) }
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
        }
    }
}
