package com.ixmetix.fast_and_shift.presentation.screen.get_loan

import app.core.showSimpleDialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import app.base.LoadState
import app.core.AppState
import app.core.ClickableItem
import app.lifecycle.flows.collectWhenStarted
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import app.ui.viewmodel.LoanViewModel as LoanConfirmViewModel
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.GlobalCreditResponse
import com.ixmetix.fast_and_shift.databinding.FragmentLoanConfirmBinding
import com.ixmetix.fast_and_shift.presentation.screen.personal_data.PersonalDataFragment
import com.ixmetix.fast_and_shift.presentation.screen.web_view.PrivacyWebFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LoanConfirmFragment : BaseVmFragment<LoanConfirmViewModel, FragmentLoanConfirmBinding>() {

    override fun getScreenName() = "online_loan_confirmation"

    override val viewModel: LoanConfirmViewModel by viewModel {
        // A missing argument yields null rather than 0, so the view model receives no amount when
        // the screen is opened without show().
        parametersOf(arguments?.getInt(AMOUNT_KEY))
    }

    /**
     * Back is always consumed and returns to amount selection instead of popping the stack.
     */
    override fun shouldInterceptBack() = true.also {
        SelectLoanAmountFragment.show(mainActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPrivacyLink()
        observeViewModel()
        setupListeners()
        bindProfile()
    }

    override val shouldApplyStatusBarPadding get() = true

    private fun setupListeners() {
        binding.appBar.setOnBackClickListener(::onBackClick)
        // Continue is enabled only when both boxes are checked; each listener reads the other box,
        // so either toggle order gives the same result.
        binding.secondCheckBox.setOnCheckedChangeListener { button, isChecked ->
            updateContinueFromPrivacy(binding, button, isChecked)
        }
        binding.termsCheckBox.setOnCheckedChangeListener { button, isChecked ->
            updateContinueFromTerms(binding, button, isChecked)
        }
        binding.continueButton.setOnClick(::onContinueClick)
    }

    private fun onBackClick(view: View) {
        finishHost()
    }

    private fun updateContinueFromTerms(
        binding: FragmentLoanConfirmBinding,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        binding.continueButton.isEnabled = isChecked && binding.secondCheckBox.isChecked
    }

    private fun updateContinueFromPrivacy(
        binding: FragmentLoanConfirmBinding,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        binding.continueButton.isEnabled = isChecked && binding.termsCheckBox.isChecked
    }

    private fun onContinueClick(view: View) {
        onContinue()
    }

    private fun observeViewModel() {
        val loadingView = binding.loadingLayout.loadingView
        viewModel.connectionStatus.observe(viewLifecycleOwner) { handleLoadingState(loadingView, it) }
        viewModel.loansFlow.collectWhenStarted(viewLifecycleOwner) { it?.let(::onRedirect) }
    }

    /**
     * The !! throws if loadState ever emits null.
     */
    private fun handleLoadingState(loadingView: FrameLayout, it: LoadState?) =
        bindLoadingState(it!!, loadingView)

    private fun onRedirect(it: GlobalCreditResponse) {
        // A response without a redirect URL is ignored, so nothing opens and the screen stays as
        // is.
        it.redirectUrl?.let(::openWebView)
    }

    private fun openWebView(url: String) {
        // This key must match the one the web view screen reads its URL from; LoanDetailsFragment
        // passes it under the same name.
        val args = bundleOf("web_view_url_bundle_key" to url)
        navigateTo(R.id.webViewFragment, args)
    }

    private fun bindProfile() {
        // With no cached profile the labels keep their layout defaults.
        val profile = AppState.profile ?: return
        binding.label1Text.text = profile.displayName
        binding.amountText.text = profile.email
        binding.label3Text.text = profile.document?.docNumber
    }

    private fun setupPrivacyLink(): FragmentLoanConfirmBinding {
        val source = getString(R.string.accept_privacy_policy)
        val string = getString(R.string.i_accept_template, source)
        val span = SpannableString(string)

        val span1 = object : ClickableSpan() {

            override fun onClick(view: View) {
                PrivacyWebFragment.show(mainActivity)
            }
        }
        // If the formatted template does not contain the link text, indexOf returns -1 and setSpan
        // throws, so the template must embed the argument verbatim.
        val start = string.indexOf(source)
        span.setSpan(span1, start, source.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.secondText.text = span
        binding.secondText.movementMethod = LinkMovementMethod.getInstance()
        return binding
    }

    /**
     * Submission needs an email for signing documents; without one the user is sent to add it
     * instead of submitting.
     */
    private fun onContinue() {
        when {
            hasEmail() -> viewModel.launchRequest()
            else -> showConfirmDialog()
        }
    }

    private fun hasEmail() = !AppState.profile?.email.isNullOrEmpty()

    private fun showConfirmDialog() {
        val activity = mainActivity ?: return
        val title = activity.getString(R.string.need_sign_docs)
        val message = activity.getString(R.string.need_sign_docs_desc)
        val positiveText = activity.getString(R.string.add_email)
        val positive = ClickableItem(positiveText, ::openPersonalData)

        val negative = ClickableItem(activity.getString(R.string.cancel))
        activity.showSimpleDialog(
            title = title,
            message = message,
            positiveButton = positive,
            negativeButton = negative
        )
    }

    private fun openPersonalData() {
        PersonalDataFragment.show(mainActivity, shouldPopTillProfileOnBackPressed = true)
    }

    companion object {

        /**
         * Shared key name with LoanDetailsFragment, which forwards the amount here.
         */
        private const val AMOUNT_KEY = "amount_key"

        fun show(activity: FragmentActivity?, amount: Int) {
            val arguments = bundleOf(AMOUNT_KEY to amount)
            activity?.navigateToDestination(R.id.loanConfirmFragment, arguments)
        }
    }
}
