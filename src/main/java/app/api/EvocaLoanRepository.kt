/*
 * Wraps each call of the Evoca loan API service in the inherited execute helper, so every public
 * method is a one-line suspend pass-through. None adds logic or state of its own, and each return
 * type is inferred from what execute yields for that call.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.EvocaLoanApiService
import com.ixmetix.fast_and_shift.data.model.request.EvocaLoanConfirmBody
import com.ixmetix.fast_and_shift.data.model.request.EvocaLoanCreateBody

class EvocaLoanRepository(
        private val loanApi: EvocaLoanApiService
) : ApiCallExecutor() {

    /**
     * The body is forwarded as given, with no checks here, so callers must build it complete.
     */
    suspend fun createLoan(body: EvocaLoanCreateBody)                =
            execute { loanApi.createLoan(body) }

    suspend fun sendOtp(phone: String)                               =
            execute { loanApi.sendOtp(phone) }

    /**
     * Both values are plain strings passed in the order they arrive, so swapping requestId and otp
     * compiles and would not be caught here.
     */
    suspend fun confirmOtp(requestId: String, otp: String)           =
            execute { loanApi.confirmOtp(requestId, otp) }

    suspend fun checkLoanSteps()                                     =
            execute { loanApi.checkLoanSteps() }

    suspend fun getLoanFirstStep()                                   =
            execute { loanApi.getLoanFirstStep() }

    suspend fun getLoanSecondStep()                                  =
            execute { loanApi.getLoanSecondStep() }

    suspend fun getLoanThirdStep()                                   =
            execute { loanApi.getLoanThirdStep() }

    suspend fun confirmLoan(body: EvocaLoanConfirmBody)              =
            execute { loanApi.confirmLoan(body) }

    suspend fun confirmAcknowledge()                                 =
            execute { loanApi.confirmAcknowledge() }

    suspend fun getLoanProviders()                                   =
            execute { loanApi.getLoanProviders() }
}
