/*
 * Read-only view of a wallet request: ids, amount, beneficiary and sponsor names, receipt and
 * payment methods; every accessor may return null.
 */
package com.ixmetix.fast_and_shift.data.model.response

interface RequestWallet {
  fun splitBillTransactionId(): String?
  fun id(): Int?
  fun requestedAmount(): String?
  fun beneficiaryIxmeTixId(): String?
  fun beneficiaryName(): String?
  fun receiptAttachment(): String?
  fun isYoyoBeneficiary(): Boolean?
  fun allowedPaymentMethods(): AllowedPaymentMethods?
  fun sponsorName(): String?
}
