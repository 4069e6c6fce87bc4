/*
 * Shows a searchable list of favorites and groups passed in through fragment arguments, and
 * returns the tapped item's id and kind to the fragment that opened it. launchSearch navigates
 * here with the items bundled and registers a result listener. onViewCreated copies the arguments
 * into the view model's allItems and displayItems, then binds the adapter and the search box. Each
 * query, selection or rename goes to the view model first and then through refreshList, which
 * resubmits displayItems and switches the empty state. A tap sets the fragment result and closes
 * the host, while a long press opens a rename dialog.
 */
package com.ixmetix.fast_and_shift.presentation.screen.favorite_group.search

import app.ui.adapter.FavoriteGroupsAdapter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.base.BaseFragment
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.data.model.response.FavoritesGroupsSearch
import com.ixmetix.fast_and_shift.databinding.FragmentFavoritesAndGroupsSearchBinding
import app.ui.decoration.GridItemDecoration
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.setupSearch as onQueryTextChange
import favorites.ui.FavoritesBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.FavoritesAndGroupsSearchViewModel

class FavoritesAndGroupsSearchFragment : FavoritesBaseFragment<FavoritesAndGroupsSearchViewModel, FragmentFavoritesAndGroupsSearchBinding>() {
    /**
     * Koin's viewModel() keeps this instance across view recreation, which is what lets
     * loadArgumentItems keep earlier lists instead of reloading them.
     */
    override val viewModel: FavoritesAndGroupsSearchViewModel by viewModel()

