/*
 * Lists fine-point records, each showing points, ssn and a license status whose text and color
 * depend on licenseValid, with a swipe-to-reveal delete button. The base adapter inflates
 * ItemFinePointsBinding and sends each bind to bindFinePoint. A SwipeRevealHelper reads
 * currentList on demand, is told the first item's id on each non-empty submitList, and gets every
 * row's swipe layout at bind time. A delete click passes the record's id to onDelete.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lifecycle.flows.setOnSafeClickListener as setClickAction
import app.ui.list.BaseListAdapter
import app.ui.list.SwipeRevealHelper
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.FinePointsResponse
import com.ixmetix.fast_and_shift.databinding.ItemFinePointsBinding

class FinePointsAdapter(
    private val onDelete: (Int) -> Unit,
) : BaseListAdapter<FinePointsResponse, ViewBinding>() {

    /**
     * The lambda reads currentList when the helper calls it, so it sees the latest submitted list
     * rather than the one present at construction.
     */
    private val swipeHelper = SwipeRevealHelper { currentList }

    override fun submitList(list: List<FinePointsResponse>?) {
        super.submitList(list)
        // An empty or null submission leaves the helper's first-item id unchanged; a null id
        // becomes the string "null" through toString.
        if (!list.isNullOrEmpty())
            swipeHelper.setFirstItemId(list[0].id.toString())
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemFinePointsBinding {
        return ItemFinePointsBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(binding: ViewBinding, item: FinePointsResponse?, position: Int) {
        bindFinePoint(
            binding as ItemFinePointsBinding,
            item as FinePointsResponse?,
            position
        )
    }

    private fun onDeleteClicked(position: Int, view: View) {
        (currentList[position] as FinePointsResponse).id?.let { id: Int ->
            onDelete(id)
        }
    }

    fun bindFinePoint(
        binding: ItemFinePointsBinding,
        response: FinePointsResponse?,
        position: Int,
    ) {
        if (response == null) return

        binding.titleText.text = response.points
        binding.textFour.text = response.ssn

        // getColor already resolves the resource, so colorResId holds a color value, not a
        // resource id, and goes straight into setTextColor.
        val text: String
        val colorResId: Int
        if (response.licenseValid) {
            text = binding.root.context.getString(R.string.license_valid)
            colorResId = binding.root.context.getColor(R.color.license_valid)
        } else {
            text = binding.root.context.getString(R.string.license_invalid)
            colorResId = binding.root.context.getColor(R.color.license_invalid)
        }

        binding.textTwo.text = text
        binding.textTwo.setTextColor(colorResId)
        swipeHelper.bindSwipeLayout(binding.swipeRoot, response)

        // The id comes from the response captured at bind time, so the callback gets the id of the
        // record this row last showed; a record with a null id reports nothing.
        binding.deleteButton.setClickAction { _ -> response.id?.let { id: Int -> onDelete(id) } }
    }
}
