/*
 * Models the wallet balance as a payment option that Moshi reads from JSON and that can travel in
 * a Parcel. As a PaymentItem it reports the balance in AMD with fixed identifiers and a display
 * name taken from app resources.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.app.Application
import android.os.Parcelable
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.constants.AccountType
import app.constants.formatWithCurrency
import app.constants.Currency
import app.constants.PaymentSourceType
import app.constants.formatWithCurrency
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.koin.core.context.GlobalContext

@Parcelize
@JsonClass(generateAdapter = true)
data class FastExBalance(
    val balance: Double?,
    @Json(name = "ft_balance")
    val ftBalance: Double? = 0.0,
    @Json(name = "ft_rate")
    val ftRate: Double?,
    @Json(name = "ft_balance_updated_at")
    val ftBalanceUpdatedAt: String?
) : Parcelable, PaymentItem {

    /**
     * These flags are not parceled, so after unparceling both this and isSelected return to false.
     */
    @IgnoredOnParcel
    override var isDefault: Boolean = false

    @IgnoredOnParcel
    override var isSelected: Boolean = false

    override fun id(): String = PaymentSourceType.FT_WALLET.value

    /**
     * Returns null when balance is null, otherwise the amount formatted as AMD.
     */
    override fun accountPan(): String? = balance?.formatWithCurrency(Currency.Amd)

    override fun bankName(): String = ""

    /**
     * Looks up the Application from Koin's global context on every call, so Koin must be started
     * before this runs.
     */
    override fun displayName(): String =
        GlobalContext.get().get<Application>().getString(ResourceIds2.fastExDisplayName)

    override fun currency(): Currency = Currency.Amd

    override fun availableBalance(): Double? = balance

    override fun availableAMDBalance(): Double? = balance

    override fun accountType(): String = AccountType.FastTEx.code

    override fun expirationDate(): String = "FastEx Balance Expiration Date"

    override fun itemType(): PayItemType = PayItemType.FastEx
}
