package app.language

object LanguageTags {
    /**
     * Joins a comma-separated list of codes for LocaleListCompat.forLanguageTags, dropping empty
     * entries and repeats, with first moved to the front when the list holds it.
     */
    fun combine(first: String, codes: String): String {
        val list = codes.split(",").filter { it.isNotEmpty() }
        return (listOf(first).filter { it in list } + list).distinct().joinToString(",")
    }
}
