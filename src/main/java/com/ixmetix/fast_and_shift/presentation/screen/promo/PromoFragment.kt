/*
 * Sets up a promotion screen with two actions. Back closes the host. The debounced start button
 * logs an analytics event and then navigates to another destination, passing a URL, a title and an
 * analytics key in the argument bundle.
 */
package com.ixmetix.fast_and_shift.presentation.screen.promo

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.base.BaseBindingFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentPromoBinding
import app.lifecycle.flows.setOnSafeClickListener as setOnDebouncedClick

class PromoFragment : BaseBindingFragment<FragmentPromoBinding>() {

    override val shouldApplyStatusBarPadding: Boolean = true

    override fun getScreenName(): String = "promotion"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
    }

    private fun setupListeners() {
        binding.appBar.setOnBackClickListener { finishHost() }

        binding.startShopping.setOnDebouncedClick {
            // When mainActivity is null, the analytics event is skipped but the navigation below
            // still runs.
            mainActivity?.let { activity ->
                AnalyticsEvents.logSelectContent(activity, "promo_processing_start_click")
            }

            // The bundle keys are plain strings, so they must match exactly the keys the
            // destination reads.
            navigateTo(
                destinationId = R.id.vm,
                args = bundleOf(
                    "web_view_url_bundle_key" to "https://www.4u.am",
                    "web_view_title_key" to "4U.am",
                    "web_view_analytics_key" to "web_view_4u_promo"
                )
            )
        }
    }
}
