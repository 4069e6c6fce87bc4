/*
 * Binds one beneficiary row: the name plus a masked number, whose masking depends on whether the
 * type is a card, and a click on the row layout passes the model to the callback.
 */
package beneficiary.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.constants.BeneficiaryType
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryModel
import com.ixmetix.fast_and_shift.databinding.ItemBeneficiaryBottomDialogBinding

class BeneficiaryViewHolder(
    private val binding: ItemBeneficiaryBottomDialogBinding,
    private val clickCallback: (BeneficiaryModel) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: BeneficiaryModel) {
        val isCard = model.type == BeneficiaryType.Card.getValue()
        binding.beneficiaryTextView2.text = model.name
        if (isCard) {
            // A card shows only its last four digits, for example "1234567812345678" becomes "****
            // 5678".
            val last = model.number.substring(model.number.length - 4)
            val newCard = "**** $last"
            binding.beneficiaryTextView1.text = newCard
        } else {
            val lastIndex = model.number.length - 1
            // Numbers shorter than nine characters are shown whole; longer ones keep their first
            // four and last four characters with stars in place of the middle.
            binding.beneficiaryTextView1.text =
                if (model.number.length < 9) model.number
                else model.number.replaceRange(
                    range = 4..lastIndex - 4,
                    replacement = "*".repeat(lastIndex - 8)
                )
        }

        // The listener is set again on every bind, so a recycled row reports the model it
        // currently shows.
        binding.beneficiaryLayout.setOnClick { v ->
            onItemClicked(model, v)
        }

    }

    private fun onItemClicked(model: BeneficiaryModel, v: View) {
        clickCallback(model)
    }

}
