/*
 * Shows a bottom sheet where the user picks a schedule type with two radio buttons, a date from a
 * CalendarView built in code and a time from the layout's TimePicker. It then sends them back as a
 * fragment result under "schedule date request key". onViewCreated reads the arguments first, then
 * setupViews builds the calendar and fills the pickers, and only then are the listeners attached.
 * The isSelected state of the two choose buttons decides which picker shows, where the shared
 * height animator ends and how the buttons are labelled. The dateSelected and timeSelected flags
 * together enable the positive button, and the delete path sends only action 3.
 */
package com.ixmetix.fast_and_shift.presentation.screen.pay

import app.core.showSimpleDialog
import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CalendarView
import android.widget.ImageView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.screen.base.BaseBottomSheet
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentScheduleBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.core.ClickableItem
import app.lifecycle.flows.setOnSafeClickListener as createClickListener
import app.lifecycle.flows.dp
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ScheduleFragment : BaseBottomSheet<FragmentScheduleBinding>() {

    override val screenName: String get() = "schedule"

    /**
     * Nullable because it is created in code, not inflated. createCalendarView replaces it on
     * every type change, so listeners and ranges must be set on the current instance.
     */
    private var calendarView: CalendarView? = null
    /**
     * These flags gate the positive button. Each is set from a non-empty argument or when its
     * picker is opened, and is cleared on a type change unless its button is selected.
     */
    private var timeSelected = false
    private var dateSelected = false

    /**
     * Action 1 changes the positive label to send_at and action 2 shows the delete button. Any
     * other value, including null, gives the plain send label.
     */
    private var scheduleAction: Int? = null
    private var scheduleType: String? = null
    private var scheduleDate: String? = null
    private var scheduleTime: String? = null

    /**
     * Lazy so the binding exists when it is built. It captures the scroll view height and
     * minHeight once, at first use, and later toggles do not recompute them.
     */
    private val animator by lazy {
        createHeightAnimator()
    }
    /**
     * Each format is injected through Koin with its pattern passed as a parameter.
     */
    private val isoDateFormat by inject<SimpleDateFormat> { parametersOf("yyyy-MM-dd") }
    private val monthDateFormat by inject<SimpleDateFormat> { parametersOf("dd MMM") }
    private val dayFormat: SimpleDateFormat by inject { parametersOf("dd") }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        setupViews()
        // The listeners are attached after setupViews, so checkScheduleRadio setting the initial
        // radio does not fire applyScheduleType and wipe the argument date and time.
        setupClickListeners()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = false
        return dialog
    }

    private fun readArguments() {
        // Bundle.getInt returns 0 for a missing key, so this is null only when arguments are
        // absent.
        scheduleAction = arguments?.getInt("schedule_action")
        scheduleType = arguments?.getString("schedule_type")
        scheduleDate = arguments?.getString("schedule_date")
        scheduleTime = arguments?.getString("schedule_time")

        // An empty string counts the same as a missing one.
        dateSelected = scheduleDate?.isNotEmpty() == true
        timeSelected = scheduleTime?.isNotEmpty() == true
    }

    private fun setupClickListeners() {
        binding.negativeButton.createClickListener { closeSheet() }
        binding.positiveButton.createClickListener { submitSchedule() }
        binding.deleteButton.createClickListener { showDeleteConfirmation() }
        binding.chooseDateBtn.createClickListener { toggleDatePicker() }
        binding.chooseTimeBtn.createClickListener { toggleTimePicker() }
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            applyScheduleType(checkedId)
        }
        binding.timePicker.setOnTimeChangedListener { _, _, _ ->
            binding.chooseTimeBtn.text = getTimeLabel12()
            // A manual time change drops the argument time, so the value sent on submit comes from
            // the picker.
            scheduleTime = null
        }
    }

    private fun submitSchedule() {
        // Every sent value is read fresh from the widgets at submit time, not taken from earlier
        // state.
        scheduleType = getScheduleTypeValue()
        scheduleTime = getTimeValue24()
        scheduleDate = getSelectedDateText()

        setFragmentResult(
            "schedule date request key", bundleOf(
                "schedule_action" to scheduleAction,
                "schedule_type" to scheduleType,
                "schedule_date" to scheduleDate,
                "schedule_time" to scheduleTime
            )
        )
        closeSheet()
    }

    private fun applyScheduleType(checkedId: Int) {
        // A fresh calendar is needed because the two types use different date ranges and label
        // formats.
        createCalendarView()
        scheduleDate = null
        scheduleTime = null
        // radio_first is the "regular" type, matching getScheduleTypeValue.
        configureCalendarRange(checkedId == R.id.radio_first)

        // With the date picker open, the target height changes between 352dp and 441dp, so it
        // animates again.
        if (binding.chooseDateBtn.isSelected) {
            startHeightAnimation()
        } else {
            dateSelected = false
        }
        if (!binding.chooseTimeBtn.isSelected) {
            timeSelected = false
        }
        updateViews()
    }

    private fun setupViews() {
        createCalendarView()
        checkScheduleRadio()
        configureCalendarRange(scheduleType == "regular")
        initTimePicker()
        updateViews()
    }

    private fun createCalendarView() {
        // Drops the previous calendar before adding a new one, so only one ever sits in
        // contentLayout.
        calendarView?.let { binding.contentLayout.removeView(it) }
        val calendarContext = ContextThemeWrapper(requireContext(), R.style.CalendarTheme)
        val calendar = CalendarView(calendarContext).apply {
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 350.dp).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            setDateTextAppearance(R.style.CalendarDateText)
            setWeekDayTextAppearance(R.style.CalendarWeekDayText)
            visibility = View.INVISIBLE
            firstDayOfWeek = Calendar.MONDAY
        }
        calendarView = calendar
        // Index 0 places it first among contentLayout's children, so the other children draw over
        // it.
        binding.contentLayout.addView(calendarView, 0)

        // Writes the picked day back into date, because getDateLabel and getSelectedDateText read
        // only that property.
        calendarView?.setOnDateChangeListener { modifiedView, year, month, dayOfMonth ->
            modifiedView.date = Calendar.getInstance().apply {
                set(year, month, dayOfMonth)
            }.timeInMillis
            binding.chooseDateBtn.text = getDateLabel()
            scheduleDate = null
        }
    }

    /**
     * Walks the tree depth-first and hides every ImageView at any nesting level inside the group.
     */
    private fun hideImageViews(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            when (child) {
                is ViewGroup -> hideImageViews(child)
                is ImageView -> child.visibility = View.GONE
            }
        }
    }

    private fun initTimePicker() {
        hideImageViews(binding.timePicker)
        binding.timePicker.setIs24HourView(false)
        // Expects "H:m" or "H:m:s", for example "14:05:00" gives hour 14 and minute 5.
        if (scheduleTime != null && scheduleTime?.isNotEmpty() == true) {
            val time = scheduleTime?.split(":")
            binding.timePicker.hour = time?.get(0)?.toInt() ?: 0
            binding.timePicker.minute = time?.get(1)?.toInt() ?: 0
        }
    }

    private fun configureCalendarRange(isRegular: Boolean) {
        // The calendar is shown only while the date button is selected; otherwise it is GONE.
        calendarView?.visibility = if (binding.chooseDateBtn.isSelected) View.VISIBLE else View.GONE
        if (isRegular) {
            // For the regular type the range covers days 1 to 30 of one month; Calendar months are
            // zero-based.
            val efficiencyYear = 2036
            val efficiencyMonth = 8
            Calendar.getInstance().apply {
                set(efficiencyYear, efficiencyMonth, 30)
                calendarView?.maxDate = timeInMillis

                set(efficiencyYear, efficiencyMonth, 1)
                calendarView?.minDate = timeInMillis

                set(efficiencyYear, efficiencyMonth, scheduleDate?.toInt() ?: 1)
                calendarView?.setDate(
                    timeInMillis,
                    false,
                    false
                )
            }
        } else {
            // For the other type, dates run from now up to 1 January 2100. An ISO argument date is
            // preselected, and without one today is selected.
            Calendar.getInstance().apply {
                set(2100, 0, 1)
                calendarView?.maxDate = timeInMillis

                timeInMillis = System.currentTimeMillis()
                calendarView?.minDate = timeInMillis

                calendarView?.setDate(
                    scheduleDate?.let { isoDateFormat.parse(it) }?.time ?: System.currentTimeMillis()
                )
            }
        }
    }

    private fun checkScheduleRadio() {
        // Any other value, including null, checks the second radio.
        if (scheduleType == "once_planed") {
            binding.radioFirst.isChecked = true
        } else {
            binding.radioSecond.isChecked = true
        }
    }

    private fun updateViews() {
        val positiveButtonText = when (scheduleAction) {
            1 -> mainActivity?.getString(R.string.send_at)
            else -> mainActivity?.getString(R.string.send)
        }
        binding.positiveButton.text = positiveButtonText
        binding.deleteButton.visibility =
            if (scheduleAction == 2) View.VISIBLE else View.GONE

        // Shows the picked date once one exists or the picker is open; otherwise it shows the
        // placeholder.
        if (scheduleDate?.isNotEmpty() == true || binding.chooseDateBtn.isSelected) {
            binding.chooseDateBtn.text = getDateLabel()
        } else {
            binding.chooseDateBtn.text = mainActivity?.getString(R.string.how_much)
        }
        if (scheduleTime?.isNotEmpty() == true || binding.chooseTimeBtn.isSelected) {
            binding.chooseTimeBtn.text = getTimeLabel12()
        } else {
            binding.chooseTimeBtn.text = mainActivity?.getString(R.string.where_place)
        }

        updateConfirmButton()

        binding.root.invalidate()
    }

    private fun updateConfirmButton() {
        binding.positiveButton.isEnabled = dateSelected && timeSelected
    }

    private fun getScheduleTypeValue(): String {
        return if (binding.radioGroup.checkedRadioButtonId == R.id.radio_first) {
            "regular"
        } else {
            "once_planed"
        }
    }

    /**
     * Zero-pads both fields for a fixed 24-hour format, for example 9 and 5 give "09:05:00".
     */
    private fun getTimeValue24(): String {
        val hour = binding.timePicker.hour
        val minute = binding.timePicker.minute
        val hourStr = if (hour < 10) "0$hour" else hour
        val minStr = if (minute < 10) "0$minute" else minute
        return "$hourStr:$minStr:00"
    }

    /**
     * For example hour 0 gives "12:xx AM", 12 gives "12:xx PM" and 13 gives "1:xx PM".
     */
    private fun getTimeLabel12(): String {
        val hour24 = binding.timePicker.hour
        val minute = binding.timePicker.minute
        var hour12 = hour24
        val amPm = if (hour24 >= 12) {
            hour12 -= 12
            "PM"
        } else {
            "AM"
        }
        // Midnight and noon are shown as 12 on a 12-hour clock
        if (hour12 == 0) {
            hour12 = 12
        }
        val minStr = if (minute < 10) "0$minute" else minute
        return "$hour12:$minStr $amPm"
    }

    @SuppressLint("Recycle")
    private fun createHeightAnimator(): ValueAnimator {
        // Each frame sets contentLayout to the animated height and moves the scroll view height by
        // the same delta. It clamps that height between minHeight and fixedHeight and cross-fades
        // the pickers by which button is selected.
        return ValueAnimator.ofInt().apply {
            var currentHeight = binding.scrollView.height
            val maxHeight = fixedHeight
            val minHeight =
                if (binding.chooseDateBtn.isSelected) 310.dp else binding.timePicker.height

            duration = 300L
            interpolator = AccelerateDecelerateInterpolator()

            addUpdateListener { animator ->
                val contentParams = binding.contentLayout.layoutParams
                val animatorHeight = animator.animatedValue as Int
                // The delta is taken before the new height is assigned, so it holds only this
                // frame's change.
                val layoutDelta = animatorHeight - contentParams.height

                contentParams.height = animatorHeight
                binding.contentLayout.layoutParams = contentParams

                val scrollParams = binding.scrollView.layoutParams
                currentHeight += layoutDelta
                // currentHeight keeps the unclamped total. With a max of 400, a running 500 still
                // shows 400 until the deltas bring it back below.
                scrollParams.height = min(max(currentHeight, minHeight), maxHeight)
                binding.scrollView.layoutParams = scrollParams

                if (binding.chooseDateBtn.isSelected) {
                    calendarView?.alpha = animator.animatedFraction
                    binding.timePicker.alpha = 1f - animator.animatedFraction
                } else if (binding.chooseTimeBtn.isSelected) {
                    calendarView?.alpha = 1f - animator.animatedFraction
                    binding.timePicker.alpha = animator.animatedFraction
                } else {
                    calendarView?.alpha = 1f - animator.animatedFraction
                    binding.timePicker.alpha = 1f - animator.animatedFraction
                }
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // INVISIBLE keeps the faded view's layout space, unlike GONE.
                    if (calendarView?.alpha == 0f) {
                        calendarView?.visibility = View.INVISIBLE
                    }
                    if (binding.timePicker.alpha == 0f) {
                        binding.timePicker.visibility = View.INVISIBLE
                    }
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    private fun getDateLabel(): String {
        return calendarView?.let {
            // The regular type shows only the day, such as "07"; the other shows day and month
            // through "dd MMM". With no calendar the label is empty.
            if (binding.radioGroup.checkedRadioButtonId == R.id.radio_first) {
                dayFormat.format(it.date)
            } else {
                monthDateFormat.format(it.date)
            }
        } ?: ""
    }

    private fun getSelectedDateText(): String {
        // The regular type sends the bare day string; the other sends an ISO "yyyy-MM-dd" date.
        return if (binding.radioGroup.checkedRadioButtonId == R.id.radio_first) {
            calendarView?.let { dayFormat.format(it.date) } ?: ""
        } else {
            isoDateFormat.format(calendarView?.date)
        }
    }

    private fun toggleDatePicker() {
        // Opening either picker closes the other, so at most one button is selected at a time.
        binding.chooseTimeBtn.isSelected = false
        if (binding.chooseDateBtn.isSelected) {
            binding.chooseDateBtn.isSelected = false
        } else {
            binding.chooseDateBtn.isSelected = true
            calendarView?.visibility = View.VISIBLE
            binding.chooseDateBtn.text = getDateLabel()
            dateSelected = true
            updateConfirmButton()
        }
        startHeightAnimation()
    }

    private fun toggleTimePicker() {
        binding.chooseDateBtn.isSelected = false
        if (binding.chooseTimeBtn.isSelected) {
            binding.chooseTimeBtn.isSelected = false
        } else {
            binding.chooseTimeBtn.isSelected = true
            binding.timePicker.visibility = View.VISIBLE
            binding.chooseTimeBtn.text = getTimeLabel12()
            timeSelected = true
            updateConfirmButton()
        }
        startHeightAnimation()
    }

    private fun startHeightAnimation() {
        val timeOnly =
            !binding.chooseDateBtn.isSelected && !binding.chooseTimeBtn.isSelected
        val oneDay =
            binding.radioGroup.checkedRadioButtonId == R.id.radio_first && !binding.chooseTimeBtn.isSelected
        // Heights: 107dp with nothing open, 317dp for the time picker, 352dp for the date picker
        // with radio_first and 441dp otherwise. Each run starts from the current content height.
        val endHeight = if (timeOnly) 107.dp else
            if (binding.chooseTimeBtn.isSelected) 317.dp else
                if (oneDay) 352.dp else 441.dp

        animator.setIntValues(binding.contentLayout.height, endHeight)
        animator.start()
    }

    private fun showDeleteConfirmation() {
        mainActivity?.run {
            // Only the positive choice sends the delete result; cancel just closes the dialog.
            showSimpleDialog(
                message = getString(R.string.activate_hint),
                positiveButton = ClickableItem(getString(R.string.activate)) {
                    sendDeleteResult()
                },
                negativeButton = ClickableItem(getString(R.string.cancel_btn))
            )
        }
    }

    private fun sendDeleteResult() {
        // The bundle carries action 3 alone, with no type, date or time keys.
        setFragmentResult(
            "schedule date request key", bundleOf(
                "schedule_action" to 3
            )
        )
        closeSheet()
    }

    /**
     * Root height minus the footer, 64dp and one and a half positive button heights, and minus the
     * delete button plus 8dp when it is visible. For example, with root 1200, footer 60, 64dp as
     * 128, button 100 and delete hidden: 1200-60-128-200+50 = 862.
     */
    private val fixedHeight: Int get() = binding.root.height - binding.footerText.height - 64.dp - binding.positiveButton.height * 2 + binding.positiveButton.height / 2 - if (binding.deleteButton.visibility == View.VISIBLE) binding.deleteButton.height + 8.dp else 0
}
