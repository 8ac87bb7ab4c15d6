package app.locale

import android.content.Context
import android.preference.PreferenceManager
import androidx.core.os.LocaleListCompat
import app.data.entity.LanguageItem
import app.language.LanguageMaps
import app.language.LanguagePair
import app.language.LanguageTags
import java.util.Locale

// Retrieves the source locale saved in shared preferences or falls back to the system language (English if unsupported)
fun Context.getSourceLocale(): Locale {
    // Get the default shared preferences
    val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)

    // Try to retrieve the saved source locale language tag
    val savedLocaleLanguage = prefs.getString("sourceLocaleKey", null)
    // If a saved language tag exists, decode it back to a Locale object
    if (!savedLocaleLanguage.isNullOrEmpty()) {
        val locale = Locale.forLanguageTag(savedLocaleLanguage) ?: Locale.forLanguageTag("en")
        // Writes back only the language subtag, so a saved "pt-BR" is stored as "pt" after the
        // first read.
        saveSourceLocale(locale.language)
        return locale
    } else {
        // Fall back to the system locale language
        val config = resources.configuration
        val systemLang = config.locale.language
        // Remaps the system code before the supported-language check, so a "ckb" device resolves
        // to "ku" when that is supported, otherwise to English.
        val languageCode = when (systemLang) {
            // Handle specific language mapping cases that differ from standard ISO codes
            "ckb" -> "ku" // Central Kurdish uses Kurdish code
            "fil" -> "tl"
            else -> systemLang
        }
        // Create a Locale object from the supported language code
        val locale = if (LanguageMaps.supportedLanguages.value.contains(languageCode)) {
            // Try to create locale from detected code, fallback to English
            Locale.forLanguageTag(languageCode) ?: Locale.forLanguageTag("en")
        } else {
            // Default to English for unsupported languages
            Locale.forLanguageTag("en")
        }
        // Once saved, this value is returned on later calls, so later system language changes no
        // longer affect the source locale.
        saveSourceLocale(locale.language)
        // Return the determined locale
        return locale
    }

}

// Function to save a language tag in shared preferences
fun Context.saveSourceLocale(languageTag: String) {
    val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
    val editor = sharedPrefs.edit()
    editor.putString("sourceLocaleKey", languageTag)
    // apply() writes to disk asynchronously, but the in-memory preferences update at once, so an
    // immediate read sees the new tag.
    editor.apply()
}

// Retrieves the target locale saved in shared preferences or defaults to English if not found
fun Context.getTargetLocale(): Locale {
    // Retrieve the target locale language tag from shared preferences
    val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
    val savedLocaleLanguage = sharedPrefs.getString("targetLocaleKey", null)
    // If a saved language tag exists, decode it back to a Locale object, otherwise default to English
    return savedLocaleLanguage?.let {
        Locale.forLanguageTag(it)
    } ?: Locale.forLanguageTag("en")
}


/**
 * When tagToNameMap is non-null, it gets tag-to-name entries for every returned item; a repeated
 * tag overwrites the earlier name.
 */
fun Context.loadLanguageList(tagToNameMap: HashMap<String, String>?): List<LanguageItem> {
    // Generate language list
    val localeCodes = arrayOf(LanguageMaps.supportedLanguages.value)
    // Every code is followed by a comma
    val joinedCodes = StringBuilder().apply {
        for (code in localeCodes) {
            append(code)
            append(",")
        }
    }.toString()
    val locales = LocaleListCompat.forLanguageTags(
        LanguageTags.combine(
            Locale.getDefault().language,
            joinedCodes
        )
    )
    // Only the language subtag is kept, and displayLanguage is localized to the current default
    // locale.
    val languages = List(locales.size()) { index ->
        LanguagePair(locales.get(index).language, locales.get(index).displayLanguage)
    }
    return languages.map {
        LanguageItem().apply {
            code = it.languageTag
            name = it.displayName
        }
        .also { languageItem ->
            // Store map data (if a map is provided)
            tagToNameMap?.put(it.languageTag, it.displayName)
        }
    }
}
