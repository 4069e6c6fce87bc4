/*
 * Shows the history of outgoing or incoming transfers for a date range as a total amount, a pie
 * chart of groups and a list of groups that opens a subgroup screen. The tab is written into the
 * arguments by newInstance and read back by the tab getter. onViewCreated copies it into the view
 * model, subscribes to the flow for that tab, wires the adapters, the chart and pull-to-refresh,
 * and then starts the load. Every response goes through showSpendings, which fills the total, the
 * date text, the list, the empty state and the chart. The date range, direction and selected
 * option live in the view model, and applyTab seeds the dates from the arguments only while
 * startMillis is still null.
 */
package com.ixmetix.fast_and_shift.presentation.screen.history.spendings

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import app.base.BaseVmFragment
import app.base.LoadState
import app.constants.Currency
import app.constants.TransferDirection
import app.core.DialogUtils
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.util.formatDottedDateFromMillis
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.model.response.SpendingResponse
import com.ixmetix.fast_and_shift.databinding.FragmentSpendingsBinding
import com.ixmetix.fast_and_shift.presentation.screen.history.subgroup.SpendingSubGroupFragment
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import java.util.Calendar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.adapter.DateOption
import ui.adapter.DateOptionAdapter
import ui.adapter.SpendingGroupAdapter as SpendingListAdapter
import app.core.showDateRangePicker

class SpendingFragment : BaseVmFragment<SpendingsViewModel, FragmentSpendingsBinding>() {
    /**
     * label is the exact string stored under MODE in the arguments and matched back by fromName.
     */
    enum class SpendingTab(val label: String) {
        Spending("Spending"),
        Incoming("Incoming");

        companion object {
            fun fromName(tabName: String): SpendingTab {
                // Matching is exact on label, so an empty or unknown name throws; missing
                // arguments reach here as "" through orEmpty.
                return entries.find { it.label == tabName }
                    ?: throw IllegalArgumentException("Wrong tab name")
            }
        }
    }

    override val viewModel: SpendingsViewModel by viewModel()
    private lateinit var dateOptionAdapter: DateOptionAdapter
    private lateinit var spendingAdapter: SpendingListAdapter
    private var initialized = false

    // A null selection marks the custom date picker option as selected.
    private fun buildDateOptions(
        selected: String? = null
    ): List<DateOption> {
        // Each value string is what setupAdapters stores in viewModel.selectedDateOption and
        // compares here, so both must stay identical. days feeds calculateDateRange: "Today" uses
        // 0 days, giving a range that starts and ends at the same instant.
        return listOf(
            DateOption(
                days = 0,
                value = "Today",
                displayText = getString(
                    ResourceIds2.today
                ),
                selected = selected == "Today"
            ),
            DateOption(
                days = 7,
                value = "7 days",
                displayText = getString(
                    ResourceIds2.lastSevenDays
                ),
                selected = selected == "7 days"
            ),
            DateOption(
                days = 30,
                value = "30 days",
                displayText = getString(
                    ResourceIds2.lastThirtyDays
                ),
                selected = selected == "30 days"
            ),
            DateOption(
                days = 365,
                value = "365 days",
                displayText = getString(
                    ResourceIds2.lastYear
                ),
                selected = selected == "365 days"
            ),
            DateOption(
                days = 0,
                value = "Picker",
                displayText = "",
                selected = selected == null || selected == "Picker"
            )
        )
    }

    /**
     * Parses the arguments again on every access and throws if MODE is absent or not a known
     * label.
     */
    private val tab: SpendingTab
        get() {
            val tabMode = arguments?.getString(MODE).orEmpty()
            return SpendingTab.fromName(tabMode)
        }

    /**
     * Every tab other than Spending maps to the incoming name.
     */
    override fun getScreenName(): String {
            return if (tab == SpendingTab.Spending) {
                "history_finance_outgoing"
            } else {
                "history_finance_incoming"
            }
        }

    companion object {
        private const val MODE = "mode"

        fun newInstance(tab: SpendingTab) =
            SpendingFragment().apply {
                // Stores the label, not the enum, and the tab getter parses it back through
                // fromName.
                arguments = bundleOf(MODE to tab.label)
            }
    }

    override fun shouldApplyNavBarPadding(): Boolean = initialized

