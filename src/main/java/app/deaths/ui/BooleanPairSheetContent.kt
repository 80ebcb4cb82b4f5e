/*
 * Renders a single confirm text button whose click passes true to the first callback and false to
 * the second.
 */
package app.deaths.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

class BooleanPairSheetContent(val onFirst: (Boolean) -> Unit, val onSecond: (Boolean) -> Unit) {
    @Composable
    operator fun invoke() {
        TextButton({ onFirst(true); onSecond(false) }, content = ButtonContents.confirm)
    }
}
