/*
 * Builds a ListAdapter whose rows are view bindings: onCreateViewHolder asks the subclass for a
 * binding, wraps it in a holder and attaches click and long-click listeners to the row root, while
 * onBindViewHolder routes through bindHolder to the subclass's bindItem. Click handlers look the
 * item up by the holder's current adapter position when fired, so they follow list diffs without
 * rebinding.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.lifecycle.flows.setOnSafeClickListener as setThrottledClickListener

/**
 * Base class for recycler view adapter with binding.
 */
abstract class BindingAdapter<T, B : ViewBinding>(diffCallback: DiffUtil.ItemCallback<T> = DefaultDiffCallback()) :
    ListAdapter<T, BaseViewHolder>(diffCallback) {

    /**
     * Called after onItemClicked with the clicked item as receiver and its position; defaults to
     * doing nothing.
     */
    private var itemClickHandler: T.(Int) -> Unit = { /*NO-OP*/ }

    abstract fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): B

    open fun createViewHolder(binding: B, viewType: Int): BaseViewHolder {
        return BaseViewHolder(binding)
    }

    abstract fun bindItem(
        holder: BaseViewHolder,
        binding: B,
        item: T,
        position: Int
    )

    open fun onItemClicked(item: T, position: Int) {}

    open fun onItemLongClicked(item: T, position: Int) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = createBinding(inflater, parent, viewType)
        val viewHolder = createViewHolder(binding, viewType)
        // Listeners are attached once per created holder, not per bind, so they must read the
        // position when fired rather than capture it here.
        binding.root.setThrottledClickListener {
            handleClick(viewHolder, this, it)
        }
        binding.root.setOnLongClickListener {
            handleLongClick(viewHolder, this, it)
        }
        return viewHolder
    }

    private fun handleClick(holder: BaseViewHolder, adapter: BindingAdapter<T, B>, view: View) {
        val position = holder.bindingAdapterPosition
        // A holder no longer tied to an adapter item reports NO_POSITION; such clicks are ignored.
        if (position != RecyclerView.NO_POSITION) {
            val item = adapter.currentList[position]
            adapter.onItemClicked(item, position)
            itemClickHandler(adapter.currentList[position], position)
        }
    }

    /**
     * Always returns true, marking the long press as consumed even when the position is stale.
     */
    private fun handleLongClick(holder: BaseViewHolder, adapter: BindingAdapter<T, B>, view: View) = true.also {
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val item = adapter.currentList[position]
            adapter.onItemLongClicked(item, position)
        }
    }

    open fun bindHolder(holder: BaseViewHolder, position: Int) {
        holder.bindingAdapterPosition
        // With an empty currentList nothing is bound, avoiding an index lookup on an empty list.
        if (this.currentList.isNotEmpty())
            bindItem(
                holder,
                @Suppress("UNCHECKED_CAST") (holder.binding as B),
                this.currentList[position],
                position
            )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        this.bindHolder(holder, position)
    }
}
