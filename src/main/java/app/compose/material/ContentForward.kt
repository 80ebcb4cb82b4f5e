package app.compose.material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/**
 * material3 TopAppBar(title, modifier, navigationIcon, actions, windowInsets, colors) in the
 * compiled form its restart lambda ContentForwardLambda calls: the slots are compiled composable
 * lambdas, and the composer and the changed flags are passed explicitly. Every argument is given,
 * so the defaults mask is not needed.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun ContentForward(
    first: Function2<Composer, Int, Unit>,
    modifier: Modifier,
    second: Function2<Composer, Int, Unit>,
    slot: Function3<RowScope, Composer, Int, Unit>,
    parameters: WindowInsets,
    options: TopAppBarColors,
    composer: Composer,
    changed: Int,
    @Suppress("UNUSED_PARAMETER") defaults: Int
) {
    val bar: @Composable () -> Unit = {
        TopAppBar(
            title = { first(currentComposer, 0) },
            modifier = modifier,
            navigationIcon = { second(currentComposer, 0) },
            actions = { slot(this, currentComposer, 0) },
            windowInsets = parameters,
            colors = options
        )
    }
    // At run time a composable lambda is a (Composer, Int) function.
    @Suppress("UNCHECKED_CAST")
    (bar as Function2<Composer, Int, Unit>)(composer, changed)
}
