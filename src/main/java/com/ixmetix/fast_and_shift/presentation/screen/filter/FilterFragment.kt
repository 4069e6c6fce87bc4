/*
 * Lets the user narrow a transaction history by status, direction, payment method and date range
 * in a non-draggable bottom sheet, then hands the choice back. The companion navigates here with
 * the current FilterData list as the "filters" argument and listens on the "filter_bundle" key.
 * onViewCreated loads that list into the filters map, restoreSelections checks the matching radio
 * buttons and fills the date fields, and only then are the click listeners bound. On apply, the
 * checked buttons are turned back into FilterData entries and posted as "filter_data" under the
 * same key, then the sheet closes.
 */
package com.ixmetix.fast_and_shift.presentation.screen.filter

import app.core.showDateRangePicker
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.FragmentActivity
import app.screen.base.BaseBottomSheet
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.clean.FilterData
import com.ixmetix.fast_and_shift.databinding.FragmentFilterBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.core.AppState
import app.core.DialogUtils
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.setOnSafeClickListener as onClick
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.util.isoDateIfEnabled
import java.text.SimpleDateFormat

class FilterFragment : BaseBottomSheet<FragmentFilterBinding>() {

    /**
     * Injected formatter with pattern "yyyy-MM-dd". It parses the fixed lower bound of the picker
     * and formats picked millis into the date fields.
     */
    private val dateFormat: SimpleDateFormat by inject { parametersOf("yyyy-MM-dd") }
    /**
     * Maps a filter key to its value, e.g. "filters[status]" to "failed". A key's presence decides
     * whether its radio group stays visible and whether applyFilters returns it; an empty value
     * means "all".
     */
    private val filters = mutableMapOf<String, String>()

    companion object FilterResultHelper {
        // The callback gets the "filter_data" list from the result bundle, or null when the bundle
        // lacks it.
        fun setFilterResultListener(
            host: FragmentActivity?,
            filterData: List<FilterData>,
            callback: (ArrayList<FilterData>?) -> Unit,
        ) {
            // setFragmentResult in applyFilters uses this same key, so the two must match for the
            // result to reach this listener.
            val requestKey = "filter_bundle"
            host?.navigateToDestination(
                resultKeys = arrayOf(requestKey),
                args = bundleOf("filters" to filterData),
                destinationId = R.id.fragment_filter
            ) { _, bundle ->
                callback(
                    if (Build.VERSION.SDK_INT >= 33) {
                        // On API 33 and up the typed BundleCompat getter is used; older versions
                        // fall back to the untyped one.
                        BundleCompat.getParcelableArrayList(bundle, "filter_data", FilterData::class.java)
                    } else {
                        bundle.getParcelableArrayList<FilterData>("filter_data")
                    }
                )
            }
        }
    }

    override val screenName: String get() = "history_filter"

    override fun applyBehavior(bottomSheet: View, behavior: BottomSheetBehavior<*>) {
        super.applyBehavior(bottomSheet, behavior)
        // Dragging is turned off, so the sheet is dismissed by closeSheet after apply.
        behavior.isDraggable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // If the arguments bundle or its "filters" list is missing, this passes null and filters
        // stays empty. restoreSelections then hides all three groups and leaves the dates blank.
        restoreFilters(
            if (bundle != null) {
                if (Build.VERSION.SDK_INT >= 33) {
                    BundleCompat.getParcelableArrayList(bundle, "filters", FilterData::class.java)
                } else {
                    bundle.getParcelableArrayList<FilterData>("filters")
                }
            } else {
                null
            }
        )
        restoreSelections()
        bindClickListeners()
    }

    private fun bindClickListeners() = with(binding) {
        // "2022-12-01" is the earliest pickable date, with 0 millis used if parsing yields null.
        // The upper bound is fixed when listeners are bound, not at each click.
        val fromCalMillis = dateFormat.parse("2022-12-01")?.time ?: 0L
        val toCalMillis = System.currentTimeMillis()

        // Both fields open the same picker, and each pick rewrites both dates together.
        startDateText.onClick {
            this@FilterFragment.showDateRangePicker(fromCalMillis, toCalMillis) { start: Long, end: Long ->
                dateRangeSelected(start, end)
            }
        }

        endDateText.onClick {
            this@FilterFragment.showDateRangePicker(fromCalMillis, toCalMillis) { start: Long, end: Long ->
                dateRangeSelected(start, end)
            }
        }

        btnFilter.onClick { applyFilters() }
        btnClearFilter.onClick { resetToDefaults() }
    }

    /**
     * Clearing first drops keys from any earlier call. For duplicate keys, the later entry wins
     * because associateTo overwrites.
     */
    private fun restoreFilters(data: ArrayList<FilterData>?) {
        filters.clear()
        data?.associateTo(filters) { it.filter }
    }

