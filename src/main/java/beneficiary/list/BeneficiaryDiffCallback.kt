/*
 * Tells ListAdapter how to diff beneficiaries; identity and contents are both decided by the
 * model's own equals, so an edited beneficiary counts as a different item, not an updated one.
 */
package beneficiary.list

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryModel

class BeneficiaryDiffCallback : DiffUtil.ItemCallback<BeneficiaryModel>() {

    override fun areItemsTheSame(oldItem: BeneficiaryModel, newItem: BeneficiaryModel): Boolean =
        isSameItem(oldItem, newItem)

    override fun areContentsTheSame(oldItem: BeneficiaryModel, newItem: BeneficiaryModel): Boolean =
        isContentSame(oldItem, newItem)

    fun isSameItem(old: BeneficiaryModel, new: BeneficiaryModel): Boolean =
        old == new

    fun isContentSame(old: BeneficiaryModel, new: BeneficiaryModel): Boolean =
        old == new

}
