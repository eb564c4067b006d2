/*
 * Shows one science tool picked by its name: the periodic table's first twenty elements with a
 * search by name, symbol or Hindi name, or the chemistry entries. Any other name shows a
 * not-found message.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Fields by position, as PeriodicTableContent reads them: number, symbol, English name, Hindi
 * name, mass, group, period and type. Mass and group are text, so they show exactly as written,
 * such as "4.0026".
 */
private val elements = listOf(
    Element(1, "H", "Hydrogen", "हाइड्रोजन", "1.008", "1", 1, "Nonmetal"),
    Element(2, "He", "Helium", "हीलियम", "4.0026", "18", 1, "Noble gas"),
    Element(3, "Li", "Lithium", "लिथियम", "6.94", "1", 2, "Alkali metal"),
    Element(4, "Be", "Beryllium", "बेरिलियम", "9.0122", "2", 2, "Alkaline earth metal"),
    Element(5, "B", "Boron", "बोरॉन", "10.81", "13", 2, "Metalloid"),
    Element(6, "C", "Carbon", "कार्बन", "12.011", "14", 2, "Nonmetal"),
    Element(7, "N", "Nitrogen", "नाइट्रोजन", "14.007", "15", 2, "Nonmetal"),
    Element(8, "O", "Oxygen", "ऑक्सीजन", "15.999", "16", 2, "Nonmetal"),
    Element(9, "F", "Fluorine", "फ्लोरीन", "18.998", "17", 2, "Halogen"),
    Element(10, "Ne", "Neon", "नियॉन", "20.180", "18", 2, "Noble gas"),
    Element(11, "Na", "Sodium", "सोडियम", "22.990", "1", 3, "Alkali metal"),
    Element(12, "Mg", "Magnesium", "मैग्नीशियम", "24.305", "2", 3, "Alkaline earth metal"),
    Element(13, "Al", "Aluminium", "एल्युमिनियम", "26.982", "13", 3, "Post-transition metal"),
    Element(14, "Si", "Silicon", "सिलिकॉन", "28.085", "14", 3, "Metalloid"),
    Element(15, "P", "Phosphorus", "फॉस्फोरस", "30.974", "15", 3, "Nonmetal"),
    Element(16, "S", "Sulphur", "गंधक", "32.06", "16", 3, "Nonmetal"),
    Element(17, "Cl", "Chlorine", "क्लोरीन", "35.45", "17", 3, "Halogen"),
    Element(18, "Ar", "Argon", "आर्गन", "39.948", "18", 3, "Noble gas"),
    Element(19, "K", "Potassium", "पोटैशियम", "39.098", "1", 4, "Alkali metal"),
    Element(20, "Ca", "Calcium", "कैल्शियम", "40.078", "2", 4, "Alkaline earth metal")
)

/**
 * The last two entries pass only three values; ChemistryCard draws the Example line only when an
 * entry's example is not empty.
 */
private val chemistryEntries = listOf(
    ScienceEntry("Water (जल)", "H₂O", "दो hydrogen परमाणु और एक oxygen परमाणु से बना यौगिक।", "Molar mass = 2×1 + 16 = 18 g/mol."),
    ScienceEntry("Common Salt (नमक)", "NaCl", "Sodium chloride एक ionic यौगिक है।", "Na⁺ और Cl⁻ आयन मिलकर NaCl बनाते हैं।"),
    ScienceEntry("Mole Concept", "n = m / M", "n = मोल, m = द्रव्यमान (g) और M = मोलर द्रव्यमान (g/mol)।", "36 g जल: n = 36/18 = 2 mol."),
    ScienceEntry("pH", "pH = −log[H⁺]", "pH 7 से कम अम्लीय, 7 उदासीन और 7 से अधिक क्षारीय होता है।", "[H⁺] = 10⁻³ M हो तो pH = 3."),
    ScienceEntry("Photosynthesis (प्रकाश संश्लेषण)", "6CO₂ + 6H₂O → C₆H₁₂O₆ + 6O₂", "पौधे सूर्य के प्रकाश और chlorophyll की मदद से glucose बनाते हैं।"),
    ScienceEntry("Neutralisation (उदासीनीकरण)", "NaOH + HCl → NaCl + H₂O", "अम्ल और क्षार मिलकर लवण और जल बनाते हैं।")
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScienceToolDetailScreen(toolName: String, onBack: () -> Unit) {
    // The top bar shows the tool name exactly as received, including for names that are not found.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(toolName) },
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
                .padding(padding)
                .padding(horizontal = 14.dp)
        ) {
            // Matching is exact and case-sensitive, so "periodic table" would fall through to the
            // not-found text.
            when (toolName) {
                "Periodic Table" -> PeriodicTableContent()
                "Chemistry Formulas" -> ScienceList(chemistryEntries) { ChemistryCard(it) }
                else -> Text(
                    text = "\"$toolName\" tool nahi mila.",
                    modifier = Modifier.padding(vertical = 24.dp),
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }
}

@Composable
private fun PeriodicTableContent() {
    // The search text lives only while this content is composed, so leaving and reopening the tool
    // starts with an empty search.
    var searchText by remember { mutableStateOf("") }
    val query = searchText.trim()
    // The query is trimmed, and an empty query keeps all twenty elements. Symbol and English name
    // match ignoring case, while the Hindi name needs an exact substring. Each element is kept at
    // most once, so "he" lists Helium once even though both its symbol and name match.
    val filtered = elements.filter {
        query.isEmpty() ||
            it.symbol.contains(query, ignoreCase = true) ||
            it.name.contains(query, ignoreCase = true) ||
            it.hindi.contains(query)
    }
    OutlinedTextField(
        value = searchText,
        onValueChange = { searchText = it },
        placeholder = { Text("Name, symbol ya Hindi naam") },
        singleLine = true,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        shape = RoundedCornerShape(14.dp)
    )
    // Counts the filtered list, so it changes as the search text changes.
    Text(
        text = "${filtered.size} elements",
        color = ScienceGreen,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(vertical = 6.dp)
    )
    // Each element gets two lines: number, symbol and names, then mass, group, period and type.
    ScienceList(filtered) { element ->
        Text(
            "${element.number}. ${element.symbol} - ${element.name} (${element.hindi})",
            color = ScienceGreen,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            "Mass ${element.mass} • Group ${element.group} • Period ${element.period} • ${element.type}",
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Meant to be the content of a ScienceList card, so its Texts stack inside that card's Column.
 */
@Composable
private fun ChemistryCard(entry: ScienceEntry) {
    Text(entry.title, color = ScienceGreen, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    Text(entry.formula, fontFamily = FontFamily.Monospace, fontWeight = FontWeight.Medium, modifier = Modifier.padding(vertical = 4.dp))
    Text(entry.explanation, style = MaterialTheme.typography.bodySmall)
    // Entries built without an example skip this line.
    if (entry.example.isNotEmpty()) {
        Text("Example: ${entry.example}", style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 4.dp))
    }
}

/** One white card per item, in list order. */
@Composable
private fun <T> ScienceList(items: List<T>, card: @Composable (T) -> Unit) {
    // Fills the space its parent Column leaves below any search field and count, and scrolls only
    // within that space.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(top = 8.dp, bottom = 20.dp)
    ) {
        // Items have no keys, so cards are tracked by position as the filtered list changes.
        items(items) { item ->
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(18.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                Column(modifier = Modifier.padding(14.dp)) { card(item) }
            }
        }
    }
}
