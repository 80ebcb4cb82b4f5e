/*
 * Sanitizes a name in three regex passes and writes the result, at most 25 characters long, into
 * the target state.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import java.util.regex.Matcher
import java.util.regex.Pattern

class NameSanitizeAction(private val target: MutableState<String>) : (String) -> Unit {
    override fun invoke(invoke: String) {
        val regex1 = "[^A-Za-z0-9 ]"
        // Only runs of two or more whitespace characters are collapsed, and single spaces stay as
        // they are. For example, "Jo  Ann\n" becomes "Jo  Ann" after the first pass and "Jo Ann"
        // after this one.
        val regex2 = "\\s{2,}"
        val regex3 = "\\n"
        val p1: Pattern = Pattern.compile(regex1)
        val m1: Matcher = p1.matcher(invoke)
        val wi1 = m1.replaceAll("")
        val p2: Pattern = Pattern.compile(regex2)
        val m2: Matcher = p2.matcher(wi1)
        val wi2 = m2.replaceAll(" ")
        val p3: Pattern = Pattern.compile(regex3)
        val m3: Matcher = p3.matcher(wi2)
        // The 25-character cut is applied after all replacements, so the limit counts only the
        // cleaned text.
        val wi3 = (m3.replaceAll(" ")).take(25)
        target.value = wi3
    }
}
