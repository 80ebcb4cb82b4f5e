/*
 * Wraps a call to ContentForward in a two-argument composable function object, so it can be handed
 * to the composer and invoked again later with the same captured arguments. Each field holds one
 * argument, and invoke replays the call with the Composer it receives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.compose.material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * changed and defaults are passed back into ContentForward as its flag and default masks.
 */
public class ContentForwardLambda(
    @JvmField val firstContent: Function2<Composer, Int, Unit>,
    @JvmField val modifier: Modifier,
    @JvmField val secondContent: Function2<Composer, Int, Unit>,
    @JvmField val slotContent: Function3<RowScope, Composer, Int, Unit>,
    @JvmField val parameters: WindowInsets,
    @JvmField val options: TopAppBarColors,
    @JvmField val changed: Int,
    @JvmField val defaults: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * p1 is not read. The flags come from the captured changed value, run through
     * updateChangedFlags before the call.
     */
    public override operator fun invoke(p0: Composer, p1: Int): Unit {
        // Setting the lowest bit forces the group to recompose
        val updatedChanged = updateChangedFlags(changed or 1)

        ContentForward(
            firstContent,
            modifier,
            secondContent,
            slotContent,
            parameters,
            options,
            p0,
            updatedChanged,
            defaults
        )

        return Unit
    }
}
