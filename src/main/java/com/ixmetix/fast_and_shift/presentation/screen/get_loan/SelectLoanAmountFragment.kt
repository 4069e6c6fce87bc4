/*
 * Lets the user choose a loan amount, either by tapping a chip built from the app config's
 * suggested amounts or by typing it, and then submits it through the view model. Each chip's id is
 * its index in suggestedAmounts, which lets the chip group listener map a selection back to an
 * amount and write it into the input field. Submitting copies the parsed input into
 * submittedAmount before the request starts. The loans flow then opens the loan details screen
 * with that amount and the returned redirect URL. Profile errors from the event flow are logged
 * and their code is forwarded as a wallet event.
 */
package com.ixmetix.fast_and_shift.presentation.screen.get_loan

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.base.BaseVmFragment
import app.base.LoadState
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.ViewIds
import com.ixmetix.fast_and_shift.data.exceptions.UpdateProfileError
import com.ixmetix.fast_and_shift.databinding.FragmentSelectLoanAmountBinding
import com.google.android.material.chip.Chip
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import app.core.AppState
import app.ui.viewmodel.LoanAmountViewModel
import app.lifecycle.flows.parseAmount
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.dp
import app.lifecycle.flows.setErrorText
import app.lifecycle.flows.setOnSafeClickListener
import app.constants.formatWithCurrency
import kotlinx.coroutines.launch
import app.navigation.bottom.navigateToDestination
import app.navigation.bottom.popBackStackTo
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectLoanAmountFragment :
    BaseVmFragment<LoanAmountViewModel, FragmentSelectLoanAmountBinding>() {

    /**
     * Read once, on first access. A null config, a null suggestedAmounts or a null globalCredit
     * gives an empty list, and then no chips are created.
     */
    private val suggestedAmounts by lazy {
        AppState.config
            ?.suggestedAmounts
            ?.globalCredit
            .orEmpty()
    }

    override val viewModel: LoanAmountViewModel by viewModel()

    /**
     * Fixed at true, so status bar padding is always applied.
     */
    private val showsToolbar = true

    override fun shouldApplyStatusBarPadding() = showsToolbar

    /**
     * Re-reads and parses the input text on every access, so it reflects the latest chip pick or
     * manual edit.
     */
    private val enteredAmount: Int
        get() = parseAmount(binding.amountInput.text.toString()).toInt()

    /** The amount the last loan request was launched with. */
    private var submittedAmount = 0

    override fun onViewCreated(v: View, bundle: Bundle?) {
        super.onViewCreated(v, bundle)
        observe()
        setInputError()
        bindClicks()
        setupChips()
    }

    private fun setInputError() {
        binding.inputLayout.setErrorText(getString(ResourceIds2.amountInputError))
    }

    private fun setupChips() {
        suggestedAmounts.forEachIndexed { index, amount ->
            val chip = Chip(binding.root.context).apply {
                setChipBackgroundColor(context.getColorStateList(ColorIds.chipBackground))
                setTextColor(context.getColorStateList(ColorIds.chipText))
                text = "$amount"
                textSize = 11f
                typeface = ResourcesCompat.getFont(context, ViewIds.chipFont)
                // The listener below depends on this id, so the chip at index 2 maps back to
                // suggestedAmounts[2].
                id = index
                isCheckedIconVisible = false
                shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCorners(CornerFamily.ROUNDED, 10.dp.toFloat())
                    .build()
                setPadding(16.dp, 0.dp, 16.dp, 0.dp)
                // Only checkable chips are reported in checkedChipIds.
                isCheckable = true
            }

            binding.chipGroup.addView(chip)
        }

        // Chip ids are the indexes into suggestedAmounts
        binding.chipGroup.setOnCheckedChangeListener { group, _ ->
            val ids = group.checkedChipIds
            // When the selection is cleared, the input text and the button state stay as they
            // were.
            if (ids.isNotEmpty()) {
                // Only the first checked id is used.
                val selectedAmount = suggestedAmounts[ids.first()]
                // The amount is written as text, and enteredAmount later parses it back from that
                // text.
                binding.amountInput.setText(selectedAmount.formatWithCurrency(null))
                binding.continueButton.isEnabled = true
            }
        }
    }

    // LISTENERS
    private fun bindClicks() {
        binding.appBar.setOnBackClickListener { finishHost() }
        binding.continueButton.setOnSafeClickListener { submitAmount() }
    }


    // SUBMIT
    private fun submitAmount() {
        // The amount is captured here, so edits made while the request runs don't change the
        // amount shown in the details screen.
        submittedAmount = enteredAmount
        viewModel.launchRequest(submittedAmount)
    }


    // Error
    private fun showProfileError(authError: UpdateProfileError?) {
        // A null error gives an empty email, and the event is still logged as not verified.
        val email = authError?.email.orEmpty()

        context?.let { AnalyticsEvents.logEmailVerified(it, email, false) }

        // Runs in the view's lifecycle scope, so the emit is cancelled if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // A wallet event is emitted only when both the error and its code are non-null.
            authError?.code?.let {
                profileViewModel.walletEvents.emit(it)
            }
        }
    }

    private fun observe() {

        val loading = binding.loading.loadingView

        // Each load state is passed to handleLoadingState together with the loading view.
        viewModel.connectionStatus.observe(viewLifecycleOwner) { load: LoadState ->
            handleLoadingState(load, loading)
        }

        viewModel.loansFlow.collectWhenStarted(viewLifecycleOwner) {
            // A null loan passes a null URL, which openLoanDetails ignores.
            this.openLoanDetails(it?.redirectUrl)
        }

        viewModel.eventFlow.collectWhenStarted(viewLifecycleOwner, block = ::showProfileError)
    }

    // NAVIGATION
    private fun openLoanDetails(url: String?) {
        // A null or empty URL opens nothing.
        url ?: return

        if (url.isEmpty()) return

        // The amount is the one captured at submit, so it matches the requested loan.
        LoanDetailsFragment.show(
            activity = mainActivity,
            amount = this.submittedAmount,
            url = url
        )

    }

    companion object Launcher {

        /**
         * Does nothing when there is no activity. The from value becomes the pop-up target and is
         * null by default.
         */
        fun show(fm: FragmentActivity?, from: Int? = null) {
            fm ?: return

            fm.navigateToDestination(
                Destinations.selectLoanAmount,
                popUpTarget = from
            )
        }

        fun showSimple(fm: FragmentActivity?) {
            fm ?: return

            // Returns to this screen by popping the back stack to it, instead of navigating to a
            // new instance.
            fm.popBackStackTo(Destinations.selectLoanAmount)
        }

    }


    override fun getScreenName(): String =
        "online_loan"

}
