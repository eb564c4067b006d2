/*
 * Shows a screen that solves one equation in a single variable of degree one, two or three, the
 * kind the Equation Solver sends here, with a line for each step. solveAlgebraEquation reads each
 * side into PolynomialTerm values, brings every term to the left, and then solves the linear
 * case directly, the quadratic one with the discriminant, and the cubic one by finding one root,
 * dividing it out and solving the quadratic that is left.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import kotlin.math.abs
import kotlin.math.sqrt

@Composable
fun AlgebraSolverScreen(onBack: () -> Unit) {
    var equation by remember { mutableStateOf("") }
    var answer by remember { mutableStateOf("") }
    var steps by remember { mutableStateOf(emptyList<String>()) }
    var errorMessage by remember { mutableStateOf("") }

    fun solve() {
        answer = ""
        steps = emptyList()
        errorMessage = ""
        if (equation.isBlank()) {
            errorMessage = "Please enter an equation"
            return
        }
        try {
            val solved = solveAlgebraEquation(equation)
            answer = solved.first
            steps = solved.second
        } catch (error: Exception) {
            errorMessage = "Please enter a valid equation in one variable, like x^2 - 5x + 6 = 0"
        }
    }

    fun clear() {
        equation = ""
        answer = ""
        steps = emptyList()
        errorMessage = ""
    }

    MathsToolFrame(
        title = "Algebra Solver",
        onBack = onBack,
        actionLabel = "Solve",
        onAction = { solve() },
        onClear = { clear() },
        errorMessage = errorMessage,
        fields = {
            Text(
                text = "Solve equations with x, x² or x³ step by step.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 15.sp
            )

            OutlinedTextField(
                value = equation,
                onValueChange = {
                    equation = it
                    errorMessage = ""
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Equation") },
                placeholder = { Text("Example: 2x + 3 = 11, x^2 - 5x + 6 = 0, x³ = 27") },
                singleLine = true
            )
        }
    ) {
        if (answer.isNotEmpty()) {
            Text(text = "Final Answer", fontSize = 21.sp, fontWeight = FontWeight.Bold)
            Text(
                text = answer,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(text = "Solution Steps", fontSize = 21.sp, fontWeight = FontWeight.Bold)
            steps.forEachIndexed { index, step ->
                Text(text = "${index + 1}. $step", fontSize = 17.sp)
            }
        }
    }
}

/**
 * Returns the answer and the steps; any input it cannot read throws.
 */
private fun solveAlgebraEquation(equation: String): Pair<String, List<String>> {
    val clean = equation.replace(" ", "").replace("−", "-").replace("²", "^2").replace("³", "^3")
        .lowercase()
    val variable = clean.filter { it.isLetter() }.toSet().singleOrNull()
    val sides = clean.split("=")
    if (variable == null || sides.size != 2) throw IllegalArgumentException()

    val moved = parseAlgebraSide(sides[0], variable) +
            parseAlgebraSide(sides[1], variable).map { PolynomialTerm(it.power, -it.coefficient) }
    // One term per power from 3 down to 0; sums within 1e-10 of zero count as zero.
    val terms = (3 downTo 0).map { power ->
        val sum = moved.filter { it.power == power }.sumOf { it.coefficient }
        PolynomialTerm(power, if (abs(sum) < 1e-10) 0.0 else sum)
    }
    val steps = mutableListOf("Bring every term to the left: ${formatPolynomial(terms, variable)} = 0")
    val (c3, c2, c1, c0) = terms.map { it.coefficient }

    val roots = when {
        c3 != 0.0 -> solveCubic(c3, c2, c1, c0, variable, steps)
        c2 != 0.0 -> solveQuadratic(c2, c1, c0, variable, steps)
        c1 != 0.0 -> {
            steps.add("Move the number across: ${formatPolynomial(listOf(PolynomialTerm(1, c1)), variable)} = ${formatEquationNumber(-c0)}")
            steps.add("Divide both sides by ${formatEquationNumber(c1)}")
            listOf(-c0 / c1)
        }
        else -> return Pair(if (c0 == 0.0) "Every value of $variable is a solution" else "No solution", steps)
    }

    val shown = roots.sorted().map { formatEquationNumber(it) }.distinct()
    return Pair(if (shown.isEmpty()) "No real solution" else shown.joinToString(", ") { "$variable = $it" }, steps)
}

