package app.payment2

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The client a web screen falls back to when it supplies none: every page, including links the
 * page opens, loads inside the same WebView instead of leaving the app for a browser.
 */
open class DefaultWebViewClient : WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = false
}
