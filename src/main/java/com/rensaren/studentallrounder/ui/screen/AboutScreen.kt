/*
 * Shows what the app is: its logo and name, the version read from the installed package, and a
 * short line on what the app is for, in a card on the app's pale blue background.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.pm.PackageInfoCompat
import com.rensaren.studentallrounder.R

/**
 * This file-private colour is used only for the app name heading.
 */
private val PrimaryBlue = Color(0xFF2563EB)

@Composable
fun AboutScreen(onBack: () -> Unit) {
    // The context supplies both the package manager and the package name for the version lookup.
    val context = LocalContext.current
    // The manifest's versionName and versionCode, as the installed package reports them.
    val version = remember {
        // Flags of 0 ask for the basic package info. remember has no keys, so the lookup runs once
        // when the screen enters composition and is not repeated on recomposition.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        "Version ${info.versionName} (${PackageInfoCompat.getLongVersionCode(info)})"
    }

    // SubjectHubLayout gets the "About" title and the back action, and the card below is its
    // content.
    SubjectHubLayout(title = "About", onBack = onBack) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            // Each child is centred across the width, with 8 dp between neighbours, inside 20 dp
            // of padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The logo is drawn 80 dp square, and its contentDescription is what screen
                // readers announce.
                Image(
                    painter = painterResource(id = R.drawable.student_companion_logo),
                    contentDescription = "Student Companion Logo",
                    modifier = Modifier.size(80.dp)
                )
                Text(
                    text = "Student Companion",
                    color = PrimaryBlue,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall
                )
                Text(text = "Your smart study companion", color = Color.Gray)
                // This shows the remembered string, for example "Version 1.2 (7)" with versionName
                // 1.2 and versionCode 7.
                Text(text = version, style = MaterialTheme.typography.bodySmall)
                Text(
                    text = "Student Companion is an educational app designed to help students " +
                        "with their studies and daily learning activities.",
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
