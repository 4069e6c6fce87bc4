/*
 * Shows the user's favorites in a grid, lets them tick items and, after a confirmation dialog,
 * adds the ticked ones to a group. onViewCreated installs the adapter, starts observers and
 * listeners, then asks the view model to refresh. Each favoritesFlow emission is copied into the
 * adapter. Taps flip isChecked on those copies in place and re-evaluate the save button. A
 * non-empty id from groupDetailsFlow navigates to the saved screen, and an error event clears
 * every tick.
 */
package com.ixmetix.fast_and_shift.presentation.screen.add_group_from_favorites

import app.core.showConfirmDialog
import android.view.View
import android.widget.FrameLayout
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.ui.adapter.ServiceAdapter2 as AddGroupFrmFavoritesAdapter
import app.base.BaseVmFragment
import app.base.LoadState
import app.ui.decoration.GridItemDecoration
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import app.check.TransactionsViewModel
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.BaseError
import com.ixmetix.fast_and_shift.data.model.response.FavoriteResponse
import com.ixmetix.fast_and_shift.databinding.FragmentAddGroupFromFavoritesBinding
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddGroupFromFavoritesFragment :
    BaseVmFragment<TransactionsViewModel, FragmentAddGroupFromFavoritesBinding>()
{

    override fun getScreenName(): String = "add_group_from_favorites"

    /**
     * The view model is built from the "name_name_key" argument that launch puts in the bundle.
     * The second parameter is passed as null.
     */
    override val viewModel: TransactionsViewModel by viewModel { parametersOf(arguments?.getString("name_name_key"), null) }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created before the observers start, because showFavorites and the other
        // handlers cast recyclerView.adapter and expect it to exist.
        setupRecyclerView()
        observeViewModel()
        setupListeners()

        loadFavorites()
    }

    private fun setupRecyclerView() = with(binding) {
        // Items are changed in place rather than resubmitted, so the row has to be refreshed by
        // position. A null isChecked counts as unchecked, so the first tap sets it to true.
        recyclerView.adapter = AddGroupFrmFavoritesAdapter { favorite, position ->
            favorite.isChecked = !(favorite.isChecked ?: false)

            notifyItemChanged(position)
            updateSaveButton()
        }
        recyclerView.addItemDecoration(GridItemDecoration())
    }

    private fun observeViewModel() {
        val loadingView = binding.loading.loadingView
        viewModel.loadingState.observe(viewLifecycleOwner) { state -> onLoadingStateChanged(loadingView, state!!) }
        // Elements that are not FavoriteResponse are dropped before display.
        viewModel.favoritesFlow.collectWhenStarted(viewLifecycleOwner) { onFavoritesLoaded(it.filterIsInstance<FavoriteResponse>()) }
        viewModel.groupDetailsFlow.collectWhenStarted(viewLifecycleOwner, block = ::onGroupNameReceived)
        viewModel.errorEvents.collectWhenStarted(viewLifecycleOwner, block = ::onLoadError)
    }

    private fun setupListeners() = with(binding) {
        appBar.setOnBackClickListener(::onBackClicked)
        save.setOnClick(::onSaveClicked)
    }

    private fun loadFavorites(): Job = viewModel.refreshGroups(true)

    private fun showFavorites(list: List<FavoriteResponse>) = with(binding) {

        (recyclerView.adapter as AddGroupFrmFavoritesAdapter).submitList(list)

        noResultFav.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        // This only hides or shows the save button; whether it is enabled is decided by
        // updateSaveButton.
        save.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun updateSaveButton() = with(binding) {

        val adapter = recyclerView.adapter as AddGroupFrmFavoritesAdapter
        // For example, with three items of which one is checked, the list has one element and save
        // is enabled.
        val selected = adapter.currentList.filterIsInstance<FavoriteResponse>().filter { it.isChecked == true }
        save.isEnabled = selected.isNotEmpty()

    }

    /* ---------------- EVENTS ---------------- */

    private fun onLoadingStateChanged(loadingView: FrameLayout, state: LoadState) {

        handleLoadingState(state, loadingView)

    }

    private fun onFavoritesLoaded(list: List<FavoriteResponse>) {

        // Data-class copies give the adapter its own instances, so toggling isChecked does not
        // touch the objects the flow emitted.
        showFavorites(list.map(FavoriteResponse::copy))

    }

    private fun onGroupNameReceived(id: String) {

        showGroupNameDialog(id)

    }

    private fun onLoadError(error: BaseError) {

        uncheckAll()

    }

    private fun onBackClicked(v: View) {

        finishHost()

    }

    private fun onSaveClicked(v: View) {

        confirmSave()

    }

    private fun showGroupNameDialog(groupId: String) {

        // An empty id leaves the user on this screen.
        if (groupId.isEmpty()) return

        // Goes to the saved destination and pops the back stack to groupsFragment.
        navigateTo(
            destinationId = R.id.groupSavedDestination,
            popUpBackStackTo = R.id.groupsFragment,
        )

    }

    private fun uncheckAll() = with(binding) {

        val adapter = recyclerView.adapter as AddGroupFrmFavoritesAdapter

        adapter.currentList.filterIsInstance<FavoriteResponse>().onEach { item ->
            item.isChecked = false
        }

        // A full refresh is needed because every item was mutated in place, and the list diff sees
        // the same objects.
        adapter.notifyDataSetChanged()
        updateSaveButton()

    }

    private fun confirmSave() {

        val message = getString(R.string.choose_favorites8)
        mainActivity?.showConfirmDialog(
            message = message,
            onCancel = {},
            onConfirm = ::submitCheckedFavorites
        )
    }

    private fun submitCheckedFavorites() = with(binding)  {

        val al = (recyclerView.adapter as AddGroupFrmFavoritesAdapter).currentList
            .filterIsInstance<FavoriteResponse>().filter { it.isChecked == true }

        // With nothing checked, no request is sent.
        if (al.isNotEmpty()) {

            viewModel.addToGroup(
                groupId = viewModel.groupId.toString(),
                ids = al.map { item -> item.id.toString() }.toList()
            )

        }

        // The selection is cleared after confirming, whether or not a request was made.
        uncheckAll()

    }

    companion object {

        fun launch(
            fm: FragmentActivity?,
            name: String?
        ) {
            val args = bundleOf(
                "name_name_key" to name,
            )
            fm?.navigateToDestination(
                destinationId = R.id.addGroupFromFavoritesFragment,
                args = args,
            )
        }

    }

}
