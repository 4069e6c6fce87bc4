/*
 * Point-of-sale kinds, each holding a lowercase string code in type; EXTERNAL_QR_PAYMENT's code is
 * ext_qr_payment.
 */
package com.ixmetix.fast_and_shift.data.model.response

enum class PosType(val type: String) {

    CASHBOX("cashbox"),
    VENDING_MACHINE("vending_machine"),
    RECEIPT("receipt"),
    DYNAMIC_PAYMENT("dynamic_payment"),
    EXTERNAL_QR_PAYMENT("ext_qr_payment"),
    ECR_QR("ecr_qr"),
    ECR_NFC("ecr_nfc")

}
