/*
 * Shows the user's saved favorites and payment groups in two lists and starts payments from them.
 * Lists arrive through the view model's flows, are copied into the view model's favoriteItems and
 * groupItems caches and are submitted to the adapters; the search, rename and delete callbacks all
 * work on those caches. Paying a favorite takes two steps: startFavoritePayment stores the
 * selected check log and provider ids and asks for a check, then each checkFlow result waits in
 * providersWait until the provider list holds the selected provider before opening PayFragment.
 * Group payments open GroupPayFragment directly, or after a save reported through groupDetailsFlow
 * or transactionsFlow.
 */
package com.ixmetix.fast_and_shift.presentation.screen.favorite_group

import app.constants.SessionStore
import app.ui.decoration.GridItemDecoration
import app.core.showErrorDialog
import app.core.showInfoDialog
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as onClick
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import com.ixmetix.fast_and_shift.data.exceptions.AddGroupError
import com.ixmetix.fast_and_shift.data.exceptions.BaseError
import com.ixmetix.fast_and_shift.data.exceptions.HistoryFilterErrors
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.data.model.response.FavoriteResponse
import com.ixmetix.fast_and_shift.data.model.response.FavoritesGroupsSearch
import com.ixmetix.fast_and_shift.data.model.response.GroupResponse
import com.ixmetix.fast_and_shift.data.model.response.ServiceCheckResult
import com.ixmetix.fast_and_shift.databinding.FragmentFavoritesAndGroupsBinding
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.presentation.screen.add_favorite_or_group.AddFavoritesOrGroupFragment
import com.ixmetix.fast_and_shift.presentation.screen.favorite_group.search.FavoritesAndGroupsSearchFragment
import com.ixmetix.fast_and_shift.presentation.screen.group_pay.GroupPayFragment
import com.ixmetix.fast_and_shift.presentation.screen.pay.PayFragment

import app.check.TransactionsViewModel
import favorites.ui.FavoritesBaseFragment

