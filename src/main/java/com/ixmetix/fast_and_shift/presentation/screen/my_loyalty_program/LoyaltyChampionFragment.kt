/*
 * Shows the champion loyalty screen. On view creation it picks between two headers, depending on
 * whether the cached profile has a loyalty level, and wires the back and benefits buttons. It then
 * subscribes to the view model's connection status and event stream before asking for a refresh.
 * Each response from the event stream fills in the expiration text, the two amounts, the progress
 * bar, the completion icon and an optional HTML footnote.
 */
package com.ixmetix.fast_and_shift.presentation.screen.my_loyalty_program

import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import app.base.BaseVmFragment
import app.core.AppState
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setOnSafeClickListener as setDebouncedClick
import app.loyalty.LoyaltyEventsViewModel
import app.loyalty.LoyaltyLevel
import app.navigation.bottom.navigateToDestination
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.model.response.LoyaltyChampionResponse
import com.ixmetix.fast_and_shift.databinding.FragmentLoyaltyChampionBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoyaltyChampionFragment : BaseVmFragment<LoyaltyEventsViewModel, FragmentLoyaltyChampionBinding>() {

    companion object {
        fun show(fragmentManager: FragmentActivity?) {
            // The parameter is an activity despite its name; a null activity means nothing is
            // navigated.
            fragmentManager?.navigateToDestination(ResourceIds.LOYALTY_CHAMPION_FRAGMENT)
        }
    }

    override fun getScreenName(): String = "champion_loyalty_program"

    override val viewModel: LoyaltyEventsViewModel by viewModel()

    fun getBaseViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header is chosen once per view creation from AppState.profile, so a level gained
        // later only shows after the view is rebuilt.
        updateStatus()
        setupButtons()
        observeViewModel()
        // The champion data comes on a flow without replay: the refresh is requested when the view
        // lifecycle is CREATED, once the collector set up above is subscribed.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.withCreated { viewModel.notifyRefresh() } }
    }


    private fun updateStatus() {
        val profile = AppState.profile
        // A missing profile and a profile without a level both take this branch, which shows the
        // highlighted title instead of the status block.
        if (profile?.loyaltyLevel == null) {
            binding.myBenefits.text = context?.getString(ResourceIds2.championButtonNoLevel)
            binding.statusLayout.visibility = View.GONE
            binding.title.visibility = View.VISIBLE
            highlightTitle()
        } else {
            binding.myBenefits.text = context?.getString(ResourceIds2.championButtonWithLevel)
            binding.statusLayout.visibility = View.VISIBLE
            binding.title.visibility = View.GONE
        }
    }

    private fun observeViewModel() {
        val loadingViews = binding.loadingLayout.loadingView

        viewModel.connectionStatus.observe(viewLifecycleOwner) { baseLoadState ->
            handleLoadingState(baseLoadState!!, loadingViews)
        }

        viewModel.events.collectLatestWhenStarted(viewLifecycleOwner) { response ->
            bindResponse(response)
        }
    }

    private fun bindResponse(response: LoyaltyChampionResponse?) {
        binding.detailText.text = response?.expirationDate
        binding.transactionAmount.setAmountTextWithDefaults(response?.userAmountInfo, amountColorRes = ColorIds.transactionAmountColor)
        binding.amount.setAmountTextWithDefaults(response?.maxAmountInfo)
        // The percent is truncated, not rounded, so 99.9 fills the bar to 99; a null response or
        // percent shows 0.
        binding.progressBar.progress = response?.progressPercent?.toInt() ?: 0
        // The footnote is only written when a message is present, so a response without one leaves
        // the previous footnote text in place.
        response?.promotionInfo?.message?.apply { setPromotionMessage(this) }

        // The completion icon is only shown once the progress reaches exactly 100 %
        if (response?.progressPercent != 100.0) {
            binding.iconCompleted.visibility = View.GONE
        } else {
            binding.iconCompleted.visibility = View.VISIBLE
        }
    }

    private fun setupButtons(): View {
        binding.appBar.setOnBackClickListener {
            finishHost()
        }

        // Returns the view given back by the debounced click helper; onViewCreated does not use
        // it.
        return binding.myBenefits.setDebouncedClick {
            // Benefits always opens for the Champion level, whatever level the profile holds.
            BenefitsFragment.navigateTo(mainActivity, LoyaltyLevel.Champion)
        }
    }

    private fun setPromotionMessage(message: String) {
        // Tags in the server message become styled spans in the footnote rather than literal text.
        val spanned = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
        binding.footnoteText.text = spanned
    }

    // Colors the inserted part of the title text
    private fun highlightTitle() {
        val sub1 = getString(ResourceIds2.championTitleHighlight)
        val text1 = getString(ResourceIds2.championTitleFormat, sub1)
        // The span starts at the first occurrence of the inserted text; for a 5-character
        // highlight placed at index 10, the span covers 10 to 15.
        val startIndex = text1.indexOf(sub1)
        val endIndex = startIndex + sub1.length

        val spannableString = SpannableString(text1)
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(ColorIds.titleHighlightColor, null)),
            startIndex, endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.title.text = spannableString
    }

}
