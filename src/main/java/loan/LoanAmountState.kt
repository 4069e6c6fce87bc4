/*
 * Holds the intro loan response and an amount flow, starting at 0.0, for observers to update.
 */
package loan

import app.base.BaseViewModel
import com.ixmetix.fast_and_shift.data.model.response.IntroExpressLoanResponse
import kotlinx.coroutines.flow.MutableStateFlow

class LoanAmountState(val loan: IntroExpressLoanResponse) : BaseViewModel() {
    val amountFlow: MutableStateFlow<Double> = MutableStateFlow(0.0)
}
