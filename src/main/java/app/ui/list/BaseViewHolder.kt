package app.ui.list

import androidx.recyclerview.widget.RecyclerView
import app.binding.BindingViewHolder

/**
 * Basic Recycler View Holder with binding
 */
open class BaseViewHolder(val binding: BindingViewHolder) : RecyclerView.ViewHolder(binding.root)
