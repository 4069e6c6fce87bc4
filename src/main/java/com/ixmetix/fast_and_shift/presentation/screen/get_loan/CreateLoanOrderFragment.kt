/*
 * Shows the loan order page in a web view and changes what back does once the page reports that
 * the order is done. The page's JavaScript calls onComplete, which sets loadComplete, shows the
 * close button and hides the app bar's back button. Before that call, back first walks back
 * through the page history and then returns to amount selection. After it, back goes to the
 * loan-closed screen and the close button finishes the host.
 */
package com.ixmetix.fast_and_shift.presentation.screen.get_loan

import android.view.View
import android.webkit.JavascriptInterface
import androidx.core.view.isVisible
import app.base.WebViewFragment2
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import app.ui.common.BackInterceptor
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentCreateLoanOrderBinding

class CreateLoanOrderFragment : WebViewFragment2<FragmentCreateLoanOrderBinding>(),
    BackInterceptor {

    override fun getScreenName() = "online_loan_create_order"

    /**
     * Only onComplete sets this, and never back to false, so completion is one-way for the
     * fragment's lifetime.
     */
    private var loadComplete = false

    override fun setupBackButton() {
        super.setupBackButton()

        binding.closeButton.setOnClick(::onCloseClick)
    }

    /**
     * Always returns true, so the host never pops this screen itself; the branch order means web
     * history is used only before completion.
     */
    override fun shouldInterceptBack() = true.also {
        when {
            !loadComplete && webView.canGoBack() -> binding.webView.goBack()
            loadComplete -> mainActivity?.navigateToDestination(R.id.loanClosedFragment)
            else -> SelectLoanAmountFragment.show(mainActivity)
        }
    }

    // Called from the page's JavaScript once the order is done
    @JavascriptInterface
    override fun onComplete() {
        // JavascriptInterface calls arrive off the main thread, so the flag and view changes are
        // posted to the UI thread where back handling reads them.
        binding.root.post {
            loadComplete = true
            binding.closeButton.isVisible = true
            binding.appbar.hideBackButton()
            binding.root.invalidate()
        }
    }

    private fun onCloseClick(view: View) {
        finishHost()
    }

    override val shouldApplyStatusBarPadding get() = true
    override val appBar get() = binding.appbar
    override val webView get() = binding.webView
}
