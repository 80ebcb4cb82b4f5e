package app.deaths.ui

object DefaultValueProvider : () -> Any? {
    override fun invoke(): Any? {
        // Stateless. Each call delegates to DefaultValues.create with 0.
        return DefaultValues.create(0)
    }
}
