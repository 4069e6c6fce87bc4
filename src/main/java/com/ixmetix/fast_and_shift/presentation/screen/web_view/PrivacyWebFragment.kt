package com.ixmetix.fast_and_shift.presentation.screen.web_view

import android.webkit.WebView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.WebViewFragment2
import app.navigation.bottom.navigateToDestination
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentPrivacyWebBinding
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar

/**
 * Shows one of the app's legal pages (the privacy policy) in a web view; the page's address and
 * title travel as the web view's arguments.
 */
class PrivacyWebFragment : WebViewFragment2<FragmentPrivacyWebBinding>() {

    enum class PageType(@StringRes val urlRes: Int, @StringRes val titleRes: Int) {
        PrivacyPolicy(R.string.privacy_policy_url, R.string.privacy_policy),
        FastexLimitTerms(R.string.fastex_limit_terms_url, R.string.privacy_policy)
    }

    companion object {
        fun show(activity: FragmentActivity?, pageType: PageType = PageType.PrivacyPolicy) {
            activity?.navigateToDestination(
                R.id.privacyWebFragment,
                bundleOf(
                    "web_view_url_bundle_key" to activity.getString(pageType.urlRes),
                    "web_view_title_key" to activity.getString(pageType.titleRes)
                )
            )
        }
    }

    override val webView: WebView
        get() = binding.webView

    override val appBar: FSAppBar
        get() = binding.appBar

    override fun getScreenName(): String =
        "privacy_web"
}
