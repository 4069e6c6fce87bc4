/*
 * Shows a loan offer built from a parcelable passed under "data_key": readArguments hands it to
 * Koin as the view model's only parameter, and populateViews fills the amount, currency, month and
 * percent fields from viewModel.response and adds one checkbox row per term. Each checkbox click
 * re-checks every row and enables the next button only when all are ticked. Next opens the amount
 * screen when the response has an email; otherwise a dialog offers the personal data screen, whose
 * result copies the profile email into the response. launch is the entry point that packs the
 * response into the arguments.
 */
package com.ixmetix.fast_and_shift.presentation.screen.evoca_loan

import app.core.showSimpleDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanIntroResponse
import com.ixmetix.fast_and_shift.databinding.FragmentEvocaLoanIntroBinding
import com.ixmetix.fast_and_shift.databinding.ItemEvocaLoanTermsBinding
import com.ixmetix.fast_and_shift.presentation.screen.personal_data.PersonalDataFragment
import app.core.AppState
import app.core.ClickableItem
import app.lifecycle.flows.setOnSafeClickListener as onProxyClick
import app.constants.formatAmount
import app.loan.EvocaLoanViewModel
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class EvocaLoanIntroFragment : BaseVmFragment<EvocaLoanViewModel, FragmentEvocaLoanIntroBinding>() {

    /**
     * Created lazily on first access, so arguments are read then; a missing bundle or key passes
     * null as the parameter.
     */
    override val viewModel: EvocaLoanViewModel by viewModel {
        readArguments()
    }

    private fun readArguments(): ParametersHolder {

        val bundle = arguments
        var args: Parcelable? = null
        if (bundle != null) {
            // From API 33 the typed lookup is used; older releases fall back to the untyped
            // getParcelable.
            args = if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(bundle, "data_key", Parcelable::class.java)
            } else {
                bundle.getParcelable("data_key")
            }
        }
        return parametersOf(args)
    }

    private fun hasEmail(): Boolean {
        val email = viewModel.response?.email

        // An empty string counts as missing, just like null, and leads to the email dialog.
        return !email.isNullOrEmpty()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
        populateViews()
    }

    override fun getScreenName(): String = "evoca_loan_intro"

    private fun bindClickListeners() {
        binding.appBar.setOnBackClickListener(::onBackClicked)
        binding.nextBtn.onProxyClick(::onNextClicked)
    }

    private fun onBackClicked(v: View) {
        finishHost()
    }

    private fun onNextClicked(v: View) {
        proceed()
    }

    private fun updateNextButtonState() {
        val termsViewGroup = binding.termsLayout
        var allChecked = true

        // Each child of termsLayout is an inflated term row and must contain R.id.checkbox,
        // otherwise the !! throws. With three rows and the second unticked, the loop stops at the
        // second and the button is disabled.
        for (checkBoxView in termsViewGroup.children) {
            if (!checkBoxView.findViewById<CheckBox>(R.id.checkbox)!!.isChecked) {
                allChecked = false

                break
            }
        }

        binding.nextBtn.isEnabled = allChecked
    }

    private fun proceed() {
        if (hasEmail()) {
            EvocaLoanSelectAmountFragment.show(mainActivity, viewModel.response)
        } else {
            showEmailRequiredDialog()
        }
    }

    private fun showEmailRequiredDialog() {
        // Without an attached activity no dialog is shown and the click does nothing.
        val activity = mainActivity ?: return
        val title = activity.getString(R.string.must_fill_email_title)
        val text = activity.getString(R.string.must_fill_email_text)
        val okText = activity.getString(R.string.yes_goto_data)
        val cancelText = activity.getString(R.string.cancel)

        activity.showSimpleDialog(
            title = title,
            message = text,
            positiveButton = ClickableItem(
                text = okText,
                onClickListener = ::openPersonalData
            ),
            negativeButton = ClickableItem(
                text = cancelText
            )
        )
    }

    /**
     * Only the email is filled on return; the user has to press next again to move on.
     */
    private fun openPersonalData() {
        PersonalDataFragment.show(
            activity = mainActivity,
            shouldPopTillProfileOnBackPressed = true,
            onResultListener = ::fillEmailFromProfile
        )
    }

    private fun fillEmailFromProfile() {
        // If the profile has no email, the response email becomes null and hasEmail stays false.
        viewModel.response?.run {
            email = AppState.profile?.email
        }
    }

    /**
     * Evaluates to null and fills nothing when the view model has no response.
     */
    private fun populateViews() = viewModel.response?.run {
        // Produces a text such as "<min> - <max>", each bound passed through formatAmount.
        val amount = "${formatAmount(minAmount)} - ${formatAmount(maxAmount)}"
        binding.itemNoteText.text = amount

        binding.titleText.text = currency

        // The string resource takes three arguments: the minimum month count, the separator and
        // the maximum.
        val time = getString(
            R.string.evoka_loan_months_range,
            "$minMonth",
            " - ",
            "$maxMonth"
        )
        binding.captionText.text = time

        val percentText = "$percent %"
        binding.itemBodyText.text = percentText

        terms?.let { termList ->
            for (term in termList) {
                // A missing term stops adding the remaining ones
                if (term == null)
                    break

                val inflater = LayoutInflater.from(context)
                // attachToRoot is true, so rows are appended to termsLayout in list order, and the
                // loop above finds them there.
                val termsViewBinding = ItemEvocaLoanTermsBinding.inflate(
                    inflater,
                    binding.termsLayout,
                    true
                )

                with(termsViewBinding) {
                    textView.includeFontPadding = false
                    textView.text =  HtmlCompat.fromHtml(term, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    // Without this movement method, links in the HTML text would not react to
                    // taps.
                    textView.movementMethod = LinkMovementMethod.getInstance()

                    checkbox.onProxyClick(::onTermCheckChanged)
                }
            }
        }

    }

    private fun onTermCheckChanged(v: View) {
        // When any checkbox is checked/unchecked, call check state method
        updateNextButtonState()
    }

    companion object {

        fun launch(
            activity: FragmentActivity?,
            response: EvocaLoanIntroResponse?
        ) {

            // With either argument null, no navigation happens.
            if (response == null || activity == null)
                return

            activity.navigateToDestination(
                destinationId = R.id.evoca_loan_intro_fragment,
                args = bundleOf("data_key" to response)
            )
        }
    }

}
