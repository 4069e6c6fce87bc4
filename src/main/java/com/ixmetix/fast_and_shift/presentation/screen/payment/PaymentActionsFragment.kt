/*
 * Shows a searchable grid of payment providers and sends a tapped provider either to a
 * child-service screen or to a service-search screen. Navigation arguments become the Koin
 * parameters of PaymentViewModel. onCreate starts loading providers and passes each non-null
 * response to flattenProviders. The view collects the same providersState to fill the adapter,
 * toggle the empty state and auto-open the provider matching the requested id. Debounced search
 * text goes to viewModel.searchProviders, and its results replace the list.
 */
package com.ixmetix.fast_and_shift.presentation.screen.payment

import app.base.BaseVmFragment
import app.ui.decoration.GridItemDecoration
import ui.providers.ProviderDiffCallback
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.showKeyboard as focusWithKeyboard
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.setupSearch as onQueryTextChanged
import app.banking.refill.PaymentViewModel
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.data.model.response.ProvidersResponse
import com.ixmetix.fast_and_shift.databinding.FragmentPaymentActionsBinding
import com.ixmetix.fast_and_shift.presentation.screen.child_service.ChildServiceFragment
import com.ixmetix.fast_and_shift.presentation.screen.service_search.ServiceSearchFragment
import app.ui.adapter.ServiceAdapter
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class PaymentActionsFragment : BaseVmFragment<PaymentViewModel, FragmentPaymentActionsBinding>() {

    override fun getScreenName(): String = "payments"
    /**
     * The parameter block runs only on the first access of viewModel, which happens in onCreate,
     * after the arguments bundle has been attached.
     */
    override val viewModel by viewModel<PaymentViewModel> {
        buildSearchParams()
    }

    /**
     * providerId is stored as a String and converted with toIntOrNull, so "42" gives 42 while
     * "abc" or an absent key gives null. The last two positional parameters are always null and
     * false.
     */
    private fun buildSearchParams(): ParametersHolder {
        val favoriteName = arguments?.getString(ARG_FAVORITE_NAME)
        val name = arguments?.getString(ARG_NAME)
        val providerId = arguments?.getString(ARG_PROVIDER_ID)?.toIntOrNull()

        return parametersOf(favoriteName, name, providerId, null, false)
    }

    companion object {

        private const val ARG_FAVORITE_NAME = "favorite_name_key"
        private const val ARG_NAME = "name_name_key"
        private const val ARG_PROVIDER_ID = "provider_id_key"
        const val ARG_FOCUS_SEARCH = "focus_search_key"

        /**
         * Every argument is optional, and null values are still put into the bundle as null
         * entries. A null host makes the call do nothing.
         */
        fun launch(
            host: FragmentActivity?,
            providerId: String? = null,
            favoriteName: String? = null,
            name: String? = null,
            focusSearch: Boolean = false
        ) {
            val args = bundleOf(
                ARG_FAVORITE_NAME to favoriteName,
                ARG_NAME to name,
                ARG_PROVIDER_ID to providerId,
                ARG_FOCUS_SEARCH to focusSearch
            )

            host?.navigateToDestination(Destinations.Payment, args)
        }
    }

    /**
     * Loading and this first collector are tied to the fragment, not its view, so they are set up
     * once per fragment instance rather than on each view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchPaymentJob()
        observeProviders()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupToolbar()
        setupProviderList()
    }

    /**
     * onCreate discards the returned Job.
     */
    private fun launchPaymentJob(): Job = viewModel.loadProviders()

    private fun observeProviders() {
        // Null emissions are skipped.
        viewModel.providersState.collectWhenStarted(this) {
            it?.let(::submitProviders)
        }
    }

    private fun submitProviders(response: ProvidersResponse) {
        viewModel.flattenProviders(response)
    }

    private fun observeViewModel() =
        with(viewModel) {
            val loadingView = binding.loadingView.loadingView
            profileViewModel.observeLoading(connectionStatus)
            connectionStatus.observe(viewLifecycleOwner) { handleLoadingState(it, loadingView) }
            // This is a second collector on the same state, scoped to the view lifecycle. A null
            // response leaves the UI untouched. A response whose pay or providers is null shows
            // the empty state.
            providersState.collectWhenStarted(viewLifecycleOwner) { response ->
                if (response == null) return@collectWhenStarted
                val providers = response.pay?.providers
                if (providers != null) {
                    updateAdapter(providers)
                    // Runs on every non-null emission, so while a providerId is set, the matching
                    // provider is reopened each time the state emits.
                    selectProvider(providers)
                    updateEmptyState(providers.isEmpty())
                } else {
                    updateEmptyState(true)
                }
            }
            searchResults.observe(viewLifecycleOwner) {
                updateAdapter(it)
                updateEmptyState(it.isEmpty())
            }
        }

    private fun setupToolbar(): View {
        with(binding) {
            appBar.setOnBackClickListener { finishHost() }
            return setupSearchView()
        }
    }

    private fun setupSearchView(): View {
        with(binding) {
            val searchView = searchView
            // The flag is removed after use, so a recreated view does not force focus and the
            // keyboard again.
            if (arguments?.getBoolean(ARG_FOCUS_SEARCH) == true) {
                arguments?.remove(ARG_FOCUS_SEARCH)
                searchView.focusWithKeyboard()
                searchView.requestFocus()
            }
            // Debounced query submission; the close icon is shown only while there is text
            searchView.onQueryTextChanged(500L, {
                // Reads the query from the view itself rather than from a callback argument.
                submitSearchQuery(searchView.query.toString())
            }, {
                searchClose.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            })

            // The returned View is ignored by onViewCreated.
            return searchClose.onClick {
                searchView.setQuery("", false)
                searchView.clearFocus()
            }
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        binding.apply {
            // The subtitle and the list always share visibility, and the no-result view is always
            // the opposite.
            subTitle.visibility = if (!isEmpty) View.VISIBLE else View.GONE
            rvPay.visibility = if (!isEmpty) View.VISIBLE else View.GONE
            noResultView.root.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
    }

    private fun setupProviderList() {
        binding.rvPay.apply {
            adapter = ServiceAdapter(ProviderDiffCallback()) { provider ->
                openProvider(provider)
            }
            addItemDecoration(GridItemDecoration())
        }
    }

    private fun openProvider(providerRequest: Provider) {
        mainActivity?.hideKeyboard()
        binding.searchView.clearFocus()
        // Nested providers come first, then children. For example, 2 providers and 3 children give
        // a 5-item list, and an empty list means the provider goes straight to search.
        handleChildren((providerRequest.providers.orEmpty() + providerRequest.children.orEmpty()), providerRequest)
    }

    private fun handleChildren(items: List<Provider>, provider: Provider) {
        if (items.isEmpty()) openServiceSearch(provider) else attachChildren(items, provider)
    }

    private fun submitSearchQuery(name: String) {
        viewModel.searchProviders(name)
    }

    /**
     * Emissions reach the observers only once the view is started, and by then setupProviderList
     * has installed the ServiceAdapter this cast expects.
     */
    private fun updateAdapter(list: List<Provider>) {
        (binding.rvPay.adapter as ServiceAdapter).submitList(list)
    }

    private fun selectProvider(providers: List<Provider>) {
        // When no provider id was requested, nothing is opened.
        val providerId = viewModel.providerId ?: return
        providers.firstOrNull { it.id == providerId }?.let(::openProvider)
    }

    /**
     * The merged list is a new list built by +, so clearing the provider's own lists does not
     * empty items. Afterwards the provider carries everything in children, while its providers
     * list is left empty.
     */
    private fun attachChildren(items: List<Provider>, provider: Provider) {
        provider.children?.clear()
        provider.providers?.clear()
        provider.children = items.toMutableList()
        // The event is logged only when mainActivity is available, using the toString of
        // analyticsEvent.
        mainActivity?.let { AnalyticsEvents.logCustomEvent(it, provider.analyticsEvent.toString()) }
        openChildService(provider)
    }

    private fun openChildService(child: Provider) {
        ChildServiceFragment.show(
            activity = mainActivity,
            provider = child,
            requestName = viewModel.title,
            name = viewModel.subtitle,
            callback = { _, bundle -> restoreChildProvider(bundle) }
        )
    }

    /**
     * On API 33 and above, this uses the typed BundleCompat getter; older versions fall back to
     * the untyped getter with a safe cast. A missing or wrongly typed value returns without
     * navigating.
     */
    private fun restoreChildProvider(bundle: Bundle) {
        val provider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BundleCompat.getParcelable(bundle, "child bundle key", Provider::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("child bundle key") as? Provider
        } ?: return

        openServiceSearch(provider)
    }

    /**
     * viewModel.title is passed as groupName and viewModel.subtitle as name, the same pairing
     * openChildService uses for requestName and name.
     */
    private fun openServiceSearch(provider: Provider) {
        ServiceSearchFragment.show(
            activity = mainActivity,
            provider = provider,
            name = viewModel.subtitle,
            groupName = viewModel.title
        )
    }
}
