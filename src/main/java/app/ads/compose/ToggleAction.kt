package app.ads.compose

import R.k0_2
import androidx.compose.runtime.MutableState

class ToggleAction(
    private val onChange: (Boolean) -> Unit,
    private val isVisible: MutableState<Boolean>,
    private val currentAdId: k0_2
) : () -> Unit {
    /**
     * Visibility is cleared before currentAdId changes and before onChange(true) runs.
     */
    override operator fun invoke() {
        isVisible.value = false
        currentAdId.b(currentAdId.d() + 1)
        onChange(true)
    }
}
