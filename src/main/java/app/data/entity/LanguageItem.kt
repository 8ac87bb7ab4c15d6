package app.data.entity

/**
 * One row of the language list; side is 1 for the source language, 2 for the target.
 */
class LanguageItem {
    var code: String = ""
    var name: String? = null
    var selected = false
    var side = 0
}
