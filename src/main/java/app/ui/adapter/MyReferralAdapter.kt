/*
 * Binds each MyReferral into a row showing its name and its id, with no click handling. A null
 * item leaves the row's previous texts in place.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.data.model.response.MyReferral
import com.ixmetix.fast_and_shift.databinding.ItemFragmentMyReferralsBinding

class MyReferralAdapter : BaseListAdapter<MyReferral, ItemFragmentMyReferralsBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemFragmentMyReferralsBinding {
        return ItemFragmentMyReferralsBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(binding: ItemFragmentMyReferralsBinding, item: MyReferral?, position: Int) {
        if (item == null) return
        binding.textView22.text = item.name
        binding.textView21.text = item.ixmetixId
    }
}
