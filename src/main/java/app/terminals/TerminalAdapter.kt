/*
 * Lists terminal records with one inflated item binding per row, each labelled with the record's
 * name and address. A tapped record goes to the supplied callback after the base adapter's own
 * click handling.
 */
package app.terminals

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.data.model.response.TerminalsResponse
import com.ixmetix.fast_and_shift.databinding.ItemTerminalBinding

class TerminalAdapter(private val call: (TerminalsResponse) -> Unit) :
    BaseListAdapter<TerminalsResponse, ItemTerminalBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemTerminalBinding {
        // Inflated with attachToParent false, so the view is not added to parent here.
        return ItemTerminalBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(
        binding: ItemTerminalBinding,
        response: TerminalsResponse?,
        position: Int
    ) {
        // A null item leaves the label as it was.
        if (response == null) return
        binding.label.text = "${response.name}, ${response.address}"
    }

    override fun onItemClicked(item: TerminalsResponse, position: Int) {
        super.onItemClicked(item, position)
        call.invoke(item)
    }
}
