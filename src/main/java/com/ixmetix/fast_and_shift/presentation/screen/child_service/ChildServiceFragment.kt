/*
 * Shows one provider's children as a searchable grid and lets the user go deeper into it. show()
 * packs the provider, a name and a request name into arguments and navigates here. The fragment
 * then reads the provider, titles the app bar with it, and seeds the view model with its children.
 * It renders the view model's results through a diffing adapter and toggles an empty state.
 * Tapping an item merges that item's providers and children: a non-empty merge reopens this screen
 * for the item, and an empty one opens the service search inside requireVerification.
 */
package com.ixmetix.fast_and_shift.presentation.screen.child_service

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.databinding.FragmentChildServiceBinding
import app.ui.adapter.ServiceAdapter
import com.ixmetix.fast_and_shift.presentation.screen.service_search.ServiceSearchFragment
import app.ui.decoration.GridItemDecoration
import ui.providers.ProviderDiffCallback
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.setupSearch
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.dpToPx
import app.lifecycle.flows.setOnSafeClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.search.ProviderSearchViewModel

class ChildServiceFragment : BaseVmFragment<ProviderSearchViewModel, FragmentChildServiceBinding>() {
    
    companion object {
        private const val PROVIDER_KEY = "provider_key"
        private const val NAME_KEY = "name_name_key"
        private const val FAVORITE_KEY = "favorite_name_key"

        /**
         * requestName is stored under FAVORITE_KEY, and isToStack is inverted into singleTop.
         * Results come back under "child_service_request_key" to callback.
         */
        fun show(
            activity: FragmentActivity?,
            provider: Provider? = null,
            requestName: String? = null,
            name: String? = null,
            isToStack: Boolean = true,
            containerViewId: Int? = null,
            callback: ((requestKey: String, result: Bundle) -> Unit)? = null
        ) {
            activity?.navigateToDestination(
                ResourceIds.childServiceFragment,
                bundleOf(PROVIDER_KEY to provider, NAME_KEY to name, FAVORITE_KEY to requestName),
                singleTop = !isToStack,
                resultKeys = arrayOf("child_service_request_key"),
                popUpTarget = containerViewId,
                resultCallback = callback
            )
        }
    }
    
    /**
     * The FAVORITE_KEY value is passed first and the NAME_KEY value second. Both are Strings, so
     * swapping them would not fail to compile.
     */
    override val viewModel by viewModel<ProviderSearchViewModel> {
        parametersOf(
            arguments?.getString(FAVORITE_KEY),
            arguments?.getString(NAME_KEY)
        )
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be set before observeViewModel runs, because the collector casts
        // rvProviders.adapter to ServiceAdapter.
        setupRecycler()
        // If the provider argument is missing, bindProvider leaves the title and list unset.
        val provider = readProviderArg()
        bindProvider(provider)
        setupViews()
        observeViewModel()
        trackProviderName(provider?.name)
    }
    
    private fun setupSearch() {
        with(binding) {
            // 1. Listen for text changes -> call function
            searchView.setupSearch(
                debounceMillis = 500L,
                onQueryChanged = {
                    handleSearchQuery(searchView.query.toString())
                },
                onTextChanged = { newText ->
                    updateClearButtonVisibility(newText)
                }
            )
            
            // 2. Click on 'X' -> clear field
            searchClose.setOnSafeClickListener {
                clearSearch()
            }
        }
    }
    
    private fun clearSearch() {
        // Passing false clears the text without submitting it.
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
    }
    
    private fun handleSearchQuery(newText: String) {
        // actively filter providers
        viewModel.filterProviders(newText)
    }
    
    private fun updateClearButtonVisibility(query: String?) {
        binding.searchClose.isVisible = !query.isNullOrEmpty()
    }
    
    private fun readProviderArg(): Provider? {
        val raw = arguments
        // BundleCompat needs a non-null bundle, so null arguments return null early. The older
        // path casts with as?, so a value of another type also gives null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BundleCompat.getParcelable(raw ?: return null, PROVIDER_KEY, Provider::class.java)
        } else {
            @Suppress("DEPRECATION") (raw?.getParcelable(PROVIDER_KEY) as? Provider)
        }
    }
    
    private fun bindProvider(provider: Provider?) {
        provider ?: return
        
        binding.appBar.title = provider.name.orEmpty()
        // The list is only shown once observeViewModel collects results.
        viewModel.setProviders(provider.children)
    }
    
    private fun setupViews() {
        binding.appBar.setOnBackClickListener { finishHost() }
        setupSearch()
    }
    
    private fun observeViewModel() {
        viewModel.results.collectWhenStarted(viewLifecycleOwner) { providers ->
            (binding.rvProviders.adapter as ServiceAdapter).submitList(providers)
            updateEmptyState(providers.isEmpty())
        }
    }
    
    /**
     * The two spacings are 16 dp and 12 dp, converted to pixels for this context.
     */
    private fun setupRecycler() = with(binding.rvProviders) {
        adapter = ServiceAdapter(ProviderDiffCallback()) { openProvider(it) }
        
        addItemDecoration(
            GridItemDecoration(context.dpToPx(16), context.dpToPx(12))
        )
    }
    
    private fun openProvider(provider: Provider) {
        // Null lists count as empty, so 2 providers and 3 children give a new list of 5, in that
        // order.
        val list = (provider.providers.orEmpty() + provider.children.orEmpty())
        
        mainActivity?.let { AnalyticsEvents.logScreenMostPopular(it, provider.id.toString(), provider.name) }
        
        showItems(list, provider)
    }
    
    private fun showItems(list: List<Provider>, provider: Provider) {
        if (list.isEmpty()) {
            openServiceSearch(provider)
        } else {
            applyChildren(list, provider)
        }
    }
    
    private fun applyChildren(list: List<Provider>, provider: Provider) {
        // This mutates the tapped provider in place, and the adapter's list may also hold it.
        // Clearing first is harmless because list is a new list built by +. Afterwards children
        // holds all 5 merged items, and providers, if it is not null, is empty.
        provider.children?.clear()
        provider.providers?.clear()
        provider.children = list.toMutableList()
        showProvider(provider)
    }
    
    private fun showProvider(child: Provider) {
        // The view model's code and label are passed as the request name and name. isToStack is
        // false here, so navigation uses singleTop.
        show(mainActivity, child, viewModel.code, viewModel.label, false)
    }
    
    /**
     * This path is only reached when the tapped item has no providers and no children.
     */
    private fun openServiceSearch(provider: Provider) = requireVerification {
        ServiceSearchFragment.show(
            mainActivity,
            provider,
            groupName = viewModel.code,
            name = viewModel.label
        )
    }
    
    /**
     * The empty state and the subtitle are never visible at the same time.
     */
    private fun updateEmptyState(empty: Boolean) {
        binding.emptyState.root.isVisible = empty
        binding.subTitle.isVisible = !empty
    }
    
    private fun trackProviderName(providerName: String?) {
        // A null name is stored as the text "null", because toString on a null String? returns
        // that.
        AnalyticsEvents.phone = providerName.toString()
    }
    
    /**
     * This name identifies the screen as "payment_providers".
     */
    override fun getScreenName(): String = "payment_providers"
}
