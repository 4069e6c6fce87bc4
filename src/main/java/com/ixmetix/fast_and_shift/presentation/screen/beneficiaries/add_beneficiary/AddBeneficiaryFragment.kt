/*
 * Builds a screen that either creates a beneficiary or renames an existing one. The mode depends
 * on whether a "beneficiary" parcelable is in the arguments, and the card or account layout
 * depends on the "type" argument. The companion show writes both arguments, and the private
 * getters read them back on each call, so every method sees the same mode. Text edits re-check the
 * inputs to enable the submit button, and submitting passes the values to the view model. The view
 * model's flows then drive the confirm dialog, error dialogs and closing of the screen.
 */
package com.ixmetix.fast_and_shift.presentation.screen.beneficiaries.add_beneficiary

import app.core.showConfirmDialog
import app.core.showErrorDialog
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.BeneficiaryError
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryModel
import com.ixmetix.fast_and_shift.databinding.FragmentAddBeneficiaryBinding
import app.constants.BeneficiaryType
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.getFragmentString as getStringFrom
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setImageRes as setIconResource
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import org.koin.androidx.viewmodel.ext.android.viewModel
import handler.HandlerViewModel

class AddBeneficiaryFragment : BaseVmFragment<HandlerViewModel, FragmentAddBeneficiaryBinding>() {

    override val viewModel: HandlerViewModel by viewModel()
    val showAppBar: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are filled before listeners are attached, so the setText calls that prefill edit
        // mode do not trigger updateSubmitEnabled.
        setupViews()
        setupListeners()
        observeViewModel()
    }

    private fun setupViews() {
        binding.run {
            val beneficiary = getBeneficiary()
            if (beneficiary == null) {
                appBar.title = getString(R.string.title_add_beneficiary)
                createBeneficiaryButton.text = getString(R.string.button_create_beneficiary)
            } else {
                appBar.title = getString(R.string.title_edit_beneficiary)
                nameEdit.setText(beneficiary.name)
                accountEdit.setText(beneficiary.number)
                accountEdit.isEnabled = false
                createBeneficiaryButton.text = getString(R.string.button_save)
            }

            // Any type other than Account gets the card hint, label and icon.
            val (hintRes, labelRes, iconRes) = if (getBeneficiaryType() == BeneficiaryType.Account) {
                Triple(R.string.hint_account, R.string.label_account, R.drawable.ic_beneficiary_account)
            } else {
                Triple(R.string.hint_card, R.string.label_card, R.drawable.ic_beneficiary_card)
            }
            nameInput.hint = getStringFrom(R.string.hint_beneficiary_name)
            val accountHint = getStringFrom(hintRes)
            accountInput.hint = accountHint
            accountInput.hint = accountHint
            labelText.text = getStringFrom(labelRes)
            beneficiaryIcon.setImageResource(iconRes)
        }
    }

    private fun setupListeners() {
        binding.run {
            // Both the back button and the view model's success flows close the screen through
            // finishHost.
            appBar.setOnBackClickListener { finishHost() }
            createBeneficiaryButton.setOnClick { submitBeneficiary() }
            nameEdit.addTextChangedListener { updateSubmitEnabled() }
            accountEdit.addTextChangedListener { updateSubmitEnabled() }
        }
    }

    private fun observeViewModel() {
        val loadingFrame = binding.loadingLayout.loadingView
        profileViewModel.observeLoading(viewModel.loadState())

        viewModel.loadState().observe(viewLifecycleOwner) { state -> handleLoadingState(state!!, loadingFrame) }
        // Collection is tied to the view lifecycle, so events are handled only while the view is
        // at least started. A confirm event closes the screen only after the user accepts the
        // dialog, while a created event closes it at once.
        viewModel.confirmFlow().collectWhenStarted(viewLifecycleOwner) {
            mainActivity?.showConfirmDialog(message = getString(R.string.dialog_beneficiary_saved)) { finishHost() }
        }
        viewModel.createdFlow().collectWhenStarted(viewLifecycleOwner) { finishHost() }
        viewModel.errorFlow().collectWhenStarted(viewLifecycleOwner) { error ->
            showError(error)
        }
    }

    private fun updateSubmitEnabled() {
        val name = binding.nameEdit.text?.toString()
        val number = binding.accountEdit.text?.toString()
        val nameBlank = name.isNullOrBlank()
        // The number is only checked when a new beneficiary is created; its allowed length depends on the type
        val numberValid = if (getBeneficiary() == null) {
            if (getBeneficiaryType() == BeneficiaryType.Card) {
                number?.length in 15..16
            } else number?.length in 11..16
        } else true
        binding.createBeneficiaryButton.isEnabled = !nameBlank && numberValid
    }

    private fun submitBeneficiary() {
        mainActivity?.hideKeyboard()
        val beneficiary = getBeneficiary()
        val name = binding.nameEdit.text?.toString()
        // A blank name stops the submit in either mode, and nothing is sent to the view model.
        if (name.isNullOrBlank()) return
        if (beneficiary == null) {
            val number = binding.accountEdit.text?.toString() ?: return
            if (number.isBlank()) return
            val type = getBeneficiaryType()

            // Analytics is logged only for creations, before the request, and only when
            // mainActivity is present.
            mainActivity?.let { AnalyticsEvents.logNewBeneficiary(it, type.getValue()) }

            viewModel.createBeneficiary(name, number, type)
        } else {
            viewModel.updateBeneficiary(beneficiary.id, name)
        }
    }

    override fun getScreenName(): String {
        val type = getBeneficiaryType()
        val isNewBeneficiary = getBeneficiary() == null
        return when (type) {
            // Every non-Card type reports the account screen names, so an edited account gives
            // "beneficiaries_edit_account".
            BeneficiaryType.Card -> if (isNewBeneficiary) "beneficiaries_add_card" else "beneficiaries_edit_card"
            else -> if (isNewBeneficiary) "beneficiaries_add_account" else "beneficiaries_edit_account"
        }
    }

    private fun getBeneficiaryType(): BeneficiaryType {
        // With no "type" argument the screen falls back to the card type.
        return BeneficiaryType.fromValue(arguments?.getString("type") ?: BeneficiaryType.Card.getValue())
    }

    private fun getBeneficiary(): BeneficiaryModel? {
        val bundle = arguments ?: return null
        // On API 33 and above the typed BundleCompat getter is used. Below that, the deprecated
        // getter with a safe cast returns null for a value of another type, which puts the screen
        // in create mode.
        return if (Build.VERSION.SDK_INT >= 33) {
            BundleCompat.getParcelable(bundle, "beneficiary", BeneficiaryModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable("beneficiary") as? BeneficiaryModel
        }
    }

    private fun showError(error: BeneficiaryError) {
        // Only one field is reported, chosen in the order type, then number, then name. If all
        // three are null, no dialog is shown.
        val field = when {
            error.type != null -> error.type
            error.number != null -> error.number
            error.name != null -> error.name
            else -> null
        }
        field?.let { mainActivity?.showErrorDialog(error, it) }
    }

    companion object {
        /**
         * The keys "type" and "beneficiary" must match those read by getBeneficiaryType and
         * getBeneficiary. Leaving beneficiary null opens the screen in create mode. A null
         * activity means nothing is shown.
         */
        fun show(fm: FragmentActivity?, type: BeneficiaryType, beneficiary: BeneficiaryModel? = null) {
            fm?.navigateToDestination(
                R.id.addBeneficiaryFragment,
                bundleOf("type" to type.getValue(), "beneficiary" to beneficiary)
            )
        }
    }
}
