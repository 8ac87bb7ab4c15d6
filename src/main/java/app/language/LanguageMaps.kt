package app.language

/**
 * The app's language table. Every map is keyed by the language code that
 * Locale.toLanguageTag() gives for it.
 */
object LanguageMaps {
    // code, tag with region, English name, native name, send label, input hint
    private val table = listOf(
        listOf("en", "en-US", "English", "English", "Translate", "Enter text"),
        listOf("zh", "zh-CN", "Chinese", "中文", "翻译", "输入文字"),
        listOf("es", "es-ES", "Spanish", "Español", "Traducir", "Escribe el texto"),
        listOf("fr", "fr-FR", "French", "Français", "Traduire", "Saisissez le texte"),
        listOf("de", "de-DE", "German", "Deutsch", "Übersetzen", "Text eingeben"),
        listOf("it", "it-IT", "Italian", "Italiano", "Traduci", "Inserisci il testo"),
        listOf("pt", "pt-BR", "Portuguese", "Português", "Traduzir", "Digite o texto"),
        listOf("ru", "ru-RU", "Russian", "Русский", "Перевести", "Введите текст"),
        listOf("ja", "ja-JP", "Japanese", "日本語", "翻訳", "テキストを入力"),
        listOf("ko", "ko-KR", "Korean", "한국어", "번역", "텍스트 입력"),
        listOf("ar", "ar-SA", "Arabic", "العربية", "ترجمة", "أدخل النص"),
        listOf("hi", "hi-IN", "Hindi", "हिन्दी", "अनुवाद", "पाठ लिखें"),
        listOf("ku", "ku-IQ", "Kurdish", "Kurdî", "Wergerîne", "Nivîsê binivîse"),
        listOf("tl", "tl-PH", "Filipino", "Filipino", "Isalin", "Maglagay ng teksto")
    )

    private fun column(index: Int) = table.associate { it[0] to it[index] }

    val sourceCodes = column(0)
    val sourceTags = column(1)
    val sourceNames = column(2)
    val sourceNatives = column(3)
    val displayNames = sourceNatives
    val sourceShortTags = table.associate { it[0] to it[0].uppercase() }
    val sourceFullNames = table.associate { it[0] to "${it[2]} (${it[3]})" }
    private val tagMap = table.associate { it[0] to it[1].replace('-', '_') }

    /** @return each code's locale name in the underscore form, for example en_US */
    fun getTagMap(): Map<String, String> = tagMap

    /** Languages that are shown but never spoken. */
    val excludedLanguages = listOf("ku", "tl")

    /** The supported codes, joined with commas. */
    val supportedLanguages = lazy { table.joinToString(",") { it[0] } }

    /** The send button's label in each language. */
    val labelMap = lazy { column(4) }

    /** The input field's hint in each language. */
    val hintMap = lazy { column(5) }
}
