/*
 * Wraps each loan call on api in a suspend method and republishes the non-null data field of the
 * returned wrapper on its own hot SharedFlow, so callers start a request and collectors see the
 * outcome separately. Every flow uses MutableSharedFlow defaults with no replay and no buffer, so
 * a value emitted while nobody collects is dropped, and emit suspends the calling method until
 * every current collector has taken it. Nothing here catches exceptions, so a failing api call
 * reaches the caller and emits nothing.
 */
package app.repository

import app.api.EvocaLoanRepository
import com.ixmetix.fast_and_shift.data.model.request.EvocaLoanConfirmBody
import com.ixmetix.fast_and_shift.data.model.request.EvocaLoanCreateBody
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanConfirmOtpResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanConfirmResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanCreateResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanIntroResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanSendOtpResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanStatusResponse
import com.ixmetix.fast_and_shift.data.model.response.LoanProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ContextRepository(
    private val api: EvocaLoanRepository
) {

    private val listEvents =
        MutableSharedFlow<List<LoanProvider>>()

    /**
     * Collectors must subscribe before loadList runs, because a late subscriber never receives
     * earlier lists when nothing is replayed.
     */
    val listFlow: SharedFlow<List<LoanProvider>> =
        listEvents.asSharedFlow()

    private val statusEvents =
        MutableSharedFlow<EvocaLoanStatusResponse>()

    val statusFlow: SharedFlow<EvocaLoanStatusResponse> =
        statusEvents.asSharedFlow()

    private val introEvents =
        MutableSharedFlow<EvocaLoanIntroResponse>()

    val introFlow: SharedFlow<EvocaLoanIntroResponse> =
        introEvents.asSharedFlow()

    private val createResultEvents =
        MutableSharedFlow<EvocaLoanCreateResponse>()

    /**
     * Carries the same response type as createFlow but is fed only by loadCreateResult from
     * getLoanSecondStep, while createFlow receives results of createLoan.
     */
    val createResultFlow: SharedFlow<EvocaLoanCreateResponse> =
        createResultEvents.asSharedFlow()

    private val confirmationEvents =
        MutableSharedFlow<EvocaLoanConfirmResponse>()

    /**
     * Fed only by loadConfirmation from getLoanThirdStep, while confirmFlow receives results of
     * confirmLoan, so collectors must pick the flow matching the call they trigger.
     */
    val confirmationFlow: SharedFlow<EvocaLoanConfirmResponse> =
        confirmationEvents.asSharedFlow()

    private val createEvents =
        MutableSharedFlow<EvocaLoanCreateResponse>()

    val createFlow: SharedFlow<EvocaLoanCreateResponse> =
        createEvents.asSharedFlow()

    private val confirmEvents =
        MutableSharedFlow<EvocaLoanConfirmResponse>()

    val confirmFlow: SharedFlow<EvocaLoanConfirmResponse> =
        confirmEvents.asSharedFlow()

    private val otpSendEvents =
        MutableSharedFlow<EvocaLoanSendOtpResponse>()

    val otpSendFlow: SharedFlow<EvocaLoanSendOtpResponse> =
        otpSendEvents.asSharedFlow()

    private val otpConfirmEvents =
        MutableSharedFlow<EvocaLoanConfirmOtpResponse>()

    val otpConfirmFlow: SharedFlow<EvocaLoanConfirmOtpResponse> =
        otpConfirmEvents.asSharedFlow()

    // Exposed for collectors; nothing in this class emits to it.
    private val pendingEvents =
        MutableSharedFlow<String>()

    val pendingFlow: SharedFlow<String> =
        pendingEvents.asSharedFlow()

    suspend fun loadStatus() {
        val wrapper = api.checkLoanSteps()
        // A wrapper whose data is null produces no emission, so collectors cannot tell it apart
        // from a call that was never made.
        wrapper.data?.let { statusEvents.emit(it) }
    }

    suspend fun refresh() {
        // The returned value is discarded and no flow is notified, so callers learn of a failure
        // only through a thrown exception.
        api.confirmAcknowledge()
    }

    suspend fun confirmLoan(body: EvocaLoanConfirmBody) {
        val wrapper = api.confirmLoan(body)
        wrapper.data?.let { confirmEvents.emit(it) }
    }

    suspend fun confirmOtp(otpId: String, code: String) {
        val wrapper = api.confirmOtp(otpId, code)
        // otpId and code are passed through unchanged, and nothing here requires sendOtp to have
        // run first.
        wrapper.data?.let { otpConfirmEvents.emit(it) }
    }

    suspend fun createLoan(body: EvocaLoanCreateBody) {
        val wrapper = api.createLoan(body)
        wrapper.data?.let { createEvents.emit(it) }
    }

    suspend fun loadIntro() {
        val wrapper = api.getLoanFirstStep()
        wrapper.data?.let { introEvents.emit(it) }
    }

    suspend fun loadList() {
        val wrapper = api.getLoanProviders()
        wrapper.data?.let { listEvents.emit(it) }
    }

    suspend fun loadCreateResult() {
        val wrapper = api.getLoanSecondStep()
        wrapper.data?.let { createResultEvents.emit(it) }
    }

    suspend fun loadConfirmation() {
        val wrapper = api.getLoanThirdStep()
        wrapper.data?.let { confirmationEvents.emit(it) }
    }

    suspend fun sendOtp(phone: String) {
        val wrapper = api.sendOtp(phone)
        // Like the other loaders, this suspends until every current otpSendFlow collector accepts
        // the response, so a slow collector delays the caller's return.
        wrapper.data?.let { otpSendEvents.emit(it) }
    }
}
