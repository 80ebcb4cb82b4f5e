/*
 * While the pair's Boolean is true, shows the url string at the pair's index as full-width text in
 * the error colour.
 */
package app.deaths.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class ImageSlideshow(
    private val urls: Array<String>,
    private val indexState: MutableState<Pair<Boolean, Int>>,
) {
    @Composable
    operator fun invoke() {
        if(indexState.value.first)
            // The second value must be a valid index into urls, otherwise showing it throws.
            Text(urls[indexState.value.second], modifier = Modifier.fillMaxWidth(1F), color = MaterialTheme.colorScheme.error)
    }
}
