/*
 * Ignores its argument and always returns null, whatever it is given.
 */
package app.deaths.ui

object NoOpContentLambda : Function1<Any, Any?> {
  override operator fun invoke(it: Any): Any? = null
}
