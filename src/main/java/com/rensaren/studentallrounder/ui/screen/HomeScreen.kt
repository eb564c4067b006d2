/*
 * Builds the app's home screen: a navigation drawer, a top bar, a search field and a two-column
 * grid of study tools, plus a developer dialog that can be opened from the drawer. HomeScreen
 * holds the search text, the highlighted drawer entry and the dialog flag in remembered state, so
 * every keystroke or click recomposes it. Both the drawer and the grid route clicks by comparing
 * display titles in a when block, so each title string must match its case exactly. Navigation
 * happens only through the callbacks passed in, while sharing and opening the web page start
 * activities directly from the current context. QuickToolCard draws each grid cell and calls back
 * into HomeScreen's title dispatch.
 */
package com.rensaren.studentallrounder.ui.screen

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.rensaren.studentallrounder.R
import kotlinx.coroutines.launch

/**
 * The three blues are shared by HomeScreen and QuickToolCard, so changing one restyles the drawer,
 * the top bar, the background and the cards together.
 */
private val PrimaryBlue = Color(0xFF2563EB)
private val LightBlue = Color(0xFFEFF6FF)
private val SoftBlue = Color(0xFFDBEAFE)

/**
 * Drawer entries in display order. Each title is also the key the drawer's click handler matches
 * on, so renaming an entry here without changing the matching when branch makes that entry do
 * nothing beyond closing the drawer.
 */
