/*
 * Binds a list of PwfImage items to row views. Each row inflates ItemPwfAddressImageBinding and
 * loads the item's url into addressImage with Coil, rounding every corner by 16. bindBinding casts
 * the generic binding to that binding type, which holds because inflateBinding creates every
 * binding.
 */
package app.powerfull

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.list.BaseListAdapter
import coil.transform.RoundedCornersTransformation as RoundedCorners
import coil.load
import com.ixmetix.fast_and_shift.data.model.response.PwfImage
import com.ixmetix.fast_and_shift.databinding.ItemPwfAddressImageBinding

class PwfImageAdapter : BaseListAdapter<PwfImage, ViewBinding>() {
    
    override fun bindBinding(binding: ViewBinding, item: PwfImage?, position: Int) {
        bindImage(
            binding = binding as ItemPwfAddressImageBinding,
            image = item,
            position = position
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPwfAddressImageBinding {
        // Passes false so the inflated view is not attached to parent here.
        return ItemPwfAddressImageBinding.inflate(inflater, parent, false)
    }

    fun bindImage(
        binding: ItemPwfAddressImageBinding,
        image: PwfImage?,
        position: Int
    ) {
        // A null item gives a null url, which is passed to load unchanged.
        binding.addressImage.load(image?.url, builder = {
            this.transformations(RoundedCorners(16.0f))
        })
    }
}
