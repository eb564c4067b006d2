/*
 * The Science hub: lists the science tools as cards and opens the chosen one. Physics Formulas and
 * Unit Converter have their own routes; every other tool opens the science tool detail screen with
 * its title as the tool name.
 */
package com.rensaren.studentallrounder.ui.screen

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.rensaren.studentallrounder.navigation.Routes

internal val ScienceGreen = Color(0xFF0F766E)

/** The titles of the last two are the tool names that ScienceToolDetailScreen knows. */
private val scienceTools = listOf(
    ScienceTool("⚛️", "Physics Formulas", "Important formulas topic-wise"),
    ScienceTool("📏", "Unit Converter", "Convert physics units"),
    ScienceTool("🧪", "Periodic Table", "First 20 elements, Hindi names"),
    ScienceTool("⚗️", "Chemistry Formulas", "Common compounds and reactions")
)

@Composable
fun ScienceScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    SubjectHubLayout(title = "Science Tools", onBack = onBack) {
        scienceTools.forEach { tool ->
            SubjectHubCard(tool.emoji, tool.title, tool.subtitle) {
                onNavigate(
                    when (tool.title) {
                        "Physics Formulas" -> Routes.PHYSICS_FORMULAS
                        "Unit Converter" -> Routes.PHYSICS_UNIT_CONVERTER
                        else -> Routes.SCIENCE_TOOL_DETAIL.replace("{toolName}", Uri.encode(tool.title))
                    }
                )
            }
        }
    }
}