    // Returns (start, end) in millis, covering the last [daysAgo] days up to now.
    private fun calculateDateRange(daysAgo: Int): Pair<Long, Long> {
        // endDate must be read before add, because the apply block changes this same Calendar
        // instance. For daysAgo 30, start is exactly 30 calendar days before end, at the same time
        // of day.
        val currentCalendar = Calendar.getInstance()
        val endDate = currentCalendar.timeInMillis

        val startCalendar = currentCalendar.apply {
            add(Calendar.DAY_OF_YEAR, -daysAgo)
        }
        val startDate = startCalendar.timeInMillis

        return Pair(startDate, endDate)
    }

    private fun handleViewState(viewState: LoadState) {
        // Only Complete stops the pull-to-refresh spinner, so other states leave it as it is.
        if (viewState == LoadState.Complete) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun showSpendings(
        response: SpendingResponse
    ) {
        // The total is always shown in Amd, whatever the response holds.
        binding.totalAmount.setAmountTextWithDefaults(
            response.totals,
            Currency.Amd
        )

        // The period text comes from the range held in the view model, not from the response.
        val startDate = formatDottedDateFromMillis(viewModel.startMillis)
        val endDate = formatDottedDateFromMillis(viewModel.endMillis)
        binding.totalText.text = "$startDate - $endDate"

        // Relies on setupAdapters having installed a SpendingListAdapter on the recycler; any
        // other adapter makes this cast throw.
        val spendingAdapter = binding.spendingRecycler.adapter as SpendingListAdapter
        spendingAdapter.submitList(
            response.spendingGroups
        )

        // With no groups the list gives way to the empty layout, and updateChart makes the same
        // check for the chart.
        if (response.spendingGroups.isEmpty()) {
            binding.spendingRecycler.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        } else {
            binding.emptyLayout.visibility = View.GONE
            binding.spendingRecycler.visibility = View.VISIBLE
        }

        updateChart(response)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tab is read once and passed on because each getter call reparses the arguments.
        // applyTab runs first so the direction and dates are in the view model before loading
        // starts.
        val currentTab = tab
        applyTab(currentTab)
        observeViewModel(currentTab)
        setupAdapters()
        setupChart()
        setupRefresh()
        // The spendings come on flows without replay: the load starts when the view lifecycle is
        // CREATED, once the collector set up above is subscribed.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.withCreated { viewModel.loadSpendings() } }
    }

    private fun applyTab(tab: SpendingTab) {
        // containsKey keeps a missing key as null instead of getLong's 0 default. Because of the
        // null check, dates already set in the view model are not overwritten.
        if (viewModel.startMillis == null) {
            val start = arguments?.takeIf { it.containsKey("start_date") }?.getLong("start_date")
            viewModel.startMillis = start
            val end = arguments?.takeIf { it.containsKey("end_date") }?.getLong("end_date")
            viewModel.endMillis = end
        }
        viewModel.spendingType =
            if (tab == SpendingTab.Spending) {
                TransferDirection.Out
            } else {
                TransferDirection.In
            }
    }

    private fun setupChart() {
        binding.chart.apply {
            // Static styling: a transparent 50-radius hole, no labels, legend or description, and
            // touch is off so taps cannot highlight slices.
            setUsePercentValues(false)
            description.isEnabled = false
            isDrawHoleEnabled = true
            setHoleColor(Color.TRANSPARENT)
            setTransparentCircleAlpha(0)
            holeRadius = 50f
            transparentCircleRadius = 58f
            setDrawCenterText(false)
            rotationAngle = 0f
            isRotationEnabled = true
            setTouchEnabled(false)
            isHighlightPerTapEnabled = false
            // Plays the entry animation once, and updateChart runs it again each time data
            // arrives.
            animateY(1400, Easing.EaseInOutQuad)
            setDrawEntryLabels(false)
            legend.isEnabled = false
        }
    }

    private fun setupRefresh() {
        // Reloads without the loading overlay; handleViewState clears the spinner once the state
        // becomes Complete.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadSpendings(showLoading = false)
        }
    }

    private fun observeViewModel(
        tab: SpendingTab
    ) {
        // One status stream drives both the loading overlay and the refresh spinner.
        viewModel.connectionStatus.observe(
            viewLifecycleOwner,
            Observer { state ->
                handleLoadingState(
                    state,
                    binding.loadingLayout.loadingView
                )
                handleViewState(
                    state
                )
            }
        )

        // The Spending tab reads sharedFlow and the other tab reads summaryFlow. Both casts throw
        // ClassCastException if anything other than a SpendingResponse is emitted.
        if (tab == SpendingTab.Spending) {
            viewModel.sharedFlow.collectLatestWhenStarted(
                viewLifecycleOwner
            ) { response ->
                showSpendings(
                    response as SpendingResponse
                )
            }
        } else {
            viewModel.summaryFlow.collectLatestWhenStarted(
                viewLifecycleOwner
            ) { response ->
                showSpendings(
                    response as SpendingResponse
                )
            }
        }
    }

