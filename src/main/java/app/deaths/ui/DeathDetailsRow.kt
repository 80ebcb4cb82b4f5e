/*
 * Draws one lazy-list row from a map of string fields: the deadName, then, if lightContent exists,
 * that text and an attachment icon, followed by a divider. The three states are only passed on to
 * OpenDocumentAction, which the icon runs on click.
 */
package app.deaths.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.HorizontalDivider
import pl.bravenor.whohasdiedrecently.R

/**
 * Wiersz listy: nazwa zmarłego, treść światła i ikona otwierająca dokument.
 */
internal class DeathDetailsRow(
    private val items: List<Map<String,String>>,
    private val nameState: MutableState<String>,
    private val queryState: MutableState<String>,
    private val docState: MutableState<Boolean>
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // index must lie inside items, or this throws IndexOutOfBoundsException.
        val details = items[index]
        // FlowRow moves children to a new line when they no longer fit the row's width.
        FlowRow(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
        ) {
            // Without deadName no title is drawn, but the rest of the row still appears.
            details["deadName"]?.let {
                Text(text = it, modifier = Modifier.alignByBaseline(), style = MaterialTheme.typography.titleSmall)
            }
            // The icon exists only together with lightContent, so a row without it offers no way
            // to open a document.
            details["lightContent"]?.let {
                // alignByBaseline keeps the title-sized and label-sized texts on one baseline.
                Text(" · $it", modifier = Modifier.alignByBaseline(), style = MaterialTheme.typography.labelSmall)
                // The lightContent text is what reaches OpenDocumentAction as its name. Modifier
                // order sets the geometry: 3dp start padding sits outside the 20dp circle, and the
                // last 2dp padding insets the drawing, leaving 20 - 2*2 = 16dp for the glyph. If
                // docReference is missing, the click does nothing.
                Icon(painter = painterResource(id = R.drawable.attach_file_20px), contentDescription = null,
                    modifier = Modifier
                        .clickable(onClick = OpenDocumentAction(details, it, nameState, queryState, docState))
                        .alignByBaseline()
                        .padding(start = 3.dp)
                        .size(20.dp)
                        .background(MaterialTheme.colorScheme.tertiaryContainer, CircleShape)
                        .padding(2.dp),
                    tint = MaterialTheme.colorScheme.onTertiaryContainer)
            }
        }
        // The divider is inset 12dp on both sides.
        HorizontalDivider(modifier = Modifier.padding(horizontal = 12.dp))
    }
}
