package app.deaths.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * ShowOptionsDialog(isOpen, onFirst, onSecond) in the compiled form its restart lambda
 * BooleanCallbackContent calls: the composer and the changed flags are passed explicitly.
 */
fun BooleanCallbackControls(
    updatedChangedFlags: Int,
    composer: Composer?,
    onSecondaryChange: (Boolean) -> Unit,
    onPrimaryChange: (Boolean) -> Unit,
    enabled: Boolean
) {
    val dialog: @Composable () -> Unit = { ShowOptionsDialog(enabled, onPrimaryChange, onSecondaryChange) }
    // At run time a composable lambda is a (Composer, Int) function.
    @Suppress("UNCHECKED_CAST")
    (dialog as Function2<Composer?, Int, Unit>)(composer, updatedChangedFlags)
}
