/*
 * Shows the details screen for one car. The car arrives as a Parcelable in the fragment arguments,
 * is read back and passed to the view model's constructor through Koin. From then on, the view
 * model's car flow drives all bound text and row visibility. Two tabs switch between a payment
 * container and an information container. Taps on service rows go through requireVerification
 * before opening fines payment, service search or multi-provider screens, and each of these reads
 * the car's current value from the view model. Other screens reach this one through the companion
 * show, which stores the car under KEY_CAR.
 */
package com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines

import app.core.showInfoDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.CarsModel
import com.ixmetix.fast_and_shift.databinding.FragmentMyCarBinding
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.fines.FinesPayFragment
import com.ixmetix.fast_and_shift.presentation.screen.multi_provider.MultiProviderFragment
import com.ixmetix.fast_and_shift.presentation.screen.service_search.ServiceSearchFragment
import com.google.android.material.tabs.TabLayout
import app.constants.AdapterType
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.setOnSafeClickListener as click
import app.lifecycle.flows.collectWhenStarted as collectFlow
import app.lifecycle.flows.setOnSafeClickListener as setSafeClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.cars.CarsAndFinesViewModel

class MyCarFragment :
    BaseVmFragment<CarsAndFinesViewModel, FragmentMyCarBinding>() {

    /**
     * The parsed argument becomes the view model's constructor parameter, so a missing argument or
     * a stored value that is not a CarsModel hands it null.
     */
    override val viewModel: CarsAndFinesViewModel by viewModel {
        parametersOf(screenArguments())
    }

    override fun getScreenName() = "my_car"

    /**
     * These serve both as tab ids and as the positions compared in onTabSelected, so they only
     * match because setupTabs adds the payment tab first (position 0) and the information tab
     * second (position 1).
     */
    private val paymentTabIndex = 0
    private val informationTabIndex = 1

    private fun screenArguments(): CarsModel? {
        return arguments?.let {
            // API 33 and above use the typed getter. Older versions read an untyped Parcelable and
            // cast it with as?, which yields null on a type mismatch instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BundleCompat.getParcelable(it, KEY_CAR, CarsModel::class.java)
            } else {
                it.getParcelable<Parcelable>(KEY_CAR) as? CarsModel
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupTabs()
        bindClickListeners()
    }

    private fun observeViewModel() = with(viewModel) {
        // Collection is bound to viewLifecycleOwner, so bindCarDetails runs again on each emission
        // while the view is started.
        car.collectFlow(viewLifecycleOwner) {
            bindCarDetails(it)
        }
    }

    private fun bindClickListeners() = binding.apply {
        appBar.setOnBackClickListener {
            finishHost()
        }
        finesLayout.setSafeClickListener {
            requireVerification {
                openFinesPay()
            }
        }
        parkingLayout.setSafeClickListener {
            requireVerification {
                openCityParkingService()
            }
        }
        aswaLayout.setSafeClickListener {
            requireVerification {
                openAswaService()
            }
        }
        propertyTaxLayout.setSafeClickListener {
            requireVerification {
                openMultiProvider()
            }
        }
        // Tapping the whole row forwards the click to the inner text view, so any click handling
        // on that view also fires from the surrounding layout.
        infoPlateNumberLayout.setSafeClickListener {
            infoPlateNumber.performClick()
        }
        technicalNumberLayout.setSafeClickListener {
            technicalNumber.performClick()
        }
    }

    private fun setupTabs() = binding.tabLayout.apply {
        val title1 = binding.root.context.getString(R.string.car_tax)
        val title2 = binding.root.context.getString(R.string.car_doc)
        addTab(newTab().setText(title1).setId(paymentTabIndex))
        addTab(newTab().setText(title2).setId(informationTabIndex))
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0, which shows the payment container and hides
                // the information one.
                val position = tab?.position ?: 0
                binding.informationTabContainer.isVisible = position == informationTabIndex
                binding.paymentTabContainer.isVisible = position == paymentTabIndex
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun bindCarDetails(carModel: CarsModel?) = binding.apply {
        stripLabel.text = carModel?.plateNumber.toString()

        val count = carModel?.finesCount ?: 0

        // For example, finesCount 3 shows "3" in the badge, while 0 or null sets the badge to
        // GONE.
        if (count > 0) {
            finesCount.text = count.toString()
        } else {
            finesCount.visibility = View.GONE
        }

        infoPlateNumber.text = carModel?.plateNumber ?: ""
        technicalNumber.text = carModel?.certNumber ?: ""

        // Each optional row is made visible only when its field is non-null; this block does not
        // hide rows when the field is null.
        carModel?.carName?.let {
            infoNameLayout.isVisible = true
            infoSecondText.text = it
        }

        carModel?.enginePower?.let {
            infoEngineLayout.isVisible = true
            detailSecondText.text = it
        }

        // A present cmptlEndDate also reveals the divider under the technical number row.
        carModel?.cmptlEndDate?.let {
            infoCmptlLayout.isVisible = true
            rowTitle.text = it

            technicalNumberDivider.isVisible = true
        }
    }

    private fun openAswaService() {
        trackClick("aswa_click")
        // The provider is looked up in profileViewModel's provider list by adapter name. The
        // method returns without any feedback if no provider matches or if the car or its plate
        // number is missing.
        val aswaProvider = profileViewModel.providerState.value?.find {
            it.adapter == AdapterType.AswaAdapter.adapterName
        } ?: return
        val car = viewModel.car.value ?: return
        val plateNumber = car.plateNumber ?: return
        ServiceSearchFragment.show(
            mainActivity,
            aswaProvider,
            plateNumber = plateNumber
        )
    }

    private fun openFinesPay() {
        val car = viewModel.car.value ?: return
        // The fines screen opens only when the count is above zero and both id and plate number
        // exist. With a positive count but a missing id or plate, nothing happens. With a zero or
        // null count, a dialog is shown instead.
        if ((car.finesCount ?: 0) > 0) {
            val id = car.id?.toString() ?: return
            val plateNumber = car.plateNumber ?: return
            FinesPayFragment.show(
                fragmentManager = mainActivity,
                carId = id,
                plateNumber = plateNumber
            )
        } else {
            mainActivity?.showInfoDialog(
                description = getString(R.string.no_fines)
            )
        }
    }

    private fun openCityParkingService() {
        val cityParkingProvider = profileViewModel.providerState.value?.find {
            it.adapter == AdapterType.CityParking.adapterName
        } ?: return
        val car = viewModel.car.value ?: return
        val plateNumber = car.plateNumber ?: return
        ServiceSearchFragment.show(
            mainActivity,
            cityParkingProvider,
            plateNumber = plateNumber
        )
    }

    private fun openMultiProvider() {
        // Unlike the other openers, this one passes certNumber and plateNumber even when they are
        // null.
        val car = viewModel.car.value ?: return
        MultiProviderFragment.show(
            activity = mainActivity,
            certNumber = car.certNumber,
            vehicleNumber = car.plateNumber
        )
    }

    companion object {

        private const val KEY_CAR = "my_car"

        fun show(
            fragmentManager: FragmentActivity?,
            car: CarsModel
        ) {
            val extras = bundleOf(
                KEY_CAR to car
            )
            // With a null activity, no navigation takes place.
            fragmentManager?.navigateToDestination(R.id.myCarFragment, extras)
        }
    }
}
