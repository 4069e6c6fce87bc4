/*
 * Shows a list of service categories in a RecyclerView, each row with a name and an icon that may
 * be animated. ListAdapter diffs each submitted list with CategoryDiffCallback. onCreateViewHolder
 * inflates a row binding, and onBindViewHolder passes the position to the holder. The holder reads
 * the item back through getItemAt, fills the views, starts the icon load and wires a throttled
 * click that hands the item to the constructor's onItemClick callback.
 */
package app.category.ui

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.lifecycle.flows.setOnSafeClickListener as setThrottledClickListener
import app.ui.list.BaseViewHolder
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.ixmetix.fast_and_shift.data.model.response.Category
import com.ixmetix.fast_and_shift.databinding.ItemServiceCategoryBinding

@Suppress("NAME_SHADOWING")
class CategoryAdapter(val onItemClick: (item: Category) -> Unit) :
    ListAdapter<Category, CategoryAdapter.CategoryViewHolder>(CategoryDiffCallback()) {

    /**
     * Exposes ListAdapter's protected getItem so that the inner holder can look up the row for a
     * position.
     */
    fun getItemAt(position:Int) = getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(
            ItemServiceCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    inner class CategoryViewHolder(binding: ItemServiceCategoryBinding) :
        BaseViewHolder(binding) {

        @Suppress("NAME_SHADOWING")
        fun bind(position: Int) {
            val item = getItemAt(position)
            val adapter = this@CategoryAdapter
            // The base holder keeps the binding under its general type. The cast holds because
            // onCreateViewHolder always builds this holder with an ItemServiceCategoryBinding.
            val binding = binding as ItemServiceCategoryBinding

            binding.labelText.setText(item.name)
            val logo = binding.logo
            val icon = item.icon
            // Loader able to play animated images: ImageDecoder on API 28+, GifDecoder below
            val imageLoader = ImageLoader.Builder(logo.context)
                .components(ComponentRegistry.Builder().apply {
                    if (Build.VERSION.SDK_INT >= 28) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }.build())
                .build()
            // enqueue loads asynchronously and sets the result on logo when it is done.
            imageLoader.enqueue(ImageRequest.Builder(logo.context).data(icon).target(logo).build())
            binding.root.setThrottledClickListener { onItemClicked(adapter, item, it) }
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onItemClicked(adapter: CategoryAdapter, item: Category?, view: View) {
            adapter.onItemClick(item!!)
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(position)
    }
}
