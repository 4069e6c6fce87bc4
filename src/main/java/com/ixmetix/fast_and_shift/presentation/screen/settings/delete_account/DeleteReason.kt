/*
 * Lists the reasons a user can give for deleting the account, each with the key string the
 * delete-account screen sends to analytics, and maps the screen's radio button ids onto these
 * reasons.
 */
package com.ixmetix.fast_and_shift.presentation.screen.settings.delete_account

import com.ixmetix.fast_and_shift.R

enum class DeleteReason(val key: String) {
    ANOTHER_E_WALLET(key = "another_e_wallet"),
    HIGH_SERVICE_FEES(key = "high_service_fees"),
    NOT_USER_FRIENDLY(key = "not_user_friendly"),
    NOT_SUFFICIENT_LIST_OF_SERVICES(key = "not_sufficient_list_of_services"),
    APP_FREQUENTLY_CRASHES(key = "app_frequently_crashes"),
    NOT_SATISFIED_WITH_CUSTOMER_SUPPORT(key = "not_satisfied_with_customer_support"),
    OTHER("other");

    companion object {
        /**
         * Any id without its own branch falls through to OTHER, including the button for the other
         * option and the -1 that RadioGroup reports when its selection is cleared.
         */
        fun fromRadioId(id: Int) = when (id) {
            R.id.rAnoEwallet -> ANOTHER_E_WALLET
            R.id.rHighServiceFees -> HIGH_SERVICE_FEES
            R.id.rNotUserFriendly -> NOT_USER_FRIENDLY
            R.id.rSufficientServices -> NOT_SUFFICIENT_LIST_OF_SERVICES
            R.id.rFrequentlyCrashes -> APP_FREQUENTLY_CRASHES
            R.id.rNotSatisifiedCS -> NOT_SATISFIED_WITH_CUSTOMER_SUPPORT
            else -> OTHER
        }
    }
}