    private fun restoreSelections() = with(binding) {
        // A key absent from filters (null) or holding an unknown value reaches else and hides the
        // whole group. "" checks the "all" button.
        when (filters["filters[status]"]) {
            "" -> radioButtonStatusAll.isChecked = true
            "completed" -> radioButtonCompleted.isChecked = true
            "failed" -> radioButtonFailed.isChecked = true
            "pending" -> radioButtonPending.isChecked = true
            "unknown" -> radioButtonUnknown.isChecked = true
            else -> transactionStatusLayout.isVisible = false
        }

        when (filters["filters[direction]"]) {
            "" -> radioButtonTypeAll.isChecked = true
            "out" -> radioButtonOut.isChecked = true
            "in" -> radioButtonIn.isChecked = true
            else -> transactionTypeLayout.isVisible = false
        }

        when (filters["filters[payment_method]"]) {
            "x_wallet" -> radioButtonWalletX.isChecked = true
            "balance" -> radioButtonBalance.isChecked = true
            "card" -> radioButtonCard.isChecked = true
            "account" -> radioButtonAccount.isChecked = true
            "" -> radioButtonPaymentAll.isChecked = true
            else -> paymentMethodLayout.isVisible = false
        }

        // A missing date key sets the text to null, leaving the field empty.
        startDateText.text = filters["filters[date_from]"]
        endDateText.text = filters["filters[date_to]"]

        // The WalletX option shows only when migrateOption is exactly false. A null response or a
        // true flag hides it.
        radioButtonWalletX.isVisible = AppState.walletXResponse?.migrateOption == false
        walletXUnderline.isVisible = AppState.walletXResponse?.migrateOption == false
    }

    private fun resetToDefaults() = with(binding) {
        // Both dates are reset through isoDateIfEnabled, with true for start and false for end,
        // and every "all" button is checked. Nothing is sent until apply.
        startDateText.text = isoDateIfEnabled(true)
        endDateText.text = isoDateIfEnabled(false)
        radioButtonStatusAll.isChecked = true
        radioButtonTypeAll.isChecked = true
        radioButtonPaymentAll.isChecked = true
    }

    /**
     * Formats picked millis with the injected pattern. For example, the millis parsed from
     * "2022-12-01" format back to "2022-12-01".
     */
    private fun dateRangeSelected(start: Long, end: Long) = with(binding) {
        startDateText.text = dateFormat.format(start)
        endDateText.text = dateFormat.format(end)
    }

    private fun applyFilters() {
        val bundleResult = ArrayList<FilterData>()

        fun checkBlock(group: RadioGroup) = group.checkedRadioButtonId

        // Names don't follow group order: second is status, third is direction and first is
        // payment. A group with nothing checked gives -1, which maps to the else "all" case.
        val second = checkBlock(binding.transactionStatusRadioGroup)
        val third = checkBlock(binding.transactionTypeRadioGroup)
        val first = checkBlock(binding.paymentMethodRadioGroup)

        val dateFrom = binding.startDateText.text.toString()
        val dateTo = binding.endDateText.text.toString()

        // Map each radio group selection to its filter value and label
        val (statusKey, statusLabelRes) = when (second) {
            R.id.radioButtonCompleted -> "completed" to R.string.label_completed
            R.id.radioButtonFailed -> "failed" to R.string.label_failed
            R.id.radioButtonPending -> "pending" to R.string.label_pending
            R.id.radioButtonUnknown -> "unknown" to R.string.label_unknown
            else -> "" to R.string.label_all
        }

        val (directionKey, directionLabelRes) = when (third) {
            R.id.radioButtonOut -> "out" to R.string.label_outgoing
            R.id.radioButtonIn -> "in" to R.string.label_incoming
            else -> "" to R.string.label_all
        }

        val (paymentKey, paymentLabelRes) = when (first) {
            R.id.radioButtonBalance -> "balance" to R.string.label_balance
            R.id.radioButtonAccount -> "account" to R.string.label_account
            R.id.radioButtonCard -> "card" to R.string.label_card
            R.id.radioButtonWalletX -> "x_wallet" to R.string.label_x_wallet
            else -> "" to R.string.label_all
        }

        // Only groups whose key arrived in the arguments are returned, matching the groups
        // restoreSelections kept visible. For example, without an incoming "filters[direction]",
        // direction is left out.
        if (filters["filters[status]"] != null)
            bundleResult.add(FilterData(statusLabelRes, "filters[status]" to statusKey))
        if (filters["filters[direction]"] != null)
            bundleResult.add(FilterData(directionLabelRes, "filters[direction]" to directionKey))
        if (filters["filters[payment_method]"] != null)
            bundleResult.add(FilterData(paymentLabelRes, "filters[payment_method]" to paymentKey))

        // Both date entries are always added with label 0, using the raw field text, which may be
        // empty.
        bundleResult.add(FilterData(0, "filters[date_from]" to dateFrom))
        bundleResult.add(FilterData(0, "filters[date_to]" to dateTo))

        // "filter_data" must match the key setFilterResultListener reads from the bundle.
        setFragmentResult("filter_bundle", bundleOf("filter_data" to bundleResult))
        closeSheet()
    }
}
