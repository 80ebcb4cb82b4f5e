/*
 * Draws one option of a radio group as a row whose whole area is the click target, reported with
 * the radio-button role, while the button itself only shows the state.
 */
package app.compose.material

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role

/**
 * A radio button in the given colours followed by its label; the whole row selects the option.
 */
@Composable
fun RadioOption(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    colorSelected: Color,
    colorUnselected: Color,
    label: @Composable () -> Unit
) {
    // Putting selectable on the Row makes the button and the label one tap target and one
    // accessibility node.
    Row(
        modifier = modifier.selectable(selected = selected, onClick = onClick, role = Role.RadioButton),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onClick is null so the button is not a second, separate click target; taps reach the
        // row's selectable instead.
        RadioButton(
            selected = selected,
            onClick = null,
            colors = RadioButtonDefaults.colors(selectedColor = colorSelected, unselectedColor = colorUnselected)
        )
        // The label follows the button and is centred vertically with it.
        label()
    }
}
