/*
 * Builds a plain-text summary of one SingleDeadPerson and hands it to the system share chooser.
 * The localized labels come from string resources. Age, wiki link and source link are optional and
 * are left out or replaced when they are null. The name is also passed as the share title.
 */
package app.ads

import android.content.Context
import android.content.Intent
import pl.bravenor.utilities.contentmanipulator.ContentManipulator
import pl.bravenor.whohasdiedrecently.R

object DeadPersonSharer {
    fun shareDeadPerson(deadPerson: ContentManipulator.DeadPersons.SingleDeadPerson, context: Context) {
        val ageTitle = context.getString(R.string.dead_person_age_title)
        val unknownAgeTitle = context.getString(R.string.unknown_age_title)
        val moreTitle = context.getString(R.string.dead_person_more_title)
        val sourceTitle = context.getString(R.string.dead_person_source_title)
        // If age is 85, this gives " <ageTitle> 85."; if age is null, it gives "
        // <unknownAgeTitle>" with no number and no period.
        val ageText = deadPerson.age?.let { " $ageTitle $it." } ?: " $unknownAgeTitle"
        val moreText = deadPerson.wikiLink?.let { "\n$moreTitle $it" } ?: ""
        val sourceText = deadPerson.sourceLink?.let { "\n$sourceTitle $it" } ?: ""

        // The layout is the name and age on the first line, the short bio on the second line, then
        // the optional "more" and source lines.
        val textToShare = deadPerson.name + ageText + "\n" + deadPerson.shortBio + moreText + sourceText
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TITLE, deadPerson.name)
            putExtra(Intent.EXTRA_TEXT, textToShare)
            type = "text/plain"
        }

        val shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.share_deadperson))
        context.startActivity(shareIntent)
    }

}
