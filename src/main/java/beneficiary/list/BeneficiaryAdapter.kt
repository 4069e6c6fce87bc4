/*
 * Shows beneficiaries in a RecyclerView, letting ListAdapter diff each submitted list with
 * BeneficiaryDiffCallback; every view holder gets the same click lambda, which receives the tapped
 * beneficiary.
 */
package beneficiary.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryModel
import com.ixmetix.fast_and_shift.databinding.ItemBeneficiaryBottomDialogBinding

class BeneficiaryAdapter(
    private val onItemClick: (BeneficiaryModel) -> Unit
) : ListAdapter<BeneficiaryModel, BeneficiaryViewHolder>(
    BeneficiaryDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeneficiaryViewHolder {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        val binding = ItemBeneficiaryBottomDialogBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BeneficiaryViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: BeneficiaryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
