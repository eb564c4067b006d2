/*
 * Shows a scrolling menu of maths tools as tappable cards under a top bar with a Back button.
 * MathsScreen holds no state of its own: each card only forwards its tap to one of the callbacks
 * passed in, so the caller decides where each tap leads. MathsToolCard draws one card from an
 * emoji, a title and a description, and makes the whole card trigger the given callback. Cards
 * appear in the order of the MathsToolCard calls, not in the order of the parameters.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Every parameter is a no-argument callback. Each one is passed straight to exactly one card, or
 * to the Back button for onBackClick, and is never called anywhere else here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MathsScreen(
    onBackClick: () -> Unit,
    onTableClick: () -> Unit,
    onCalculatorClick: () -> Unit,
    onSquareCubeClick: () -> Unit,
    onPercentageClick: () -> Unit,
    onUnitConverterClick: () -> Unit,
    onHcfLcmClick: () -> Unit,
    onDivisibilityClick: () -> Unit,
    onFactorFinderClick: () -> Unit,
    onRatioProportionClick: () -> Unit,
    onAverageClick: () -> Unit,
    onFractionCalculatorClick: () -> Unit,
    onPrimeNumberCheckerClick: () -> Unit,
    onStepByStepSolverClick: () -> Unit,
    onSquareCubeRootClick: () -> Unit,
    onAlgebraSolverClick: () -> Unit,
    onEquationSolverClick: () -> Unit
)
 {

    // Scaffold hands its content the space taken by the top bar as padding. The Column applies it
    // so the first item is not drawn under the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Maths Tools") },
                navigationIcon = {
                    TextButton(onClick = onBackClick) {
                        // Uses a text label rather than an icon, so the only thing that calls
                        // onBackClick is a tap on this button.
                        Text("Back")
                    }
                }
            )
        }
    ) { padding ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {

            // The modifier chain sets up scrolling first and then adds the Scaffold padding and a
            // 16dp margin. Both sit inside the scrolled content, so they scroll along with the
            // cards.
            Text(
                text = "Choose a Maths Tool",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold
            )

            // spacedBy(12.dp) also counts this Spacer as an item, so the gap between the heading
            // and the first card is 12 + 8 + 12 = 32dp.
            Spacer(modifier = Modifier.height(8.dp))

            MathsToolCard(
                emoji = "📊",
                title = "Table Generator",
                description = "Generate multiplication tables",
                onClick = onTableClick
            )

            MathsToolCard(
                emoji = "🧮",
                title = "Calculator",
                description = "Perform basic calculations",
                onClick = onCalculatorClick
            )

            MathsToolCard(
                emoji = "🔢",
                title = "Square & Cube",
                description = "Find squares and cubes",
                onClick = onSquareCubeClick
            )

            MathsToolCard(
                emoji = "💯",
                title = "Percentage",
                description = "Calculate percentages easily",
                onClick = onPercentageClick
            )

            MathsToolCard(
                emoji = "📏",
                title = "Unit Converter",
                description = "Convert different units",
                onClick = onUnitConverterClick
            )

            // Several cards reuse the same emoji, such as 🔢 here and 📊 for both Table Generator
            // and Average, so the title is what tells them apart.
            MathsToolCard(
                emoji = "🔢",
                title = "HCF / LCM",
                description = "Find HCF and LCM",
                onClick = onHcfLcmClick
            )

            MathsToolCard(
                emoji = "🔍",
                title = "Divisibility Checker",
                description = "Check divisibility",
                onClick = onDivisibilityClick
            )
                        MathsToolCard(
                emoji = "🧩",
                title = "Factor Finder",
                description = "Find all factors of a number",
                onClick = onFactorFinderClick
            )
            // Shown right after Factor Finder, even though onSquareCubeRootClick is declared near
            // the end of the parameter list. To move a card, move this call, not the parameter.
            MathsToolCard(
                emoji = "√",
                title = "Square & Cube Root",
                description = "Find square root and cube root",
                onClick = onSquareCubeRootClick
            )
            MathsToolCard(
                emoji = "⚖️",
                title = "Ratio & Proportion",
                description = "Solve ratios and proportions",
                onClick = onRatioProportionClick
            )
            MathsToolCard(
                emoji = "📊",
                title = "Average",
                description = "Calculate the average of numbers",
                onClick = onAverageClick
            )
            
            MathsToolCard(
                emoji = "🍕",
                title = "Fraction Calculator",
                description = "Add, subtract, multiply and divide fractions",
                onClick = onFractionCalculatorClick
            )
            MathsToolCard(
                emoji = "🧮",
                title = "Prime Number Checker",
                description = "Check whether a number is prime or not",
                onClick = onPrimeNumberCheckerClick
            )

            MathsToolCard(
                emoji = "🧠",
                title = "Step-by-Step Maths Solver",
                description = "Solve expressions with complete steps",
                onClick = onStepByStepSolverClick
            )

            // Algebra Solver and Equation Solver get separate callbacks. They share only their
            // layout here, not any behaviour.
            MathsToolCard(
                emoji = "🧮",
                title = "Algebra Solver",
                description = "Solve algebra problems step by step",
                onClick = onAlgebraSolverClick
            )

            MathsToolCard(
                emoji = "🔢",
                title = "Equation Solver",
                description = "Solve simultaneous equations",
                onClick = onEquationSolverClick
            )
        }
    }
}

/**
 * Stateless and private. It renders its three strings as given and does not check them, so an
 * empty string still takes up a line of the card's layout.
 */
@Composable
private fun MathsToolCard(
    emoji: String,
    title: String,
    description: String,
    onClick: () -> Unit
) {
    // The clickable modifier is on the Card itself, so a tap anywhere inside its rounded 18dp
    // bounds calls onClick once with no arguments.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(18.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // The 20dp padding is inside the card, so the clickable area covers the padding as well as
        // the text.
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top
        ) {

            Text(
                text = emoji,
                style = MaterialTheme.typography.headlineMedium
            )

            // Puts 8dp between the emoji and the title and 4dp between the title and the
            // description, so the title sits closer to its description.
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = description,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
