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
import androidx.compose.material.icons.filled.ArrowBack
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
private val LegalBlue = Color(0xFF2563EB)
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
                    IconButton(onClick = onBackClick) {
                        // The back arrow has a content description so screen readers announce it.
                        // Pressing the button only calls onBackClick, the single exit these pages
                        // expose.
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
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
private fun LegalSection(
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
 * content. Section numbers are typed into each heading string, so inserting or removing a section
 * means renumbering the ones after it by hand.
 */
@Composable
fun PrivacyPolicyScreen(onBackClick: () -> Unit) {
    LegalPageLayout(
        title = "Privacy Policy",
        onBackClick = onBackClick
    ) {
        Text(
            text = "Privacy Policy",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )
        // The intro paragraph is not wrapped in a card, so it sits directly on the blue page
        // background and reads as a lead-in rather than a section.
        Text(
            text = "Student Companion and Example Studio are committed to protecting your privacy. " +
                "This Privacy Policy explains how we handle information when you use the application."
        )
        LegalSection(
            heading = "1. Introduction",
            body = "We respect your privacy and are committed to protecting the personal information that you " +
                "may voluntarily provide while using our application."
        )
        LegalSection(
            heading = "2. Information Collection",
            body = "Student Companion processes only the information necessary for app features, such as " +
                "school details, class information, timetable data, exam schedules, and homework details. " +
                "This information may be entered by the user and stored locally on the device."
        )
        LegalSection(
            heading = "3. Use of Information",
            body = "Information may be used to provide timetable reminders, school notifications, study " +
                "tracking, local app functionality, and a personalized user experience."
        )
        LegalSection(
            heading = "4. Data Storage",
            body = "User data is intended to be stored locally on the device unless otherwise stated for " +
                "optional cloud-based functionality, such as advertisements or analytics."
        )
        LegalSection(
            heading = "5. Data Sharing",
            body = "We do not sell, rent, or trade user data. If external service providers, such as " +
                "AdMob, participate in app functionality, they may use industry-standard advertising " +
                "and analytics identifiers in accordance with their policies."
        )
        LegalSection(
            heading = "6. Permissions",
            body = "Permissions may be requested where necessary for notifications, app functionality, " +
                "and advertising services. Users can manage these permissions through device settings."
        )
        LegalSection(
            heading = "7. Changes to This Policy",
            body = "We may update this Privacy Policy from time to time. Continued use of the application " +
                "after such updates indicates acceptance of the revised policy."
        )
    }
}

/**
 * Built exactly like the privacy screen: a repeated headline, a bare intro paragraph, then
 * hand-numbered card sections inside the shared layout.
 */
@Composable
fun TermsConditionsScreen(onBackClick: () -> Unit) {
    LegalPageLayout(
        title = "Terms and Conditions",
        onBackClick = onBackClick
    ) {
        Text(
            text = "Terms and Conditions",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )
        Text(
            text = "Please read these Terms and Conditions carefully before using Student Companion. " +
                "By using the application, you agree to comply with and be bound by these terms."
        )
        LegalSection(
            heading = "1. Acceptance of Terms",
            body = "By accessing or using Student Companion, you acknowledge and agree to these " +
                "Terms and Conditions."
        )
        LegalSection(
            heading = "2. Use of Application",
            body = "The application is intended to help students manage timetables, exams, homework, " +
                "and school-related information. Users are responsible for the accuracy of the details " +
                "they enter into the application."
        )
        LegalSection(
            heading = "3. User Responsibilities",
            body = "Users are responsible for using the application lawfully, maintaining the security " +
                "of their devices, and reviewing school information independently through official " +
                "school sources when necessary."
        )
        LegalSection(
            heading = "4. Intellectual Property",
            body = "All content, branding, graphics, and interface elements of Student Companion are " +
                "protected by applicable intellectual property laws and may not be copied or reused " +
                "without permission."
        )
        LegalSection(
            heading = "5. Limitation of Liability",
            body = "The application is provided on an as-is and as-available basis. Example Studio and " +
                "Student Companion shall not be liable for any indirect, incidental, special, " +
                "consequential, or punitive damages arising from the use of the application."
        )
        LegalSection(
            heading = "6. Termination",
            body = "We reserve the right to modify or discontinue any part of the application or these " +
                "Terms and Conditions at any time without notice."
        )
        LegalSection(
            heading = "7. Governing Law",
            body = "These Terms and Conditions shall be governed by and construed in accordance with " +
                "the applicable laws of India."
        )
    }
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
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Email Support")
        }
        LegalSection(
            heading = "4. Official Website",
            body = "Visit our official website for information and updates about Student Companion."
        )
        // Calls onWebsiteClick only; no URL is defined or shown anywhere in this screen.
        Button(
            onClick = onWebsiteClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Visit Official Website")
        }
        // The closing line uses medium weight with bodyMedium, so it stands out slightly from the
        // intro text without matching the bold headline.
        Text(
            text = "We appreciate your feedback and support.",
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
