/*
 * Base fragment for screens that show a web page, with an optional app bar. When the view is
 * created it sets the night mode, takes the title and URL from arguments, and sets up the WebView
 * with JavaScript, DOM storage and the fragment as a script interface. The back button in the app
 * bar finishes the host.
 */
package app.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewbinding.ViewBinding
import app.payment2.DefaultWebViewClient
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar

@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
abstract class WebViewFragment2<B : ViewBinding> : BaseBindingFragment<B>() {

    abstract val webView: WebView

    abstract val appBar: FSAppBar?

    open val initialUrl: String? get() = null

    open val webViewClient: WebViewClient? get() = null

    private fun applyTitleFromArguments() {
        arguments?.getString("web_view_title_key")?.let { title ->
            appBar?.title = title
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs before super, so the mode is set before the base view setup.
        applyThemeMode()
        super.onViewCreated(view, savedInstanceState)
        applyTitleFromArguments()
        setupWebView()
        setupBackButton()
    }

    private fun setupWebView() {
        // An initialUrl from a subclass wins over the argument. If neither is set, nothing is
        // loaded.
        val url = initialUrl ?: arguments?.getString("web_view_url_bundle_key")
        webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Page scripts reach this fragment under the name JSInterface.
            addJavascriptInterface(this@WebViewFragment2, "JSInterface")
            // DefaultWebViewClient is used when the subclass supplies no client.
            this.webViewClient = this@WebViewFragment2.webViewClient ?: DefaultWebViewClient()
            url?.let { loadUrl(it) }
        }
    }

    private fun applyThemeMode() {
        // Sets the opposite mode first, then the target mode
        when (profileViewModel.defaultNightMode()) {
            // Value 1 ends in light mode and value 2 ends in dark mode; any other value leaves the
            // mode unchanged.
            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }

            else -> Unit
        }
    }

    /**
     * This is open so subclasses can replace it; by default the back button finishes the host.
     */
    open fun setupBackButton() {
        appBar?.setOnBackClickListener { onBackButtonClicked(it) }
    }

    private fun onBackButtonClicked(view: View) {
        finishHost()
    }

    companion object
}
