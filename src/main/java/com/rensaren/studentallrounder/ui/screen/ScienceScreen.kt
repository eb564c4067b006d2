/*
 * The Science hub: lists the science tools as cards and opens the chosen one. Physics Formulas and
 * Unit Converter have their own routes; every other tool opens the science tool detail screen with
 * its title as the tool name.
 */
package com.rensaren.studentallrounder.ui.screen

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.rensaren.studentallrounder.navigation.Routes

internal val ScienceGreen = Color(0xFF0F766E)
internal val ScienceLight = Color(0xFFECFDF5)

/** The titles of the last two are the tool names that ScienceToolDetailScreen knows. */
private val scienceTools = listOf(
    ScienceTool("⚛️", "Physics Formulas", "Important formulas topic-wise"),
    ScienceTool("📏", "Unit Converter", "Convert physics units"),
    ScienceTool("🧪", "Periodic Table", "First 20 elements, Hindi names"),
    ScienceTool("⚗️", "Chemistry Formulas", "Common compounds and reactions")
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScienceScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Science Tools") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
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
            scienceTools.forEach { tool ->
                ScienceToolCard(tool) {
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
}

@Composable
private fun ScienceToolCard(tool: ScienceTool, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(22.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Card(shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = ScienceLight)) {
                Text(
                    text = tool.emoji,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                    style = MaterialTheme.typography.headlineMedium
                )
            }
            Spacer(modifier = Modifier.width(14.dp))
            Column {
                Text(tool.title, color = ScienceGreen, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text(tool.subtitle, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
