/*
 * Friend helpers: deepCopy copies a Friend and then reassigns amount, hasError and selected from
 * the source. map builds a SplitBillSponsor and turns a null name into an empty string.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.ixmetix.fast_and_shift.data.model.request.SplitBillSponsor

fun Friend.deepCopy(): Friend =
    copy().apply {
        amount = this@deepCopy.amount
        hasError = this@deepCopy.hasError
        selected = this@deepCopy.selected
    }

fun Friend.map() = SplitBillSponsor(
    amount,
    phone,
    displayPhone,
    name ?: ""
)
