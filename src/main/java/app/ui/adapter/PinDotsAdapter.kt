/*
 * Drives a row of columnCount PIN dots by rebuilding the whole list of DotState values and
 * submitting it to BaseListAdapter. setFilledCount fills a leading run of dots, fillAll gives
 * every dot one state, and bindBinding maps each state to a drawable.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.DrawableIds
import com.ixmetix.fast_and_shift.databinding.ItemPinCodeDotBinding

/**
 * Adapter for PIN code dots - shows filled and empty states.
 */
class PinDotsAdapter(private val columnCount: Int) :
    BaseListAdapter<PinDotsAdapter.DotState, ItemPinCodeDotBinding>() {

    /**
     * The adapter starts with all dots empty, so columnCount dots show before any input.
     */
    init {
        setFilledCount(0)
    }

    class DotState(
        private val fill: Boolean,
        private val shake: Boolean = false
    ) {
        fun isFilled() = fill
        fun isShaking() = shake

        /**
         * Value equality makes two lists holding the same states compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DotState) return false
            return fill == other.fill && shake == other.shake
        }

        override fun hashCode(): Int {
            var result = fill.hashCode()
            result = 31 * result + shake.hashCode()
            return result
        }

        override fun toString(): String {
            return "Item(fill=$fill, shake=$shake)"
        }
    }


    fun setFilledCount(filledCount: Int) {
        // With columnCount 4 and filledCount 2 this gives filled, filled, empty, empty. A count
        // above columnCount fills all dots, and zero or a negative count fills none.
        val list = (0 until columnCount).map {
            DotState(it < filledCount)
        }

        submitList(list)
    }

    fun fillAll(shake: Boolean) {
        val list = (0 until columnCount).map {
            // When shake is true every dot is filled and shaking; when it is false every dot is
            // empty.
            DotState(fill = shake, shake = shake)
        }

        submitList(list)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPinCodeDotBinding {
        return ItemPinCodeDotBinding.inflate(
            inflater,
            parent,
            false
        )
    }

    override fun bindBinding(binding: ItemPinCodeDotBinding, item: DotState?, position: Int) {
        // A null item leaves the view as it was.
        item ?: return

        val rv =
            when {
                // Shake is checked first, so a shaking dot shows the shake drawable whether or not
                // it is filled.
                item.isShaking() -> DrawableIds.pinDotShake
                item.isFilled() -> DrawableIds.pinDotFilled
                else -> DrawableIds.pinDotEmpty
            }

        binding.dotImage.setImageDrawable(ContextCompat.getDrawable(binding.dotImage.context, rv))
    }
}
