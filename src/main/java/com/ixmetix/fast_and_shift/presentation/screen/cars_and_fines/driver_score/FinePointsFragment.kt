package com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.driver_score

import app.core.showSimpleDialog
import app.ui.adapter.FinePointsAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.model.response.FinePointsResponse
import com.ixmetix.fast_and_shift.databinding.FragmentFinePointsBinding
import app.core.ClickableItem
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.setOnSafeClickListener as click
import app.lifecycle.flows.collectWhenStarted
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.CarsViewModel

class FinePointsFragment : BaseVmFragment<CarsViewModel, FragmentFinePointsBinding>() {

    override val viewModel by viewModel<CarsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setupViews()
        observeViewModel()
        setupRecycler()
    }

    override fun getScreenName(): String = "fine_points"

    private fun FragmentFinePointsBinding.setupViews() {
        toolbar.setOnBackClickListener { finishHost() }
        checkFinePointsButton.click {
            // Opening the check screen registers a reload, so any points added there appear once
            // the user comes back.
            CheckFinePointsFragment.registerResultListener(mainActivity) {
                loadFinePoints()
            }
        }
    }

    private fun setupRecycler() {
        val adapter = FinePointsAdapter { id ->
            confirmDeletePoint(id)
        }
        binding.finePointsList.adapter = adapter
        binding.finePointsList.isNestedScrollingEnabled = false
        val cars = viewModel.cars
        // Cars already held by the shared view model are shown without a network call; an empty or
        // null list counts as not loaded.
        if (!cars.isNullOrEmpty()) {
            adapter.submitList(viewModel.cars)
        } else {
            loadFinePoints()
        }
    }

    private fun confirmDeletePoint(id: Int) {
        mainActivity?.showSimpleDialog(
            title = getString(ResourceIds2.deleteFinePointTitle),
            positiveButton = ClickableItem(
                text = getString(ResourceIds2.delete),
                onClickListener = {
                    deletePoint(id)
                }
            ),
            negativeButton = ClickableItem(text = getString(ResourceIds2.close))
        )
    }

    private fun deletePoint(id: Int) {
        viewModel.loadCarDetails(id)
    }

    private fun loadFinePoints() {
        viewModel.reloadCars()
    }

    private fun showFinePoints(data: List<FinePointsResponse>) {
        // The list is saved back into the view model so the cache check in setupRecycler finds it
        // when the view is recreated.
        viewModel.cars = data
        binding.checkFinePointsButton.isVisible = true
        // The list is hidden when empty, but the check button is always shown so the user can
        // still add an SSN.
        binding.finePointsList.isVisible = data.isNotEmpty()
        (binding.finePointsList.adapter as FinePointsAdapter).submitList(data)
    }

    private fun observeViewModel() = with(viewModel) {
        val loadingView = binding.loading.loadingView
        connectionStatus.observe(viewLifecycleOwner) { handleUiState(it, loadingView) }
        carsFlow.collectWhenStarted(viewLifecycleOwner) { showFinePoints(it) }
        // Each status event, such as the result of deleting a point, triggers a full reload rather
        // than a local removal from the list.
        statusFlow.collectWhenStarted(viewLifecycleOwner) { viewModel.reloadCars() }
    }

    companion object {
        fun show(activity: AppCompatActivity?) {
            activity?.navigateToDestination(destinationId = Destinations.finePointsFragment)
        }
    }
}
