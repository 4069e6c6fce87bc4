package app.loan

import app.base.BaseViewModel
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanIntroResponse

/**
 * The Evoca loan intro screen's view model: holds the intro the provider screen received.
 */
class EvocaLoanViewModel(val response: EvocaLoanIntroResponse?) : BaseViewModel()