private val drawerMenuItems = listOf(
    DrawerMenuItem("Profile", "👤"),
    DrawerMenuItem("About", "ℹ️"),
    DrawerMenuItem("App Share", "📤"),
    DrawerMenuItem("More Apps", "📱"),
    DrawerMenuItem("Privacy Policy", "🔒"),
    DrawerMenuItem("Terms and Conditions", "📄"),
    DrawerMenuItem("Support and Contact", "💬")
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    onMathsClick: () -> Unit,
    onStudyClick: () -> Unit,
    onQuizClick: () -> Unit,
    onEnglishClick: () -> Unit,
    onHindiClick: () -> Unit,
    onScienceClick: () -> Unit,
    onGkClick: () -> Unit,
    onMyStudyClick: () -> Unit,
    onTimetableExamPlannerClick: () -> Unit,
    onAIStudyAssistantClick: () -> Unit,
    onAboutClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit = {},
    onTermsConditionsClick: () -> Unit = {},
    onSupportContactClick: () -> Unit = {},
    onProfileClick: () -> Unit = {},
    developerModeEnabled: Boolean = false,
    onDeveloperModeDisable: () -> Unit = {}
) {
    val context = LocalContext.current
    // The query is held in remembered state, so it survives recomposition but is lost when
    // HomeScreen leaves the composition.
    var searchText by remember { mutableStateOf("") }
    // Starts empty, so no drawer entry is highlighted at first. After a click it keeps that title,
    // and the entry stays highlighted after the drawer closes and the callback returns.
    var selectedMenuItem by remember { mutableStateOf("") }
    // Set only by the "Developer Panel" entry, which is listed only when developer mode is on. The
    // dialog below also checks developerModeEnabled.
    var showDeveloperPanel by remember { mutableStateOf(false) }

    // The drawer starts closed, and its open and close calls are suspend functions, which is why
    // every toggle below goes through coroutineScope.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val coroutineScope = rememberCoroutineScope()

    // Rebuilt on every recomposition. Its titles must match the when in the grid's click handler,
    // and the grid shows them in this order, two per row, so ten tools make five rows.
    val tools = listOf(
        QuickTool("🧮", "Maths", "Tables & Calculations"),
        QuickTool("📚", "Study", "Notes & Study Tools"),
        QuickTool("📝", "Quiz", "Practice & Tests"),
        QuickTool("🔤", "English", "Grammar & Vocabulary"),
        QuickTool("🇮🇳", "Hindi", "Hindi Grammar"),
        QuickTool("🔬", "Science", "Physics, Chemistry"),
        QuickTool("🌍", "GK", "General Knowledge"),
        QuickTool("👤", "My Study", "Your Personal Study"),
        QuickTool("📅", "Timetable & Exam Planner", "Plan your timetable & exams"),
        QuickTool("🤖", "AI Study Assistant", "Your AI study helper")
    )

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet(
                drawerContainerColor = Color.White
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.student_companion_logo),
                        contentDescription = "Student Companion Logo",
                        modifier = Modifier.size(55.dp)
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Column {
                        Text(
                            text = "Student Companion",
                            color = PrimaryBlue,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text = "Your smart study companion",
                            color = Color.Gray,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }

                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 12.dp)
                )

                // The + makes a new list each composition, so drawerMenuItems itself never gains
                // the developer entry. When the flag is on, "Developer Panel" always comes last.
                val menuItems =
                    if (developerModeEnabled)
                        drawerMenuItems + DrawerMenuItem("Developer Panel", "🛠️")
                    else
                        drawerMenuItems

                // For each entry the click sets the highlight, starts the drawer closing, and then
                // runs the action at once. launch returns without waiting, so navigation or the
                // chooser begins while the drawer is still animating shut.
                menuItems.forEach { item ->
                    NavigationDrawerItem(
                        label = { Text(item.title) },
                        selected = selectedMenuItem == item.title,
                        onClick = {
                            selectedMenuItem = item.title
                            coroutineScope.launch {
                                // Launched because close() suspends until the animation ends.
                                // Calling it directly from the click lambda would not compile.
                                drawerState.close()
                            }
                            when (item.title) {
                                "Terms and Conditions" -> onTermsConditionsClick()
                                "Privacy Policy" -> {
                                    // Routed to the caller like the other callback branches. The
                                    // defaults for the last four callbacks are empty, so these
                                    // entries do nothing unless the caller supplies a handler.
                                    onPrivacyPolicyClick()
                                }
                                "More Apps" -> {
                                    // Unlike the callback entries, this one leaves the app
                                    // directly by asking the system to view a web page.
                                    val websiteIntent =
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://developer.example/apps.html")
                                        )
                                    runCatching { context.startActivity(websiteIntent) }
                                }

                                "Support and Contact" -> onSupportContactClick()
                                "About" -> onAboutClick()
                                "Profile" -> onProfileClick()
                                "Developer Panel" -> showDeveloperPanel = true
                                "App Share" -> {
                                    // The shared text is two lines: a short invitation, a newline,
                                    // then the page link.
                                    val shareText = buildString {
                                        append("Check out Student Companion!")
                                        append("\n")
                                        append("https://developer.example/student-companion.html")
                                    }
                                    // ACTION_SEND with a text/plain type and EXTRA_TEXT is the
                                    // standard way to hand plain text to other apps.
                                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                                        type = "text/plain"
                                        putExtra(Intent.EXTRA_TEXT, shareText)
                                    }
                                    // Wrapping the intent in createChooser asks the system to show
                                    // its app picker under the given title on each share.
                                    context.startActivity(
                                        Intent.createChooser(
                                            shareIntent,
                                            "Share Student Companion"
                                        )
                                    )
                                }
                            }
                        },
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 2.dp),
                        icon = {
                            Text(
                                text = item.emoji,
                                style = MaterialTheme.typography.titleMedium
                            )
                        },
                        colors = NavigationDrawerItemDefaults.colors(
                            selectedContainerColor = SoftBlue,
                            selectedIconColor = PrimaryBlue,
                            selectedTextColor = PrimaryBlue
                        )
                    )
                }

                // The weighted spacer takes up all spare height in the sheet's column, which
                // pushes the divider and the last spacer to the bottom of the drawer.
                Spacer(modifier = Modifier.weight(1f))
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp)
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    ) {
        // Back closes the drawer while it is open
        BackHandler(enabled = drawerState.isOpen) {
            // Closing needs a coroutine because close() suspends. While the drawer is closed this
            // handler is disabled, so Back falls through to any handler registered earlier.
            coroutineScope.launch {
                drawerState.close()
            }
        }

        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Opens the drawer from the top bar. The icon is built from three 22
                            // by 3 dp bars instead of a vector asset.
                            IconButton(
                                onClick = {
                                    coroutineScope.launch {
                                        drawerState.open()
                                    }
                                }
                            ) {
                                Column {
                                    // it runs 0, 1, 2. The check skips the spacer after the last
                                    // bar, so the icon is 3 × 3 + 2 × 4 = 17 dp tall.
                                    repeat(3) {
                                        Card(
                                            modifier = Modifier
                                                .width(22.dp)
                                                .height(3.dp),
                                            shape = RoundedCornerShape(4.dp),
                                            colors = CardDefaults.cardColors(
                                                containerColor = PrimaryBlue
                                            )
                                        ) {}
                                        if (it != 2) Spacer(modifier = Modifier.height(4.dp))
                                    }
                                }
                            }
                            // Has no size or content of its own, so it takes only the space its
                            // empty content gives it before the title.
                            Card(
                                shape = RoundedCornerShape(12.dp),
                                colors = CardDefaults.cardColors(containerColor = LightBlue)
                            ) {}
                            Spacer(modifier = Modifier.width(8.dp))
                            // The weight gives the title all width left after the menu button, and
                            // ellipsis with one line keeps a long title from pushing into the
                            // actions.
                            Text(
                                text = "Student Companion",
                                modifier = Modifier.weight(1f),
                                color = PrimaryBlue,
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    },
                    actions = {
                        IconButton(
                            onClick = { onAboutClick() },
                            content = {
                                Column {
                                    // Two 20 by 3 dp bars 5 dp apart form the icon of a second
                                    // button. It calls onAboutClick, the same callback as the
                                    // drawer's "About" entry.
                                    Card(
                                        modifier = Modifier
                                            .width(20.dp)
                                            .height(3.dp),
                                        colors = CardDefaults.cardColors(
                                            containerColor = PrimaryBlue
                                        ),
                                        content = {}
                                    )
                                    Spacer(modifier = Modifier.height(5.dp))
                                    Card(
                                        modifier = Modifier
                                            .width(20.dp)
                                            .height(3.dp),
                                        colors = CardDefaults.cardColors(
                                            containerColor = PrimaryBlue
                                        ),
                                        content = {}
                                    )
                                }
                            }
                        )
                    }
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LightBlue)
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp)
            ) {
                // background is applied before padding(paddingValues) in the modifier chain, so
                // the light blue also fills the inset area the Scaffold reserves, not just the
                // inner content.
                Spacer(modifier = Modifier.height(18.dp))
                // Full-width white card with 24 dp corners and elevation. Its content lambda is
                // empty.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(24.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
                    content = {}
                )

                Spacer(modifier = Modifier.height(16.dp))
                // Each keystroke replaces searchText and recomposes the screen, which filters the
                // grid again on the next pass.
                OutlinedTextField(
                    value = searchText,
                    onValueChange = { searchText = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Search tools") },
                    singleLine = true,
                    shape = RoundedCornerShape(18.dp)
                )

                Spacer(modifier = Modifier.height(22.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Quick Tools",
                        color = PrimaryBlue,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // Counts the whole tools list, so it stays at ten whatever the search query
                    // is.
                    Text(
                        text = "${tools.size} Tools",
                        color = PrimaryBlue,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                // Two fixed columns share the width with 12 dp gaps. fillMaxSize lets the grid
                // take the remaining height and scroll, and the 24 dp bottom padding keeps the
                // last row off the screen edge.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // A blank query shows every tool, otherwise title or subtitle must match
                    val filteredTools = tools.filter {
                        // Matching trims the query and ignores case against both title and
                        // subtitle. For example, " sci " matches "Science", "phys" matches only
                        // through the subtitle "Physics, Chemistry", and "study" matches Study, My
                        // Study and AI Study Assistant.
                        searchText.isBlank() ||
                            it.title.contains(searchText.trim(), ignoreCase = true) ||
                            it.subtitle.contains(searchText.trim(), ignoreCase = true)
                    }

                    // Cards are laid out from the filtered list but dispatched by title, so the
                    // right callback fires whatever position a tool ends up in after filtering.
                    items(filteredTools) { tool ->
                        QuickToolCard(
                            tool = tool,
                            onClick = {
                                when (tool.title) {
                                    "Maths" -> onMathsClick()
                                    "Study" -> onStudyClick()
                                    "Quiz" -> onQuizClick()
                                    "English" -> onEnglishClick()
                                    "Hindi" -> onHindiClick()
                                    "Science" -> onScienceClick()
                                    "GK" -> onGkClick()
                                    "My Study" -> onMyStudyClick()
                                    "Timetable & Exam Planner" -> onTimetableExamPlannerClick()
                                    "AI Study Assistant" -> onAIStudyAssistantClick()
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    // Both conditions must hold. If developer mode is turned off while the flag is still true, the
    // dialog hides but the flag stays set, so the dialog reappears if the mode is enabled again
    // before anything clears it.
    if (showDeveloperPanel && developerModeEnabled) {
        // Tapping outside or pressing Back runs onDismissRequest, which only hides the dialog.
        // Developer mode stays on.
        AlertDialog(
            onDismissRequest = { showDeveloperPanel = false },
            title = { Text("Developer Panel") },
            text = {
                Column(modifier = Modifier.padding(16.dp)) {
                    // The dialog shows only these static lines; it holds no tools or state of its
                    // own.
                    Text("Internal Debug & Development Tools")
                    Spacer(modifier = Modifier.height(12.dp))
                    // Refers to the confirm button below, whose label must stay in step with this
                    // text.
                    Text("Select 'Disable Developer Mode' below to restore normal menu.")
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDeveloperPanel = false
                        onDeveloperModeDisable()
                    }
                ) {
                    // Confirm hides the dialog first and then reports to the caller. Turning
                    // developer mode off is up to that callback, and it removes the drawer entry
                    // on the next composition.
                    Text("Disable Developer Mode")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDeveloperPanel = false }) {
                    // Cancel does the same as dismissing: it only hides the dialog.
                    Text("Cancel")
                }
            }
        )
    }
}

/**
 * Draws one grid cell. Tapping anywhere on the card runs onClick, which HomeScreen maps to a
 * callback by the tool's title.
 */
@Composable
private fun QuickToolCard(tool: QuickTool, onClick: () -> Unit) {
    // The AI tool is picked out by its exact title. Renaming it in the tools list without changing
    // this string drops its soft-blue background and blue title.
    val isAIAssistant = tool.title == "AI Study Assistant"
    // The fixed 145 dp height keeps both cards in a grid row the same size, however many lines the
    // subtitle takes.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(145.dp)
            .clickable { onClick() },
        shape = RoundedCornerShape(22.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isAIAssistant) SoftBlue else Color.White
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // The content column is centred both ways inside the 14 dp padding, so short titles and
        // subtitles sit in the middle of the card.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The emoji sits in a light-blue rounded card that works as its badge background.
            Card(
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = LightBlue)
            ) {
                Text(
                    text = tool.emoji,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                    style = MaterialTheme.typography.headlineMedium
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Color.Unspecified lets the text fall back to its usual colour, so only the AI card's
            // title is forced to the primary blue.
            Text(
                text = tool.title,
                color = if (isAIAssistant) PrimaryBlue else Color.Unspecified,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
            // No maxLines is set, so a long subtitle wraps inside the card's fixed height.
            Text(
                text = tool.subtitle,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
