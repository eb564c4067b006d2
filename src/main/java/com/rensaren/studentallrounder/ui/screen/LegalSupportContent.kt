/*
 * Holds fixed composable lambdas that the legal and support screens pass into their content slots:
 * a navigation icon, two full legal documents, and the inner content of two buttons. Each value is
 * a val on an object, so its lambda is built once, when the object is first used, and the same
 * instance is handed to every caller on each recomposition. The document lambdas emit a flat run
 * of siblings with no layout of their own, so the caller must invoke them inside a layout that
 * stacks and spaces them. The button lambdas take a RowScope receiver, so they only run inside a
 * row-scoped slot.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Shared composable content used by the legal and support screens.
internal object LegalSupportContent {
    /**
     * Serves as the icon of a back button, and the button that hosts it supplies the click. The
     * contentDescription is what accessibility services announce. The auto-mirrored arrow flips to
     * point right in right-to-left layouts, so no per-direction handling is needed.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Go back")
    }

    /**
     * Emits the privacy policy in order: a decorative icon, the title, a date line, an intro
     * paragraph, then nine LegalSection calls that each take a heading string and a body string.
     * The icon's null contentDescription makes screen readers skip it. The icon is drawn at 42dp
     * in the theme's primary color, and the date line uses onSurfaceVariant at bodySmall. Section
     * numbers are written into the heading strings, so adding or removing a section means
     * renumbering the later headings by hand.
     */
    val privacyPolicyContent: @Composable () -> Unit = {
        Icon(
            Icons.Default.Info,
            contentDescription = null,
            modifier = Modifier.size(42.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Text(
            "Student Companion - Privacy Policy",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )
        Text(
            "Last updated: December 2026",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Text("Student Companion is an educational app designed to help students with their studies and daily learning activities. This Privacy Policy explains what information the app stores and how it is used.")
        LegalSection("1. Account and Login", "Student Companion does not require users to create an account, register, or log in. The app does not ask users to provide a mobile number or email address for account creation.")
        LegalSection("2. Information Stored on Your Device", "The app may store information that you enter, including your name, class, and school name in your local student profile. Study-related information such as notes, homework, tasks, timetable entries, reminders, study goals, and quiz history may also be stored locally on your device to provide the app's features.")
        LegalSection("3. Firebase and App Configuration", "Student Companion uses Google Firebase Firestore to retrieve app-related configuration and update information, such as maintenance status, version information, and announcements. Your local student profile and locally stored study records are not uploaded to Firestore by these app configuration features.")
        LegalSection("4. Notifications and Reminders", "If you allow notifications, the app may show study reminders and other notifications. You can manage notification permissions through your Android device settings.")
        LegalSection("5. Data Sharing", "We do not sell your personal profile information. The app uses Google Firebase services for retrieving app configuration. Information handled by Google services may be subject to Google's applicable privacy terms and policies.")
        LegalSection("6. Data Storage and Deletion", "Profile and study information stored locally remains on your device. You can remove locally stored app data by clearing the app's storage or uninstalling the app. Please note that Android device backup settings may affect whether some app data can be restored.")
        LegalSection("7. Children's Privacy", "Student Companion is intended for students. We do not require students to create accounts or submit contact details to use the app. Parents or guardians can contact us if they have questions or concerns about privacy.")
        LegalSection("8. Changes to This Policy", "We may update this Privacy Policy when app features or data practices change. Any updated version will be made available through the app or our official website.")
        LegalSection("9. Contact Us", "If you have any questions about this Privacy Policy or the app's data practices, contact us at contact@learnapp.example or visit https://learnapp.example.")
    }

    /**
     * Emits the terms in the same order as the privacy policy, but with eleven sections and no
     * intro paragraph. The icon keeps Icon's default size and is tinted with LegalBlue rather than
     * the theme primary. The date line uses the default Text style rather than the muted bodySmall
     * one. Numbering again lives in the heading strings.
     */
    val termsOfUseContent: @Composable () -> Unit = {
        Icon(Icons.Default.Info, contentDescription = null, tint = LegalBlue)
        Text(
            "Student Companion - Terms of Use",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )
        Text("Last updated: December 2026")
        LegalSection("1. Acceptance of Terms", "By downloading, accessing, or using Student Companion, you agree to these Terms and Conditions. If you do not agree with these terms, please stop using the app.")
        LegalSection("2. Educational Purpose", "Student Companion provides educational tools and study-related features to help students with learning and study management. The app is intended to support learning and does not replace teachers, textbooks, official academic materials, or professional guidance.")
        LegalSection("3. No Account Required", "Student Companion does not currently require registration, login, or account creation. Some profile and study information may be saved locally on your device.")
        LegalSection("4. Acceptable Use", "You agree to use the app only for lawful and educational purposes. You must not misuse the app, attempt unauthorized access, interfere with its operation, or engage in activities that may harm the app or other users.")
        LegalSection("5. Content and Intellectual Property", "The app's name, branding, design, software, and original content may be protected by applicable intellectual property laws. You may not copy, modify, distribute, or commercially exploit protected content without appropriate permission.")
        LegalSection("6. Availability and Updates", "We may update, modify, add, or remove app features from time to time. Certain features may be temporarily unavailable due to maintenance, technical issues, or other circumstances. We do not guarantee uninterrupted availability.")
        LegalSection("7. User Data and Device", "You are responsible for maintaining access to your device and managing information stored locally by the app. Clearing app storage or uninstalling the app may remove locally saved profile and study information. Please keep any important information backed up separately.")
        LegalSection("8. Accuracy of Educational Information", "We aim to provide useful educational information, but errors or outdated information may occur. Students should verify important answers, formulas, and academic information with their teachers or trusted study materials.")
        LegalSection("9. Limitation of Responsibility", "To the extent permitted by applicable law, the app is provided for educational and informational use. We are not responsible for loss of locally stored information, interruptions, or decisions made solely on the basis of information provided by the app.")
        LegalSection("10. Changes to These Terms", "We may revise these Terms and Conditions when app features or policies change. Updated terms will be made available through the app or our official website.")
        LegalSection("11. Contact Us", "For questions or concerns about these Terms and Conditions, contact us at contact@learnapp.example or visit https://learnapp.example.")
    }

    /**
     * Row content for the email button; a host such as a Material 3 Button places the icon, an 8dp
     * horizontal gap and the label side by side. The icon is decorative, so the label alone names
     * the action. What the click does is set by the hosting button.
     */
    val contactEmailButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Email, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text("Contact via Email")
    }

    /**
     * Text-only row content for the website button, with no icon or spacer, unlike the email
     * button's content. As with the email button, the hosting button supplies the click action.
     */
    val visitWebsiteButtonContent: @Composable RowScope.() -> Unit = {
        Text("Visit Learn App Website")
    }
}
