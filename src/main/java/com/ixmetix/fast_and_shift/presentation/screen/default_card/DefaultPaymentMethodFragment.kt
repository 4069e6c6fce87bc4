package com.ixmetix.fast_and_shift.presentation.screen.default_card

import android.os.Bundle
import android.view.View
import app.ui.adapter.DefaultPaymentAdapter as DefaultPaymentMethodAdapter
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.request.UpdateProfile
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.clonePaymentItem
import com.ixmetix.fast_and_shift.databinding.FragmentDefaultPaymentMethodBinding
import com.ixmetix.fast_and_shift.presentation.screen.banking.see_balance.SeeBalanceFragment
import app.core.AppState
import app.core.showConfirmDialog
import app.ui.decoration.DividerDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.lifecycle.flows.collectWhenStarted as collectWhenStartedOrDefault
import app.lifecycle.flows.dp
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.profile.ProfileViewModel as PaymentMethodViewModel

class DefaultPaymentMethodFragment :
    BaseVmFragment<PaymentMethodViewModel, FragmentDefaultPaymentMethodBinding>() {

    override val viewModel: PaymentMethodViewModel by viewModel()
    val isBackEnabled: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the adapter is set. The adapter casts elsewhere assume
        // it is already in place when emissions are handled after start.
        observeViewModel()
        setupRecyclerView()
        setupClickListeners()
    }

    private fun setupRecyclerView() {
        val paymentMethodAdapter = DefaultPaymentMethodAdapter(call = { paymentItem ->
            markDefaultCard(paymentItem)
        }, onSeeBalanceClick = { cardId ->
            SeeBalanceFragment.launchWithCallback(mainActivity, cardId) { it?.let(::selectCardById) }
        })
        binding.paymentMethodList.adapter = paymentMethodAdapter

        val colorMain = resources.getColor(R.color.main, null)
        val divider =
            DividerDecoration(colorMain, inset = 28f.dp)
        binding.paymentMethodList.addItemDecoration(divider)
    }

    private fun setupClickListeners() {
        binding.buttonSave.onClick { submitDefaultCard() }
        binding.appBar.setOnBackClickListener { finishHost() }
    }

    private fun markDefaultCard(cardItem: PaymentItem?) {
        // A null cardItem leaves every item non-default, since no id matches null.
        val adapter = binding.paymentMethodList.adapter as? DefaultPaymentMethodAdapter ?: return
        val currentList = adapter.currentList

        // First, reset all to false
        currentList.forEach { it.isDefault = false }

        // Then, set the selected card as default
        currentList.forEach { it.isDefault = it.id() == cardItem?.id() }

        // The items were changed in place, so the adapter has to be notified explicitly
        adapter.notifyDataSetChanged()
    }

    private fun showConfirmDialog() {
        val message = mainActivity?.getString(R.string.question_default_card).toString()
        mainActivity?.showConfirmDialog(message = message) {
            confirmDefaultSelection()
        }
    }

    private fun confirmDefaultSelection() {
        val adapter = binding.paymentMethodList.adapter as DefaultPaymentMethodAdapter
        // Only the first item flagged isDefault is used; if none is flagged, the host still closes
        // without changing the profile.
        val defaultItem = adapter.currentList.find { it.isDefault }

        if (defaultItem != null) {
            profileViewModel.setDefaultPaymentItem(defaultItem)
        }
        finishHost()
    }

    private fun selectCardById(cardId: String) {
        val adapter = binding.paymentMethodList.adapter as DefaultPaymentMethodAdapter
        // If the returned id is not in the current list, find yields null and every item ends up
        // non-default.
        val currentList = adapter.currentList.find { it.id() == cardId }

        markDefaultCard(currentList)
    }

    private fun submitDefaultCard() {
        val adapter = binding.paymentMethodList.adapter as DefaultPaymentMethodAdapter
        val currentList = adapter.currentList
        // Saving does nothing when no item is flagged default, so no analytics event or request is
        // sent.
        val defaultItem = currentList.find { it.isDefault }

        // Only proceed if there is a default item
        defaultItem?.let { item ->
            // 1. Build the update object from the default item
            val updateProfile: UpdateProfile = buildUpdateProfile(item)
            // The analytics event is logged when the update is requested, before the server
            // answers.
            mainActivity?.let { AnalyticsEvents.logDefaultPaymentMethodChange(it, item.itemType()) }

            // 2. Call the ViewModel to perform the update
            viewModel.updateProfile(updateProfile)
        }
    }

    /**
     * Maps a [PaymentItem] from the UI into an [UpdateProfile] object
     * that can be sent to the server.
     *
     * @param defaultPaymentItem The default payment item that was selected by the user.
     * @return An [UpdateProfile] instance ready for the API call.
     * @throws IllegalStateException if the item type is not supported for serialization.
     */
    private fun buildUpdateProfile(defaultPaymentItem: PaymentItem?): UpdateProfile {
        // A null item falls through to the else branch and throws, even though the parameter type
        // allows null.
        return when (defaultPaymentItem?.itemType()) {
            // Case 1: The item is a Card or a Bank Account.
            // The payment method is sent together with the item's id.
            PayItemType.Card, PayItemType.BankAccount -> {
                val paymentMethod = defaultPaymentItem.itemType().paymentMethod
                val serverItemId = defaultPaymentItem.id()

                UpdateProfile(
                    defaultPaymentMethod = paymentMethod,
                    defaultPaymentMethodId = serverItemId
                )
            }

            // Case 2: The item is a simple payment type like Balance, WalletX, or FastEx.
            // Only the payment method is sent.
            PayItemType.Balance, PayItemType.WalletX, PayItemType.FastEx -> {
                // These types carry no server id, so UpdateProfile is built from the payment
                // method alone.
                val paymentMethod = defaultPaymentItem.itemType().paymentMethod
                UpdateProfile(defaultPaymentMethod = paymentMethod)
            }

            // Case 3: Any other type is unsupported.
            else -> {
                throw IllegalStateException("Unsupported item type Item: $defaultPaymentItem, Type: ${defaultPaymentItem?.itemType()}")
            }
        }
    }

    private fun filterPaymentItems(paymentItems: List<PaymentItem>?) {
        val adapter = binding.paymentMethodList.adapter as DefaultPaymentMethodAdapter

        // WalletX is hidden when there is no WalletX data or it offers migration
        val filteredItems = paymentItems?.map { it.clonePaymentItem() }?.filterNot {
            (AppState.walletXResponse == null || AppState.walletXResponse?.migrateOption == true) &&
                it.itemType() == PayItemType.WalletX
        }

        adapter.submitList(filteredItems)
    }

    private fun observeViewModel() {
        val paymentVM = viewModel
        val loadingView = binding.loadingView.loadingView

        // Loading is forwarded to profileViewModel as well as bound here, so both places show the
        // same state.
        profileViewModel.observeLoading(paymentVM.connectionStatus)
        paymentVM.connectionStatus.observe(viewLifecycleOwner) { isLoading ->
            handleLoadingState(isLoading, loadingView)
        }

        profileViewModel.balanceItems
            .collectWhenStartedOrDefault(viewLifecycleOwner) { paymentItems ->
                filterPaymentItems(paymentItems)
            }

        // The confirmation dialog opens only after the server reports the update, and its confirm
        // action then copies the choice into profileViewModel.
        paymentVM.profileFlow.collectWhenStartedOrDefault(viewLifecycleOwner) {
            showConfirmDialog()
        }
    }

    override fun getScreenName(): String = "default_payment_method_pick"
}
