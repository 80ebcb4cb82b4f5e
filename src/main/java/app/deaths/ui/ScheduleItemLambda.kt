package app.deaths.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A row of another user's posted lights: the person's name and the light's text. */
fun ScheduleItemLambda(items: List<Any?>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val light = items[index] as Map<*, *>
    Text(
        text = "${light["deadName"] ?: ""} \u00b7 ${light["lightContent"] ?: ""}",
        modifier = Modifier.fillMaxWidth().padding(4.dp),
        style = MaterialTheme.typography.bodyMedium
    )
}
