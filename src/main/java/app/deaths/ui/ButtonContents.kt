package app.deaths.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Labels of the confirm and dismiss buttons of a sheet. */
object ButtonContents {
    val confirm: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.ok)) }
    val dismiss: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.cancel)) }
}
