/*
 * Lets the user pick a loan amount between the bounds in the intro data, using a slider and a text
 * field that are kept in step with each other. The intro data comes in the fragment arguments as a
 * Parcelable under "data_key" and is passed to the view model when the view model is created.
 * onViewCreated then attaches the listeners, binds the slider bounds and starts observing the view
 * model. Moving the slider or typing a value writes the amount into viewModel.amount and runs
 * validateAmount, while the next button follows amountValid. Pressing next asks for a PIN and
 * submits once it is verified, and each view model event opens the duration screen.
 */
package com.ixmetix.fast_and_shift.presentation.screen.evoca_loan

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.StringIds
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanCreateResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanIntroResponse
import com.ixmetix.fast_and_shift.databinding.FragmentEvocaLoanSelectAmountBinding
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import com.google.android.material.slider.Slider
import app.constants.parseNumber
import app.constants.Currency
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.disableSlider
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setOnSafeClickListener
import kotlin.math.max
import kotlin.math.min
import app.loan.LoanIntroViewModel as EvocaLoanViewModel
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EvocaLoanSelectAmountFragment : BaseVmFragment<EvocaLoanViewModel, FragmentEvocaLoanSelectAmountBinding>() {

    companion object {
        /**
         * Navigates only when both the activity and the body are non-null, and does nothing
         * otherwise. The body is stored under "data_key", which is the key readAmountArgs reads
         * back.
         */
        fun show(activity: FragmentActivity?, body: EvocaLoanIntroResponse?) {
            if (body != null && activity != null) {
                activity.navigateToDestination(Destinations.evocaLoanSelectAmount, bundleOf("data_key" to body))
            }
        }

    }

    /**
     * The view model is created lazily, so readAmountArgs runs the first time viewModel is
     * accessed and its result becomes the view model's parameter.
     */
    override val viewModel: EvocaLoanViewModel by viewModel { parametersOf(readAmountArgs()) }

    override fun getScreenName(): String =
        "evoca_loan_select_amount"


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        bindIntroData()
        observeViewModel()

    }


    // -------- READ ARGUMENTS --------
    private fun readAmountArgs(): Parcelable? {
        // Without arguments this returns null, and the view model receives null.
        val bundle = arguments ?: return null
        // From API 33 on, the typed BundleCompat getter is used; older versions use the untyped
        // getter, which is deprecated.
        return if (Build.VERSION.SDK_INT >= 33) {
            BundleCompat.getParcelable(bundle, "data_key", Parcelable::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable("data_key")
        }
    }
    // -------- BIND INTRO DATA --------
    private fun bindIntroData() {
        // If there is no intro data, nothing is bound and the slider and labels keep their layout
        // defaults.
        val response = viewModel.loanIntro ?: return

        binding.progressView.setStep(1, 3)

        binding.amount.setAmountTextWithDefaults(response.minAmount)

        // Null bounds become 0f. When both bounds are null, max > min is false, so configureSlider
        // disables the slider and the amount field is disabled too.
        val min = response.minAmount?.toFloat() ?: 0f
        val max = response.maxAmount?.toFloat() ?: 0f
        val step = response.amountStep?.toFloat() ?: 0f

        configureSlider(
            min = min,
            max = max,
            step = step,
            slider = binding.slider,
            minTv = binding.minAmountTv,
            maxTv = binding.maxAmountTv
        )

        // The field can only be edited when the range has room. For example, equal bounds such as
        // 100000..100000 lock it.
        binding.amountLayout.isEnabled = max > min
        binding.bodyText.text = response.email
    }


    // -------- LISTENERS --------
    private fun setupListeners() {

        binding.appBar.setOnBackClickListener { finishHost() }

        // The click only opens the PIN dialog; the submit happens in requestPinCode after
        // verification.
        binding.nextBtn.setOnSafeClickListener {
            requestPinCode()
        }

        binding.slider.addOnChangeListener(onSliderChanged())
        binding.amount.onFocusChangeListener = onFocusChanged()
        binding.amount.addTextChangedListener(amountWatcher())
    }

    // -------- EVENTS --------
    override fun onKeyboardHidden() {
        // Runs only while the amount field has focus. The view model amount is read before
        // clampAmount, so validation reports the value the user entered rather than the clamped
        // text.
        if (binding.amount.hasFocus()) {
            val currentAmount = viewModel.amount.value
            clampAmount()
            validateAmount(currentAmount)
        }
    }

    private fun observeViewModel() {

        // The enabled state of the next button follows every amountValid emission while the view
        // is started.
        viewModel.amountValid.collectWhenStarted(viewLifecycleOwner) {
            binding.nextBtn.isEnabled = it
        }

        viewModel.events.collectWhenStarted(viewLifecycleOwner) {
            openDurationScreen(it)
        }
    }


    /**
     * Updates with fromUser false, such as the watcher or bindIntroData setting slider.value, are
     * ignored, so writing to the slider from code does not loop back into the text.
     */
    private fun onSliderChanged() =
        Slider.OnChangeListener { _, value, fromUser ->
            if (!fromUser) return@OnChangeListener

            // Clearing focus sends the field to the not-focused branch of onFocusChanged before
            // the slider value overwrites the text.
            mainActivity?.hideKeyboard()
            binding.amount.clearFocus()

            binding.slider.performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY
            )

            binding.amount.setAmountTextWithDefaults(value.toDouble())
            viewModel.amount.value = value.toDouble()

        }

    /**
     * While focused, the field shows the parsed number as a plain integer for editing. When focus
     * leaves, the number is shown again through the amount formatter.
     */
    private fun onFocusChanged() =
        View.OnFocusChangeListener { _, hasFocus ->

            val font = parseNumber(binding.amount.text.toString())

            if (hasFocus) {
                // FOCUS VALSIN RAW SAYI GOSTER
                binding.amount.setText(font?.toInt().toString())
            } else {
                // ODAK CIKINCA BELIRLENMIS FORMATA SOK
                binding.amount.setAmountTextWithDefaults(font?.toDouble())
            }
        }

    /**
     * Keeps the slider and viewModel.amount in step with the typed text.
     */
    private fun amountWatcher() = object : TextWatcher {
        // Set while the text is rewritten below, so the resulting callback is ignored
        private var isUpdating = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            // Skips the callback fired by the setText call below.
            if (isUpdating) return

            val min = viewModel.loanIntro?.minAmount ?: 0.0
            val max = viewModel.loanIntro?.maxAmount ?: 0.0
            val step = viewModel.loanIntro?.amountStep ?: 0.0

            // Empty or unparseable text counts as 0.0.
            val amountValue = parseNumber(editable.toString())?.toDouble() ?: 0.0

            when {
                // An out-of-range value pins the slider to the nearest bound and falls through to
                // the rewrite. For example, with max 500000, typing 600000 moves the slider to
                // 500000, but viewModel.amount gets 600000 and validateAmount shows the max
                // helper.
                amountValue < min -> {
                    binding.slider.value = min.toFloat()
                }
                amountValue > max -> {
                    binding.slider.value = max.toFloat()
                }
                // An in-range value on the step grid counted from min goes straight to the slider and
                // returns before the text rewrite. Example: with min 50000 and step 10000, 120000
                // moves the slider and 125000 does not.
                step > 0 && (amountValue - min) % step == 0.0 -> {
                    binding.slider.value = amountValue.toFloat()

                    validateAmount(amountValue)
                    viewModel.amount.value = amountValue

                    return
                }
            }

            isUpdating = true

            // Zero clears the field; otherwise any fraction is dropped, so 125000.0 becomes
            // "125000".
            val formatted = if (amountValue == 0.0) "" else amountValue.toInt().toString()
            // The caret index is read before setText, which would otherwise move it.
            val selection = binding.amount.selectionStart

            binding.amount.setText(formatted)
            // The caret goes back to its old index, limited to the length of the rewritten text.
            binding.amount.setSelection(selection.coerceAtMost(formatted.length))

            isUpdating = false

            validateAmount(amountValue)

            viewModel.amount.value = amountValue

        }
    }




    // -------- NAVIGATION --------
    private fun openDurationScreen(body: EvocaLoanCreateResponse) {
        EvocaLoanSelectDurationFragment.show(mainActivity, body)
    }

    private fun requestPinCode() {
        // viewModel.submit runs only inside the verified callback; the view model then emits the
        // event that observeViewModel turns into navigation.
        EnterPinCodeFragment.showDialog(
            host = mainActivity,
            verified = {
                viewModel.submit()
            }
        )
    }

    /**
     * Clearing focus first lets the focus listener reformat the field, and the clamped text then
     * overwrites it. Only the text changes here, not viewModel.amount. Example: with bounds
     * 50000..500000, an amount of 700000 gives min(700000, 500000) = 500000, then max(500000,
     * 50000) = 500000.
     */
    private fun clampAmount() {
        binding.amount.clearFocus()
        val amount = viewModel.amount.value

        val minAmount = viewModel.loanIntro?.minAmount ?: 0.0
        val maxAmount = viewModel.loanIntro?.maxAmount ?: 0.0
        val clamped = max(min(amount, maxAmount), minAmount)

        binding.amount.setAmountTextWithDefaults(clamped)
    }

    // -------- SLIDER --------
    private fun configureSlider(
        min: Float,
        max: Float,
        step: Float,
        slider: Slider,
        minTv: TextView,
        maxTv: TextView
    ) {
        slider.valueTo = max

        // The real bounds and step are used only when the range divides evenly by the step. For
        // 50000..500000 with step 10000, 450000 % 10000 = 0, so they are accepted. With step 70000
        // the remainder is 30000, so the slider falls back to 0..max with step 1 and is disabled.
        if (max > min && step > 0 && (max - min) % step == 0f) {
            slider.valueFrom = min
            slider.stepSize = step
        } else {
            slider.valueFrom = 0f
            slider.stepSize = 1f
            slider.disableSlider()
        }

        // The slider starts at min in both branches, which is inside 0..max in the fallback
        // whenever min is between 0 and max.
        slider.value = min

        // When the bounds are equal, the min label shows a single placeholder character instead of
        // a repeated amount.
        if (min == max) {
            minTv.text = "\u23af"
        } else {
            minTv.setAmountTextWithDefaults(min.toDouble(),Currency.Amd, ColorIds.amountLabel)
        }

        maxTv.setAmountTextWithDefaults(max.toDouble(), Currency.Amd, ColorIds.amountLabel)
    }

    // -------- VALIDATION --------
    private fun validateAmount(amount: Double) {

        val min = viewModel.loanIntro?.minAmount ?: 0.0
        val max = viewModel.loanIntro?.maxAmount ?: 0.0
        val step = viewModel.loanIntro?.amountStep ?: 0.0

        // The checks run in order: below min sets the min helper, above max sets the max helper,
        // and off-step sets an error. Only an amount that passes all three clears both the error
        // and the helper. Example: min 50000, step 10000, amount 125000 gives 75000 % 10000 =
        // 5000, so the step error is set.
        when {
            amount < min -> {
                binding.amountLayout.setHelperText(
                    getString(StringIds.minAmountHelper, min.toString())
                )
            }

            amount > max -> {
                binding.amountLayout.setHelperText(
                    getString(StringIds.maxAmountHelper, max.toString())
                )
            }

            step > 0 && (amount - min) % step != 0.0 -> {
                binding.amountLayout.setError(
                    getString(StringIds.amountStepError, step.toString())
                )
            }

            else -> {
                binding.amountLayout.setError(null)
                binding.amountLayout.setHelperText(null)
            }
        }
    }
}
