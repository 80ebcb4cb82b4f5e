/*
 * Renders a dismiss text button whose click passes false to both callbacks, unlike the confirm
 * variant.
 */
package app.deaths.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

class OptionsSheetContent(val onFirst: (Boolean) -> Unit, val onSecond: (Boolean) -> Unit) {
    @Composable
    operator fun invoke() {
        TextButton({ onFirst(false); onSecond(false) }, content = ButtonContents.dismiss)
    }
}
