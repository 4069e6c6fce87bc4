/*
 * Runs the step of a loan request where the user chooses an amount and a term in months, each
 * through a text field paired with a slider, plus a day picker. The view model is built from a
 * Parcelable stored under "data_key", which the companion's show puts there. The fragment then
 * fills the views and slider ranges from viewModel.loanCreate. Typed values are checked when their
 * field loses focus, while slider drags write straight to viewModel.amount and termMonths. Any
 * change to either value makes calculatePayment run, and the fragment shows the resulting monthly
 * payment, the next button's enabled state and confirm events.
 */
package com.ixmetix.fast_and_shift.presentation.screen.evoca_loan

import app.core.showLoanDurationPicker
import android.os.Build
import android.os.Parcelable
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanCreateResponse
import com.ixmetix.fast_and_shift.databinding.FragmentEvocaLoanSelectDurationBinding
import com.google.android.material.slider.Slider
import app.constants.Currency
import app.core.DialogUtils
import app.lifecycle.flows.disableSlider as clearTicks
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.parseAmount
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.setOnSafeClickListener as setClick
import app.loan.LoanConfirmViewModel2 as EvocaLoanSelectDurationViewModel
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.max
import kotlin.math.min

class EvocaLoanSelectDurationFragment :
    BaseVmFragment<EvocaLoanSelectDurationViewModel, FragmentEvocaLoanSelectDurationBinding>() {
    /**
     * Reads the creation response under "data_key", the same key that show writes, and hands it to
     * Koin as the view model parameter. It uses BundleCompat on API 33 and up and the older
     * getParcelable below that. The parameter is null when the fragment has no arguments.
     */
    override val viewModel: EvocaLoanSelectDurationViewModel by viewModel {
        val bundle = arguments
        val data: Parcelable? = when {
            bundle == null -> null
            Build.VERSION.SDK_INT >= 33 -> BundleCompat.getParcelable(bundle, "data_key", Parcelable::class.java)
            else -> bundle.getParcelable("data_key")
        }
        parametersOf(data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before the binding step, so the slider values set while binding
        // reach the slider listeners with fromUser false and are ignored.
        setupListeners()
        bindCreateResponse()
        observeViewModel()
    }

    private fun setupListeners() = with(binding) {
        appBar.setOnBackClickListener { finishHost() }
        selectDayTv.setClick { showDayPicker() }
        amount.onFocusChangeListener = createFocusChangeListener()
        amountSlider.addOnChangeListener(createAmountSliderListener())
        secondInput.onFocusChangeListener = createDurationFocusListener()
        durationSlider.addOnChangeListener(createDurationSliderListener())
        nextBtn.setClick { viewModel.submit() }
    }

    private fun bindCreateResponse(): Unit = with(binding) {
        // Without a creation response nothing is bound, and the views keep their layout defaults.
        val response = viewModel.loanCreate ?: return
        progressView.setStep(2, 3)

        // === Amount ===
        amount.setAmountText(response.amount)
        // A missing bound, step or amount becomes 0. If both bounds are null, the range is 0..0,
        // which configureSlider treats as an invalid step and replaces with its fallback.
        val minAmount = response.minAmount?.toFloat() ?: 0F
        val maxAmount = response.maxAmount?.toFloat() ?: 0F
        val step = response.amountStep?.toFloat() ?: 0F
        val current = response.amount?.toFloat() ?: 0F

        // The amount slider starts at the response amount, while the duration slider below starts
        // at maxMonth.
        amountSlider.configureSlider(minAmount, maxAmount, step, current)

        // Equal bounds leave nothing to choose, so the minimum label shows a dash and amountLayout
        // is disabled below.
        if (minAmount == maxAmount) minAmountTv.text = "⎯"
        else minAmountTv.setAmountText(minAmount.toDouble(), Currency.Amd, fontSize = R.dimen.min_amount_text_size)

        maxAmountTv.setAmountText(response.maxAmount, Currency.Amd)

        amountLayout.isEnabled = maxAmount > minAmount

        // === Duration ===
        val minMonth = response.minMonth?.toFloat() ?: 0F
        val maxMonth = response.maxMonth?.toFloat() ?: 0F
        val monthStep = response.monthStep?.toFloat() ?: 0F

        durationSlider.configureSlider(minMonth, maxMonth, monthStep, maxMonth)

        // valueText shows the minimum term and subtitleText the maximum, each formatted with two
        // empty trailing arguments.
        if (minMonth == maxMonth) valueText.text = "⎯"
        else valueText.text = getString(R.string.duration_text, response.minMonth.toString(), "", "")

        subtitleText.text = getString(R.string.duration_text, response.maxMonth.toString(), "", "")

        secondLayout.isEnabled = maxMonth > minMonth
        // The term field starts at maxMonth so that it matches the duration slider's starting
        // value.
        secondInput.setText(response.maxMonth.toString())

        infoText5.text = "${response.percent}%"
    }

    /**
     * Does nothing when mainActivity is null. The picker opens at selectedMonth, raised to at
     * least 1, so 0 opens at 1. A pick updates viewModel.selectedMonth and the label.
     */
    private fun showDayPicker() {
        val activity = mainActivity ?: return
        activity.showLoanDurationPicker(
            defaultDuration = max(viewModel.selectedMonth.value.toInt(), 1)
        ) { selectedDay ->
            viewModel.selectedMonth.value = selectedDay
            binding.selectDayTv.text = selectedDay.toString()
        }
    }

    /**
     * Обновляет позицию ползунка на основе текущего значения суммы.
     * Ползунок поддерживает только дискретные шаги, поэтому значение корректируется
     * в допустимый диапазон.
     *
     * @param amount Число из поля ввода
     */
    private fun syncSliderWithAmount(amount: Double) {
        // The value is clamped to the response bounds. The slider moves only when the clamped
        // value lies on its step grid, counted from the slider's own valueFrom. Example: valueFrom
        // 100000, step 50000 and an entry of 175000 leave 25000, so the slider stays where it is.
        val initialResponse = viewModel.loanCreate
        val minAmount = initialResponse?.minAmount?.toFloat() ?: 0F
        val maxAmount = initialResponse?.maxAmount?.toFloat() ?: 0F

        // Ограничиваем значение в пределах допустимого диапазона
        val validValue = max(min(amount.toFloat(), maxAmount), minAmount)

        // Обновляем слайдер только если значение кратно шагу
        if ((validValue - binding.amountSlider.valueFrom) % binding.amountSlider.stepSize == 0f) {
            binding.amountSlider.value = validValue
        }

    }

    /**
     * Валидирует введённую сумму, приводя её к корректному диапазону
     * и обновляя соответствующие UI-компоненты.
     *
     * @param amount Число, которое нужно проверить
     */
    private fun updateAmountFromInput(amount: Double) {
        val initialResponse = viewModel.loanCreate
        val minAmount = initialResponse?.minAmount ?: 0.0
        val maxAmount = initialResponse?.maxAmount ?: 0.0

        // Ограничиваем значение и обновляем ViewModel
        val validAmount = max(min(amount, maxAmount), minAmount)
        viewModel.amount.value = validAmount

        // Обновляем отображаемую сумму
        binding.amount.setAmountText(validAmount)
    }

    /**
     * Валидирует введённый срок кредитования, корректируя значение под допустимые границы и шаг.
     */
    private fun validateDuration() {
        // Empty or non-numeric text counts as zero, so it is raised to the minimum below.
        val duration = binding.secondInput.text.toString().toIntOrNull() ?: 0
        val initialResponse = viewModel.loanCreate

        val minMonth = initialResponse?.minMonth ?: 0
        val maxMonth = initialResponse?.maxMonth ?: 0
        val step = initialResponse?.monthStep ?: 0

        // An out-of-range term is replaced in the field, the view model and the slider, and helper
        // text names the bound. A term off the step grid stays in the field and the view model
        // with an error, but the slider is left alone. Example: bounds 6..60 with step 6 turn 3
        // into 6, and 14 is kept with an error.
        when {
            duration < minMonth -> {
                binding.secondInput.setText(minMonth.toString())
                binding.secondLayout.helperText =
                    getString(R.string.duration_minimum_monts_text, minMonth.toString())
                binding.secondLayout.error = null
                viewModel.termMonths.value = minMonth
                binding.durationSlider.value = minMonth.toFloat()
            }

            duration > maxMonth -> {
                binding.secondInput.setText(maxMonth.toString())
                binding.secondLayout.helperText =
                    getString(R.string.duration_maximum_monts_text, maxMonth.toString())
                binding.secondLayout.error = null
                viewModel.termMonths.value = maxMonth
                binding.durationSlider.value = maxMonth.toFloat()
            }

            // The step > 0 check also keeps Int % 0 from throwing ArithmeticException when the
            // response has no month step.
            step > 0 && duration % step != 0 -> {
                binding.secondLayout.helperText = null
                binding.secondLayout.error = getString(R.string.step_months_text, step.toString())
                viewModel.termMonths.value = duration
            }

            else -> {
                binding.secondLayout.error = null
                binding.secondLayout.helperText = null
                viewModel.termMonths.value = duration
                // Reaching here means the term is within bounds and either on the step or the step
                // is 0.
                binding.durationSlider.value = duration.toFloat()
            }
        }
    }

    /**
     * Настраивает параметры слайдера: диапазон, шаг и текущее значение.
     * Если шаг некорректен, сбрасывает слайдер в дефолтное состояние.
     *
     * @param min Минимальное значение
     * @param max Максимальное значение
     * @param step Шаг изменения
     * @param amount Текущее значение
     */
    private fun Slider.configureSlider(min: Float, max: Float, step: Float, amount: Float) {
        valueTo = max

        // The step is valid only for a non-empty range that divides evenly by it. Example: 6..60
        // with step 6 gives 54 % 6 == 0, which is valid. Step 7, or a 12..12 range, falls back to
        // a 0..max range with step 1 and no ticks.
        val isValidStep = max > min && step > 0f && (max - min) % step == 0f

        if (isValidStep) {
            valueFrom = min
            stepSize = step
        } else {
            valueFrom = 0f
            stepSize = 1f
            clearTicks()
        }

        // In the fallback case the range starts at 0 instead of min, so any value below min still
        // fits.
        value = amount
    }


    /**
     * Сбрасывает подсказки при получении фокуса полем суммы.
     * При потере фокуса приводит сумму к допустимому диапазону,
     * валидирует её и синхронизирует слайдер.
     */
    private fun createFocusChangeListener() = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            val amount = viewModel.amount.value
            binding.amountLayout.error = null
            binding.amountLayout.helperText = null
            binding.amount.setText(amount.toInt().toString())
        } else {
            val amount = parseAmount(binding.amount.text.toString())
            updateAmountFromInput(amount)
            validateAmount(amount)
            syncSliderWithAmount(amount)
        }
    }

    /**
     * Управляет обновлением суммы с помощью слайдера при изменении значения пользователем.
     */
    private fun createAmountSliderListener(): Slider.OnChangeListener {
        // Clearing the field's focus can run the focus listener's blur path on the old text first.
        // The lines after it then overwrite the field and the view model with the slider value, so
        // the drag wins.
        return Slider.OnChangeListener { _, value, fromUser ->
            if (!fromUser) return@OnChangeListener

            mainActivity?.hideKeyboard()
            binding.amount.clearFocus()
            binding.amountSlider.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            binding.amount.setAmountText(value.toDouble())
            viewModel.amount.value = value.toDouble()
        }
    }

    /**
     * Сбрасывает подсказки при получении фокуса полем срока
     * и валидирует срок при потере фокуса.
     */
    private fun createDurationFocusListener() = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            binding.secondLayout.error = null
            binding.secondLayout.helperText = null
        } else {
            validateDuration()
        }
    }

    /**
     * Управляет обновлением срока с помощью слайдера при изменении значения пользователем.
     */
    private fun createDurationSliderListener(): Slider.OnChangeListener {
        // As with the amount slider, clearing focus may run validateDuration on the old text
        // first. The slider value written afterwards replaces that result.
        return Slider.OnChangeListener { _, value, fromUser ->
            if (!fromUser) return@OnChangeListener

            mainActivity?.hideKeyboard()
            binding.secondInput.clearFocus()
            binding.durationSlider.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            binding.secondInput.setText(value.toInt().toString())
            viewModel.termMonths.value = value.toInt()
        }
    }

    /**
     * Проверяет введённую сумму на основе заданных границ и шага.
     *
     * @param amount Число, введённое пользователем.
     * Если значение выходит за пределы минимального или максимального,
     * показывается подсказка с соответствующей границей.
     * Если значение не кратно шагу, выводится ошибка.
     */
    private fun validateAmount(amount: Double) {
        // Only sets messages and never changes the value. Out-of-range amounts get helper text,
        // and off-step ones get an error. Example: step 10000 and an amount of 125000 leave 5000,
        // so an error is shown. The step > 0.0 check avoids a NaN remainder when the step is 0.
        val initialResponse = viewModel.loanCreate
        val minAmount = initialResponse?.minAmount ?: 0.0
        val maxAmount = initialResponse?.maxAmount ?: 0.0
        val step = initialResponse?.amountStep ?: 0.0

        when {
            amount < minAmount -> {
                binding.amountLayout.helperText =
                    getString(R.string.default_minimum_amount_text, minAmount.toString())
            }

            amount > maxAmount -> {
                binding.amountLayout.helperText =
                    getString(R.string.default_maximum_amount_text, maxAmount.toString())
            }

            step > 0.0 && amount % step != 0.0 -> {
                binding.amountLayout.error =
                    getString(R.string.step_amount_text, step.toString())
            }

            else -> {
                binding.amountLayout.error = null
                binding.amountLayout.helperText = null
            }
        }
    }

    private fun observeViewModel() {
        // Each emitted amount or term triggers a payment recalculation. Collection follows the
        // view lifecycle.
        viewModel.amount.collectWhenStarted(viewLifecycleOwner) { viewModel.calculatePayment() }
        viewModel.termMonths.collectWhenStarted(viewLifecycleOwner) { viewModel.calculatePayment() }

        viewModel.monthlyPayment.collectWhenStarted(viewLifecycleOwner) { sum ->
            binding.monthlyAmount.setAmountText(sum.toDouble(), Currency.Amd)
        }

        viewModel.canConfirm.collectWhenStarted(viewLifecycleOwner) { isEnable ->
            binding.nextBtn.isEnabled = isEnable
        }

        // Each event opens the percent confirmation screen with the event's payload.
        viewModel.events.collectWhenStarted(viewLifecycleOwner) {
            EvocaLoanConfirmPercentFragment.show(mainActivity, it)
        }
    }

    /**
     * Clearing focus here runs each field's blur path, so values typed before the keyboard closed
     * are validated.
     */
    override fun onKeyboardHidden() {
        with(binding) {
            amount.clearFocus()
            secondInput.clearFocus()
        }
    }

    override fun getScreenName(): String =
        "evoca_loan_select_duration"

    companion object {
        fun show(
            activity: FragmentActivity?,
            evocaLoanCreateResponse: EvocaLoanCreateResponse
        ) {
            // Stores the response under the key the viewModel delegate reads. Nothing happens when
            // activity is null.
            val data = bundleOf("data_key" to evocaLoanCreateResponse)
            activity?.navigateToDestination(R.id.evocaLoanSelectDurationFragment, data)
        }
    }
}
