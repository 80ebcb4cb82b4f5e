package props

/**
 * Reads tuning values from system properties (kotlinx.coroutines' internal systemProp).
 */
object PropertyReader {
    /**
     * Returns [defaultValue] when the property is unset. [mask] marks the bounds left at their
     * defaults, as the compiled default-argument call passes them: 4 for [minValue] (1), 8 for
     * [maxValue] (Int.MAX_VALUE).
     */
    fun readInt(name: String, defaultValue: Int, minValue: Int, maxValue: Int, mask: Int): Int {
        val min = if (mask and 4 != 0) 1 else minValue
        val max = if (mask and 8 != 0) Int.MAX_VALUE else maxValue
        val value = System.getProperty(name) ?: return defaultValue
        val parsed = value.toIntOrNull() ?: error("System property '$name' has unrecognized value '$value'")
        if (parsed !in min..max) error("System property '$name' should be in range $min..$max, but is '$parsed'")
        return parsed
    }
}
