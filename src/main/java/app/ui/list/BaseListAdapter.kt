/*
 * Narrows BindingAdapter for lists with a single row layout: subclasses supply one inflate method
 * and one bind method, and the view type and holder are dropped when delegating to them.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding

/**
 * Base class for all recycler view adapter.
 */
abstract class BaseListAdapter<T, B : ViewBinding>(diffCallback: DiffUtil.ItemCallback<T> = DefaultDiffCallback()) :
    BindingAdapter<T, B>(diffCallback) {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): B {
        return this.inflateBinding(inflater, parent)
    }

    abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): B

    override fun bindItem(
        holder: BaseViewHolder,
        binding: B,
        item: T,
        position: Int
    ) {
        bindBinding(binding, item, position)
    }

    /**
     * The item is declared nullable, though bindItem passes the list element through unchanged.
     */
    abstract fun bindBinding(binding: B, item: T?, position: Int)

}
