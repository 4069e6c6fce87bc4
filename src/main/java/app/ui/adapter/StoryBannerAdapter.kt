package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.lifecycle.flows.setOnSafeClickListener as setClickListener
import coil.load
import com.ixmetix.fast_and_shift.data.model.response.HomeBannerResponse
import com.ixmetix.fast_and_shift.databinding.ItemStoryBanerBinding
import app.ui.list.BaseListAdapter

/**
 * Banner images are always loaded; only banners with a non-empty url are clickable.
 */
class StoryBannerAdapter(
    private val onClick: (HomeBannerResponse) -> Unit
) : BaseListAdapter<HomeBannerResponse, ItemStoryBanerBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemStoryBanerBinding {
        return ItemStoryBanerBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(
        binding: ItemStoryBanerBinding,
        item: HomeBannerResponse?,
        position: Int
    ) {
        if (item == null) return
        // The listener is set only when a url exists and is cleared otherwise, so a recycled holder
        // does not keep an earlier banner's click.
        if (!item.url.isNullOrEmpty())
            binding.root.setClickListener { onClick(item) }
        else
            binding.root.setOnClickListener(null)
        binding.image.load(item.bigModeImage)
    }
}
