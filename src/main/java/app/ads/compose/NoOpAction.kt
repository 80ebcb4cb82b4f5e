/*
 * An action that does nothing, for places that need one.
 */
package app.ads.compose

object NoOpAction : () -> Unit {
    override operator fun invoke() = Unit
}
