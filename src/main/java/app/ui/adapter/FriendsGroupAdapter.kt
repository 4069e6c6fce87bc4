/*
 * Binds friend groups into rows that show the group name, an initials badge, a member count line,
 * and edit and delete actions. Each bind sets new click handlers that capture that row's item, so
 * a reused row reports the group it is showing now.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.constants.initials
import app.lifecycle.flows.setOnSafeClickListener as click
import app.lifecycle.flows.setGradientLabel
import app.lifecycle.flows.dp
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.databinding.ItemFriendsGroupListBinding

class FriendsGroupAdapter(
    private val onEdit: (FriendsGroup) -> Unit,
    private val onDelete: (FriendsGroup) -> Unit,
) : BaseListAdapter<FriendsGroup, ItemFriendsGroupListBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemFriendsGroupListBinding.inflate(inflater, parent, false)

    override fun bindBinding(
        binding: ItemFriendsGroupListBinding,
        item: FriendsGroup?,
        position: Int,
    ) {
        bindItem(binding, item, position)
    }

    private fun bindItem(binding: ItemFriendsGroupListBinding, item: FriendsGroup?, position: Int) {
        if (item == null) return

        binding.titleText.text = item.name

        // The badge is built from the name's initials and the row position; radiusDp is passed
        // through dp, while dps is passed as it is.
        val label = item.name.initials
        val dps = 16f
        val radiusDp = 12f
        binding.groupIcon.setGradientLabel(position, label, radiusDp.dp, dps)

        val context = binding.subtitleText.context
        // More than one member picks the plural string, and one or zero members pick the single
        // form; both get the count filled in.
        binding.subtitleText.text = if (item.users.size > 1) {
            context.getString(ResourceIds2.usersCountPlural, item.users.size)
        } else {
            context.getString(ResourceIds2.usersCountSingle, item.users.size)
        }


        binding.delete.click { onDelete(item) }
        binding.roundedView.click { onEdit(item) }

    }

}
