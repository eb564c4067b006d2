/*
 * Renders three static full-screen pages, a privacy policy, terms and conditions, and a support
 * and contact page, as Jetpack Compose composables. Each public screen passes its title and back
 * callback to one shared private layout, which supplies a top app bar and a scrollable, padded
 * column. The screen's trailing lambda then fills that column with a headline, an intro paragraph
 * and a run of card sections. The only state involved is the remembered scroll position. Going
 * back and the support actions are handed to the caller as lambdas, so these screens never
 * navigate, open links or send mail themselves.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Button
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Accent color for every section heading and for the support icon tint, so changing it restyles
 * all three pages at once; the leading FF byte makes it fully opaque.
 */
internal val LegalBlue = Color(0xFF2563EB)
/**
 * Pale page background behind the scaffold, which sets off the white section cards.
 */
private val LegalBackground = Color(0xFFEFF6FF)

/**
 * Material 3 marks TopAppBar as experimental, so this opt-in is required for the call below to
 * compile without an opt-in error.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LegalPageLayout(
    title: String,
    onBackClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // The scaffold's content lambda receives insets covering the top bar. Applying them before
    // verticalScroll keeps the bar outside the scrolling area. The later 16 dp padding sits inside
    // the scroll, so it moves with the content. The 14 dp spacedBy arrangement spaces every child,
    // so screens add no spacers between items.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = title,
                        fontWeight = FontWeight.Bold
                    )
                },
                navigationIcon = {
                    // The back arrow has a content description so screen readers announce it.
                    // Pressing the button only calls onBackClick, the single exit these pages
                    // expose.
                    IconButton(
                        onClick = onBackClick,
                        content = LegalSupportContent.backIcon
                    )
                }
            )
        },
        containerColor = LegalBackground
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // The content type is a plain composable lambda, not a ColumnScope receiver, so
            // callers cannot use column-only modifiers such as weight. Their items still stack
            // vertically because they are emitted inside this Column.
            content()
        }
    }
}

/**
 * Wraps a heading and body in a full-width card whose white container replaces the theme's default
 * card color. Both strings are shown exactly as given, and an empty heading still leaves its line
 * and the gap below it.
 */
@Composable
internal fun LegalSection(
    heading: String,
    body: String
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        // This inner column has no spacedBy arrangement, unlike the page column, so the gap
        // between heading and body comes only from the explicit spacer.
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            // The style sets size from titleMedium, while the explicit color and weight override
            // whatever that style defines.
            Text(
                text = heading,
                color = LegalBlue,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = body,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * The title appears in the app bar and again as a larger headline at the top of the scrolling
 * content, which is the full policy held in LegalSupportContent. Section
 * numbers are typed into each heading string, so inserting or removing a section means renumbering
 * the ones after it by hand.
 */
@Composable
fun PrivacyPolicyScreen(onBackClick: () -> Unit) {
    LegalPageLayout(
        title = "Privacy Policy",
        onBackClick = onBackClick,
        content = LegalSupportContent.privacyPolicyContent
    )
}

/**
 * Built like the privacy screen: the full terms from LegalSupportContent, a
 * headline then hand-numbered card sections, inside the shared layout.
 */
@Composable
fun TermsConditionsScreen(onBackClick: () -> Unit) {
    LegalPageLayout(
        title = "Terms and Conditions",
        onBackClick = onBackClick,
        content = LegalSupportContent.termsOfUseContent
    )
}

/**
 * Adds two callbacks to the shared pattern. The buttons below only invoke onEmailClick and
 * onWebsiteClick, so the caller must open the mail app or browser and handle any failure to do so.
 */
@Composable
fun SupportContactScreen(
    onBackClick: () -> Unit,
    onWebsiteClick: () -> Unit,
    onEmailClick: () -> Unit
) {
    LegalPageLayout(
        title = "Support and Contact",
        onBackClick = onBackClick
    ) {
        // The icon has a null content description, so accessibility services skip it as
        // decoration; the headline beneath carries the meaning.
        Icon(
            imageVector = Icons.Filled.Email,
            contentDescription = null,
            tint = LegalBlue
        )
        Text(
            text = "Student Companion Support",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )
        Text(
            text = "Need help with Student Companion? We are here to help with app-related questions, " +
                "technical issues, feedback, and suggestions."
        )
        LegalSection(
            heading = "1. App Support",
            body = "Contact us if you experience technical problems, app errors, difficulties using " +
                "study features, or have suggestions for improving Student Companion."
        )
        LegalSection(
            heading = "2. Privacy and Data Requests",
            body = "For questions about privacy, locally stored profile information, or the app's data " +
                "practices, you can contact our support team."
        )
        // The address here is plain display text and cannot be clicked. Nothing in this screen
        // passes it to onEmailClick, so the displayed address and the one the caller uses are kept
        // separately.
        LegalSection(
            heading = "3. Email Support",
            body = "Email: support@mail.example"
        )
        // Each action button follows the section that describes it and fills the width. It gets
        // the same 14 dp spacing as every other item in the column.
        Button(
            onClick = onEmailClick,
            modifier = Modifier.fillMaxWidth(),
            content = LegalSupportContent.contactEmailButtonContent
        )
        LegalSection(
            heading = "4. Official Website",
            body = "Visit our official website for information and updates about Student Companion."
        )
        // Calls onWebsiteClick only; no URL is defined or shown anywhere in this screen.
        Button(
            onClick = onWebsiteClick,
            modifier = Modifier.fillMaxWidth(),
            content = LegalSupportContent.visitWebsiteButtonContent
        )
        // The closing line uses medium weight with bodyMedium, so it stands out slightly from the
        // intro text without matching the bold headline.
        Text(
            text = "We appreciate your feedback and support.",
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
