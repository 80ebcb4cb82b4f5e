package app.deaths.ui

/**
 * Funkcja zawsze zwracająca null.
 */
private object NullReturningFunction : (Any?) -> Any? {
    /**
     * Returns null for every input, including null.
     */
    override fun invoke(p1: Any?): Any? = null
}
