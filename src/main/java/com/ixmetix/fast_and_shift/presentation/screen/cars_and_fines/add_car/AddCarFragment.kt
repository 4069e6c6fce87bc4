/*
 * Shows a form for adding a new car or editing an existing one by plate and certificate number.
 * The mode comes from an optional parcelable "car" argument, and a null car means add mode. Text
 * watchers check both fields against the format rules on every change and enable the submit button
 * only when both match. The button sends the values to the view model's add or update call. Result
 * flows then either show a confirmation dialog or close the screen.
 */
package com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.add_car

import app.core.showOkDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.CarsModel
import com.ixmetix.fast_and_shift.databinding.FragmentAddCarBinding
import app.core.DialogUtils
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setHintText as setInputHint
import app.lifecycle.flows.setOnSafeClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.SettingsViewModel

class AddCarFragment: BaseVmFragment<SettingsViewModel, FragmentAddCarBinding>() {
    val showBottomNav: Boolean get() = true

    /**
     * The analytics name follows the same null check on the argument that picks add or edit mode.
     */
    override fun getScreenName(): String = if (car == null) "cars_and_fines_add_car" else "cars_and_fines_edit_car"
    override val viewModel: SettingsViewModel by viewModel()

    // Plate: 2 digits, 2 letters, 3 digits or 3 digits, 2 letters, 2 digits
    private val plateRegex = Regex("^\\d{2}[A-Za-z]{2}\\d{3}$|^\\d{3}[A-Za-z]{2}\\d{2}$")

    // Certificate: 2 letters followed by 6 digits
    private val certRegex = Regex("^[A-Za-z]{2}\\d{6}$")

    // Car being edited; null when a new car is added
    private val car: CarsModel?
        get() = arguments?.let {
            // API 33 and later use the typed getter. Older versions use the untyped getter plus a
            // safe cast, so an object of another type gives null and the screen opens in add mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BundleCompat.getParcelable(it, "car", CarsModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("car") as? CarsModel
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are attached before initUI, so filling the fields in edit mode fires the
        // watchers and enables the button if the stored values are valid.
        initListeners()
        initUI()
        initDataObservers()
    }

    private fun initListeners() {
        binding.apply {
            appBar.setOnBackClickListener {
                finishHost()
            }

            binding.addCarButton.setOnSafeClickListener { addCar() }
            plateInput.setInputHint(getString(R.string.plate_number_hint))
            certInput.setInputHint(getString(R.string.cert_number_hint))

            plateEdit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) { updateButtonState() }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            certEdit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) { updateButtonState() }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    /**
     * Regex.matches tests the whole string. For example, "12AB345" matches the first plate
     * pattern, "123AB45" matches the second, and "AB123456" is a valid certificate, while "12AB34"
     * fails and keeps the button disabled.
     */
    private fun updateButtonState() {
        val plate = binding.plateEdit.text?.toString()
        val cert = binding.certEdit.text?.toString()

        val isPlateValid = !plate.isNullOrBlank() && plateRegex.matches(plate)
        val isCertValid = !cert.isNullOrBlank() && certRegex.matches(cert)

        binding.addCarButton.isEnabled = isPlateValid && isCertValid
    }

    private fun initUI() {
        binding.apply {
            if (car == null) {
                appBar.title = getString(R.string.add_car)
                binding.addCarButton.text = getString(R.string.add_car)
            } else {
                appBar.title = getString(R.string.edit_car)
                plateEdit.setText(car?.plateNumber)
                certEdit.setText(car?.certNumber)
                binding.addCarButton.text = getString(R.string.save_changes)
            }
        }
    }

    /**
     * The blank checks repeat the button's guard, so a blank field still sends nothing.
     */
    private fun addCar() {
        mainActivity?.hideKeyboard()
        val plate = binding.plateEdit.text?.toString()
        if (plate.isNullOrBlank()) return
        val cert = binding.certEdit.text?.toString()
        if (cert.isNullOrBlank()) return

        if (car == null) {
            viewModel.addCar(plateNumber = plate, certNumber = cert)
        } else {
            // In edit mode a null id skips the update silently. Otherwise the id is converted with
            // toInt before it is passed on.
            car?.id?.let {
                viewModel.updateCar(carId = it.toInt(), plateNumber = plate, certNumber = cert)
            }
        }
    }

    private fun initDataObservers() {
        val loadingView = binding.loading.loadingView

        // The same connection status feeds both the profile view model's loading tracking and this
        // screen's local loading view.
        profileViewModel.observeLoading(viewModel.connectionStatus)

        viewModel.connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, loadingView)
        }

        // After an add, the screen closes only when the user confirms the dialog. If mainActivity
        // is null, no dialog is shown and the screen stays open.
        viewModel.addCarResult.collectWhenStarted(viewLifecycleOwner) {
            mainActivity?.let { activity ->
                activity.showOkDialog(
                    title = getString(R.string.success_title),
                    message = getString(R.string.success_message),
                    call = {
                        finishHost()
                    }
                )
            }
        }

        // An update closes the screen at once, without a confirmation dialog.
        viewModel.updateCarResult.collectWhenStarted(viewLifecycleOwner) {
            finishHost()
        }
    }

    companion object {
        /**
         * The parameter is an activity despite its name, and a null value means no navigation.
         * With no car, the bundle stores null under "car", so the screen opens in add mode.
         */
        fun show(fragmentManager: FragmentActivity?, car: CarsModel? = null) {
            fragmentManager ?: return
            val args = bundleOf(
                "car" to car
            )
            fragmentManager.navigateToDestination(R.id.addCarFragment, args = args)
        }
    }
}
