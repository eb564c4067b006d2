/*
 * The frame the hubs and the small screens they open share: a top bar with a back arrow over a
 * scrolling column on the app's pale blue, and SubjectHubCard, one tappable tool card (emoji
 * badge, title, subtitle) drawn like HomeScreen's QuickToolCard.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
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

/**
 * Screen background behind every hub and tool screen.
 */
private val HubBackground = Color(0xFFEFF6FF)
/**
 * Fill of the emoji badge on each hub card.
 */
private val HubBadge = Color(0xFFDBEAFE)

/**
 * The opt-in covers TopAppBar, an experimental Material3 API. content runs in ColumnScope with
 * every child spaced 12 dp apart, so callers add no spacers of their own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SubjectHubLayout(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // Scaffold's inner padding is applied before verticalScroll, so the column starts below the
    // top bar, and the 16 dp padding after it sits inside the scrolled content and moves with it;
    // swapping the order would change both.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title, fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The arrow's only action is onBack, and the layout does no navigation
                        // itself.
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        },
        containerColor = HubBackground
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = content
        )
    }
}

@Composable
internal fun SubjectHubCard(emoji: String, title: String, subtitle: String, onClick: () -> Unit) {
    // The whole card is the touch target, and tapping anywhere on it calls onClick.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(22.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // Badge and text are centred vertically against each other within the row.
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            // A nested Card tinted HubBadge forms the rounded badge around the emoji.
            Card(shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = HubBadge)) {
                Text(
                    text = emoji,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                    style = MaterialTheme.typography.headlineMedium
                )
            }
            // Fixed 14 dp gap between the badge and the title and subtitle.
            Spacer(modifier = Modifier.width(14.dp))
            Column {
                Text(text = title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                // A small gap keeps the subtitle apart from the bold title.
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = subtitle, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
