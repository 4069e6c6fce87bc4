/*
 * Holds one wallet transfer request as read from JSON. Every field is nullable, so an absent key
 * leaves a null instead of failing the parse. It exposes part of its data through the
 * RequestWallet interface, so callers can use it without the concrete type. Being Parcelable, the
 * same object can travel in an Android Bundle or Intent.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable code from the constructor properties, and the JsonClass flag
 * makes Moshi use TransferRequestWalletResponseJsonAdapter. Adding or reordering a property means
 * updating that adapter's key list, branch indexes and constructor call too.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class TransferRequestWalletResponse(
    val id: Int?,
    @Json(name = "amount_requested")
    val amountRequested: String?,
    @Json(name = "amount_approved")
    val amountApproved: String?,
    val details: NoteDetails?,
    @Json(name = "created_at")
    val createdAt: String?,
    @Json(name = "approved_at")
    val approvedAt: String?,
    val status: String?,
    @Json(name = "request_type")
    val requestType: String?,
    @Json(name = "sponsor_name")
    val sponsorName: String?,
    @Json(name = "sponsor_ixmetix_id")
    val sponsorIxmeTixId: String?,
    @Json(name = "beneficiary_name")
    val beneficiaryName: String?,
    @Json(name = "beneficiary_ixmetix_id")
    val beneficiaryIxmeTixId: String?,
    @Json(name = "yoyo_beneficiary")
    val yoyoBeneficiary: Boolean?,
    @Json(name = "allowed_payment_methods")
    val allowedPaymentMethods: AllowedPaymentMethods?,
    @Json(name = "split_bill_transaction_id")
    val splitBillTransactionId: String?,
    val attachment: String?
) : Parcelable, RequestWallet {

    /**
     * Each override returns its backing property unchanged, including null, so callers of
     * RequestWallet must handle null themselves.
     */
    override fun receiptAttachment(): String? = attachment

    override fun id(): Int? = id

    override fun requestedAmount(): String? = amountRequested

    override fun allowedPaymentMethods(): AllowedPaymentMethods? = allowedPaymentMethods

    override fun beneficiaryIxmeTixId(): String? = beneficiaryIxmeTixId

    override fun beneficiaryName(): String? = beneficiaryName

    override fun isYoyoBeneficiary(): Boolean? = yoyoBeneficiary

    override fun sponsorName(): String? = sponsorName

    override fun splitBillTransactionId(): String? = splitBillTransactionId
}
