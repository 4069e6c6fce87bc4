package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseListAdapter
import app.ui.base.SimpleDiffCallback
import coil.Coil
import coil.request.ImageRequest
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.databinding.ItemServiceBinding

/**
 * Rows diff with SimpleDiffCallback unless a caller passes its own callback.
 */
class ServiceAdapter(
    diffUtil: DiffUtil.ItemCallback<Provider> = SimpleDiffCallback(),
    private val call: (Provider) -> Unit,
) : BaseListAdapter(diffUtil) {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemServiceBinding {
        return ItemServiceBinding.inflate(inflater, parent, false)
    }

    override fun bindViewHolder(
        binding: ViewBinding,
        item: Any?,
        position: Int
    ) {
        bindServiceItem(binding as ItemServiceBinding, item as Provider?, position)
    }

    fun bindServiceItem(binding: ItemServiceBinding, provider: Provider?, position: Int) {
        // A null provider leaves the row's label and icon as they were.
        if (provider == null) return

        binding.labelText.text = provider.name
        val imageView = binding.serviceItemIcon

        val url = provider.logo
        // The shared Coil loader is used here, so logos share its memory and disk caches.
        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .build()
        )
    }

    fun onProviderBound(item: Provider, position: Int) {
        super.bindItem(item, position)
        call.invoke(item)
    }

    /**
     * Binding a row also reports the provider through call, not only a click.
     */
    override fun bindItem(item: Any, position: Int) {
        onProviderBound(item as Provider, position)
    }
}
