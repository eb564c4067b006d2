/*
 * Renders a screen that converts a typed number between units of one physical category, using the
 * factor table above, where each unit maps to a shared base unit. The screen keeps the category,
 * the amount text, the two chosen units and the result text as remembered state. Choosing a
 * category swaps in that category's units and clears the result. UnitDropdown lets the user pick
 * each unit from the current category. The result changes only when Convert is pressed, and
 * convert turns the amount text into the displayed string or an error message.
 */
package com.rensaren.studentallrounder.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.util.Locale

// Each factor converts one unit of the option into the group's base unit.
private val unitGroups: Map<String, List<UnitOption>> = mapOf(
    "Length" to listOf(
        UnitOption("Millimetre (mm)", 0.001),
        UnitOption("Centimetre (cm)", 0.01),
        UnitOption("Metre (m)", 1.0),
        UnitOption("Kilometre (km)", 1000.0),
        UnitOption("Inch (in)", 0.0254),
        UnitOption("Foot (ft)", 0.3048),
        UnitOption("Mile (mi)", 1609.344)
    ),
    "Mass" to listOf(
        UnitOption("Milligram (mg)", 0.000001),
        UnitOption("Gram (g)", 0.001),
        UnitOption("Kilogram (kg)", 1.0),
        UnitOption("Tonne (t)", 1000.0),
        UnitOption("Pound (lb)", 0.45359237)
    ),
    "Time" to listOf(
        UnitOption("Second (s)", 1.0),
        UnitOption("Minute (min)", 60.0),
        UnitOption("Hour (h)", 3600.0),
        UnitOption("Day", 86400.0)
    ),
    "Speed" to listOf(
        UnitOption("Metre/second (m/s)", 1.0),
        UnitOption("Kilometre/hour (km/h)", 0.2777777777777778),
        UnitOption("Mile/hour (mph)", 0.44704)
    ),
    "Area" to listOf(
        UnitOption("Square centimetre (cm²)", 0.0001),
        UnitOption("Square metre (m²)", 1.0),
        UnitOption("Hectare (ha)", 10000.0),
        UnitOption("Square kilometre (km²)", 1_000_000.0)
    ),
    "Volume" to listOf(
        UnitOption("Millilitre (mL)", 0.000001),
        UnitOption("Litre (L)", 0.001),
        UnitOption("Cubic metre (m³)", 1.0)
    ),
    "Energy" to listOf(
        UnitOption("Joule (J)", 1.0),
        UnitOption("Kilojoule (kJ)", 1000.0),
        UnitOption("Calorie (cal)", 4.184),
        UnitOption("Kilowatt-hour (kWh)", 3_600_000.0)
    ),
    "Pressure" to listOf(
        UnitOption("Pascal (Pa)", 1.0),
        UnitOption("Kilopascal (kPa)", 1000.0),
        UnitOption("Bar", 100000.0),
        UnitOption("Atmosphere (atm)", 101325.0)
    ),
    "Force" to listOf(
        UnitOption("Newton (N)", 1.0),
        UnitOption("Kilonewton (kN)", 1000.0),
        UnitOption("Dyne", 0.00001)
    )
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhysicsUnitConverterScreen(onBack: () -> Unit) {
    var selectedGroup by remember { mutableStateOf("Length") }
    var amount by remember { mutableStateOf("1") }
    // Indexes 2 and 3 depend on the order of the Length list, so reordering that list changes the
    // starting units.
    var fromUnit by remember { mutableStateOf(unitGroups.getValue("Length")[2]) } // metre
    var toUnit by remember { mutableStateOf(unitGroups.getValue("Length")[3]) } // kilometre
    var result by remember { mutableStateOf(convert(amount, fromUnit, toUnit)) }
    // Recomputed on every recomposition from selectedGroup, so both unit pickers always offer the
    // current category's list. orEmpty gives an empty list only for a key missing from unitGroups,
    // and selectedGroup is only ever set from that map's keys.
    val units = unitGroups[selectedGroup].orEmpty()

    Scaffold(topBar = { TopAppBar(title = { Text("Physics unit converter / भौतिकी इकाई कन्वर्टर") }, navigationIcon = { TextButton(onClick = onBack) { Text("Back / वापस") } }) }) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text("Convert common physical units.\nभौतिक राशियों की इकाइयाँ बदलें।", style = MaterialTheme.typography.bodyLarge)

            // Declared inside the Column so only this menu's open state lives here; each
            // UnitDropdown keeps its own.
            var groupExpanded by remember { mutableStateOf(false) }
            // Tapping the field flips the menu between open and closed.
            ExposedDropdownMenuBox(expanded = groupExpanded, onExpandedChange = { groupExpanded = !groupExpanded }) {
                OutlinedTextField(
                    value = selectedGroup,
                    onValueChange = {},
                    readOnly = true,
                    label = { Text("Category / श्रेणी") },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = groupExpanded) },
                    modifier = Modifier.fillMaxWidth().menuAnchor()
                )
                ExposedDropdownMenu(expanded = groupExpanded, onDismissRequest = { groupExpanded = false }) {
                    // Both units are replaced because the old ones belong to another category, and
                    // their factors measure against a different base unit. Picking Mass, for
                    // example, sets Milligram to Pound. The old result is cleared so it is not
                    // shown beside the new units.
                    unitGroups.keys.forEach { group ->
                        DropdownMenuItem(text = { Text(group) }, onClick = {
                            selectedGroup = group
                            fromUnit = unitGroups.getValue(group).first()
                            toUnit = unitGroups.getValue(group).last()
                            result = ""
                            groupExpanded = false
                        })
                    }
                }
            }

            // Editing the amount does not recompute the result; that waits for the Convert button.
            OutlinedTextField(value = amount, onValueChange = { amount = it }, label = { Text("Value / मान") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            // Both pickers receive the same category list, so the from and to units always share
            // one base unit and their factors can be divided directly.
            UnitDropdown("From unit / किस इकाई से", fromUnit, units) { fromUnit = it }
            UnitDropdown("To unit / किस इकाई में", toUnit, units) { toUnit = it }

            // Reads the current amount and units at press time and replaces the result with either
            // the formatted number or the error text.
            Button(onClick = { result = convert(amount, fromUnit, toUnit) }, modifier = Modifier.fillMaxWidth()) {
                Text("Convert / बदलें")
            }

            Spacer(Modifier.height(8.dp))
            Text("Result / परिणाम", style = MaterialTheme.typography.titleMedium)
            // Shows whatever convert returned, including the "Please enter a valid number"
            // message, in the same large style.
            Text(result, style = MaterialTheme.typography.headlineMedium, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
            Text("Temperature conversion is not included in this version. Celsius and Fahrenheit need a different conversion formula.", style = MaterialTheme.typography.bodySmall)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun UnitDropdown(label: String, selected: UnitOption, options: List<UnitOption>, onSelected: (UnitOption) -> Unit) {
    // Remembered per call site, so the From and To pickers open and close independently.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = !expanded }) {
        OutlinedTextField(
            value = selected.name,
            onValueChange = {},
            readOnly = true,
            label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            modifier = Modifier.fillMaxWidth().menuAnchor()
        )
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { unit ->
                DropdownMenuItem(text = { Text(unit.name) }, onClick = { onSelected(unit); expanded = false })
            }
        }
    }
}

private fun convert(amountText: String, from: UnitOption, to: UnitOption): String {
    // Blank or non-numeric text returns the message in place of a number, and the screen shows it
    // as the result.
    val value = amountText.toDoubleOrNull() ?: return "Please enter a valid number"
    // Convert source -> base using source factor, then base -> target.
    val converted = value * from.factor / to.factor
    // Locale.US forces a '.' decimal point so the trims below match it. Trailing zeros are dropped
    // first, then a bare trailing point. For 1 km to m, "1000.00000000" becomes "1000." and then
    // "1000". The integer zeros survive because the '.' stops the first trim. Values smaller than
    // the eighth decimal place round to "0.00000000" and come out as "0".
    return String.format(Locale.US, "%.8f", converted).trimEnd('0').trimEnd('.')
}
