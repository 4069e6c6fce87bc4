/*
 * Shows a non-draggable bottom sheet where the user picks a withdrawal status and a date range,
 * then hands them back to the caller as FilterData items. Callers open it through
 * registerListener, which sends the current filters under "filters" and gets the result posted
 * under "filter_bundle" with the list in "filter_data". On creation the incoming pairs are copied
 * into filterValues, used to preselect a radio button and fill both date fields, and then click
 * handlers are attached. Submitting reads the views, not filterValues, so after loading the views
 * hold the state.
 */
package com.ixmetix.fast_and_shift.presentation.screen.atm_withdraw

import app.core.showDateRangePicker
import app.screen.base.BaseBottomSheet
import app.core.DialogUtils
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.util.isoDateIfEnabled as defaultFilterDate

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.FragmentActivity

import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.clean.FilterData
import com.ixmetix.fast_and_shift.databinding.FragmentFilterAtmBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import java.text.SimpleDateFormat

class FilterATMFragment : BaseBottomSheet<FragmentFilterAtmBinding>() {

  /**
   * Keyed by names such as "filters[status]"; if a key arrives twice, the last pair wins.
   */
  private val filterValues = mutableMapOf<String, String>()
  private val dateFormat by inject<SimpleDateFormat> { parametersOf("yyyy-MM-dd") }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val receivedFilters: ArrayList<FilterData>? =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arguments?.getParcelableArrayList("filters", FilterData::class.java)
      } else {
        @Suppress("DEPRECATION")
        arguments?.getParcelableArrayList<FilterData>("filters")
      }

    loadFilters(receivedFilters)
    restoreFilterViews()
    bindListeners()
  }

  override val screenName: String
    get() = "atm_withdraw_filter"

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    (dialog as? BottomSheetDialog)?.behavior?.isDraggable = false
    return dialog
  }

  private fun loadFilters(receivedFilters: ArrayList<FilterData>?) {
    filterValues.clear()
    // Each FilterData's filter pair becomes one map entry; a null list leaves the map empty.
    receivedFilters?.associate { it.filter }?.forEach { filterValues[it.key] = it.value }
  }

  private fun restoreFilterViews() {
    // A null or unknown status leaves the radio group as it is.
    binding.evaluateStatusSelection(filterValues["filters[status]"])
    binding.startDateText.text = filterValues["filters[date_from]"]
    binding.endDateText.text = filterValues["filters[date_to]"]
  }

  private fun bindListeners() {
    // The upper bound is taken once here, so the picker's latest date stays at the time the view
    // was built.
    val minimumSelectableDate = dateFormat.parse("2022-12-01")?.time ?: 0L
    val currentTime = System.currentTimeMillis()
    // Both date fields open the same range picker, and a pick rewrites both fields.
    binding.startDateText.onClick {
      this.showDateRangePicker(minimumSelectableDate, currentTime) { start, end ->
        dateRangeSelected(start, end)
      }
    }
    binding.endDateText.onClick {
      this.showDateRangePicker(minimumSelectableDate, currentTime) { start, end ->
        dateRangeSelected(start, end)
      }
    }
    binding.btnFilter.onClick { submitFilter() }
    binding.btnClearFilter.onClick { resetFilterViews() }
  }

  private fun dateRangeSelected(start: Long, end: Long) {
    binding.startDateText.text = dateFormat.format(start)
    binding.endDateText.text = dateFormat.format(end)
  }

  private fun resetFilterViews() {
    binding.startDateText.text = defaultFilterDate(true)
    binding.endDateText.text = defaultFilterDate(false)
    binding.radioThree.isChecked = true
  }

  private fun submitFilter() {
    // Returns a pair whose first value is the status string and whose second is a string resource
    // id, which becomes the FilterData number.
    val selectedStatus = getStatusFromButtonViewId(binding.optionGroup.checkedRadioButtonId)
    val startDate = binding.startDateText.text.toString()
    val endDate =   binding.endDateText.text.toString()
    setFragmentResult(
      "filter_bundle",
      bundleOf(
        "filter_data" to arrayListOf(
          FilterData(selectedStatus.second, Pair("filters[status]", selectedStatus.first)),
          FilterData(0, Pair("filters[date_from]", startDate)),
          FilterData(0, Pair("filters[date_to]", endDate))
        )
      )
    )
    // The result is set before the sheet closes, so the caller's listener gets it.
    closeSheet()
  }



  private fun FragmentFilterAtmBinding.evaluateStatusSelection(str: String?) {
    when(str){
      "confirmed" -> radioFour.isChecked = true
      "pending" -> radioTwo.isChecked = true
      "failed" -> radioOne.isChecked = true
      "" -> radioThree.isChecked = true
    }
  }

  private fun getStatusFromButtonViewId(checkedId: Int): Pair<String, Int> {
    return when (checkedId) {
      R.id.radioFour -> Pair("confirmed", R.string.date_range_picker_title)
      R.id.radioTwo -> Pair("pending", R.string.appended_text)
      R.id.radioOne -> Pair("failed", R.string.cancel)
      else -> Pair("", R.string.reset)
    }
  }

  companion object {
    fun registerListener(host: FragmentActivity?, filterData: List<FilterData>, callback: (ArrayList<FilterData>?) -> Unit) {
      // Uses the "filters" key that onViewCreated reads; with a null host nothing opens and the
      // callback never runs.
      val bundle = bundleOf("filters" to filterData)
      host?.navigateToDestination(R.id.filterATMFragment, bundle, resultKeys = arrayOf("filter_bundle")) { _, result ->
        callback(
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BundleCompat.getParcelableArrayList(result, "filter_data", FilterData::class.java)
          } else {
            @Suppress("DEPRECATION")
            result.getParcelableArrayList<FilterData>("filter_data")
          }
        )
      }
    }
  }

}
