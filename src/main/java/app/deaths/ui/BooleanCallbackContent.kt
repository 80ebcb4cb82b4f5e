/*
 * Packs two Boolean callbacks, an enabled flag and saved change flags into a (Composer?, Int)
 * function, so BooleanCallbackControls can be rerun with the same arguments; the suppression gives
 * access to the runtime's internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.deaths.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class BooleanCallbackContent(
    private val changedFlags: Int,
    private val onPrimaryChange: (Boolean) -> Unit,
    private val onSecondaryChange: (Boolean) -> Unit,
    private val enabled: Boolean
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // The lowest bit is set on the stored flags before they pass to BooleanCallbackControls;
        // the incoming changed argument goes unused.
        val updatedChangedFlags = updateChangedFlags(changedFlags or 0x1)
        BooleanCallbackControls(
            updatedChangedFlags = updatedChangedFlags,
            composer = composer,
            onSecondaryChange = onSecondaryChange,
            onPrimaryChange = onPrimaryChange,
            enabled = enabled
        )
    }

}
