/*
 * Ignores its argument and always returns null; here it serves as the content type.
 */
package app.deaths.ui

object NullKeyLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
