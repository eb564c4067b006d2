/*
 * Presents a screen where the user types two linear equations in x and y and gets their common
 * solution or an error message. The two raw strings live in remembered state, and the Solve button
 * passes them to solveSimultaneousEquations, which returns a Result<String> whose success or
 * failure fills exactly one of two display cards. Each equation is split on "=" by
 * parseTwoVariableEquation. Each side goes to parseLinearXY, which expands bracketed groups
 * through parseLinearXYWithoutBrackets and then reads the remaining signed terms, using
 * parseEquationCoefficient for a term's numeric prefix. The resulting coefficients of ax + by = c
 * are solved with Cramer's rule, and formatEquationNumber renders x and y.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs
import kotlin.math.round

/**
 * Used only for the solution card's background and heading.
 */
private val PrimaryBlue = Color(0xFF2563EB)
private val LightBlue = Color(0xFFEFF6FF)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EquationSolverScreen(
    onBack: () -> Unit
) {
    // These states survive recomposition. Every path that sets solution or errorMessage also
    // clears the other, so at most one result card is visible at a time.
    var firstEquation by remember { mutableStateOf("") }
    var secondEquation by remember { mutableStateOf("") }
    var solution by remember { mutableStateOf("") }
    var errorMessage by remember { mutableStateOf("") }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Equation Solver") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White
                )
            )
        }
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF8FAFC))
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "🔢 Solve Simultaneous Equations",
                color = Color(0xFF111827),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = "Enter two equations with two variables.",
                color = Color(0xFF6B7280),
                fontSize = 14.sp
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Editing either field clears the previous answer and error, so a result is never
            // shown beside input that no longer produced it.
            OutlinedTextField(
                value = firstEquation,
                onValueChange = {
                    firstEquation = it
                    solution = ""
                    errorMessage = ""
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Equation 1") },
                placeholder = { Text("Example: 2x + 3y = 12") },
                singleLine = true,
                shape = RoundedCornerShape(14.dp)
            )

            Spacer(modifier = Modifier.height(12.dp))

            OutlinedTextField(
                value = secondEquation,
                onValueChange = {
                    secondEquation = it
                    solution = ""
                    errorMessage = ""
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Equation 2") },
                placeholder = { Text("Example: x - y = 2") },
                singleLine = true,
                shape = RoundedCornerShape(14.dp)
            )

            Spacer(modifier = Modifier.height(18.dp))

            // The solver runs synchronously inside the click handler. It does only string parsing
            // and a little arithmetic, with no I/O.
            Button(
                onClick = {
                    val result = solveSimultaneousEquations(
                        equation1 = firstEquation,
                        equation2 = secondEquation
                    )

                    result
                        .onSuccess {
                            solution = it
                            errorMessage = ""
                        }
                        .onFailure {
                            solution = ""
                            // Every failure the solver creates carries a message, so the fallback
                            // text is only a guard for a null message.
                            errorMessage = it.message ?: "Unable to solve the equations."
                        }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                shape = RoundedCornerShape(14.dp)
            ) {
                Text(
                    text = "Solve Equations",
                    fontWeight = FontWeight.Bold
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            // The error card appears only while errorMessage is non-empty.
            if (errorMessage.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color(0xFFFFF1F2),
                            shape = RoundedCornerShape(16.dp)
                        )
                        .padding(16.dp)
                ) {
                    Text(
                        text = "⚠️ $errorMessage",
                        color = Color(0xFFB91C1C),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }

            // The solution text is multi-line, so a single Text shows it with its embedded
            // newlines.
            if (solution.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = LightBlue,
                            shape = RoundedCornerShape(16.dp)
                        )
                        .padding(16.dp)
                ) {
                    Text(
                        text = "✅ Solution",
                        color = PrimaryBlue,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    Text(
                        text = solution,
                        color = Color(0xFF374151),
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}

/**
 * Returns a Result instead of throwing. Validation failures exit early with specific messages,
 * while any exception from parsing is caught at the bottom and replaced by one generic message.
 */
private fun solveSimultaneousEquations(
    equation1: String,
    equation2: String
): Result<String> {
    return try {
        if (equation1.isBlank() || equation2.isBlank()) {
            return Result.failure(
                IllegalArgumentException("Please enter both equations.")
            )
        }

        // Removes spaces, turns the Unicode minus sign into "-" and lowercases, so "X" and "Y"
        // count as variables. The parsers repeat this normalisation because they receive the raw
        // strings.
        val cleanEquation1 = equation1
            .replace(" ", "")
            .replace("−", "-")
            .lowercase()

        val cleanEquation2 = equation2
            .replace(" ", "")
            .replace("−", "-")
            .lowercase()

        // Used only for the presence checks below, so a variable in either equation counts as
        // present.
        val combinedEquation = cleanEquation1 + cleanEquation2

        val hasX = combinedEquation.contains("x")
        val hasY = combinedEquation.contains("y")

        // Equations that contain a squared or cubed x or y in these exact spellings are sent to
        // the other solver instead of being parsed.
        val hasSquaredOrCubed = combinedEquation.contains("x^2") ||
                combinedEquation.contains("x²") ||
                combinedEquation.contains("x^3") ||
                combinedEquation.contains("x³") ||
                combinedEquation.contains("y^2") ||
                combinedEquation.contains("y²") ||
                combinedEquation.contains("y^3") ||
                combinedEquation.contains("y³")

        if (hasSquaredOrCubed) {
            return Result.failure(
                IllegalArgumentException("This type of algebra equation can be solved in Algebra Solver.")
            )
        }

        // When exactly one of x and y appears anywhere, the input is treated as a single-variable
        // problem.
        if ((hasX && !hasY) || (!hasX && hasY)) {
            return Result.failure(
                IllegalArgumentException("This type of algebra equation can be solved in Algebra Solver.")
            )
        }

        // After the check above, this branch fires only when neither variable appears, as in
        // "2+3=5".
        if (!hasX || !hasY) {
            return Result.failure(
                IllegalArgumentException("Please enter equations containing both x and y.")
            )
        }

        // Only checks that "=" is present. An equation with two "=" signs passes here, then throws
        // in parseTwoVariableEquation and ends in the generic catch message.
        if (!equation1.contains("=") || !equation2.contains("=")) {
            return Result.failure(
                IllegalArgumentException("Please enter valid equations using =.")
            )
        }

        // Each Triple is (a, b, c) for a*x + b*y = c.
        val eq1 = parseTwoVariableEquation(equation1)
        val eq2 = parseTwoVariableEquation(equation2)

        val a1 = eq1.first
        val b1 = eq1.second
        val c1 = eq1.third

        val a2 = eq2.first
        val b2 = eq2.second
        val c2 = eq2.third

        // Determinant of the coefficient matrix; zero means the lines are parallel or identical.
        val d = a1 * b2 - a2 * b1

        // 1e-10 absorbs floating-point noise. When d is zero, the Cramer numerators decide the
        // case. For x+y=2 and 2x+2y=4, d = 1*2-2*1 = 0, and both numerators are 2*2-4*1 = 0 and
        // 1*4-2*2 = 0, which means infinitely many solutions. For x+y=2 and x+y=3, the x numerator
        // is 2*1-3*1 = -1, which means no solution.
        if (abs(d) < 1e-10) {
            val dx = c1 * b2 - c2 * b1
            val dy = a1 * c2 - a2 * c1

            val infiniteSolutions = abs(dx) < 1e-10 && abs(dy) < 1e-10

            return if (infiniteSolutions) {
                Result.failure(
                    IllegalArgumentException("These equations have infinitely many solutions.")
                )
            } else {
                Result.failure(
                    IllegalArgumentException("These equations have no solution.")
                )
            }
        }

        // Worked case: 2x+3y=12 and x-y=2 give a1=2, b1=3, c1=12, a2=1, b2=-1, c2=2, so d = -2-3 =
        // -5. Then x = (-12-6)/-5 = 3.6 and y = (4-12)/-5 = 1.6.
        val x = (c1 * b2 - c2 * b1) / d
        val y = (a1 * c2 - a2 * c1) / d

        // Echoes the equations exactly as typed, not in normalised form.
        Result.success(buildString {
            append("Equation 1: $equation1\n")
            append("Equation 2: $equation2\n\n")
            append("Using the simultaneous equation method:\n\n")
            append("x = ${formatEquationNumber(x)}\n")
            append("y = ${formatEquationNumber(y)}")
        })
    } catch (e: Exception) {
        Result.failure(
            IllegalArgumentException("Please enter valid simultaneous equations.")
        )
    }
}

/**
 * Moves every x and y term to the left side and every constant to the right side. For "x = 5 - y",
 * the left side is (1,0,0) and the right side is (0,-1,5), so the result is a = 1-0 = 1, b =
 * 0-(-1) = 1 and c = 5-0 = 5.
 */
private fun parseTwoVariableEquation(
    equation: String
): Triple<Double, Double, Double> {
    val cleanEquation = equation
        .replace(" ", "")
        .replace("−", "-")
        .lowercase()

    val sides = cleanEquation.split("=")

    // Requires exactly one "=". A side left empty, as in "2x+3y=", still yields two parts and
    // parses as all zeros, so it reads as "= 0".
    if (sides.size != 2) {
        throw IllegalArgumentException()
    }

    val left = parseLinearXY(sides[0])
    val right = parseLinearXY(sides[1])

    val a = left.first - right.first
    val b = left.second - right.second
    val c = right.third - left.third

    return Triple(a, b, c)
}

/**
 * Returns (x coefficient, y coefficient, constant) for one side of an equation.
 */
private fun parseLinearXY(
    expression: String
): Triple<Double, Double, Double> {
    var cleanExpression = expression
        .replace(" ", "")
        .replace("−", "-")
        .lowercase()

    var xCoefficient = 0.0
    var yCoefficient = 0.0
    var constant = 0.0

    // Expand bracketed groups such as 2(x+y) before parsing the remaining terms.
    val bracketRegex = Regex("([+-]?\\d*\\.?\\d*)\\(([^()]*)\\)")
    // Group 1 is an optional sign with an optional number, and group 2 is a bracket's contents
    // with no nested brackets. The matches are gathered into a list before the loop edits
    // cleanExpression.
    val bracketMatches = bracketRegex.findAll(cleanExpression).toList()

    for (match in bracketMatches) {
        // For example, "-2(x+y)" gives a multiplier of -2, while "(x+y)" and "+(x+y)" give 1.
        val multiplier = when (match.groupValues[1]) {
            "", "+" -> 1.0
            "-" -> -1.0
            else -> match.groupValues[1].toDouble()
        }

        val insideValues = parseLinearXYWithoutBrackets(match.groupValues[2])

        xCoefficient += insideValues.first * multiplier
        yCoefficient += insideValues.second * multiplier
        constant += insideValues.third * multiplier

        // Removes the whole group, including its sign and multiplier, so it is not parsed again as
        // ordinary terms. Only the first copy goes, so "(x+y)+2(x+y)" keeps "+2(x+y)" whole for
        // its own match.
        cleanExpression = cleanExpression.replaceFirst(match.value, "")
    }

    if (cleanExpression.isNotEmpty()) {
        // A leading "+" guarantees that every term begins with a sign for the term regex.
        if (!cleanExpression.startsWith("+") && !cleanExpression.startsWith("-")) {
            cleanExpression = "+$cleanExpression"
        }

        // Splits "+2x-3y+4" into "+2x", "-3y" and "+4". Each term is a sign followed by characters
        // up to the next sign.
        val termRegex = Regex("[+-][^+-]+")

        termRegex.findAll(cleanExpression).forEach { termMatch ->
            val term = termMatch.value

            when {
                // The division forms are tested before the general x branch. That branch would
                // read "3x/4" as coefficient 3 and ignore the divisor. Here "-x/4" adds -0.25 and
                // "3y/2" adds 1.5.
                term.matches(Regex("[+-]?\\d*\\.?\\d*x/\\d+(\\.\\d+)?")) -> {
                    val coefficient = parseEquationCoefficient(term.substringBefore("x"))
                    val denominator = term.substringAfter("x/").toDouble()

                    xCoefficient += coefficient / denominator
                }

                term.matches(Regex("[+-]?\\d*\\.?\\d*y/\\d+(\\.\\d+)?")) -> {
                    val coefficient = parseEquationCoefficient(term.substringBefore("y"))
                    val denominator = term.substringAfter("y/").toDouble()

                    yCoefficient += coefficient / denominator
                }

                // Uses the text before "x" as the coefficient, so "-3x" gives -3 and "+x" gives 1.
                // A term containing both letters is counted as an x term.
                term.contains("x") -> {
                    xCoefficient += parseEquationCoefficient(term.substringBefore("x"))
                }

                term.contains("y") -> {
                    yCoefficient += parseEquationCoefficient(term.substringBefore("y"))
                }

                else -> {
                    constant += term.toDouble()
                }
            }
        }
    }

    return Triple(xCoefficient, yCoefficient, constant)
}

/**
 * Uses the same signed-term splitting as parseLinearXY but has no division forms. It reads the
 * inside of a bracket, and empty brackets give all zeros.
 */
private fun parseLinearXYWithoutBrackets(
    expression: String
): Triple<Double, Double, Double> {
    var xCoefficient = 0.0
    var yCoefficient = 0.0
    var constant = 0.0

    var cleanExpression = expression

    if (!cleanExpression.startsWith("+") && !cleanExpression.startsWith("-")) {
        cleanExpression = "+$cleanExpression"
    }

    val termRegex = Regex("[+-][^+-]+")

    termRegex.findAll(cleanExpression).forEach { match ->
        val term = match.value

        when {
            term.contains("x") -> {
                xCoefficient += parseEquationCoefficient(term.substringBefore("x"))
            }

            term.contains("y") -> {
                yCoefficient += parseEquationCoefficient(term.substringBefore("y"))
            }

            else -> {
                constant += term.toDouble()
            }
        }
    }

    return Triple(xCoefficient, yCoefficient, constant)
}

/**
 * Maps a bare sign to plus or minus one and parses anything else, so "+2" gives 2.0 and "2.5"
 * gives 2.5. Non-numeric text throws.
 */
fun parseEquationCoefficient(
    value: String
): Double {
    return when (value) {
        "", "+" -> 1.0
        "-" -> -1.0
        else -> value.toDouble()
    }
}

/**
 * Values within 1e-10 of zero are snapped to 0.0 before formatting.
 */
fun formatEquationNumber(
    value: Double
): String {
    val roundedValue = if (abs(value) < 1e-10) {
        0.0
    } else {
        value
    }

    // Near-integers print as whole numbers, so 2.99999999999999 prints as "3". Other values get
    // four decimals with trailing zeros trimmed: 3.6 becomes "3.6000" and then "3.6", and 2.00001
    // becomes "2.0000", then "2.", then "2".
    return if (abs(roundedValue - round(roundedValue)) < 1e-10) {
        round(roundedValue).toLong().toString()
    } else {
        "%.4f".format(roundedValue)
            .trimEnd('0')
            .trimEnd('.')
    }
}
