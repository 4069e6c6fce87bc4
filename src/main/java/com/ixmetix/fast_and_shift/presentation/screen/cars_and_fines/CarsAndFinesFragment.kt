package com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines

import android.os.Bundle
import android.view.View
import app.base.BaseVmFragment
import app.cars.CarsViewModel
import app.core.showConfirmDialog
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as setSafeOnClickListener
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.model.response.CarsModel
import com.ixmetix.fast_and_shift.databinding.FragmentCarsAndFinesBinding
import ui.carsfines.CarsAndFinesAdapter
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.add_car.AddCarFragment
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.driver_score.FinePointsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class CarsAndFinesFragment :
    BaseVmFragment<CarsViewModel, FragmentCarsAndFinesBinding>() {

    override val viewModel: CarsViewModel by viewModel()
    val showBackButton: Boolean = true

    override fun getScreenName(): String = "cars_and_fines"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
        setupButtons()
        // Observation is set up before fetching, so the first result is not missed.
        loadCars()
    }

    private fun loadCars() {
        viewModel.fetchCars()
    }

    private fun setupRecyclerView() {
        binding.carsRecycler.adapter =
            CarsAndFinesAdapter(
                ::onItemClick,
                ::editItem,
                ::deleteItem
            )
    }

    private fun deleteItem(item: CarsModel) {
        // With no main activity no dialog is shown and nothing is removed; the car is passed to
        // the view model only after the user confirms.
        getMainActivity()?.let {
            it.showConfirmDialog(
                title = getString(ResourceIds2.deleteCarConfirmation),
                onConfirm = {
                    viewModel.selectCar(item)
                }
            )
        }
    }

    private fun editItem(item: CarsModel) {
        AddCarFragment.show(
            fragmentManager = getMainActivity(),
            car = item
        )
    }

    private fun onItemClick(item: CarsModel) {
        MyCarFragment.show(
            fragmentManager = getMainActivity(),
            car = item
        )
    }

    private fun setupButtons(): View {
        return binding.run {
            appBar.setOnBackClickListener { finishHost() }
            addCarButton.setSafeOnClickListener {
                // Adding a car and checking fine points both run only after verification succeeds.
                requireVerification {
                    openAddCar()
                }
            }
            checkFinePointsButton.setSafeOnClickListener {
                requireVerification {
                    openFinePoints()
                }
            }
        }
    }

    private fun openAddCar() {
        AddCarFragment.show(getMainActivity())
    }

    private fun openFinePoints() {
        FinePointsFragment.show(getMainActivity())
    }

    private fun updateCarsList(cars: List<CarsModel>) {
        binding.run {
            // An empty list shows the no-result layout and hides the recycler; any item reverses
            // that.
            noResultLayout.visibility = if (cars.isEmpty()) View.VISIBLE else View.GONE
            carsRecycler.visibility = if (cars.isNotEmpty()) View.VISIBLE else View.GONE
            // The cast holds because setupRecyclerView always sets this adapter type before
            // observation starts.
            val adapter = (carsRecycler.adapter as CarsAndFinesAdapter)
            adapter.submitList(
                cars
            )
            // The whole list is redrawn on each emission, with no per-item diffing.
            adapter.notifyDataSetChanged()
        }
    }

    private fun observeViewModel() {
        val loadingView = binding.loadingView.loadingView

        profileViewModel.observeLoading(viewModel.connectionStatus)
        viewModel.connectionStatus.observe(viewLifecycleOwner) {
            // The status is assumed never to be null here; a null value throws.
            handleLoadingState(it!!, loadingView)
        }
        viewModel.carsFlow.collectLatestWhenStarted(viewLifecycleOwner) {
            updateCarsList(it)
        }
    }

}
