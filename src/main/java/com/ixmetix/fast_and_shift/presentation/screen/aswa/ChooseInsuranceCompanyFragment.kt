/*
 * Lets the user pick one insurance company from a check result and confirm it before payment. A
 * caller opens the screen through showCheckResult, which stores the CheckResult in the arguments.
 * provideCheckResult reads it back and passes it to InsuranceCheckViewModel as its construction
 * parameter. Rows come from the view model's insuranceCompanies, and each tap replaces entries in
 * that list and refreshes the changed rows. The next button stays disabled until the agreement box
 * is ticked and a company is selected. Pressing it calls submit, and each ServiceCheckResult the
 * view model emits opens the pay screen.
 */
package com.ixmetix.fast_and_shift.presentation.screen.aswa

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.data.model.response.InsuranceCompany
import com.ixmetix.fast_and_shift.data.model.response.ServiceCheckResult
import com.ixmetix.fast_and_shift.databinding.FragmentChooseInsuranceCompanyBinding
import com.ixmetix.fast_and_shift.presentation.screen.pay.PayFragment
import app.ui.decoration.DividerDecoration
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.insurance.check.InsuranceCheckViewModel
import app.insurance.check.InsuranceCompanyAdapter
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChooseInsuranceCompanyFragment : BaseVmFragment<InsuranceCheckViewModel, FragmentChooseInsuranceCompanyBinding>() {
    /**
     * The lambda runs when the view model is first resolved, so the arguments are read at that
     * point.
     */
    override val viewModel: InsuranceCheckViewModel by viewModel {
        provideCheckResult()
    }

    override fun getScreenName(): String =
        "choose_insurance_company"

    companion object {
        fun showCheckResult(activity: AppCompatActivity?, checkResult: CheckResult) {
            // The key must match the one provideCheckResult reads.
            val args = bundleOf("CHECK_RESULT" to checkResult)
            activity?.navigateToDestination(R.id.action_to_chooseInsuranceCompanyFragment, args)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyTitle()
        setupRecyclerView()
        setupListeners()
        observeViewModel()
        // Runs once after setup so the button starts in a state that matches the checkbox and any
        // company already marked selected.
        updateNextButtonState()
    }

    private fun applyTitle() {
        binding.appBar.title = viewModel.providerName
    }

    private fun setupRecyclerView() {
        val items = viewModel.insuranceCompanies as MutableList<InsuranceCompany>?
        if (items != null) {
            val insuranceCompanyAdapter = InsuranceCompanyAdapter(items) { position ->
                onCompanySelected(items, position)
            }

            binding.recyclerView.adapter = insuranceCompanyAdapter
        }

        binding.recyclerView.addItemDecoration(
            DividerDecoration(resources.getColor(R.color.divider, null))
        )
    }

    // Single selection: the previously selected company is cleared before the new one is selected.
    private fun onCompanySelected(items: MutableList<InsuranceCompany>, position: Int) {
        val previousIndex = items.indexOfFirst { it.selected }

        // For example, if index 2 is selected and the user taps 5, index 2 is cleared and 5 is
        // then set.
        if (previousIndex >= 0 && previousIndex != position) {
            setCompanySelected(previousIndex, false)
        }

        val isAlreadySelected = items[position].selected
        // Tapping the row that is already selected does nothing, so a selection can't be removed
        // by tapping it again.
        if (!isAlreadySelected) {
            setCompanySelected(position, true)
            updateNextButtonState()
        }
    }

    private fun setCompanySelected(position: Int, value: Boolean) {
        val items = viewModel.insuranceCompanies as MutableList<InsuranceCompany>?
        if (items != null) {
            // Swaps in a copy instead of changing the item itself, then tells the adapter to
            // rebind just that row.
            val updatedItem = items[position].copy(selected = value)
            items[position] = updatedItem
            binding.recyclerView.adapter?.notifyItemChanged(position)
        }
    }

    private fun setupListeners(): View {
        binding.appBar.setOnBackClickListener {
            finishHost()
        }

        binding.agreementCheckbox.onClick {
            updateNextButtonState()
        }

        return binding.nextBtn.onClick {
            viewModel.submit()
        }
    }

    private fun observeViewModel() {
        val loadingView = binding.loadingLayout.loadingView

        viewModel.connectionStatus.observe(viewLifecycleOwner) {
            handleLoadingState(it!!, loadingView)
        }

        viewModel.updates.collectLatestWhenStarted(viewLifecycleOwner) { result ->
            showPayScreen(result)
        }
    }

    private fun showPayScreen(result: ServiceCheckResult) {
        // Only the first entry is passed on; a null or empty list passes null to the pay screen.
        val firstResult = result.checkResult?.firstOrNull()
        PayFragment.show(mainActivity, firstResult, containerId = R.id.chooseInsuranceCompanyFragment)
    }

    private fun updateNextButtonState() {
        val isCheckboxChecked = binding.agreementCheckbox.isChecked
        // A null list makes the comparison false, so the button is disabled.
        val isEnabled = isCheckboxChecked && viewModel.insuranceCompanies?.any { it.selected } == true
        binding.nextBtn.isEnabled = isEnabled
    }

    private fun provideCheckResult() = parametersOf(
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(args, "CHECK_RESULT", CheckResult::class.java)
            } else {
                args.getParcelable<Parcelable>("CHECK_RESULT") as? CheckResult
            }
        }
    )
}
