/*
 * Shows home banners, sizing each row and loading its image, animated formats included, from the
 * banner's image URL. The base adapter inflates ItemPromotionBinding and sends binds to
 * loadBannerImage, which sizes the row through applyLayoutSize and then enqueues the image
 * request. A click goes through onItemClicked to onItemBound, which runs the base adapter's click
 * handling before invoking call. Items are typed Any but each is cast to HomeBannerResponse when
 * bound or clicked, so the list must hold only HomeBannerResponse items.
 */
package app.ui.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lifecycle.flows.screenWidth
import app.ui.list.BaseListAdapter
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.HomeBannerResponse
import com.ixmetix.fast_and_shift.databinding.ItemPromotionBinding

/**
 * Each banner's height is its width times ratio, so ratio is height over width; every click
 * reports the clicked banner through call.
 */
class PromotionAdapter(
    private val ratio: Double,
    private val call: (HomeBannerResponse) -> Unit
) : BaseListAdapter<Any, ViewBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPromotionBinding {
        return ItemPromotionBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(
        binding: ViewBinding,
        item: Any?,
        position: Int
    ) {
        loadBannerImage(
            binding as ItemPromotionBinding,
            item as HomeBannerResponse?,
            position
        )
    }

    /**
     * With exactly two banners each takes half the screen width less the banner_spacing margin;
     * otherwise the width is the banner_width dimension. E.g. a 1080 px screen with 24 px spacing
     * gives (1080 - 24) / 2 = 528 px, and ratio 0.5 makes the height 264 px; toInt drops any
     * fraction.
     */
    private fun applyLayoutSize(binding: ItemPromotionBinding) {
        val screenWidth = binding.root.context.screenWidth()
        val margin = binding.root.context?.resources?.getDimension(R.dimen.banner_spacing) ?: 0f

        val itemWidth = if (currentList.size == 2)
            (screenWidth - margin) / 2
        else
            binding.root.context?.resources?.getDimension(R.dimen.banner_width) ?: 0f

        val finalWidth = itemWidth.toInt()
        binding.root.layoutParams = ViewGroup.LayoutParams(
            finalWidth,
            (finalWidth * ratio).toInt()
        )
    }

    fun loadBannerImage(binding: ItemPromotionBinding, response: HomeBannerResponse?, position: Int) {
        // A null item is neither sized nor loaded.
        if (response == null) return

        applyLayoutSize(binding)

        val imageView = binding.bannerImage
        val imageUrl = response.image

        // Animated images: ImageDecoder on API 28+, the GIF decoder below that
        val loader = ImageLoader.Builder(imageView.context)
            .components(
                ComponentRegistry.Builder()
                    .apply {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            add(ImageDecoderDecoder.Factory())
                        } else {
                            add(GifDecoder.Factory())
                        }
                    }
                    .build()
            )
            .build()

        // The loader is built anew on each bind; enqueue returns at once and the image is set on
        // the view when loading finishes.
        loader.enqueue(
            ImageRequest.Builder(imageView.context)
                .data(imageUrl)
                .target(imageView)
                .build()
        )
    }

    /**
     * Reached from onItemClicked; it runs the base class's onItemClicked for the item and then
     * passes the banner to call.
     */
    fun onItemBound(item: HomeBannerResponse, position: Int) {
        super.onItemClicked(item, position)
        call.invoke(item)
    }

    override fun onItemClicked(item: Any, position: Int) {
        onItemBound(item as HomeBannerResponse, position)
    }
}
