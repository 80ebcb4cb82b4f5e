package app.ads.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import O.I_2
import O.d2_2
import R.u1_2
import app.state.DeathsScreenViewModel
import k0.O_2

/**
 * Emits the box only while showAdBackground returns true; otherwise nothing is drawn.
 */
@Composable
fun AdBackground(
    showAdBackground: () -> Boolean
) {
    if (showAdBackground()) {
        Box(
            modifier = Modifier.background(I_2.a_5.current.h, O_2.a),
            contentAlignment = e0.b_2.a_2.a
        ) {
            // Five copies of one string, each at a different alignment, fill the box.
            Text(
                text = stringResource(2131886112),
                modifier = Modifier.align(e0.b_2.a_2.c),
                style = d2_2.a_5.current.o
            )
            Text(
                text = stringResource(2131886112),
                modifier = Modifier.align(e0.b_2.a_2.a),
                style = d2_2.a_5.current.o
            )
            Text(
                text = stringResource(2131886112),
                modifier = Modifier.align(e0.b_2.a_2.g),
                style = d2_2.a_5.current.o
            )
            Text(
                text = stringResource(2131886112),
                modifier = Modifier.align(e0.b_2.a_2.i),
                style = d2_2.a_5.current.o
            )
            Text(
                text = stringResource(2131886112),
                modifier = Modifier.align(e0.b_2.a_2.e),
                style = d2_2.a_5.current.o
            )
        }
    }
}

@Composable
fun AdContent(modifier: Modifier, dvm: DeathsScreenViewModel) {

    BoxWithConstraints {
        // Remembered, so the load state survives recomposition; it starts false until the listener
        // reports.
        val isLoaded = remember { mutableStateOf(false, u1_2.a) }
        // The listener and the reader are remembered along with isLoaded, so all three share one
        // state.
        val adLoadListener = remember { AdLoadListener(isLoaded) }
        // Width in dp, truncated toward zero; for example, 411.4 becomes 411.
        val adWidth = maxWidth.value.toInt()
        val isLoadedReader = remember { BooleanStateReader(isLoaded) }
        AdBackground(isLoadedReader)
        // Keyed on adWidth, so a width change produces a new factory instance.
        val factory = remember(adWidth) { AdViewFactory(adWidth, adLoadListener) }
        AndroidView(
            factory,
            modifier,
            AdViewConfigurer(dvm)
        )
    }
}
