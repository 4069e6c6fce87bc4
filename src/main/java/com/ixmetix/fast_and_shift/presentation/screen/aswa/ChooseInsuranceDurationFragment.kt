/*
 * Lets the user choose a coverage length of three, six or twelve months for one provider, and a
 * start date for it. The provider is read from the "provider" argument and passed to the
 * Koin-built view model. The view model holds the shared start date as a dd/MM/yyyy string. The
 * three start and end labels are rebuilt from that string when the view is created and after each
 * date pick. Tapping a duration submits its month count, and the first check result the view model
 * emits is passed to ChooseInsuranceCompanyFragment.showCheckResult.
 */
package com.ixmetix.fast_and_shift.presentation.screen.aswa

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf

import app.base.BaseVmFragment
import app.insurance.check.DateFilterViewModel

import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.data.model.response.ServiceCheckResult
import com.ixmetix.fast_and_shift.databinding.FragmentChooseInsuranceDurationBinding
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.setOnSafeClickListener as click
import app.lifecycle.flows.collectWhenStarted as onEachO
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChooseInsuranceDurationFragment :
    BaseVmFragment<DateFilterViewModel, FragmentChooseInsuranceDurationBinding>() {
    override val viewModel: DateFilterViewModel by viewModel {
        // The selected provider comes from the arguments; Android 13+ uses the typed lookup
        val bundle = arguments
        // Without arguments the view model is built with a null provider.
        val provider: CheckResult? = if (bundle != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(bundle, "provider", CheckResult::class.java)
            } else {
                // The safe cast gives null instead of throwing if the stored value is not a
                // CheckResult.
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("provider") as? CheckResult
            }
        } else {
            null
        }
        parametersOf(provider)
    }
    /**
     * One fixed-locale formatter both parses and formats, so start-date strings round-trip
     * unchanged between the labels, the picker and the view model.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US)

    override fun getScreenName(): String = "choose_insurance_duration"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitle()
        updateDateRanges()
        initClicks()
        initObservers()
    }

    private fun initClicks() {
        // Each month count matches the offset used for that row's end date in updateDateRanges.
        binding.threeMon.click { viewModel.submit(3) }
        binding.sixMons.click { viewModel.submit(6) }
        binding.year.click { viewModel.submit(12) }
        // All three start labels open the same picker, because one shared start date drives every
        // row.
        binding.threeMonDateStart.click { showDatePicker() }
        binding.sixMonDateStart.click { showDatePicker() }
        binding.yearMonDateStart.click { showDatePicker() }
        binding.toolbar.setOnBackClickListener { finishHost() }
    }

    private fun initObservers() {
        val loadingView = binding.layoutLoading.loadingView
        viewModel.connectionStatus.observe(viewLifecycleOwner) { loadState ->
            handleLoadingState(loadState, loadingView)
        }

        viewModel.updates.onEachO(viewLifecycleOwner) { result ->
            showCheckResult(result)
        }
    }

    private fun initTitle() {
        binding.toolbar.title = viewModel.providerName
    }

    private fun updateDateRanges() {
        setDateRangeText(
            binding.threeMonDateStart,
            binding.threeMonDateEnd,
            3L
        )
        setDateRangeText(
            binding.sixMonDateStart,
            binding.sixMonDateEnd,
            6L
        )
        setDateRangeText(
            binding.yearMonDateStart,
            binding.yearMonDateEnd,
            12L
        )
    }

    private fun showCheckResult(result: ServiceCheckResult) {
        // Only the first result is shown, and a null or empty list shows nothing.
        result.checkResult?.firstOrNull()?.let { ChooseInsuranceCompanyFragment.showCheckResult(getMainActivity(), it) }
    }

    private fun showDatePicker() {
        // MaterialDatePicker selections are UTC-midnight millis, so UTC is used in both
        // directions. A local zone could shift the chosen day by one.
        val zone = ZoneId.of("UTC")
        val startMillis = LocalDate.parse(viewModel.startDate, dateFormatter)
            .atStartOfDay(zone)
            .toInstant()
            .toEpochMilli()
        val startDatePicker = CalendarConstraints.Builder()
            .setOpenAt(startMillis)
            .setValidator(DateValidatorPointForward.from(startMillis))
            .build()
        val datePicker = MaterialDatePicker.Builder
            .datePicker()
            .setCalendarConstraints(startDatePicker)
            .setTitleText(getString(R.string.date_picker_title))
            .build()
        datePicker.show(childFragmentManager, "MATERIAL_DATE_PICKER")
        datePicker.addOnPositiveButtonClickListener { selection ->
            val selectedDate = Instant.ofEpochMilli(selection)
                .atZone(zone)
                .toLocalDate()
                .format(dateFormatter)
            // The start date is stored before the labels are redrawn, because updateDateRanges
            // reads it back from the view model.
            viewModel.startDate = selectedDate
            updateDateRanges()
        }
    }

    private fun setDateRangeText(
        startTv: AppCompatTextView,
        endTv: AppCompatTextView,
        month: Long
    ) {
        // When no start date is set, today is shown but not stored back in the view model.
        val startDate = viewModel.startDate ?: LocalDate.now().format(dateFormatter)
        // plusMonths clamps to the month's last day. For example, 31/08 plus 6 months gives the
        // last day of February.
        val endDate =
            LocalDate.parse(startDate, dateFormatter)
                .plusMonths(month)
                .format(dateFormatter)

        SpannableString(startDate).apply {
            // The underline spans the whole date text, which marks the start label as the tappable
            // part of the row.
            setSpan(UnderlineSpan(), 0, length, 0)
            startTv.text = this
        }

        endTv.text = "${getString(R.string.end_date_label)} $endDate"
    }

    companion object {
        /**
         * Puts the result under the "provider" key that the view model factory reads, and does
         * nothing when the activity is null.
         */
        fun show(activity: AppCompatActivity?, result: CheckResult?) {
            activity?.navigateToDestination(
                R.id.chooseInsuranceDurationFragment,
                bundleOf(
                    "provider" to result
                )
            )
        }
    }
}
