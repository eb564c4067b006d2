/*
 * Shows a two-level browser of physics formulas, built from a fixed in-memory list of topics in
 * which each formula has a bilingual explanation and a worked example. One composable renders both
 * levels inside the same Scaffold body. Its only state is the saveable title of the chosen topic:
 * null shows the topic list, and a title that matches a topic shows that topic's formula cards.
 * Tapping a row sets the title and the bottom button clears it, so moving between the two levels
 * never leaves the screen. Only the top bar's back button calls the caller's onBack.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// ─── Topic Data ───────────────────────────────────────────────────────────────

data class PhysicsFormula(
    val name: String,
    val formula: String,
    val explanation: String,
    val example: String,
)

/**
 * Groups formulas under one heading. The title is also the key that the screen's selection state
 * stores and looks up, so titles must stay unique across physicsTopics. The summary is written as
 * an English sentence, then a newline, then a Hindi sentence, and the list row depends on that
 * shape.
 */
data class PhysicsTopic(
    val title: String,
    val summary: String,
    val formulas: List<PhysicsFormula>,
)

/**
 * The order here is the display order, and the numbers such as "1." are part of each title string
 * rather than computed. The eight topics hold 6, 4, 5, 3, 3, 4, 7 and 6 formulas, 38 in all. The
 * results inside the example strings are typed text and are never calculated from the formula, so
 * a changed formula needs its example edited by hand as well.
 */
