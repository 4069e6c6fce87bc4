/*
 * Shows intro banners as list rows. Each row inflates an ItemIntroBinding, and its image, title
 * and subtitle are filled from a SplashBannersResponse.
 */
package ui.intro

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.list.BaseListAdapter
import coil.load
import com.ixmetix.fast_and_shift.data.model.response.SplashBannersResponse
import com.ixmetix.fast_and_shift.databinding.ItemIntroBinding
import androidx.viewbinding.ViewBinding

class IntroBannerAdapter : BaseListAdapter<Any, ViewBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemIntroBinding =
        ItemIntroBinding.inflate(inflater, parent, false)

    override fun bindBinding(viewHolder: ViewBinding, item: Any?, position: Int) = with(viewHolder) {
        // Both casts are preconditions: any item that is not a SplashBannersResponse or null
        // throws ClassCastException.
        bindBanner(this as ItemIntroBinding, item as SplashBannersResponse?, position)
    }

    fun bindBanner(binding: ItemIntroBinding, item: SplashBannersResponse?, position: Int) {
        // A null item returns early and leaves the views as they were.
        item ?: return
        // Coil loads the image URL into the view asynchronously.
        binding.iconImage.load(item.image)
        binding.titleText.text = item.title
        binding.subtitleText.text = item.description
    }
}
