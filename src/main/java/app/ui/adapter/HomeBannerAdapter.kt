/*
 * Shows home banner images with Coil and supports animated images. A click reports the banner's
 * position, not the item, to the constructor callback.
 */
package app.ui.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.list.BaseListAdapter
import coil.ImageLoader
import coil.load
import com.ixmetix.fast_and_shift.data.model.response.HomeBannerResponse
import com.ixmetix.fast_and_shift.databinding.ItemHomeBannerBinding
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder

class HomeBannerAdapter(
    private val call: (position: Int) -> Unit
) : BaseListAdapter<HomeBannerResponse, ItemHomeBannerBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemHomeBannerBinding {
        return ItemHomeBannerBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(binding: ItemHomeBannerBinding, item: HomeBannerResponse?, position: Int) {
        if (item == null) return
        val image = item.image
        // Banners may be animated: ImageDecoder on API 28+, GIF decoder below
        val imageLoader = ImageLoader.Builder(binding.bannerImage.context)
            .components {
                // The platform ImageDecoder exists only from API 28, so older devices fall back to
                // Coil's GIF decoder.
                if (Build.VERSION.SDK_INT >= 28) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
        // Coil's load extension requests the image value into bannerImage through the loader built
        // just above.
        binding.bannerImage.load(image, imageLoader)
    }

    override fun onItemClicked(item: HomeBannerResponse, position: Int) {
        super.onItemClicked(item, position)
        // Only the position is passed on, so the caller must map it back to its own banner list.
        call(position)
    }
}
