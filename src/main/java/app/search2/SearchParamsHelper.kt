/*
 * Stores search fields by key, each with a text and a tag that are set independently so that
 * setting one keeps the other. Resolved values prefer the text, then the tag, then an empty
 * string.
 */
package app.search2

class SearchParamsHelper {
    private val params = mutableMapOf<String, TextWithTag>()

    fun setText(key: String, value: String) {
        val tag = params[key]?.tag
        params[key] = TextWithTag(value, tag)
    }

    fun setTag(key: String, tag: String) {
        val text = params[key]?.text
        params[key] = TextWithTag(text, tag)
    }

    fun remove(key: String) {
        params.remove(key)
    }

    fun clear() {
        params.clear()
    }

    fun getParams(): Map<String, TextWithTag> = params

    fun getResolvedValues(): Map<String, String> {
        return params.mapValues { (_, twt) ->
            twt.text ?: twt.tag ?: ""
        }
    }
}
