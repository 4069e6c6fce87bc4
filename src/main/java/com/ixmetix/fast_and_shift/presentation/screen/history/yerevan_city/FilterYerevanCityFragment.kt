/*
 * Shows a bottom sheet for choosing a date range to filter a history list, then hands the chosen
 * range back to whoever opened it. The caller's filters arrive as a list of FilterData under
 * ARG_DATA, are flattened into the filters map, and prefill the start and end text fields. Either
 * field opens the same range picker, and the clear button resets both fields to defaults. The
 * filter button sends both texts back under FILTER_REQUEST, again keyed by ARG_DATA, which is
 * where requestFilters reads them in its callback.
 */
package com.ixmetix.fast_and_shift.presentation.screen.history.yerevan_city

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.FragmentActivity
import app.screen.base.BaseBottomSheet
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.ThemeIds
import com.ixmetix.fast_and_shift.data.model.clean.FilterData
import com.ixmetix.fast_and_shift.databinding.FragmentFilterYerevanCityBinding
import app.navigation.bottom.navigateToDestination
import app.core.showDateRangePicker
import app.lifecycle.flows.setOnSafeClickListener as onClick
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.util.isoDateIfEnabled
import java.text.SimpleDateFormat

class FilterYerevanCityFragment : BaseBottomSheet<FragmentFilterYerevanCityBinding>() {

    /**
     * Keyed by the filter keys in the companion object; if two incoming entries share a key,
     * associate keeps the later one.
     */
    private val filters = mutableMapOf<String, String?>()
    private var hasSelection = false
    private val dateFormat : SimpleDateFormat by inject { parametersOf("yyyy-MM-dd") }

    override val themeResId get() = ThemeIds.bottomSheetTheme

    override val screenName
        get() = "yerevan_city_filter"

    override val shouldFitToContent get() = hasSelection

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The typed getParcelableArrayList overload exists only from API 33, so older devices use
        // the deprecated untyped call.
        val receivedFilters: ArrayList<FilterData>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(ARG_DATA, FilterData::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelableArrayList(ARG_DATA)
        }

        // The map belongs to the fragment and outlives its view, so clearing it first drops
        // entries left over from an earlier view creation.
        filters.clear()
        receivedFilters?.associate { it.filter }?.let { filters.putAll(it) }

        binding.apply {
            // Display the filter texts from the filter data
            startDateText.text = filters[FILTER_KEY_DATE_FROM]
            endDateText.text = filters[FILTER_KEY_DATE_TO]

            // Implement date picker functionality
            val minDate = dateFormat.parse("2022-12-01")?.time ?: 0L
            val maxDate = System.currentTimeMillis()

            // Both fields open the same range picker, so tapping either one replaces both dates.
            startDateText.onClick {
                this@FilterYerevanCityFragment.showDateRangePicker(minDate, maxDate) { startDate, endDate ->
                    dateRangeSelected(startDate, endDate)
                }
            }

            endDateText.onClick {
                this@FilterYerevanCityFragment.showDateRangePicker(minDate, maxDate) { startDate, endDate ->
                    dateRangeSelected(startDate, endDate)
                }
            }

            btnFilter.onClick {
                // The texts are sent exactly as shown, so an unset field goes back as an empty
                // string under its key.
                val filterIntent = bundleOf(
                    ARG_DATA to arrayListOf(
                        FilterData(0, FILTER_KEY_DATE_FROM to startDateText.text.toString()),
                        FilterData(0, FILTER_KEY_DATE_TO to endDateText.text.toString()),
                    )
                )
                // The result is posted before the sheet closes, so the caller's callback receives
                // it.
                setFragmentResult(FILTER_REQUEST, filterIntent)
                closeSheet()
            }

            btnClearFilter.onClick {
                setDefaultDates()
            }
        }
    }

    /**
     * Formats epoch milliseconds with the injected yyyy-MM-dd formatter, so the fields always hold
     * the same pattern that minDate was parsed from.
     */
    private fun dateRangeSelected(startMs: Long, endMs: Long) {
        binding.apply {
            startDateText.text = dateFormat.format(startMs)
            endDateText.text = dateFormat.format(endMs)
        }
    }

    /**
     * This only changes the fields; nothing reaches the caller until the filter button is pressed.
     */
    private fun setDefaultDates() {
        binding.apply {
            startDateText.text = isoDateIfEnabled(true)
            endDateText.text = isoDateIfEnabled(false)
        }
    }

    companion object {
        private const val ARG_DATA = "yerevan_city_filters"
        private const val FILTER_REQUEST = "yerevan_city_filter_request"
        private const val FILTER_KEY_DATE_FROM = "filters[date_from]"
        private const val FILTER_KEY_DATE_TO = "filters[date_to]"

        /**
         * Wraps each map entry in a FilterData so the sheet can read it under ARG_DATA. The
         * callback ignores requestKey because FILTER_REQUEST is the only key it registers. With a
         * null activity nothing is shown and result is never called.
         */
        fun requestFilters(
            fragmentManager: FragmentActivity?,
            filters: Map<String, String>,
            result: (ArrayList<FilterData>?) -> Unit,
        ) {
            fragmentManager?.navigateToDestination(
                destinationId = Destinations.filterYerevanCity,
                args = bundleOf(ARG_DATA to filters.map { FilterData(0, it.toPair()) }),
                resultKeys = arrayOf(FILTER_REQUEST),
                resultCallback = { requestKey, bundle ->
                    result(bundle.getParcelableArrayList(ARG_DATA))
                }
            )
        }
    }


}
