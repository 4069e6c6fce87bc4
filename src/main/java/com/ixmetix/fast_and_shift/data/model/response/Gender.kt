/*
 * Lists the two genders with their string values and pairs each one with a localized label.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.content.Context
import com.ixmetix.fast_and_shift.R

enum class Gender(val value: String) {
    MALE("male"),
    FEMALE("female");

    companion object {
        /**
         * Returns the pairs in declaration order, MALE then FEMALE, each with its string resource
         * text from the given context.
         */
        fun getResourcedValues(context: Context) = entries.map {
            when (it) {
                MALE -> it to context.getString(R.string.male)
                FEMALE -> it to context.getString(R.string.female)
            }
        }
    }
}
