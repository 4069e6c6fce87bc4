/*
 * Maps the rating screen's checkbox view IDs to feedback reasons, each of which carries a fixed
 * string label.
 */
package com.ixmetix.fast_and_shift.presentation.screen.rate_fragment

enum class FeedbackReason(val label: String) {
    SERVICES_HIGH_FEES("services_high_fees"),
    NOT_USER_FRIENDLY_INTERFACE("not_user_friendly_interface"),
    NOT_SUFFICIENT_LIST_OF_SERVICES("Not_sufficient_list_of_services"),
    APP_FREQUENTLY_CRASHES("app_frequently_crashes"),
    NOT_SATISFIED_WITH_CUSTOMER_SUPPORT("not_satisfied_with_customer_support"),
    OTHER("other");
    companion object {
        /**
         * Any ID other than the five listed checkbox IDs falls back to OTHER, so the lookup never
         * throws. A new checkbox therefore needs its own branch, or it will be reported as OTHER.
         */
        fun fromCode(code: Int): FeedbackReason = when (code) {
            com.ixmetix.fast_and_shift.R.id.rateCheckBox1 -> SERVICES_HIGH_FEES
            com.ixmetix.fast_and_shift.R.id.rateCheckBox2 -> NOT_USER_FRIENDLY_INTERFACE
            com.ixmetix.fast_and_shift.R.id.rateCheckBox3 -> NOT_SUFFICIENT_LIST_OF_SERVICES
            com.ixmetix.fast_and_shift.R.id.rateCheckBox4 -> APP_FREQUENTLY_CRASHES
            com.ixmetix.fast_and_shift.R.id.rateCheckBox5 -> NOT_SATISFIED_WITH_CUSTOMER_SUPPORT
            else -> OTHER
        }
    }
}
