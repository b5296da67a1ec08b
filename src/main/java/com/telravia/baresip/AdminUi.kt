/*
 * Supplies the shared Compose building blocks of the admin screens: cards, titles, text and
 * password fields, message lines, button rows, buttons, a loader, an empty-list text and two chip
 * pickers. Each one shows only the values it is given and reports taps or edits through callbacks,
 * so callers own all state. Danger colors error messages and destructive buttons.
 * LoginTurquoiseDark is the default for plain messages and text buttons.
 */
package com.telravia.baresip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The admin tunnel's building blocks.

val Danger = Color(0xFFC62828)
val TextOnDarkMuted = Color(0xFF9FB7B5)

@Composable
fun AdminCard(content: @Composable ColumnScope.() -> Unit) {
    // Modifier order matters here: the outer 16dp horizontal padding comes before the background,
    // so the card is inset from the screen edges. The 14dp padding after it keeps the content off
    // the card's rounded border.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            .background(Color(0xFFF0FCFB), RoundedCornerShape(14.dp)).padding(14.dp),
        content = content,
    )
}

@Composable
fun AdminSectionTitle(text: String) {
    Text(text, fontWeight = FontWeight.Bold, fontSize = 16.sp, modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp))
}

@Composable
fun AdminField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String = "",
    numeric: Boolean = false,
    enabled: Boolean = true,
) {
    // numeric only changes the keyboard type and does no filtering, so any text that reaches the
    // field still goes to onValueChange unchanged.
    OutlinedTextField(
        value = value, onValueChange = onValueChange, label = { Text(label) }, enabled = enabled,
        placeholder = { Text(placeholder) }, singleLine = true, modifier = Modifier.fillMaxWidth(),
        keyboardOptions = KeyboardOptions(keyboardType = if (numeric) KeyboardType.Number else KeyboardType.Text),
    )
}

@Composable
fun AdminPasswordField(label: String, value: String, onValueChange: (String) -> Unit, placeholder: String = "") {
    // PasswordVisualTransformation masks only what is drawn; value and onValueChange still carry
    // the plain text.
    OutlinedTextField(
        value = value, onValueChange = onValueChange, label = { Text(label) }, placeholder = { Text(placeholder) },
        singleLine = true, visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    )
}

@Composable
fun AdminDivider() {
    HorizontalDivider(Modifier.padding(vertical = 8.dp))
}

/** A message line; nothing when it is empty. */
@Composable
fun AdminMessage(text: String?, isError: Boolean) {
    // Both null and "" render nothing, so callers clear a message by setting it to "".
    if (!text.isNullOrEmpty()) {
        // isError picks Danger; otherwise the message uses LoginTurquoiseDark.
        Text(text, color = if (isError) Danger else LoginTurquoiseDark, modifier = Modifier.padding(vertical = 6.dp))
    }
}

@Composable
fun AdminButtonRow(content: @Composable RowScope.() -> Unit) {
    // spacedBy with Alignment.End packs the buttons at the end edge with 8dp gaps, whatever their
    // number.
    Row(
        Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/** The main action; a spinner takes the label's place while busy. */
@Composable
fun AdminButton(label: String, onClick: () -> Unit, enabled: Boolean = true, busy: Boolean = false) {
    // While busy, the button is disabled as well as showing a spinner, so repeated taps during a
    // request do nothing.
    Button(onClick = onClick, enabled = enabled && !busy) {
        if (busy) CircularProgressIndicator(Modifier.padding(2.dp), strokeWidth = 2.dp) else Text(label)
    }
}

@Composable
fun AdminTextButton(label: String, onClick: () -> Unit, color: Color = LoginTurquoiseDark, enabled: Boolean = true) {
    // A disabled button's label turns gray whatever color was passed.
    TextButton(onClick = onClick, enabled = enabled) { Text(label, color = if (enabled) color else Color.Gray) }
}

@Composable
fun AdminLoading() {
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

@Composable
fun InlineEmptyText(text: String) {
    Text(text, color = Color.Gray, modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp))
}

/** One chip for each phone system; the chosen one is marked. The chips wrap onto further lines. */
@Composable
fun SystemPicker(systems: List<AdminSystem>, selectedId: String?, onSelect: (String?) -> Unit) {
    // FlowRow moves chips to a new line when the row is full, instead of clipping or scrolling
    // them.
    FlowRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // If selectedId is null or matches no system, no chip is selected; onSelect always
        // receives a system's id.
        systems.forEach { s ->
            FilterChip(selected = s.id == selectedId, onClick = { onSelect(s.id) }, label = { Text(s.name) })
        }
    }
}

@Composable
fun TierPicker(tier: String, onTierChange: (String) -> Unit) {
    FlowRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // The first string of each pair is the tier value sent to onTierChange and compared with
        // tier; a tier outside these four selects no chip.
        listOf("trial" to R.string.admin_tier_trial, "basic" to R.string.tier_basic_name,
            "premium" to R.string.tier_premium_name, "none" to R.string.admin_tier_none).forEach { (t, name) ->
            FilterChip(selected = t == tier, onClick = { onTierChange(t) }, label = { Text(stringResource(name)) })
        }
    }
}