import app.ui.adapter.FavoritesAdapter
import app.ui.adapter.GroupAdapter

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FavoritesAndGroupsFragment :
    FavoritesBaseFragment<TransactionsViewModel, FragmentFavoritesAndGroupsBinding>() {

  override fun getScreenName(): String = "favorites_and_groups"

  override val viewModel: TransactionsViewModel by viewModel { parametersOf(null, null) }
  /**
   * Pending wait started by checkProviderAndPay, kept so that a newer check result can cancel it
   * before starting its own.
   */
  private var providersWait: Job? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    observeViewModel()
    bindViews()
    loadFavorites()
    loadGroups()
  }

  private fun bindViews() {
    with(binding) {
      appBar.run {
        setOnBackClickListener { finishHost() }
        setOnFirstActionBtnClickListener {
          openSearch()
        }
      }

      newGroup.onClick {
        requireVerification {
          AddFavoritesOrGroupFragment.show(getMainActivity(), SessionStore.Groups)
        }
      }

      favoritesList.apply {
        adapter = FavoritesAdapter(object : FavoritesAdapter.FavoriteListener {
          override fun onAddClick() {
            requireVerification {
              AddFavoritesOrGroupFragment.show(getMainActivity(), SessionStore.Favorites)
            }
          }

          override fun onFavoriteClick(favorite: FavoriteResponse) {
            startFavoritePayment(favorite)
          }

          override fun onFavoriteLongClick(favorite: FavoriteResponse) {
            // A favorite without a name is not offered for confirmation, so the long click then
            // does nothing.
            confirmFavorite(favorite.id, favorite.name ?: return)
          }
        })
        addItemDecoration(GridItemDecoration())
        isNestedScrollingEnabled = false
      }

      groupsList.apply {
        adapter = GroupAdapter(object : GroupAdapter.GroupClickListener {
          override fun onGroupLongClick(group: GroupResponse) {
            // Both id and name must be non-null for the confirmation to open.
            group.id?.let { id ->
              group.name?.let { name -> confirmGroup(id, name) }
            }
          }

          override fun onGroupClick(group: GroupResponse) {
            group.run { GroupPayFragment.open(this@FavoritesAndGroupsFragment, this) }
          }
        })
      }
    }
  }

  override fun observeViewModel() {
    super.observeViewModel()

    with(viewModel) {
      profileViewModel.observeLoading(loadingState)

      with(binding) {
        loadingState.observe(viewLifecycleOwner) { handleLoadingState(it, loadingView.loadingView) }

        // filterIsInstance drops any element of the emitted list that is not a FavoriteResponse,
        // nulls included, before the cache and the adapter are replaced.
        favoritesFlow.collectWhenStarted(viewLifecycleOwner) { updateFavoritesList(it.filterIsInstance<FavoriteResponse>()) }
        groupsFlow.collectWhenStarted(viewLifecycleOwner) { updateGroupsList(it.filterIsInstance<GroupResponse>()) }
        checkFlow.collectWhenStarted(viewLifecycleOwner) { checkProviderAndPay(it) }
        errorEvents.collectWhenStarted(viewLifecycleOwner) { showErrorDialog(it) }

        groupDetailsFlow.collectWhenStarted(viewLifecycleOwner) { openGroupPayment(it) }
        transactionsFlow.collectWhenStarted(viewLifecycleOwner) { openGroupPayment(it) }
        // A newly added favorite triggers a group reload, while any dataFlow emission refreshes
        // the favorites through loadFavorites.
        favoriteAddedFlow.collectWhenStarted(viewLifecycleOwner) { reloadGroups() }
        dataFlow.collectWhenStarted(viewLifecycleOwner) { loadFavorites() }
      }
    }
  }

  /**
   * Removes the entry from the view model's cached list before submitting a copy of that list. The
   * view model's copy is used by search and payment lookups, so it must be changed, not just the
   * adapter.
   */
  override fun onFavoriteSelected(favId: Int) {
    val adapter = binding.favoritesList.adapter as FavoritesAdapter
    viewModel.favoriteItems.removeIf { it.id == favId }
    adapter.submitList(viewModel.favoriteItems.toList())
  }

  /**
   * Renames the entry in the view model's cached list before resubmitting it, as onFavoriteSelected
   * does. Nothing happens if no favorite is being edited.
   */
  override fun onFavoriteRenamed(name: String) {
    val favId = viewModel.selectedFavoriteId ?: return
    viewModel.favoriteItems.replaceAll { if (it.id == favId) it.copy(name = name) else it }
    (binding.favoritesList.adapter as FavoritesAdapter).submitList(viewModel.favoriteItems.toList())
  }

  /**
   * Drops the group from the cached list and submits a copy, like onFavoriteSelected.
   */
  override fun onGroupSelected(groupId: String) {
    viewModel.groupItems.removeIf { it.id == groupId }
    (binding.groupsList.adapter as GroupAdapter).submitList(viewModel.groupItems.toList())
  }

  /**
   * Same as onFavoriteRenamed, for groups. The adapter gets a copy, as in onGroupSelected: it
   * ignores the same list submitted again. If selectedGroupId is null, the call is ignored.
   */
  override fun onGroupRenamed(name: String) {
    val groupId = viewModel.selectedGroupId ?: return
    viewModel.groupItems.replaceAll { if (it.id == groupId) it.copy(name = name) else it }
    (binding.groupsList.adapter as GroupAdapter).submitList(viewModel.groupItems.toList())
  }

  // Opens the payment screen once the selected favorite's provider is among the loaded providers.
  private fun checkProviderAndPay(result: ServiceCheckResult) {
    // Each call replaces the previous wait, and the wait ends at the first match, so one check
    // result opens PayFragment once. Payment opens only when a loaded provider's non-null id
    // equals selectedProviderId.
    providersWait?.cancel()
    providersWait = viewLifecycleOwner.lifecycleScope.launch {
      // first suspends until providersState emits a list holding the selected provider; a null
      // list or a list with no match keeps it waiting. Example: with providers [id null, id 7] and
      // selectedProviderId 7, the wait ends at the second entry.
      viewModel.providersState.first { providers ->
        providers?.firstOrNull { it.id != null && it.id == viewModel.selectedProviderId } != null
      }
      // The check result passed on may be null when no entry matches selectedCheckLogId.
      PayFragment.show(
        activity = getMainActivity(),
        result = findCheckResult(result),
        fromFav = true
      )
    }
  }

  private fun findCheckResult(checkResult: ServiceCheckResult): CheckResult? {
    // A null or empty checkResult list gives null; otherwise the first entry whose checkLogId
    // equals selectedCheckLogId is returned, or null if no entry does.
    return if (checkResult.checkResult.isNullOrEmpty())
      null
    else
      checkResult.checkResult?.find { it.checkLogId == viewModel.selectedCheckLogId }
  }

  /**
   * Favorites are loaded through refreshGroups(true); retryLoad issues the same call.
   */
  private fun loadFavorites() {
    viewModel.refreshGroups(true)
  }

  private fun loadGroups() {
    viewModel.reloadGroups()
  }

  /**
   * Groups come first in the result, then favorites. Group entries carry no logo, favorite ids are
   * turned into strings so both kinds share one id field, and isFavorite tells them apart.
   */
  private fun buildSearchItems(): List<FavoritesGroupsSearch> =
    mutableListOf<FavoritesGroupsSearch>().apply {
      addAll(viewModel.groupItems.map {
        FavoritesGroupsSearch(
          name = it.name,
          id = it.id,
          logo = null,
          isFavorite = false
        )
      })
      addAll(viewModel.favoriteItems.map {
        FavoritesGroupsSearch(
          name = it.name,
          id = it.id.toString(),
          logo = it.logo,
          isFavorite = true
        )
      })
    }

  // Returns to this screen, refreshes the groups and opens payment for the given group.
  private fun openGroupPayment(groupId: String?) {
    // Null or empty ids are ignored, so no navigation, reload or dialog happens.
    if (groupId.isNullOrEmpty())
      return

    // Navigation, the group reload and the saved notice all happen before the payment screen opens
    // on top.
    getMainActivity()?.navigateToDestination(Destinations.favoritesAndGroupsFragment)

    loadGroups()

    getMainActivity()?.showInfoDialog(description = getString(ResourceIds2.group_saved))

    // Only the id is known here, so the group is built with an empty name and false for its third
    // field.
    GroupPayFragment.open(
      this@FavoritesAndGroupsFragment,
      GroupResponse(groupId, "", false)
    )
  }

  private fun openSearch() = with(viewModel) {
    FavoritesAndGroupsSearchFragment.launchSearch(this@FavoritesAndGroupsFragment, buildSearchItems()) { selected, isFavorite ->
      if (isFavorite) {
        // Search ids for favorites are strings, so they are parsed back to Int to match
        // favoriteItems; a selection with no match opens nothing.
        favoriteItems.find { it.id == selected?.toIntOrNull() }
          ?.run { startFavoritePayment(this) }
      } else {
        groupItems.find { it.id == selected }
          ?.run { GroupPayFragment.open(this@FavoritesAndGroupsFragment, group = this) }
      }
    }
  }

  /**
   * The ids must be stored before the check is requested, because checkProviderAndPay and
   * findCheckResult read them when the check result arrives.
   */
  private fun startFavoritePayment(it: FavoriteResponse) {
    viewModel.selectedCheckLogId = it.checkLogId
    viewModel.selectedProviderId = it.providerId
    applyFavoriteParams(it)
  }

  /**
   * The cache is refilled in place rather than replaced; the adapter receives the incoming list
   * itself, and later edits submit copies of the cache.
   */
  private fun updateFavoritesList(it: List<FavoriteResponse>) {
    viewModel.favoriteItems.clear()
    viewModel.favoriteItems.addAll(it)
    (binding.favoritesList.adapter as FavoritesAdapter).submitList(it)
  }

  private fun applyFavoriteParams(favorite: FavoriteResponse) {
    val params = mutableMapOf<String, String>()
    val providerId = favorite.providerId
    // Each search parameter with a non-null key and a non-null value becomes a string pair;
    // entries with a null key or value are skipped. Example: {account=123, note=null} gives
    // {account=123}.
    favorite.details?.searchParams?.let { searchParams ->
      searchParams.forEach { (key, any) ->
        val value = any ?: return@forEach
        if (key != null) {
          params[key.toString()] = value.toString()
        }
      }
    }

    // The check still runs when details or searchParams is null, and then it gets an empty map.
    viewModel.checkWithParams(providerId, params)
  }

  private fun showErrorDialog(it: BaseError) {
    // HistoryFilterErrors uses filtersDateFrom, falling back to code; AddGroupError uses its
    // errors as text; any other error gives an empty message. The dialog is skipped only when this
    // yields null, which only the HistoryFilterErrors branch can produce.
    when (it) {
      is HistoryFilterErrors -> it.filtersDateFrom ?: it.code
      is AddGroupError -> it.errors.toString()
      else -> ""
    }?.run {
      // Retrying from the dialog reloads both favorites and groups.
      getMainActivity()?.showErrorDialog(it, this) { retryLoad() }
    }
  }

  private fun retryLoad() = viewModel.run {
    refreshGroups(true)
    reloadGroups()
  }

  /**
   * Same refill-and-submit steps as updateFavoritesList, applied to groups.
   */
  private fun updateGroupsList(it: List<GroupResponse>) {
    viewModel.groupItems.clear()
    viewModel.groupItems.addAll(it)
    (binding.groupsList.adapter as GroupAdapter).submitList(it)
  }
}
