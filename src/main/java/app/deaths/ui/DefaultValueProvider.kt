package app.deaths.ui

import androidx.compose.runtime.mutableIntStateOf

object DefaultValueProvider : () -> Any? {
    override fun invoke(): Any? {
        // Stateless. Each call gives a new state holding 0.
        return mutableIntStateOf(0)
    }
}
