/*
 * Binds membership packages into item views and reports the chosen package's id through
 * onActionClick. For each non-null Membership, bindBinding fills in the validity, daily price and
 * title texts from the duration and cost, and wires up the activate button.
 */
package app.membership

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.list.BaseListAdapter
import app.constants.Currency
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setOnSafeClickListener
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.Membership
import com.ixmetix.fast_and_shift.databinding.ItemPowerfullPackageBinding

class MembershipPackageAdapter(
    private val onActionClick: (Long) -> Unit
) : BaseListAdapter<Membership, ItemPowerfullPackageBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPowerfullPackageBinding {
        return ItemPowerfullPackageBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(binding: ItemPowerfullPackageBinding, item: Membership?, position: Int) {
        if (item == null) return
        // Only isBest == true counts as popular; a null or false value shows the interval view.
        val isPopular = item.isBest == true
        binding.interval.isVisible = !isPopular
        val context = binding.root.context
        val resources = context.resources
        // The plural form is chosen by duration, with 0 when it is null, and name and duration
        // fill the format arguments.
        val validityText = resources.getQuantityString(
            R.plurals.validity_plural,
            item.duration ?: 0,
            item.name,
            item.duration
        )
        validityText.also { binding.validity.text = it }
        // Price per day of the package
        val dailyRate = item.cost?.div((item.duration ?: 1))
        binding.price.setAmountTextWithDefaults(dailyRate, Currency.Amd)

        binding.titleText.text = resources.getQuantityString(
            R.plurals.powerful_shift_subtitle_plural,
            item.duration ?: 0,
            item.cost.toString(),
            item.duration.toString()
        )
        // A package whose id is null does nothing when tapped, so onActionClick only ever receives
        // non-null ids.
        binding.activate.setOnSafeClickListener {
            item.id?.let { id -> onActionClick(id) }
        }
    }
}
