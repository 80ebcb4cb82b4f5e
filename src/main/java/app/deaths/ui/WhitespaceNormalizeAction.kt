/*
 * Normalizes whitespace and stores the text in the target state, with no character filtering or
 * length limit.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import java.util.regex.Matcher
import java.util.regex.Pattern

class WhitespaceNormalizeAction(private val target: MutableState<String>) : (String) -> Unit {
    override fun invoke(invoke: String) {
        // Runs of two or more whitespace characters become one space, then any single remaining
        // newline becomes a space. For example, "a\nb  c" becomes "a b c".
        val regex2 = "\\s{2,}"
        val regex3 = "\\n"
        val p2: Pattern = Pattern.compile(regex2)
        val m2: Matcher = p2.matcher(invoke)
        val wi2 = m2.replaceAll(" ")
        val p3: Pattern = Pattern.compile(regex3)
        val m3: Matcher = p3.matcher(wi2)
        val wi3 = m3.replaceAll(" ")
        target.value = wi3
    }
}
