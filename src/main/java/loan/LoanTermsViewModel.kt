/*
 * Builds the terms screen state from the intro response and a chosen amount.
 */
package loan

import app.base.BaseViewModel
import com.ixmetix.fast_and_shift.data.model.response.ExpressLoanTerms
import com.ixmetix.fast_and_shift.data.model.response.IntroExpressLoanResponse
import com.ixmetix.fast_and_shift.data.model.response.ServiceMain
import kotlinx.coroutines.flow.MutableStateFlow

class LoanTermsViewModel(
    val loan: IntroExpressLoanResponse,
    val amount: Double?
) : BaseViewModel() {

    /**
     * Each term string becomes an ExpressLoanTerms, and missing terms give an empty list.
     */
    val termsFlow: MutableStateFlow<List<ExpressLoanTerms>> = MutableStateFlow(
        loan.terms?.let {
            it.map { term -> ExpressLoanTerms(text = term) }
        } ?: listOf()
    )

    /**
     * Preselects the first option flagged selected. This is null when the list is missing or when
     * nothing is flagged, and a null flag counts as not selected.
     */
    var selectedDebate: ServiceMain? = loan.debateSolution?.firstOrNull { it.selected == true }
    var selectedNotification: ServiceMain? =
        loan.notificationMethod?.firstOrNull { it.selected == true }
}
