/*
 * Lists service providers, each row showing the provider's name and its logo loaded through Coil's
 * shared image loader. The base adapter inflates ItemServiceBinding and sends binds to
 * bindServiceItem; the diff callback defaults to DefaultDiffCallback but can be passed in. A row
 * click goes from onItemClicked through onProviderBound, which runs the base class's click
 * handling and then passes the provider to call.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.ui.list.BaseListAdapter
import app.ui.list.DefaultDiffCallback
import coil.Coil
import coil.request.ImageRequest
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.databinding.ItemServiceBinding

class ServiceAdapter(
    diffUtil: DiffUtil.ItemCallback<Provider> = DefaultDiffCallback(),
    private val call: (Provider) -> Unit,
) : BaseListAdapter<Provider, ViewBinding>(diffUtil) {

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemServiceBinding {
        return ItemServiceBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(
        binding: ViewBinding,
        item: Provider?,
        position: Int
    ) {
        bindServiceItem(binding as ItemServiceBinding, item as Provider?, position)
    }

    fun bindServiceItem(binding: ItemServiceBinding, provider: Provider?, position: Int) {
        if (provider == null) return

        binding.labelText.text = provider.name
        val imageView = binding.serviceItemIcon

        val url = provider.logo
        // Coil.imageLoader returns the app-wide loader, so all rows share one loader and its
        // caches; the request targets the icon view directly.
        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .build()
        )
    }

    fun onProviderBound(item: Provider, position: Int) {
        super.onItemClicked(item, position)
        call.invoke(item)
    }

    /**
     * A click on a row reports the provider through call.
     */
    override fun onItemClicked(item: Provider, position: Int) {
        onProviderBound(item as Provider, position)
    }
}
