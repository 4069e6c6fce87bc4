/*
 * One payment shortcut. Its id is what the adapter's click callback gets.
 */
package ui.payment

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes

data class TopPaymentModel(
    @IdRes val id: Int,
    @DrawableRes val imageId: Int,
    val name: String,
)
