/*
 * Shows each fine as a row with its decision number, date, fine, commission and total amounts, a
 * status message and a toggle. The base list adapter inflates ItemFinesDetailBinding through
 * inflateBinding and sends every bind through bindBinding into bindFine. Toggling the switch flips
 * isChecked on the model object itself and reports the whole currentList through onSwitched, so
 * selection is kept in the list items rather than in the adapter. A click on the service frame
 * reports the single fine through onItemClicked.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.constants.Currency
import app.lifecycle.flows.reformatDateTime
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setOnSafeClickListener as setClickAction
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.data.model.response.CarFinesModel
import com.ixmetix.fast_and_shift.databinding.ItemFinesDetailBinding

class CarFinesAdapter(
    private val onSwitched: (List<CarFinesModel>) -> Unit,
    private val onItemClicked: (CarFinesModel) -> Unit
) : BaseListAdapter<CarFinesModel, ViewBinding>(CarFinesDiffCallback()) {

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemFinesDetailBinding {
        return ItemFinesDetailBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(
        binding: ViewBinding,
        item: CarFinesModel?,
        position: Int
    ) {
        bindFine(
            binding as ItemFinesDetailBinding,
            item as CarFinesModel?, position
        )
    }

    /**
     * Shows at most one message: error wins over successMessage when both are non-null, and when
     * neither is set both views are hidden so a recycled row does not keep the previous fine's
     * text.
     */
    private fun updateMessages(binding: ItemFinesDetailBinding, model: CarFinesModel) {
        if (model.error != null) {
            binding.errorMessage.visibility = View.VISIBLE
            binding.successMessage.visibility = View.GONE
            binding.errorMessage.text = model.error
        } else if (model.successMessage != null) {
            binding.successMessage.visibility = View.VISIBLE
            binding.errorMessage.visibility = View.GONE
            binding.successMessage.text = model.successMessage
        } else {
            binding.errorMessage.visibility = View.GONE
            binding.successMessage.visibility = View.GONE
        }
    }

    private fun onCheckedToggled(
        binding: ItemFinesDetailBinding,
        model: CarFinesModel,
        view: View
    ) {
        // The switch is set to the flipped value before the model is flipped, so both end up
        // equal; e.g. a model with isChecked false sets the switch to true and then itself to
        // true, and onSwitched gets the same currentList whose items now carry that state.
        binding.switchToggle.isChecked = !model.isChecked
        model.isChecked = !model.isChecked
        onSwitched.invoke(currentList)
    }

    private fun onItemClicked(model: CarFinesModel, view: View) {
        onItemClicked.invoke(model)
    }

    fun bindFine(
        binding: ItemFinesDetailBinding,
        model: CarFinesModel?,
        position: Int
    ) {
        // A null item binds nothing and leaves the row's views as they were.
        if (model == null)
            return

        this.updateMessages(binding, model)
        binding.serviceFrame.setClickAction { v: View -> onItemClicked(model, v) }

        val date = model.date
        // Only a non-blank date is reformatted with the given pattern; for a null or blank date
        // textFive is not written at all.
        if (!date.isNullOrBlank()) {
            val formattedDate =
                model.date!!.reformatDateTime("yyyy-MM-dd HH:mm:ss")
            binding.textFive.text = formattedDate
        }

        binding.textOne.text = model.decisionNumber

        // Missing amounts count as 0.0, and the total is fineAmount plus commission; e.g. a fine
        // of 5000.0 with a null commission shows 0.0 commission and a total of 5000.0.
        val fineAmount = model.fineAmount ?: 0.0
        binding.fineAmount.setAmountTextWithDefaults(fineAmount, currency = Currency.Amd)

        val instalment = model.commission?.calculated ?: 0.0
        binding.commissionAmount.setAmountTextWithDefaults(instalment, currency = Currency.Amd)
        binding.totalAmount.setAmountTextWithDefaults(
            fineAmount + instalment,
            currency = Currency.Amd
        )

        // The switch state is restored from the model first, and the click action then captures
        // this row's binding and model.
        binding.switchToggle.isChecked = model.isChecked
        binding.switchToggle.setClickAction { this.onCheckedToggled(binding, model, it) }
    }
}
