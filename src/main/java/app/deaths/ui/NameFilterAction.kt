/*
 * Cleans typed name input and stores the result in the target state.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import java.util.regex.Matcher
import java.util.regex.Pattern

class NameFilterAction(private val target: MutableState<String>) : (String) -> Unit {
    override fun invoke(invoke: String) {
        // Removes everything except ASCII letters, digits and plain spaces, collapses space runs
        // to one space, and keeps 25 characters at most. For example, "Ann--  Lee!" becomes "Ann
        // Lee".
        val regex1 = "[^A-Za-z0-9 ]"
        val regex2 = "\\s+"
        val p1: Pattern = Pattern.compile(regex1)
        val m1: Matcher = p1.matcher(invoke)
        val wi1 = m1.replaceAll("")
        val p2: Pattern = Pattern.compile(regex2)
        val m2: Matcher = p2.matcher(wi1)
        val wi2 = (m2.replaceAll(" ")).take(25)
        target.value = wi2
    }
}
