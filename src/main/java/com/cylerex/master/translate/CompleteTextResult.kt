package com.cylerex.master.translate

/**
 * One finished text translation. state is true when translationText holds the translation,
 * false when errorText says why there is none.
 */
data class CompleteTextResult(
    val state: Boolean,
    val translationText: String?,
    val errorText: String?,
    val targetLanguage: String,
    val sourceLanguage: String
)