    private fun setupAdapters() {
        // A preset option computes its range from days, marks itself selected, reloads and saves
        // its value in the view model for later restores.
        dateOptionAdapter = DateOptionAdapter(
            onTextItemClick = { option ->
                val (startMs, endMs) = calculateDateRange(option.days)
                viewModel.setDateRange(startMs, endMs)
                val adapter = binding.listView.adapter as DateOptionAdapter
                adapter.submitList(buildDateOptions(option.value))

                viewModel.loadSpendings()
                viewModel.selectedDateOption = option.value
            },
            onDatePickerClick = { option ->
                showDateRangePicker(
                    SpendingsViewModel.defaultStartMillis(),
                    System.currentTimeMillis()
                ) { startMs, endMs ->
                    viewModel.setDateRange(startMs, endMs)
                    // Runs only once the picker returns a range, while the list below switches to
                    // the picker entry at once, before the user confirms.
                    viewModel.loadSpendings()
                }
                val adapter = binding.listView.adapter as DateOptionAdapter
                adapter.submitList(buildDateOptions())
                viewModel.selectedDateOption = option.value
            }
        )

        binding.listView.adapter = dateOptionAdapter
        // Restores the selection saved in the view model; a null value selects the picker entry.
        dateOptionAdapter.submitList(
            buildDateOptions(viewModel.selectedDateOption)
        )

        // The subgroup screen receives the current direction and date range along with the tapped
        // group.
        spendingAdapter = SpendingListAdapter(
            onItemClick = { item ->
                SpendingSubGroupFragment.navigate(
                    fragmentManager = mainActivity,
                    transaction = item,
                    destination = viewModel.spendingType,
                    startDate = viewModel.startMillis,
                    endDate = viewModel.endMillis
                )
            }
        )

        binding.spendingRecycler.adapter = spendingAdapter
    }

    private fun updateChart(response: SpendingResponse) {
        // A null total counts as 0.0. Each slice is the group's share in percent, so a group of
        // 250 out of a total of 1000 gives a slice value of 25.
        val total =
            response.totals ?: 0.0
        if (response.spendingGroups.isNotEmpty()) {
            val entries = mutableListOf<PieEntry>()
            val colors = mutableListOf<Int>()

            response.spendingGroups.forEach { group ->
                val amount =
                    group.totalAmount ?: 0.0
                val percentage =
                    (amount / total * 100).toFloat()

                entries.add(
                    PieEntry(
                        percentage
                    )
                )
                // A null or blank color falls back to the default chart color. A non-blank string
                // that Color.parseColor cannot read makes it throw IllegalArgumentException.
                colors.add(
                    group.groupColor?.takeIf {
                        it.isNotBlank()
                    }?.let {
                        Color.parseColor(
                            it
                        )
                    }
                        ?: resources.getColor(
                        ColorIds.defaultChartColor,
                        null
                    )
                )
            }

            val dataSet = PieDataSet(
                entries,
                ""
            ).apply {
                setColors(
                    colors
                )
                // With automatic disabling on, the 4f gap is dropped whenever slices are too small
                // to fit it.
                setAutomaticallyDisableSliceSpacing(
                    true
                )
                sliceSpace = 4f
            }

            val data = PieData(
                dataSet
            ).apply {
                // Slice value labels are drawn in transparent color, so they never show.
                setValueTextColor(
                    Color.TRANSPARENT
                )
            }

            binding.chart.visibility =
                View.VISIBLE
            binding.chart.data =
                data
            // Clears any leftover highlight before the new data is animated and redrawn.
            binding.chart.highlightValues(
                null
            )
            binding.chart.animateY(
                1400,
                Easing.EaseInOutQuad
            )
            binding.chart.invalidate()

            binding.chartEmptyIcon.visibility =
                View.GONE
        } else {
            // With no groups the chart is hidden and the empty icon takes its place.
            binding.chart.visibility =
                View.GONE
            binding.chartEmptyIcon.visibility =
                View.VISIBLE
        }
    }
}
