package app.deaths.ui

object DefaultValueProvider : () -> Any? {
    override fun invoke(): Any? {
        // Stateless. Each call delegates to DefaultValues.create with 0.
        return androidx.compose.runtime.mutableIntStateOf(0)
    }
}
