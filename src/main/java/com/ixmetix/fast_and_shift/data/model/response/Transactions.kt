/*
 * Holds one transaction record, which a Moshi-generated adapter parses from JSON. It can be passed
 * between Android components as a Parcelable and shown as a list item.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import adapter.ItemType
import adapter.ListItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Transactions(
    override val id: String,

    @Json(name = "receipt_id")
    val receiptId: String?,

    val code: String?,

    val amount: Double?,

    val commission: Double?,

    @Json(name = "total_amount")
    val totalAmount: Double?,

    val direction: String?,

    val status: String?,

    val type: String?,

    val repeatable: Boolean?,

    val subtype: TransactionSubType?,

    @Json(name = "payment_method")
    val paymentMethod: String?,

    @Json(name = "created_at")
    val createdAt: String?,

    @Json(name = "payment_card_pan")
    val paymentCardPan: String?,

    @Json(name = "payment_account_number")
    val paymentAccountNumber: String?,

    @Json(name = "merchant_name")
    val merchantName: String?,

    @Json(name = "promo_code")
    val promoCode: String?,

    val label: String?,

    var isChecked: Boolean? = false,

    val provider: Provider?,
    val shareable: Boolean? = false,
    @Json(name = "is_shared")
    val isShared: Boolean? = false
) : Parcelable,
 ListItem {
    /**
     * Every instance reports ItemType.Transaction, whatever its subtype, direction or status.
     */
    override fun itemType(): ItemType = ItemType.Transaction
}
