/*
 * Tells DiffUtil how to compare Provider list items. Two entries count as the same item when their
 * ids match, and as unchanged when their name and logo also match.
 */
package ui.providers

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.Provider

class ProviderDiffCallback : DiffUtil.ItemCallback<Provider>() {

    override fun areItemsTheSame(oldItem: Provider, newItem: Provider): Boolean {
        return hasSameId(oldItem, newItem)
    }

    /**
     * DiffUtil asks this only for pairs already judged the same item. A change to any Provider
     * field other than name or logo therefore triggers no rebind.
     */
    override fun areContentsTheSame(oldItem: Provider, newItem: Provider): Boolean {
        return hasSameNameAndLogo(oldItem = oldItem, newItem = newItem)
    }

    private fun hasSameNameAndLogo(oldItem: Provider, newItem: Provider) =
        oldItem.name == newItem.name && oldItem.logo == newItem.logo

    private fun hasSameId(oldItem: Provider, newItem: Provider) =
        oldItem.id == newItem.id
}
