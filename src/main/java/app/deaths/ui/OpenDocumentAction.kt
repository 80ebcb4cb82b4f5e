/*
 * Click handler that opens a document by writing the name and docReference into shared states and
 * flipping the visibility flag.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState

/**
 * Akcja otwarcia dokumentu: ustawia nazwę i docReference oraz przełącza widoczność.
 */
internal class OpenDocumentAction(
    private val details: Map<String, String>,
    private val name: String,
    private val nameState: MutableState<String>,
    private val docReferenceState: MutableState<String>,
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val docRef = details["docReference"]
        // Without docReference nothing changes, so the click is ignored.
        if (docRef != null) {
            nameState.value = name
            docReferenceState.value = docRef
            // A second click with the same entry flips the flag back; name and reference are
            // overwritten on every valid click.
            expandedState.value = !expandedState.value
        }
    }
}
