/*
 * Lets callers read a redirect URL, and an optional message that defaults to null, from any
 * implementer.
 */
package com.ixmetix.fast_and_shift.data.model.response

interface FillBalance {
    fun redirectUrl(): String?

    fun message(): String? = null
}
