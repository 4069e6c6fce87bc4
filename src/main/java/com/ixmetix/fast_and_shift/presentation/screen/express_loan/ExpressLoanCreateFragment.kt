/*
 * Shows the outcome of an express loan request. It reads a CreateExpressLoan parcelable from the
 * fragment arguments and passes it to the view model, then either redisplays a cached response or
 * asks the view model to fetch one. A success response adds one checkbox row per term and sets the
 * success animation and texts, while a pending event switches to the waiting animation and texts.
 * Checkbox changes rewrite termsFlow, and its collector enables the next button only when every
 * term is selected.
 */
package com.ixmetix.fast_and_shift.presentation.screen.express_loan

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.StringIds
import com.ixmetix.fast_and_shift.data.model.request.CreateExpressLoan
import com.ixmetix.fast_and_shift.data.model.response.CreateExpressLoanResponse
import com.ixmetix.fast_and_shift.data.model.response.ExpressLoanTerms
import com.ixmetix.fast_and_shift.databinding.FragmentExpressLoanCreateBinding
import com.ixmetix.fast_and_shift.databinding.ItemExpressLoanPrivacyPolicyBinding
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setHtmlText
import app.lifecycle.flows.setOnSafeClickListener as setOnSafeClick
import app.lifecycle.flows.setRangeTextColor
import loan.ExpressLoanCreateViewModel
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ExpressLoanCreateFragment : BaseVmFragment<ExpressLoanCreateViewModel, FragmentExpressLoanCreateBinding>() {

    companion object {
        fun launch(activity: AppCompatActivity?, data: CreateExpressLoan) {
            // The argument key must match the one readArguments looks up, otherwise the fragment
            // throws when the view model is created.
            val args = bundleOf("data_key" to data)
            activity?.navigateToDestination(ResourceIds.expressLoanCreateDestination, args)
        }
    }

    override fun getScreenName(): String =
        "express_credit_result"

    /**
     * The parameters are built when viewModel is first accessed, which happens in onViewCreated,
     * so arguments are read at that point.
     */
    override val viewModel: ExpressLoanCreateViewModel by viewModel { readArguments() }

    // View model parameters taken from the fragment arguments.
    @Suppress("DEPRECATION")
    private fun readArguments(): ParametersHolder {
        val data = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BundleCompat.getParcelable(bundle, "data_key", Parcelable::class.java)
            } else {
                bundle.getParcelable("data_key") as? Parcelable
            }
        }
        // Missing arguments and a missing or wrongly typed value both end here with an
        // IllegalArgumentException.
        require(data != null) { "Data can't be null" }
        return parametersOf(data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupButtons()
        observeViewModel()

        // Called after observeViewModel, so the collectors are registered before fetchResponse is
        // triggered.
        loadResponse()
    }

    private fun setupButtons(): View = with(binding) {
        appBar.setOnBackClickListener { finishHost() }
        nextBtn.setOnSafeClick { onNextClicked() }
    }

    private fun observeViewModel() {
        val loadingView = binding.loadingLayout.loadingView
        viewModel.connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state!!, loadingView)
        }

        viewModel.responseEvents.collectWhenStarted(viewLifecycleOwner) { response ->
            showSuccess(response)
        }

        viewModel.termsFlow.collectWhenStarted(viewLifecycleOwner) { terms ->
            updateNextButton(terms)
        }

        viewModel.pendingEvents.collectWhenStarted(viewLifecycleOwner) {
            showPendingState()
        }
    }

    private fun loadResponse() {
        val response = viewModel.cachedResponse
        if (response != null) {
            showSuccess(response)
        } else {
            viewModel.fetchResponse()
        }
    }

    private fun showSuccess(response: CreateExpressLoanResponse) {
        viewModel.storeResponse(response)

        // Replaces the whole term list from the response, so earlier selections are dropped. A
        // null terms list gives no rows and a disabled next button.
        viewModel.termsFlow.value =
            response.terms?.map { ExpressLoanTerms(it) }

        viewModel.termsFlow.value?.forEachIndexed { index, term ->
            // A term without text is still shown, with an empty label, so it can be checked.
            val text = term.text.orEmpty()
            val binding = ItemExpressLoanPrivacyPolicyBinding.inflate(
                LayoutInflater.from(context),
                binding.buttonContainer,
                true
            )
            // The tag carries the row's position to the listener. For example, the third row has
            // tag 2 and updates element 2 of the list.
            binding.checkBox.tag = index
            // The initial state is set before the listener is attached, so it does not call
            // setTermChecked.
            binding.checkBox.isChecked = term.selected
            binding.textView.includeFontPadding = false
            // Links in the term text open in the in-app web view.
            binding.textView.setHtmlText(text) { openWebView(it) }
            binding.checkBox.setOnCheckedChangeListener { button, isChecked ->
                setTermChecked(button.tag as Int, isChecked)
            }
        }

        binding.lottieAnim.apply {
            setAnimation(R.raw.successful)
            isVisible = true
        }
        binding.footerText.text = getString(StringIds.expressLoanSuccessTitle, response.firstName)
        binding.subTitle.text = response.successMessage
        // The amount is truncated to an integer before it is matched, so 1500.75 highlights "1500"
        // in the subtitle.
        binding.subTitle.setRangeTextColor(response.amount.toInt().toString(), ColorIds.amountHighlight)
        binding.nextBtn.setText(StringIds.expressLoanSuccessButton)
    }

    private fun showPendingState() {
        binding.lottieAnim.apply {
            setAnimation(R.raw.waiting)
            isVisible = true
        }
        binding.footerText.text = getString(StringIds.expressLoanPendingTitle)
        binding.nextBtn.setText(StringIds.expressLoanPendingButton)
    }

    private fun onNextClicked() {
        // When the view model reports a pending state, the button leads to the pending loans
        // screen instead of confirmation.
        if (viewModel.isPending()) {
            mainActivity?.navigateToDestination(ResourceIds.pendingLoanDestination)
        } else {
            // If no response is cached, the click does nothing.
            val response = viewModel.cachedResponse ?: return
            ExpressLoanConfirmFragment.show(mainActivity, response)
        }
    }

    private fun updateNextButton(terms: List<ExpressLoanTerms>?) {
        // Terms [true, false] keep the button disabled, while [true, true] enable it. A null or
        // empty list also disables it.
        binding.nextBtn.isEnabled = !terms.isNullOrEmpty() && terms.all { it.selected }
    }

    private fun setTermChecked(index: Int, isChecked: Boolean) {
        // If the list is null, changes are ignored. The index comes from the checkbox tag set in
        // showSuccess.
        val mutableTerms = (viewModel.termsFlow.value ?: return).toMutableList()
        // A new list with a new element is assigned rather than edited in place, so the flow
        // receives a different value and updateNextButton runs again.
        mutableTerms[index] = ExpressLoanTerms(mutableTerms[index].text, isChecked)
        viewModel.termsFlow.value = mutableTerms
    }

    private fun openWebView(url: String) {
        // The web view destination reads the page address and its localized title from these keys.
        val args = bundleOf(
            "web_view_url_bundle_key" to url,
            "web_view_title_key" to getString(StringIds.termsWebViewTitle)
        )
        navigateTo(ResourceIds.webViewDestination, args)
    }
}
