/*
 * Holds one search field's text and tag; either may be null.
 */
package app.search2

data class TextWithTag(
    val text: String?,
    val tag: String?
)
