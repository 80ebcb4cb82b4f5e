/*
 * Draws one radio option per string, with the selected index held in the caller's MutableIntState.
 * Tapping an option writes its index there, so exactly that option shows as selected.
 */
package app.deaths.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import app.compose.material.RadioOption
import androidx.compose.material3.Text
import pl.bravenor.whohasdiedrecently.R

@Composable
fun OptionsListContent(options: Array<String>, state: MutableIntState) {
    // Example: with two options and intValue 1, the second option is marked selected, and tapping
    // the first sets intValue to 0.
    for ((index, txt) in options.withIndex())
        RadioOption(state.intValue == index, { state.intValue = index }, Modifier.wrapContentHeight(), colorSelected = MaterialTheme.colorScheme.primary, colorUnselected = MaterialTheme.colorScheme.secondary, label = {
            when (index) {
                0 -> Icon(painterResource(R.drawable.ic_language), null, modifier = Modifier.size(35.dp))
                1 -> Icon(painterResource(R.drawable.ic_config), null, modifier = Modifier.size(35.dp))
            }
            Text(txt, Modifier.padding(bottom = 5.dp), style = MaterialTheme.typography.labelSmall)
        })
}
