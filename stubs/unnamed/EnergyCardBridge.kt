@file:JvmName("EnergyCardBridge")
@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.KeyboardType
import kotlin.Unit
import kotlin.jvm.functions.Function3

// Kotlin adapters of the vehicle energy card's stand-ins: the card, its buttons, the exposed dropdown of the fuel
// kinds and the keyboard of its number fields.

@Composable
fun card(modifier: Modifier, shape: Shape?, colors: CardColors?, content: @Composable ColumnScope.() -> Unit) =
    Card(modifier, shape ?: CardDefaults.shape, colors ?: CardDefaults.cardColors(), content = content)

@Composable
fun cardColors(container: Long): CardColors = CardDefaults.cardColors(containerColor = color(container))

fun surfaceColor(scheme: ColorScheme): Long = packed(scheme.surface)

@Composable
fun outlinedButton(onClick: () -> Unit, modifier: Modifier, content: @Composable RowScope.() -> Unit) =
    OutlinedButton(onClick, modifier, content = content)

@Composable
fun iconButton(onClick: () -> Unit, modifier: Modifier, content: @Composable () -> Unit) =
    IconButton(onClick, modifier, content = content)

/** The box hands its content the stand-in of its scope (the content is a decompiled block). */
@Composable
fun exposedDropdownBox(
    expanded: Boolean, onExpandedChange: (Boolean) -> Unit, modifier: Modifier,
    content: Function3<Any?, Composer, Int, Any?>,
) = ExposedDropdownMenuBox(expanded, onExpandedChange, modifier) {
    content.invoke(ExposedDropdownScope(this), currentComposer, 0)
}

/**
 * The anchor type is fixed to PrimaryNotEditable, unlike material3's menuAnchor, which takes it as
 * an argument.
 */
fun menuAnchor(scope: ExposedDropdownMenuBoxScope): Modifier =
    with(scope) { Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable) }

@Composable
fun exposedMenu(scope: ExposedDropdownMenuBoxScope, expanded: Boolean, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) =
    with(scope) { ExposedDropdownMenu(expanded, onDismiss, content = content) }

@Composable
fun menuItem(text: @Composable () -> Unit, onClick: () -> Unit, modifier: Modifier) = DropdownMenuItem(text, onClick, modifier)

@Composable
fun trailingIcon(expanded: Boolean) = ExposedDropdownMenuDefaults.TrailingIcon(expanded)

/** Keyboard options of a keyboard type given by its number (3 Number, 9 Decimal; else Text). */
fun keyboardOptions(type: Int): KeyboardOptions = KeyboardOptions(
    keyboardType = when (type) {
        // Only 3 and 9 are mapped; any other number falls to Text, so KeyboardType's other kinds
        // are never produced.
        3 -> KeyboardType.Number
        9 -> KeyboardType.Decimal
        else -> KeyboardType.Text
    },
)
