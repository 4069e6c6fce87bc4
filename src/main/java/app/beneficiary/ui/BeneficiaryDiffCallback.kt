/*
 * Tells DiffUtil how to compare beneficiaries, using data equality for both identity and content.
 */
package app.beneficiary.ui

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryModel

class BeneficiaryDiffCallback : DiffUtil.ItemCallback<BeneficiaryModel>() {

    override fun areItemsTheSame(
        oldItem: BeneficiaryModel,
        newItem: BeneficiaryModel
    ): Boolean {

        // Because identity is full equality, an edited beneficiary appears as removal plus
        // insertion, not an in-place change.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: BeneficiaryModel,
        newItem: BeneficiaryModel
    ): Boolean {

        return oldItem == newItem
    }
}