private val physicsTopics = listOf(
    PhysicsTopic(
        title = "1. Motion (गति)",
        summary = "Motion describes the change in position of an object with time.\nसमय के साथ किसी वस्तु की स्थिति में परिवर्तन को गति कहते हैं।",
        formulas = listOf(
            PhysicsFormula(
                name = "Speed (चाल)",
                formula = "Speed = Distance / Time",
                explanation = "चाल = दूरी / समय। चाल बताती है कि कोई वस्तु कितनी तेजी से दूरी तय करती है।",
                example = "Example: 100 m दूरी 20 s में तय की गई। Speed = 100/20 = 5 m/s."
            ),
            PhysicsFormula(
                name = "Velocity (वेग)",
                formula = "Velocity = Displacement / Time",
                explanation = "वेग = विस्थापन / समय। वेग में दिशा भी शामिल होती है।",
                example = "Example: 60 m पूर्व दिशा में 10 s में जाने पर औसत वेग = 6 m/s पूर्व।"
            ),
            PhysicsFormula(
                name = "Acceleration (त्वरण)",
                formula = "a = (v - u) / t",
                explanation = "u = प्रारंभिक वेग, v = अंतिम वेग, t = समय। त्वरण वेग में परिवर्तन की दर है।",
                example = "Example: u = 0, v = 20 m/s, t = 5 s. a = (20 - 0)/5 = 4 m/s²."
            ),
            PhysicsFormula(
                name = "First Equation of Motion",
                formula = "v = u + at",
                explanation = "यह समीकरण समान त्वरण वाली गति में अंतिम वेग ज्ञात करने के लिए उपयोग होता है।",
                example = "u = 2 m/s, a = 3 m/s², t = 4 s. v = 2 + 3×4 = 14 m/s."
            ),
            PhysicsFormula(
                name = "Second Equation of Motion",
                formula = "s = ut + ½at²",
                explanation = "s = विस्थापन। यह समान त्वरण में तय विस्थापन ज्ञात करता है।",
                example = "u = 0, a = 2 m/s², t = 3 s. s = 0 + ½×2×9 = 9 m."
            ),
            PhysicsFormula(
                name = "Third Equation of Motion",
                formula = "v² = u² + 2as",
                explanation = "जब समय नहीं दिया हो, तब यह समीकरण उपयोगी होता है।",
                example = "u = 0, a = 2 m/s², s = 9 m. v² = 36, इसलिए v = 6 m/s."
            )
        )
    ),
    PhysicsTopic(
        title = "2. Force and Laws of Motion (बल)",
        summary = "Force can change the state of motion or shape of an object.\nबल किसी वस्तु की गति या आकार में परिवर्तन कर सकता है।",
        formulas = listOf(
            PhysicsFormula(
                name = "Newton's Second Law",
                formula = "F = ma",
                explanation = "बल = द्रव्यमान × त्वरण। F न्यूटन में, m किलोग्राम में और a m/s² में होता है।",
                example = "m = 5 kg, a = 2 m/s². F = 5×2 = 10 N."
            ),
            PhysicsFormula(
                name = "Momentum (संवेग)",
                formula = "p = mv",
                explanation = "संवेग = द्रव्यमान × वेग। इसका SI unit kg·m/s है।",
                example = "m = 4 kg और v = 3 m/s. p = 4×3 = 12 kg·m/s."
            ),
            PhysicsFormula(
                name = "Weight (भार)",
                formula = "W = mg",
                explanation = "भार = द्रव्यमान × गुरुत्वीय त्वरण। पृथ्वी पर g लगभग 9.8 m/s² है।",
                example = "m = 10 kg. W = 10×9.8 = 98 N."
            ),
            PhysicsFormula(
                name = "Impulse (आवेग)",
                formula = "J = FΔt = Δp",
                explanation = "आवेग बल और समयांतराल का गुणनफल है। यह संवेग में परिवर्तन के बराबर होता है।",
                example = "F = 10 N और Δt = 2 s. J = 10×2 = 20 N·s."
            )
        )
    ),
    PhysicsTopic(
        title = "3. Work, Energy and Power (कार्य, ऊर्जा और शक्ति)",
        summary = "Work is done when a force produces displacement.\nजब बल लगाने से विस्थापन होता है, तो कार्य किया जाता है।",
        formulas = listOf(
            PhysicsFormula(
                name = "Work (कार्य)",
                formula = "W = Fs cos θ",
                explanation = "F = बल, s = विस्थापन और θ = बल तथा विस्थापन के बीच का कोण। एक ही दिशा में होने पर W = Fs.",
                example = "F = 10 N, s = 3 m और दिशा समान है। W = 10×3 = 30 J."
            ),
            PhysicsFormula(
                name = "Kinetic Energy (गतिज ऊर्जा)",
                formula = "KE = ½mv²",
                explanation = "गतिज ऊर्जा किसी गतिशील वस्तु में उसकी गति के कारण होती है।",
                example = "m = 2 kg, v = 4 m/s. KE = ½×2×16 = 16 J."
            ),
            PhysicsFormula(
                name = "Potential Energy (स्थितिज ऊर्जा)",
                formula = "PE = mgh",
                explanation = "पृथ्वी की सतह के पास ऊँचाई के कारण प्राप्त ऊर्जा। h = ऊँचाई।",
                example = "m = 2 kg, g = 10 m/s², h = 5 m. PE = 100 J."
            ),
            PhysicsFormula(
                name = "Power (शक्ति)",
                formula = "P = W / t",
                explanation = "शक्ति = किया गया कार्य / समय। इसका SI unit watt (W) है।",
                example = "100 J कार्य 5 s में हुआ। P = 100/5 = 20 W."
            ),
            PhysicsFormula(
                name = "Mechanical Energy",
                formula = "E = KE + PE",
                explanation = "कुल यांत्रिक ऊर्जा गतिज ऊर्जा और स्थितिज ऊर्जा के योग के बराबर होती है।",
                example = "KE = 20 J और PE = 30 J. कुल ऊर्जा = 50 J."
            )
        )
    ),
    PhysicsTopic(
        title = "4. Gravitation (गुरुत्वाकर्षण)",
        summary = "Gravitation is the force of attraction between objects having mass.\nद्रव्यमान वाली वस्तुओं के बीच लगने वाला आकर्षण बल गुरुत्वाकर्षण कहलाता है।",
        formulas = listOf(
            PhysicsFormula(
                name = "Universal Law of Gravitation",
                formula = "F = Gm₁m₂ / r²",
                explanation = "m₁ और m₂ दो वस्तुओं के द्रव्यमान हैं, r उनके केंद्रों के बीच की दूरी और G सार्वत्रिक गुरुत्वाकर्षण नियतांक है।",
                example = "दूरी दोगुनी करने पर गुरुत्वाकर्षण बल मूल बल का 1/4 हो जाता है, यदि द्रव्यमान समान रहें।"
            ),
            PhysicsFormula(
                name = "Acceleration Due to Gravity",
                formula = "g = GM / R²",
                explanation = "M = ग्रह का द्रव्यमान और R = ग्रह की त्रिज्या। पृथ्वी की सतह पर g लगभग 9.8 m/s² है।",
                example = "पृथ्वी पर किसी वस्तु का मुक्त-पतन त्वरण लगभग 9.8 m/s² होता है।"
            ),
            PhysicsFormula(
                name = "Weight",
                formula = "W = mg",
                explanation = "किसी वस्तु का भार उस पर लगने वाला गुरुत्वाकर्षण बल है।",
                example = "m = 5 kg और g = 9.8 m/s². W = 49 N."
            )
        )
    ),
    PhysicsTopic(
        title = "5. Pressure and Density (दाब और घनत्व)",
        summary = "Pressure is force per unit area. Density is mass per unit volume.\nदाब प्रति इकाई क्षेत्रफल पर लगने वाला बल है। घनत्व प्रति इकाई आयतन में द्रव्यमान है।",
        formulas = listOf(
            PhysicsFormula(
                name = "Pressure (दाब)",
                formula = "P = F / A",
                explanation = "P = दाब, F = लंबवत बल और A = क्षेत्रफल। SI unit pascal (Pa) है।",
                example = "F = 100 N, A = 2 m². P = 100/2 = 50 Pa."
            ),
            PhysicsFormula(
                name = "Density (घनत्व)",
                formula = "ρ = m / V",
                explanation = "ρ (rho) = घनत्व, m = द्रव्यमान और V = आयतन। SI unit kg/m³ है।",
                example = "m = 10 kg, V = 2 m³. ρ = 10/2 = 5 kg/m³."
            ),
            PhysicsFormula(
                name = "Liquid Pressure",
                formula = "P = ρgh",
                explanation = "स्थिर द्रव में गहराई h पर द्रव के कारण अतिरिक्त दाब ज्ञात करने का सूत्र।",
                example = "ρ = 1000 kg/m³, g = 10 m/s², h = 2 m. P = 20,000 Pa."
            )
        )
    ),
    PhysicsTopic(
        title = "6. Heat (ऊष्मा)",
        summary = "Heat is energy transferred due to a temperature difference.\nतापांतर के कारण एक वस्तु से दूसरी वस्तु में स्थानांतरित ऊर्जा को ऊष्मा कहते हैं।",
        formulas = listOf(
            PhysicsFormula(
                name = "Heat Energy",
                formula = "Q = mcΔT",
                explanation = "Q = ऊष्मा, m = द्रव्यमान, c = विशिष्ट ऊष्मा और ΔT = तापमान में परिवर्तन।",
                example = "m = 2 kg, c = 1000 J/kg°C, ΔT = 5°C. Q = 10,000 J."
            ),
            PhysicsFormula(
                name = "Latent Heat",
                formula = "Q = mL",
                explanation = "अवस्था परिवर्तन के दौरान तापमान स्थिर रहते हुए आवश्यक ऊष्मा। L = विशिष्ट गुप्त ऊष्मा।",
                example = "m = 2 kg और L = 100 J/kg. Q = 200 J."
            ),
            PhysicsFormula(
                name = "Temperature Conversion",
                formula = "°F = (9/5 × °C) + 32",
                explanation = "सेल्सियस तापमान को फारेनहाइट में बदलने के लिए इस सूत्र का उपयोग होता है।",
                example = "25°C = (9/5 × 25) + 32 = 77°F."
            ),
            PhysicsFormula(
                name = "Kelvin Conversion",
                formula = "K = °C + 273.15",
                explanation = "सेल्सियस तापमान को केल्विन में बदलने के लिए 273.15 जोड़ते हैं।",
                example = "27°C = 27 + 273.15 = 300.15 K."
            )
        )
    ),
    PhysicsTopic(
        title = "7. Electricity (विद्युत)",
        summary = "Electricity deals with electric charge, current, voltage and resistance.\nविद्युत में आवेश, धारा, विभवांतर और प्रतिरोध का अध्ययन किया जाता है।",
        formulas = listOf(
            PhysicsFormula(
                name = "Electric Current",
                formula = "I = Q / t",
                explanation = "I = धारा, Q = आवेश और t = समय। SI unit ampere (A) है।",
                example = "Q = 10 C, t = 2 s. I = 10/2 = 5 A."
            ),
            PhysicsFormula(
                name = "Ohm's Law",
                formula = "V = IR",
                explanation = "स्थिर भौतिक परिस्थितियों में चालक के सिरों का विभवांतर, धारा के समानुपाती होता है।",
                example = "I = 2 A, R = 5 Ω. V = 2×5 = 10 V."
            ),
            PhysicsFormula(
                name = "Electric Power",
                formula = "P = VI",
                explanation = "विद्युत शक्ति = विभवांतर × धारा।",
                example = "V = 12 V, I = 2 A. P = 24 W."
            ),
            PhysicsFormula(
                name = "Power in a Resistor",
                formula = "P = I²R = V²/R",
                explanation = "प्रतिरोध में खर्च होने वाली विद्युत शक्ति का सूत्र।",
                example = "I = 2 A, R = 3 Ω. P = 2²×3 = 12 W."
            ),
            PhysicsFormula(
                name = "Electrical Energy",
                formula = "E = Pt",
                explanation = "विद्युत ऊर्जा = शक्ति × समय। घरेलू बिजली में ऊर्जा सामान्यतः kWh में मापी जाती है।",
                example = "100 W का उपकरण 2 घंटे चले तो ऊर्जा = 0.1 kW × 2 h = 0.2 kWh."
            ),
            PhysicsFormula(
                name = "Resistance in Series",
                formula = "R = R₁ + R₂ + R₃",
                explanation = "श्रेणीक्रम में जुड़े प्रतिरोधों का कुल प्रतिरोध उनके योग के बराबर होता है।",
                example = "2 Ω, 3 Ω और 5 Ω series में हों तो कुल R = 10 Ω."
            ),
            PhysicsFormula(
                name = "Resistance in Parallel",
                formula = "1/R = 1/R₁ + 1/R₂ + 1/R₃",
                explanation = "समानांतर क्रम में जुड़े प्रतिरोधों के व्युत्क्रमों का योग कुल प्रतिरोध के व्युत्क्रम के बराबर होता है।",
                example = "2 Ω और 2 Ω parallel में हों तो कुल प्रतिरोध = 1 Ω."
            )
        )
    ),
    PhysicsTopic(
        title = "8. Light (प्रकाश)",
        summary = "Light travels in straight lines in a uniform medium. Reflection and refraction describe its behaviour at surfaces and boundaries.\nप्रकाश के परावर्तन और अपवर्तन से उसके व्यवहार को समझा जाता है।",
        formulas = listOf(
            PhysicsFormula(
                name = "Speed of Light",
                formula = "c ≈ 3 × 10⁸ m/s",
                explanation = "निर्वात में प्रकाश की चाल लगभग 3 × 10⁸ मीटर प्रति सेकंड होती है।",
                example = "प्रकाश निर्वात में एक सेकंड में लगभग 3 लाख किलोमीटर चलता है।"
            ),
            PhysicsFormula(
                name = "Mirror Formula",
                formula = "1/f = 1/v + 1/u",
                explanation = "f = फोकस दूरी, v = प्रतिबिंब दूरी और u = वस्तु दूरी। Cartesian sign convention का पालन करें।",
                example = "दर्पण के प्रश्न हल करते समय u, v और f के सही चिह्न रखना आवश्यक है।"
            ),
            PhysicsFormula(
                name = "Magnification for Mirrors",
                formula = "m = -v/u",
                explanation = "दर्पण में आवर्धन प्रतिबिंब की ऊँचाई और वस्तु की ऊँचाई का अनुपात है।",
                example = "m का चिह्न प्रतिबिंब के सीधा या उल्टा होने की जानकारी देता है।"
            ),
            PhysicsFormula(
                name = "Lens Formula",
                formula = "1/f = 1/v - 1/u",
                explanation = "f = फोकस दूरी, v = प्रतिबिंब दूरी और u = वस्तु दूरी। Cartesian sign convention लागू करें।",
                example = "लेंस के प्रश्न में दूरी को सही चिह्न के साथ सूत्र में रखें।"
            ),
            PhysicsFormula(
                name = "Refractive Index",
                formula = "n = c/v",
                explanation = "n = अपवर्तनांक, c = निर्वात में प्रकाश की चाल और v = माध्यम में प्रकाश की चाल।",
                example = "c = 3×10⁸ m/s और v = 2×10⁸ m/s. n = 1.5."
            ),
            PhysicsFormula(
                name = "Power of Lens",
                formula = "P = 1/f",
                explanation = "फोकस दूरी f मीटर में होनी चाहिए। लेंस की शक्ति का SI unit dioptre (D) है।",
                example = "f = 0.5 m. P = 1/0.5 = +2 D for a converging lens."
            )
        )
    )
)