    override fun getScreenName(): String =
        "favorites_and_groups_search"

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // Items must be loaded before setupRecycler, because setupRecycler calls refreshList and
        // the first render reads displayItems.
        loadArgumentItems()
        setupRecycler()
        setupToolbar()
    }

    private fun setupRecycler() {
        val adapter = FavoriteGroupsAdapter(
            ::onItemClick,
            ::onItemLongClick
        )

        binding.resultsList.addItemDecoration(GridItemDecoration())
        binding.resultsList.adapter = adapter

        refreshList()
    }

    // Items are taken from the arguments only while the view model has none yet.
    private fun loadArgumentItems() {
        // When the view model outlives the view, its current lists, including renames, are kept
        // rather than reset from the arguments.
        if (viewModel.allItems.isEmpty()) {
            val arg =
                arguments?.let {
                    // On API 33 and later the typed BundleCompat getter is used. Older versions
                    // fall back to the deprecated untyped getter.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        BundleCompat.getParcelableArrayList(
                            it,
                            ARG_FAVORITES_AND_GROUPS_SEARCH_ITEMS,
                            FavoritesGroupsSearch::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableArrayList<FavoritesGroupsSearch>(ARG_FAVORITES_AND_GROUPS_SEARCH_ITEMS)
                    }
                }

            // Missing arguments or a missing key give null, and both lists are left unchanged.
            arg?.let {
                viewModel.apply {
                    allItems.clear()
                    allItems.addAll(it)

                    displayItems.clear()
                    displayItems.addAll(it)
                }
            }
        }
    }

    private fun setupToolbar(): View {
        binding.appBar.setOnBackClickListener { finishHost() }
        return setupSearchViews()
    }

    private fun setupSearchViews() =
        with(binding) {
            // Search runs after a 500 ms pause in typing.
            searchView.onQueryTextChange(
                500L,
                onQueryChanged = {
                    searchFavorites(searchView.query.toString())
                },

                onTextChanged = { text ->
                    searchClose.visibility =
                        if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            )

            // setQuery with false replaces the text without submitting it, and clearFocus drops
            // focus from the search view.
            searchClose.onClick {
                searchView.setQuery("", false)
                searchView.clearFocus()
            }
        }

    private fun updateEmptyState(isListEmpty: Boolean) {
        binding.apply {
            if (isListEmpty) {
                // INVISIBLE keeps the list's layout space while the no-result view is shown.
                resultsList.visibility = View.INVISIBLE
                noResult.visibility = View.VISIBLE
            } else {
                resultsList.visibility = View.VISIBLE
                noResult.visibility = View.GONE
            }
        }
    }

    /**
     * Must run only after setupRecycler has set the adapter, or the cast fails. Each call submits
     * a fresh copy, so the adapter never holds the view model's own mutable list.
     */
    private fun refreshList() {
        (binding.resultsList.adapter as FavoriteGroupsAdapter)
            .submitList(viewModel.displayItems.toMutableList())

        updateEmptyState(viewModel.displayItems.isEmpty())
    }

    private fun searchFavorites(name: String) {
        viewModel.updateSearchQuery(name)
        refreshList()
    }

    override fun onFavoriteSelected(favId: Int) {
        // Favorite ids are Ints here but go to selectItem as strings, the same form used for group
        // ids.
        viewModel.selectItem(id = favId.toString())
        refreshList()
    }

    override fun onFavoriteRenamed(name: String) {
        viewModel.apply {
            // For a favorite, a null selectedFavoriteId passes a null id through.
            renameItem(
                iid = selectedFavoriteId?.toString(),
                inewname = name
            )
        }

        refreshList()
    }

    override fun onGroupSelected(groupId: String) {
        viewModel.selectItem(id = groupId)
        refreshList()
    }

    override fun onGroupRenamed(name: String) {
        viewModel.apply {
            renameItem(
                iid = selectedGroupId,
                inewname = name
            )
        }

        refreshList()
    }

    private fun onItemClick(item: FavoritesGroupsSearch) {
        // The id may be null. launchSearch reads it back with getString, so the caller then
        // receives null.
        setFragmentResult(
            RESULT_KEY_FAVORITES_AND_GROUPS_SEARCH,
            bundleOf(
                RESULT_KEY_FAVORITES_AND_GROUPS_SEARCH_ID to item.id,
                RESULT_KEY_FAVORITES_AND_GROUPS_SEARCH_IS_FAVORITE to item.isFavorite
            )
        )

        finishHost()
    }

    private fun onItemLongClick(item: FavoritesGroupsSearch) {
        val itemId = item.id
        val itemName = item.name

        // Items without an id or a name cannot be renamed, so the long press is ignored for them.
        if (itemId == null || itemName == null) {
            return
        }

        if (item.isFavorite) {
            // A favorite's id must be a numeric string, because toInt throws on anything else.
            showRenameFavoriteDialog(
                favoriteId = itemId.toInt(),
                currentName = itemName
            )
        } else {
            showRenameGroupDialog(
                groupId = itemId,
                currentName = itemName
            )
        }
    }

    companion object {
        /**
         * These keys are private, so only launchSearch and this fragment write or read the
         * argument and the result.
         */
        private const val ARG_FAVORITES_AND_GROUPS_SEARCH_ITEMS = "favorites and groups search items"
        private const val RESULT_KEY_FAVORITES_AND_GROUPS_SEARCH = "favorites and groups search key"
        private const val RESULT_KEY_FAVORITES_AND_GROUPS_SEARCH_ID = "favorites and groups search result id"
        private const val RESULT_KEY_FAVORITES_AND_GROUPS_SEARCH_IS_FAVORITE =
            "favorites and groups search result is favorite"

        /**
         * Opens the search screen with items in the arguments and calls onResult when the result
         * arrives. For example, tapping a group with id "g1" yields onResult("g1", false).
         * getBoolean returns false if the flag is absent.
         */
        fun launchSearch(
            fragment: BaseFragment,
            items: List<FavoritesGroupsSearch>,
            onResult: (id: String?, isFavorite: Boolean) -> Unit
        ) {
            fragment.navigateTo(
                destinationId = Destinations.FAVORITES_GROUPS_SEARCH,

                args =
                bundleOf(
                    ARG_FAVORITES_AND_GROUPS_SEARCH_ITEMS to items
                ),

                requestKey = arrayOf(RESULT_KEY_FAVORITES_AND_GROUPS_SEARCH),
            ) { _, result ->
                onResult(
                    result.getString(RESULT_KEY_FAVORITES_AND_GROUPS_SEARCH_ID),
                    result.getBoolean(RESULT_KEY_FAVORITES_AND_GROUPS_SEARCH_IS_FAVORITE)
                )
            }
        }
    }
}
