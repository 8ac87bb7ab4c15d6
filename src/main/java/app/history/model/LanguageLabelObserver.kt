/*
 * Applies a newly chosen source locale to the activity: it sets the source label and copies that
 * locale's entries from LanguageMaps into the activity's source fields, each looked up by the
 * locale's language tag.
 */
package app.history.model

import androidx.lifecycle.Observer
import app.language.LanguageMaps
import com.cylerex.master.ui.main.CommunicationActivity
import java.util.Locale

class LanguageLabelObserver(private val activity: CommunicationActivity) : Observer<Locale?> {
    override fun onChanged(value: Locale?) {
        // The cast throws if a null locale is emitted, even though the observer type allows null.
        val locale = value as Locale
        activity.communicationState.targetRole = CommunicationActivity.Side.SOURCE
        activity.binding.tvSourceLanguage.text = LanguageMaps.displayNames[locale.toLanguageTag()] as CharSequence?
        activity.sourceTag = LanguageMaps.sourceTags[locale.toLanguageTag()] ?: ""
        activity.sourceName = LanguageMaps.sourceNames[locale.toLanguageTag()] ?: ""
        activity.sourceNative = LanguageMaps.sourceNatives[locale.toLanguageTag()] ?: ""
        activity.sourceDisplay = LanguageMaps.getTagMap()[locale.toLanguageTag()] ?: ""
        activity.sourceShort =
            LanguageMaps.sourceShortTags[locale.toLanguageTag()] ?: ""
        activity.sourceFull =
            LanguageMaps.sourceFullNames[locale.toLanguageTag()] ?: ""
        activity.sourceCode = LanguageMaps.sourceCodes[locale.toLanguageTag()] ?: ""
    }
}