// ─── Topic UI ─────────────────────────────────────────────────────────────────

/**
 * Lists physics topics and shows the formulas of the selected topic.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhysicsFormulasScreen(onBack: () -> Unit) {
    // Both branches below apply the padding that the Scaffold passes in, so content starts under
    // the top bar. The top bar's back button always calls onBack, even while a topic is open. It
    // therefore leaves the screen instead of returning to the topic list, which only the bottom
    // button does.
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Important Physics Formulas") },
            navigationIcon = {
                TextButton(onClick = onBack) { Text("← Back") }
            }
        )
    }) { padding ->
        var selectedTopicTitle by rememberSaveable { mutableStateOf<String?>(null) }
        // The state holds the title String rather than the PhysicsTopic because a String can go
        // into saved instance state as is, so the selection survives rotation without a custom
        // saver. find returns the first topic whose title is equal, or null. If a restored title
        // no longer matches any topic, the result is null and the screen falls back to the list.
        // If two topics shared a title, only the first could ever be opened.
        val selectedTopic = physicsTopics.find { it.title == selectedTopicTitle }

        // A null result selects the list view. In the else branch Kotlin smart-casts selectedTopic
        // to non-null, which is why its fields are read there without checks.
        if (selectedTopic == null) {
            // Topic list
            BridgeCard {
                // Applies the Scaffold insets first and then a 10 dp inner margin, so the margin
                // sits inside the area left free by the top bar.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .padding(10.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The chips are fixed text and do not depend on the topic data, unlike the
                    // chips in the detail header, which are computed.
                    BridgeProductHeader(
                        title = "Physics formulas",
                        chips = listOf("Class 10", "Board-ready")
                    )
                    // The list is only composed while no topic is selected. Its scroll state is
                    // the default one created inside this branch, so after returning from a topic
                    // the list starts again at the top.
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        // No key is given, so rows are identified by their position in
                        // physicsTopics. The whole Surface is clickable. Setting
                        // selectedTopicTitle recomposes the screen into the detail branch, which
                        // holds that topic's cards.
                        items(physicsTopics) { topic ->
                            Surface(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { selectedTopicTitle = topic.title },
                                color = MaterialTheme.colorScheme.surfaceContainerHighest,
                                shape = MaterialTheme.shapes.medium
                            ) {
                                // The 8 dp padding sits inside the tinted Surface, so the tap area
                                // and background reach the row's edges while the text stays inset.
                                Column(modifier = Modifier.padding(8.dp)) {
                                    Text(text = topic.title, style = MaterialTheme.typography.titleMedium)
                                    // maxLines = 2 fits the two-line summaries only when the
                                    // English sentence fits on one line. Light's summary has two
                                    // English sentences before the newline; if that wraps, the
                                    // Hindi line is clipped, because no overflow setting is given.
                                    Text(
                                        text = topic.summary,
                                        style = MaterialTheme.typography.bodySmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        maxLines = 2,
                                        modifier = Modifier.padding(top = 4.dp)
                                    )
                                    // The count is read from the list size, so it follows any edit
                                    // to the data. Motion shows "6 formulas • Tap for details" and
                                    // Electricity shows "7 formulas • Tap for details".
                                    Text(
                                        text = "${topic.formulas.size} formulas • Tap for details",
                                        style = MaterialTheme.typography.labelMedium,
                                        color = MaterialTheme.colorScheme.primary,
                                        modifier = Modifier.padding(top = 6.dp)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Formulas of the selected topic
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                // weight(1f) makes the Column measure the unweighted button first and give the
                // lazy list only the height left over. That keeps the back button pinned at the
                // bottom while the cards scroll. Without the weight, the list could claim all the
                // height and push the button off screen.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // The header is the first lazy item rather than a fixed element, so it scrolls
                    // away together with the cards.
                    item {
                        BridgeCard {
                            // The first chip is computed from the selected topic. Gravitation
                            // gives "3 formulas" and Electricity gives "7 formulas". The second
                            // chip is a fixed string.
                            BridgeProductHeader(
                                title = selectedTopic.title,
                                subtitle = selectedTopic.summary,
                                chips = listOf("${selectedTopic.formulas.size} formulas", "Tap label on top")
                            )
                        }
                    }

                    // Builds one tonal card per formula, in list order and with no key. Identical
                    // formulas in different topics are separate entries: W = mg appears under both
                    // Force and Gravitation and is drawn twice, once in each topic.
                    items(selectedTopic.formulas) { formula ->
                        BridgeCard(tonal = true) {
                            // The color is set through a copy of titleSmall with a fixed ARGB
                            // value, so the name keeps that color whatever color the theme gives
                            // the style.
                            Text(
                                formula.name,
                                style = MaterialTheme.typography.titleSmall.copy(
                                    fontWeight = FontWeight.SemiBold,
                                    color = Color(0xFF0B3D91)
                                )
                            )
                            // The spacing inside a card follows this sequence: 6 dp under the
                            // name, 8 dp before each label, 4 dp under "Explanation" and 6 dp
                            // under "Example".
                            Spacer(modifier = Modifier.height(6.dp))
                            // The formula sits in its own bordered box with a fixed background and
                            // a border drawn from the theme outline at 45 % alpha. fillMaxWidth
                            // makes every box as wide as the card whatever the length of the
                            // formula.
                            Surface(
                                color = Color(0xFFF8F9FB),
                                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.45f)),
                                shape = MaterialTheme.shapes.extraSmall,
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                // The formula strings use Unicode superscripts, subscripts and
                                // symbols such as ², ₁, ½, Δ and ρ instead of markup, so they show
                                // exactly as typed in a monospace face.
                                Text(
                                    formula.formula,
                                    modifier = Modifier.padding(8.dp),
                                    fontFamily = FontFamily.Monospace,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                            Spacer(modifier = Modifier.height(8.dp))
                            // "Explanation" and "Example" are the same English labels on every
                            // card, while the content below them is mostly Hindi with Latin
                            // symbols.
                            Text("Explanation", style = MaterialTheme.typography.labelMedium)
                            Spacer(modifier = Modifier.height(4.dp))
                            // Each explanation defines the symbols of the formula above it, so
                            // editing a formula usually means editing this text too.
                            Text(formula.explanation, style = MaterialTheme.typography.bodySmall)
                            Spacer(modifier = Modifier.height(8.dp))
                            Text("Example", style = MaterialTheme.typography.labelMedium)
                            Spacer(modifier = Modifier.height(6.dp))
                            // Shown as written. Some examples only describe a rule in words and
                            // have no numbers, such as the Gravitation ones and the mirror and
                            // lens entries.
                            Text(formula.example, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }

                // Placed after the weighted list, so it always stays visible at the bottom. It
                // only clears the selection, which sends the screen back to the topic list; it
                // does not call onBack. The vertical padding keeps it clear of the last card and
                // the screen's bottom edge.
                BridgeAccentButton(
                    text = "← Back to topic list",
                    onClick = { selectedTopicTitle = null },
                    modifier = Modifier.padding(vertical = 8.dp)
                )
            }
        }
    }
}
