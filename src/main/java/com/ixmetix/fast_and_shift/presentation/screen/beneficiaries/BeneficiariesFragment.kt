/*
 * Shows beneficiaries in two lists, one filled from the view model's events flow and one from its
 * errors flow, and lets the user add, edit or delete entries. onViewCreated installs the adapters,
 * subscribes to the view model, wires the buttons, then asks for a refresh. The events and errors
 * flows only store their lists in cardItems and accountItems. Those lists reach the screen only
 * when the items flow emits and updateVisibility runs. Editing and adding open
 * AddBeneficiaryFragment, and deleting goes through a confirm dialog to the view model.
 */
package com.ixmetix.fast_and_shift.presentation.screen.beneficiaries

import app.core.showConfirmDialog
import app.constants.BeneficiaryType
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.core.showAddBeneficiaryDialog
import app.base.BaseVmFragment
import app.beneficiaries.DeviceViewModel as BeneficiariesViewModel
import app.beneficiary.ui.BeneficiaryAdapter as BeneficiariesAdapter
import android.os.Bundle
import android.view.View
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryModel
import com.ixmetix.fast_and_shift.databinding.FragmentBeneficiariesBinding
import com.ixmetix.fast_and_shift.presentation.screen.beneficiaries.add_beneficiary.AddBeneficiaryFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class BeneficiariesFragment :
    BaseVmFragment<BeneficiariesViewModel, FragmentBeneficiariesBinding>() {

    override val viewModel: BeneficiariesViewModel by viewModel()
    override val shouldApplyStatusBarPadding: Boolean
        get() = true

    override fun getScreenName(): String = "beneficiaries"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapters()
        observeViewModel()
        setupActions()
        // Runs last, after every collector has been attached.
        loadBeneficiaries()
    }

    /**
     * Both start empty, so until events or errors emit, updateVisibility shows only the no-result
     * layout.
     */
    private var cardItems: List<BeneficiaryModel> = mutableListOf()
    private var accountItems: List<BeneficiaryModel> = mutableListOf()

    private fun setupAdapters() {
        // Both lists share the same edit and delete handlers, so an item from either list follows
        // one path.
        binding.recentList.adapter = BeneficiariesAdapter(
            onEditClick = ::editItem,
            onDeleteClick = ::deleteItem
        )

        binding.beneficiaryList.adapter = BeneficiariesAdapter(
            onEditClick = ::editItem,
            onDeleteClick = ::deleteItem
        )
    }

    private fun observeViewModel() {
        val progressView = binding.loading.loadingView
        profileViewModel.observeLoading(viewModel.connectionStatus)

        viewModel.connectionStatus.observe(viewLifecycleOwner) {
            // The non-null assertion throws if connectionStatus ever holds null.
            handleLoadingState(it!!, progressView)
        }

        viewModel.items.collectWhenStarted(viewLifecycleOwner) { onListChanged(it) }
        viewModel.events.collectWhenStarted(viewLifecycleOwner) { updateCards(it) }
        viewModel.errors.collectWhenStarted(viewLifecycleOwner) { updateAccounts(it) }
    }

    private fun editItem(item: BeneficiaryModel) {
        // Unlike openAddBeneficiary, this passes the existing item along, with its type converted
        // through BeneficiaryType.fromValue.
        AddBeneficiaryFragment.show(
            mainActivity,
            BeneficiaryType.fromValue(item.type),
            item
        )
    }

    private fun deleteItem(item: BeneficiaryModel) {
        // When mainActivity is null, no dialog appears and nothing is removed.
        mainActivity?.showConfirmDialog(
            message = getString(R.string.delete_item_message),
            onConfirm = { deleteBeneficiary(item) }
        )
    }

    private fun deleteBeneficiary(item: BeneficiaryModel) {
        viewModel.removeBeneficiary(item)
    }

    private fun openAddBeneficiary(type: BeneficiaryType) {
        AddBeneficiaryFragment.show(mainActivity, type)
    }

    private fun loadBeneficiaries() {
        viewModel.refreshBeneficiaries()
    }

    private fun setupActions() {
        binding.appBar.setOnBackClickListener {
            finishHost()
        }

        binding.createBeneficiaryButton.onClick {
            // The first callback opens the Card form and the second the Account form.
            mainActivity?.showAddBeneficiaryDialog(
                { openAddBeneficiary(BeneficiaryType.Card) },
                { openAddBeneficiary(BeneficiaryType.Account) })
        }
    }

    /**
     * The emitted list is not read, and the emission only triggers a redraw from the stored
     * cardItems and accountItems.
     */
    private fun onListChanged(items: List<BeneficiaryModel>) {
        updateVisibility()
    }

    private fun updateCards(items: List<BeneficiaryModel>) {
        cardItems = items.toMutableList()

    }

    private fun updateAccounts(items: List<BeneficiaryModel>) {
        accountItems = items.toMutableList()
    }

    private fun updateVisibility() {
        if (cardItems.isEmpty() && accountItems.isEmpty()) {
            binding.apply {
                noResultLayout.visibility = View.VISIBLE
                cardsLayout.visibility = View.GONE
                accountsLayout.visibility = View.GONE
            }
            return
        }

        binding.apply {
            // Each section is handled on its own. With two cards and no accounts, cardsLayout is
            // shown with those two rows and accountsLayout is hidden.
            if (cardItems.isNotEmpty()) {
                cardsLayout.visibility = View.VISIBLE
                // The cast holds because setupAdapters put a BeneficiariesAdapter on both lists
                // before any collector could call this.
                val adapter = recentList.adapter as BeneficiariesAdapter
                adapter.submitList(cardItems)
            } else {
                cardsLayout.visibility = View.GONE
            }

            if (accountItems.isNotEmpty()) {
                accountsLayout.visibility = View.VISIBLE
                val adapter = beneficiaryList.adapter as BeneficiariesAdapter
                adapter.submitList(accountItems)
            } else {
                accountsLayout.visibility = View.GONE
            }
        }
    }

}
