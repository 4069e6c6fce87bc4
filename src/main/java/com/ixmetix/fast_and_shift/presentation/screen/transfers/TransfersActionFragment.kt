/*
 * Shows a grid of transfer providers loaded by a PaymentViewModel and routes a tap on one to the
 * next screen. The arguments passed to launch become view-model parameters. Each providersState
 * emission is filtered, submitted to the ServiceAdapter, and then checked for a provider matching
 * the stored id, which is opened automatically. A provider with two or more nested entries opens
 * ChildServiceFragment, whose result bundle returns through restoreProviderFromBundle; otherwise
 * the provider, or its single nested entry, passes through requireVerification to the
 * between-accounts transfer or to ServiceSearchFragment.
 */
package com.ixmetix.fast_and_shift.presentation.screen.transfers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import app.base.BaseVmFragment
import app.banking.refill.PaymentViewModel
import app.constants.AdapterType
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.hideKeyboard
import app.navigation.bottom.navigateToDestination
import app.ui.decoration.GridItemDecoration
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.databinding.FragmentTransfersActionBinding
import app.ui.adapter.ServiceAdapter
import com.ixmetix.fast_and_shift.presentation.screen.child_service.ChildServiceFragment
import com.ixmetix.fast_and_shift.presentation.screen.service_search.ServiceSearchFragment
import com.ixmetix.fast_and_shift.presentation.screen.transfers.between_accounts.TransferBetweenAccountsFragment
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TransfersActionFragment(
) : BaseVmFragment<PaymentViewModel, FragmentTransfersActionBinding>(
) {
    companion object {
        private const val FAVORITE_NAME_KEY = "favorite_name_key"
        private const val NAME_KEY = "name_name_key"
        private const val PROVIDER_ID_KEY = "provider_id_key"

        fun launch(
            fragmentManager: FragmentActivity?,
            favoriteName: String? = null,
            name: String? = null,
            providerId: Int? = null
        ) {
            // Null arguments are still put into the bundle, so every key is present even when the
            // caller leaves its default.
            fragmentManager?.navigateToDestination(
                ResourceIds.transfersActionFragment, args = bundleOf(
                    FAVORITE_NAME_KEY to favoriteName,
                    NAME_KEY to name,
                    PROVIDER_ID_KEY to providerId
                )
            )
        }
    }

    override fun getScreenName(): String =
        "transfers"

    /**
     * Bundle.getInt returns 0 when the key holds no Int, so a launch without providerId still
     * passes an Int rather than null.
     */
    override val viewModel by viewModel<PaymentViewModel> {
        parametersOf(
            arguments?.getString(FAVORITE_NAME_KEY),
            arguments?.getString(NAME_KEY),
            arguments?.getInt(PROVIDER_ID_KEY),
            null,
            false
        )
    }

    /**
     * setupList must run before observeViewModel, because filterAndShowProviders casts the list's
     * adapter to ServiceAdapter. launchViewModelJob runs last, so the collector already exists
     * when loading starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        setupBackListener()
        observeViewModel()
        launchViewModelJob()
    }

    /**
     * Builds a new list from providers followed by children, treating either null as empty.
     * Because the list is a separate copy, assignChildren can clear the provider's own lists
     * without emptying it.
     */
    private fun Provider.extractNestedProviders(): List<Provider> {
        val list = mutableListOf<Provider>()

        list += this.providers ?: mutableListOf()
        list += this.children ?: mutableListOf()

        return list
    }

    /**
     * A single nested entry replaces its parent; for example, providers [A] with children null
     * yields A, while [A, B] or an empty list yields the parent.
     */
    private fun List<Provider>.pickSingleOrSelf(provider: Provider): Provider =
        if (size == 1) first() else provider

    private fun launchViewModelJob(): Job =
        viewModel.loadProviders()

    private fun restoreProviderFromBundle(bundle: Bundle) {
        val selectedProvider = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the typed lookup is used. Older versions fall back to the untyped call
            // plus a safe cast, so a missing or non-Provider value becomes null and nothing opens.
            BundleCompat.getParcelable(bundle, "child bundle key", Provider::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable("child bundle key") as? Provider
        }

        selectedProvider?.let { navigateToService(it) }
    }


    private fun selectProviderByStoredId(
        providers: List<Provider>
    ) {
        val providerId = viewModel.providerId ?: return

        // Matching compares the resolved target's id, but the top-level provider is what gets
        // passed on. onProviderSelected resolves the target again, so the same entry is reached.
        providers.firstOrNull { provider ->
            val nested = provider.extractNestedProviders()
            val targetProvider = nested.pickSingleOrSelf(provider)
            targetProvider.id == providerId
        }?.let(::onProviderSelected)
    }

    private fun onProviderSelected(provider: Provider){
        mainActivity?.hideKeyboard()
        val nested = provider.extractNestedProviders()

        val targetProvider = nested.pickSingleOrSelf(provider = provider)
        // Analytics records the tapped top-level provider, not the resolved nested one.
        mainActivity?.let { activity ->
            AnalyticsEvents.logScreenTransfersItem(
                activity,
                provider.id.toString(),
                provider.name
            )
        }
        // The same nested list drives the branch, so it must come from the provider that was
        // passed in.
        nested.proceedWithSelection(targetProvider)
    }

    private fun setupList() {
        binding.itemsList.apply {
            adapter = ServiceAdapter(
                call = { provider -> onProviderSelected(provider)
                 },
            )
            addItemDecoration(GridItemDecoration())
        }
    }

    private fun setupBackListener() {
        binding.appBar.setOnBackClickListener {
            finishHost()
        }
    }

    /**
     * Only reached with two or more nested entries, so the provider here is the parent itself. Its
     * providers are emptied, and every nested entry is moved under children before the child
     * screen opens.
     */
    private fun List<Provider>.assignChildren(provider: Provider) {
        provider.apply {
            children?.clear()
            providers?.clear()
            children = this@assignChildren.toMutableList()
        }

        provider.openChildService()
    }

    private fun Provider.openChildService() {
        ChildServiceFragment.show(
            activity = mainActivity,
            provider = this,
            requestName = viewModel.title,
            name = viewModel.subtitle
        ) { _, bundle ->
            restoreProviderFromBundle(bundle)
        }
    }

    /**
     * Zero or one nested entries open the target directly. For example, with one entry B,
     * pickSingleOrSelf gives B and B is opened.
     */
    private fun List<Provider>.proceedWithSelection(provider: Provider) {
        if (isNotEmpty() && size != 1) {
            assignChildren(provider)
        } else {
            navigateToService(provider)
        }
    }

    private fun navigateToService(provider: Provider){
        // The destination is opened only from inside the block given to requireVerification.
        requireVerification {
            provider.openServiceDestination()
        }
    }

    private fun Provider.openServiceDestination() {
        if (adapter == AdapterType.RefillBetweenAccounts.adapterName) {
            TransferBetweenAccountsFragment.listenForRefillSuccess(
                mainActivity, this
            ) { isRefilled ->
                if (isRefilled) {
                    // Banking state is reset and then synced only when the transfer callback
                    // reports true.
                    profileViewModel.resetBanking()
                    profileViewModel.syncBanking()
                }
            }
        } else {
            ServiceSearchFragment.show(
                activity = mainActivity,
                provider = copy(providers = null),
                name = viewModel.subtitle,
                groupName = viewModel.title
            )
        }
    }

    private fun filterAndShowProviders(providers: List<Provider>) {
        // With a non-empty subtitle, a provider is kept only if at least one nested entry has
        // addToGroupAllowed set to true, so providers with no nested entries are dropped. A null
        // or empty subtitle shows the whole list.
        val items = viewModel.subtitle?.takeIf { it.isNotEmpty() }
            ?.let { subtitle -> providers.filter { it.extractNestedProviders().any { it.addToGroupAllowed == true } } }
            ?: providers

        (binding.itemsList.adapter as ServiceAdapter).submitList(items)
    }

    private fun observeViewModel() {
        viewModel.apply {
            binding.loadingView.loadingView.let { mainProgressBar ->
                profileViewModel.observeLoading(connectionStatus)
                connectionStatus.observe(viewLifecycleOwner) { state ->
                    handleLoadingState(state!!, mainProgressBar)
                }
            }

            providersState.collectLatestWhenStarted(viewLifecycleOwner) { response ->
                response?.transfer?.providers?.let { providers ->
                    filterAndShowProviders(providers)
                    // Auto-selection searches the unfiltered list, so it can open a provider that
                    // the filter hid.
                    selectProviderByStoredId(providers)
                }
            }

        }
    }
}
