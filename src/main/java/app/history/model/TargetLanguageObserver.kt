/*
 * Applies a newly chosen target locale: it sets the target label and fills the activity's target
 * fields from LanguageMaps, each looked up by the locale's language tag; unlike the source
 * observer it leaves the roles untouched.
 */
package app.history.model

import androidx.lifecycle.Observer
import app.language.LanguageMaps
import com.cylerex.master.ui.main.CommunicationActivity
import java.util.Locale

class TargetLanguageObserver(private val activity: CommunicationActivity) : Observer<Locale?> {
    override fun onChanged(value: Locale?) {
        val locale = value as Locale
        activity.binding.tvTargetLanguage.text = LanguageMaps.displayNames[locale.toLanguageTag()] as CharSequence?
        activity.targetTag = LanguageMaps.sourceTags[locale.toLanguageTag()] ?: ""
        activity.targetName = LanguageMaps.sourceNames[locale.toLanguageTag()] ?: ""
        activity.targetNative = LanguageMaps.sourceNatives[locale.toLanguageTag()] ?: ""
        activity.targetDisplay = LanguageMaps.getTagMap()[locale.toLanguageTag()] ?: ""
        activity.targetShort = LanguageMaps.sourceShortTags[locale.toLanguageTag()] ?: ""
        activity.targetFull = LanguageMaps.sourceFullNames[locale.toLanguageTag()] ?: ""
        activity.targetCode = LanguageMaps.sourceCodes[locale.toLanguageTag()] ?: ""
    }
}
