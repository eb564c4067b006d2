/*
 * The app's whole user interface: MaterialTheme over one NavHost, whose destinations are the
 * route strings in Routes. Home is the start; every screen's back action pops back to its caller.
 */
package com.rensaren.studentallrounder

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.rensaren.studentallrounder.navigation.Routes
import com.rensaren.studentallrounder.ui.screen.AlgebraSolverScreen
import com.rensaren.studentallrounder.ui.screen.AverageScreen
import com.rensaren.studentallrounder.ui.screen.CalculatorScreen
import com.rensaren.studentallrounder.ui.screen.DivisibilityCheckerScreen
import com.rensaren.studentallrounder.ui.screen.EquationSolverScreen
import com.rensaren.studentallrounder.ui.screen.FactorFinderScreen
import com.rensaren.studentallrounder.ui.screen.FractionCalculatorScreen
import com.rensaren.studentallrounder.ui.screen.HcfLcmScreen
import com.rensaren.studentallrounder.ui.screen.HomeScreen
import com.rensaren.studentallrounder.ui.screen.MathsScreen
import com.rensaren.studentallrounder.ui.screen.PercentageScreen
import com.rensaren.studentallrounder.ui.screen.PhysicsUnitConverterScreen
import com.rensaren.studentallrounder.ui.screen.PrimeNumberCheckerScreen
import com.rensaren.studentallrounder.ui.screen.RatioProportionScreen
import com.rensaren.studentallrounder.ui.screen.SquareCubeScreen
import com.rensaren.studentallrounder.ui.screen.SquareRootCubeRootScreen
import com.rensaren.studentallrounder.ui.screen.StepByStepMathsSolverScreen
import com.rensaren.studentallrounder.ui.screen.TableGeneratorScreen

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
            }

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
            composable(Routes.UNIT_CONVERTER) { PhysicsUnitConverterScreen(onBack = back) }
            composable(Routes.PHYSICS_UNIT_CONVERTER) { PhysicsUnitConverterScreen(onBack = back) }
            composable(Routes.TABLE_GENERATOR) { TableGeneratorScreen(onBack = back) }
            composable(Routes.DIVISIBILITY) { DivisibilityCheckerScreen(onBack = back) }
            composable(Routes.ALGEBRA_SOLVER) { AlgebraSolverScreen(onBack = back) }
        }
    }
}