/**
 * Reads one side such as "2x^2-3x+1" into terms; a power other than 1, 2 or 3, or any text the
 * signed terms do not cover, throws.
 */
private fun parseAlgebraSide(side: String, variable: Char): List<PolynomialTerm> {
    val signed = if (side.startsWith("+") || side.startsWith("-")) side else "+$side"
    val parts = Regex("[+-][^+-]+").findAll(signed).map { it.value }.toList()
    if (parts.joinToString("") != signed) throw IllegalArgumentException()

    return parts.map { term ->
        if (!term.contains(variable)) {
            PolynomialTerm(0, term.toDouble())
        } else {
            val power = when (term.substringAfter(variable)) {
                "" -> 1
                "^2" -> 2
                "^3" -> 3
                else -> throw IllegalArgumentException()
            }
            PolynomialTerm(power, parseEquationCoefficient(term.substringBefore(variable)))
        }
    }
}

/**
 * Uses the discriminant D = b² - 4ac and returns the real roots, none when D is negative.
 */
private fun solveQuadratic(a: Double, b: Double, c: Double, variable: Char, steps: MutableList<String>): List<Double> {
    val d = b * b - 4 * a * c
    steps.add("a = ${formatEquationNumber(a)}, b = ${formatEquationNumber(b)}, c = ${formatEquationNumber(c)}")
    steps.add("D = b² - 4ac = ${formatEquationNumber(d)}")
    return when {
        d < -1e-10 -> {
            steps.add("D is negative, so there is no real root")
            emptyList()
        }
        d < 1e-10 -> {
            steps.add("D = 0, so $variable = -b / 2a")
            listOf(-b / (2 * a))
        }
        else -> {
            steps.add("$variable = (-b ± √D) / 2a = (${formatEquationNumber(-b)} ± ${formatEquationNumber(sqrt(d))}) / ${formatEquationNumber(2 * a)}")
            listOf((-b + sqrt(d)) / (2 * a), (-b - sqrt(d)) / (2 * a))
        }
    }
}

/**
 * Finds one real root (a whole number from -100 to 100 if one fits, else by halving a range whose
 * ends differ in sign), divides it out and solves the quadratic that is left.
 */
private fun solveCubic(a: Double, b: Double, c: Double, d: Double, variable: Char, steps: MutableList<String>): List<Double> {
    fun value(x: Double) = ((a * x + b) * x + c) * x + d

    val wholeRoot = (-100..100).firstOrNull { abs(value(it.toDouble())) < 1e-9 }
    val root = if (wholeRoot != null) {
        steps.add("Try $variable = $wholeRoot: the left side becomes 0")
        wholeRoot.toDouble()
    } else {
        // Every root lies inside this bound, so the value has opposite signs at its two ends.
        var low = -(1 + maxOf(abs(b), abs(c), abs(d)) / abs(a))
        var high = -low
        repeat(200) {
            val middle = (low + high) / 2
            if ((value(low) < 0) == (value(middle) < 0)) low = middle else high = middle
        }
        steps.add("Narrowing down where the left side changes sign gives $variable ≈ ${formatEquationNumber(low)}")
        low
    }

    // Synthetic division by (variable - root) leaves a quadratic.
    val qa = a
    val qb = b + root * qa
    val qc = c + root * qb
    val quotient = listOf(PolynomialTerm(2, qa), PolynomialTerm(1, qb), PolynomialTerm(0, qc))
    steps.add("Divide by ($variable - ${formatEquationNumber(root)}): ${formatPolynomial(quotient, variable)} = 0")
    return listOf(root) + solveQuadratic(qa, qb, qc, variable, steps)
}

/**
 * Writes terms such as 1x², -5x and 6 as "x² - 5x + 6", leaving out zero terms.
 */
private fun formatPolynomial(terms: List<PolynomialTerm>, variable: Char): String {
    val shown = terms.filter { abs(it.coefficient) > 1e-10 }
    if (shown.isEmpty()) return "0"

    return shown.mapIndexed { index, term ->
        val size = formatEquationNumber(abs(term.coefficient))
        val body = when (term.power) {
            0 -> size
            else -> (if (size == "1") "" else size) + variable + (if (term.power == 2) "²" else if (term.power == 3) "³" else "")
        }
        when {
            index > 0 -> if (term.coefficient < 0) " - $body" else " + $body"
            term.coefficient < 0 -> "-$body"
            else -> body
        }
    }.joinToString("")
}
