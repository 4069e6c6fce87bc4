/*
 * Shows a list of card auto-replenish entries and leads the user to the setup screen.
 * onViewCreated first wires the observers, then the listeners, then builds the adapter, and calls
 * refresh last, once everything that handles its results is in place. Each list from progress
 * switches between the empty layout and the recycler, and it also re-checks the next button
 * against profileViewModel's balance items. Edit taps call select, and each non-null value on
 * items opens the setup screen. Delete taps must pass a confirmation dialog before loadItem runs,
 * and any emission on status triggers another refresh.
 */
package com.ixmetix.fast_and_shift.presentation.screen.fastex

import app.core.showSimpleDialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.StringIds
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.response.AutoFillResponse
import com.ixmetix.fast_and_shift.databinding.FragmentCardAutoReplenishHistoryBinding
import app.ui.decoration.DividerDecoration
import app.core.ClickableItem
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as setClickListener
import app.lifecycle.flows.dp
import app.autofill.history.AutoFillHistoryAdapter
import app.autofill.history.DetailViewModel
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardAutoReplenishHistoryFragment: BaseVmFragment<DetailViewModel, FragmentCardAutoReplenishHistoryBinding>() {

    override val viewModel: DetailViewModel by viewModel()

    override fun getScreenName(): String = "card_auto_replenish_history"

    /**
     * Created in setupRecycler. showItems reaches it through a safe call, so a list that arrives
     * while it is still null is not submitted.
     */
    private var adapter: AutoFillHistoryAdapter? = null

    companion object {
        /**
         * A null activity makes this a no-op.
         */
        fun show(fm: FragmentActivity?) {
            fm?.navigateToDestination(
                Destinations.CARD_AUTO_REPLENISH_HISTORY,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupListeners()
        setupRecycler()
        viewModel.refresh()
    }

    private fun setupViewModel() {
        val binding = binding
        val loadingView = binding.loading.loadingView

        // Loading state is handed to the base class handler together with the loading view from
        // the included layout.
        viewModel.connectionStatus.observe(viewLifecycleOwner) {
            handleLoadingState(it, loadingView)
        }

        viewModel.progress.collectLatestWhenStarted(viewLifecycleOwner) {
            showItems(it)
        }

        // A null value is skipped. A non-null value is passed with mainActivity to
        // CardAutoReplenishByFastexFragment.show.
        viewModel.items.collectLatestWhenStarted(viewLifecycleOwner) {
            CardAutoReplenishByFastexFragment.show(
                mainActivity,
                it ?: return@collectLatestWhenStarted,
            )
        }

        // The value itself is ignored: any status emission reloads the list through refresh.
        viewModel.status.collectLatestWhenStarted(viewLifecycleOwner) {
            viewModel.refresh()
        }
    }

    private fun setupRecycler() {
        adapter = AutoFillHistoryAdapter(
            onDelete = { item ->
                showConfirmDialog {
                    // Runs only after the user confirms. An item whose id is null does nothing,
                    // even after confirming.
                    viewModel.loadItem(item.id ?: return@showConfirmDialog)
                }
            },
            onEdit = onClick@{ item ->
                viewModel.select(item.id ?: return@onClick)
            }
        )

        binding.recycler.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CardAutoReplenishHistoryFragment.adapter
            // With the item animator removed, changes from submitList appear without animation.
            itemAnimator = null
            addItemDecoration(
                DividerDecoration(
                    resources.getColor(ColorIds.DIVIDER, null),
                    0f,
                    28f.dp,
                )
            )
        }
    }

    private fun setupListeners() {
        val binding = binding
        binding.appBar.setOnBackClickListener { finishHost() }

        binding.nextButton.apply {
           setClickListener {
               CardAutoReplenishByFastexFragment.show(
                   mainActivity
               )
           }
        }
    }

    // The next button is offered only while some card allowing balance has no auto-replenish yet
    private fun updateNextButtonVisibility() {
        // A null balance list counts as having no such card and hides the button. balanceAllowed
        // must be exactly true, so a null result excludes the card.
        val hasCardWithoutAutofill = profileViewModel.balanceItems.value?.firstOrNull {
                it.itemType() == PayItemType.Card && it.balanceAllowed() == true && it.autofillId() == null
            } != null
        val btn = binding.nextButton
        btn.isVisible = hasCardWithoutAutofill
    }

    private fun showItems(items: List<AutoFillResponse>) {
        val binding = binding
        // Exactly one of emptyLayout and recycler is visible. For example, an empty list shows
        // emptyLayout and hides the recycler.
        binding.emptyLayout.isVisible = items.isEmpty()
        binding.recycler.isVisible = items.isNotEmpty()
        adapter?.submitList(items)
        updateNextButtonVisibility()
    }

    /**
     * The confirm button runs the given callback, and the cancel button is built with only its
     * text. Nothing is shown when mainActivity is null.
     */
    fun showConfirmDialog(onPositiveBtnClick: () -> Unit) {
        mainActivity?.showSimpleDialog(
            message = getString(StringIds.AUTOFILL_CONFIRM_MESSAGE),
            positiveButton =         ClickableItem(
                text = getString(StringIds.CONFIRM),
                onClickListener = onPositiveBtnClick
            ),
            negativeButton = ClickableItem(getString(StringIds.CANCEL))
        )
    }
}
