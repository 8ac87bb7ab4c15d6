/*
 * Pairs a language tag with the name shown for it; equality compares both.
 */
package app.language

data class LanguagePair(val languageTag: String, val displayName: String)
