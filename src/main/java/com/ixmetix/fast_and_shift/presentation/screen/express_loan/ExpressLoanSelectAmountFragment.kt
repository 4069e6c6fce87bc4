/*
 * Shows a chip for each loan amount from the view model and moves on to the setup-details screen
 * once one is picked. launch puts the response under "data_key", and readArgs reads it back and
 * passes it to Koin as the view model's parameter. Checking a chip writes that amount to the title
 * and to viewModel.amountFlow. Collecting the flow enables the next button, which passes the loan
 * and the current flow value forward.
 */
package com.ixmetix.fast_and_shift.presentation.screen.express_loan

import app.constants.formatWithCurrency
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.IntroExpressLoanResponse
import com.ixmetix.fast_and_shift.databinding.FragmentExpressLoanSelectAmountBinding
import com.google.android.material.chip.Chip
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.dp
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.constants.formatAmount
import loan.LoanAmountState
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ExpressLoanSelectAmountFragment : BaseVmFragment<LoanAmountState, FragmentExpressLoanSelectAmountBinding>() {

    companion object {
        fun launch(activity: AppCompatActivity?, data: IntroExpressLoanResponse) {
            val bundle = bundleOf("data_key" to data)
            activity?.navigateToDestination(R.id.expressLoanSelectAmountFragment, bundle)
        }
    }

    /**
     * The delegate is lazy, so readArgs runs on first access to viewModel and needs the arguments
     * to be set by then.
     */
    override val viewModel: LoanAmountState by viewModel { readArgs() }

    /**
     * API 33 added a typed getParcelable overload; older versions need the deprecated untyped
     * call, which this annotation silences.
     */
    @Suppress("DEPRECATION")
    private fun readArgs(): ParametersHolder {
        val data = arguments
            ?.let { bundle ->
                if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("data_key", Parcelable::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("data_key")
                }
            }
            ?: throw IllegalArgumentException("Data can't be null")
        return parametersOf(data)
    }

    override fun getScreenName(): String = "express_credit_amount_request"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showAmountHint()
        renderAmountChips()
        bindButtons()
        observeViewModel()
    }

    private fun bindButtons() = with(binding) {
        appBar.setOnBackClickListener { finishHost() }
        nextBtn.onClick { navigateToSetupDetails() }
    }

    private fun navigateToSetupDetails() {
        ExpressLoanSetupDetailsFragment.show(mainActivity, viewModel.loan, viewModel.amountFlow.value)
    }

    private fun renderAmountChips() {
        // With null amounts no chips are added and no listener is set, so amountFlow keeps
        // whatever value it started with.
        val amounts = viewModel.loan.amounts ?: return
        amounts.forEachIndexed { index: Int, d: Double ->
            val context = binding.root.context
            val chip = Chip(context).apply {
                chipBackgroundColor = context.getColorStateList(R.color.amount_chip_background)
                setTextColor(context.getColorStateList(R.color.amount_chip_text))
                // The chip label drops the fraction, so 1500.75 reads "1500", while the title
                // shows the fuller formatted value.
                text = d.toInt().toString()
                textSize = 11f
                typeface = ResourcesCompat.getFont(context, R.font.amount_chip_font)
                // The chip id is the amount's index, read back by the checked-state listener.
                id = index
                isCheckedIconVisible = false
                shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCorners(CornerFamily.ROUNDED, 10.dp.toFloat())
                    .build()
                setPadding(16.dp, 0.dp, 16.dp, 0.dp)
                isCheckable = true
            }
            binding.chipGroup.addView(chip)
        }
        binding.chipGroup.setOnCheckedChangeListener { group, _ ->
            val checkedIds = group.checkedChipIds
            if (checkedIds.isNotEmpty()) {
                // Only the first checked id is used, and because ids are indexes, checking the
                // third chip reads amounts[2]. Unchecking every chip leaves the title and
                // amountFlow at the last choice.
                val d = amounts[checkedIds[0]]
                binding.titleText.text = d.formatWithCurrency(null)
                viewModel.amountFlow.value = d
            }
        }
    }

    private fun showAmountHint() {
        val amounts = viewModel.loan.amounts
        if (amounts != null) {
            // An empty list still shows the hint, formatted with 0.0.
            val amount = amounts.firstOrNull() ?: 0.0
            binding.labelText.text = resources.getString(R.string.express_loan_amount_hint, formatAmount(amount))
        }
    }

    private fun observeViewModel() {
        viewModel.amountFlow.collectWhenStarted(viewLifecycleOwner) {
            // Any amount of zero or less keeps the button disabled, so the user cannot go on
            // before picking a positive amount.
            binding.nextBtn.isEnabled = it > 0
        }
    }
}
