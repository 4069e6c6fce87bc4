package com.ixmetix.fast_and_shift.presentation.screen.history.subgroup

import app.core.showErrorDialog
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import app.base.LoadState
import app.constants.TransferDirection
import app.lifecycle.flows.dp
import app.lifecycle.flows.collectWhenStarted
import app.navigation.bottom.navigateToDestination
import app.spending.SpendingGroupViewModel
import app.spending.SpendingSubGroupAdapter
import app.ui.decoration.DividerDecoration
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.data.exceptions.HistoryFilterErrors
import com.ixmetix.fast_and_shift.data.model.response.SpendingGroup
import com.ixmetix.fast_and_shift.data.model.response.SpendingSubGroup
import com.ixmetix.fast_and_shift.databinding.FragmentSpendingSubGroupBinding
import com.ixmetix.fast_and_shift.presentation.screen.history.spending_group.SpendingGroupHistoryFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class SpendingSubGroupFragment : BaseVmFragment<SpendingGroupViewModel, FragmentSpendingSubGroupBinding>() {

    override val shouldApplyStatusBarPadding: Boolean
        get() = true

    override val viewModel by viewModel<SpendingGroupViewModel>(parameters = { createParametersFromArgs() })

    override fun getScreenName(): String =
        "history_finance_sub_group_history"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackButton()
        setupRecycler()

        observeViewModel()
        bindTitle()
    }

    private fun bindTitle() {
        viewModel.group?.name.orEmpty().also { title ->
            binding.appBar.title = title
        }
        updateList()
    }

    //region Ui Action
    private fun setupBackButton() {
        binding.appBar.setOnBackClickListener(::onBackClicked)
    }

    private fun onBackClicked(view: View) {
        mainActivity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onLoading(state: LoadState) {
        val view = binding.loadingLayout.loadingView
        state.bindLoadingState(view)
    }

    private fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {

            binding.emptyLayout.visibility = View.VISIBLE
            binding.historyRecycler.visibility = View.GONE
        } else {

            binding.historyRecycler.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
        }
    }

    private fun onFilterError(errors: HistoryFilterErrors) {
        mainActivity?.let { activity ->
            activity.showErrorDialog(
                error = errors,
                message = errors.filtersDateFrom ?: errors.code ?: ""
            )
        }

    }
    //endregion

    private fun setupRecycler() {
        val adapter = SpendingSubGroupAdapter(::onSubGroupClicked)
        val divider = DividerDecoration(
            startOffset = 28f.dp
        )
        binding.historyRecycler.addItemDecoration(divider)
        binding.historyRecycler.adapter = adapter
    }

    private fun onSubGroupClicked(group: SpendingSubGroup) {
        val activity = mainActivity
        // The view model's repo is passed on as the destination for the next history screen,
        // together with the same date range and the group's transfer type.
        val direction = viewModel.repo
        val startDate = viewModel.fromDate
        val endDate = viewModel.toDate
        val transferType = viewModel.group?.type

        SpendingGroupHistoryFragment.openHistory(
            host = activity,
            subGroup = group,
            transferDirection = direction,
            startDate = startDate,
            endDate = endDate,
            type = transferType
        )
    }

    private fun updateList() {
        // The cast relies on setupRecycler having installed this adapter first. onViewCreated
        // calls setupRecycler before bindTitle, and bindTitle calls this method.
        val adapter = binding.historyRecycler.adapter as SpendingSubGroupAdapter
        val listItem = viewModel.group?.subGroups

        // A null group, null subGroups or an empty list all show the empty layout and clear the
        // adapter.
        if (listItem.isNullOrEmpty().not()){
            adapter.submitList(listItem)
            showEmptyState(false)
        } else {
            adapter.submitList(emptyList())
            showEmptyState(true)
        }
    }

    private fun observeViewModel() {
        viewModel.connectionStatus.observe(viewLifecycleOwner, ::onLoading)
        viewModel.events.collectWhenStarted(viewLifecycleOwner) { errors ->
            onFilterError(errors)
        }
    }

    private fun createParametersFromArgs(): ParametersHolder {
        // Without arguments, the view model is built with no parameters at all instead of four.
        // Its factory must accept that case.
        val value = arguments ?: return parametersOf()

        val destination = TransferDirection.fromValue(
            value.getString("destination")
        )
        // getLong returns 0 when a key is missing. A null startDate or endDate passed to navigate
        // therefore arrives here as 0, not null.
        val startDate = value.getLong("start_date")
        val endDate = value.getLong("end_date")

        // On API 33 and above, the typed BundleCompat lookup is used. Older versions fall back to
        // the deprecated untyped getParcelable with a safe cast, so a wrong type yields null.
        val group: SpendingGroup? = if (Build.VERSION.SDK_INT >= 33) {
            BundleCompat.getParcelable(value, "transaction", SpendingGroup::class.java)
        } else {
            value.getParcelable("transaction") as? SpendingGroup
        }

        // The order must match the view model's constructor parameters: destination, start, end,
        // group.
        return parametersOf(
            destination,
            startDate,
            endDate,
            group
        )
    }

    companion object {

        fun navigate(
            fragmentManager: FragmentActivity?,
            transaction: SpendingGroup,
            destination: TransferDirection,
            startDate: Long?,
            endDate: Long?
        ) {
            // These keys must match those read in createParametersFromArgs.
            val args = bundleOf(
                "transaction" to transaction,
                "destination" to destination.value,
                "start_date" to startDate,
                "end_date" to endDate,
            )

            // When fragmentManager is null, nothing is navigated and no error is raised.
            fragmentManager?.let { fm ->
                fm.navigateToDestination(ResourceIds.spendingSubGroupFragment, args)
            }

        }
    }


}
