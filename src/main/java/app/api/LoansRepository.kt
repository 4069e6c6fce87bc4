/*
 * Requests global credit and creates its payment order through the loans service, each inside the
 * inherited execute block.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.LoansApiService

class LoansRepository(private val api: LoansApiService) : ApiCallExecutor() {
    /**
     * 请求全球信用
     */
    suspend fun requestGlobalCredit(loanRequestId: Int) = execute {
        // The loan request id is forwarded as the service's amount argument.
        api.requestGlobalCredit(amount = loanRequestId)
    }

    /**
     * 创建全球信用支付订单
     */
    suspend fun createGlobalCreditOrder(paymentRequestId: Int) = execute {
        api.createGlobalCreditOrder(amount = paymentRequestId)
    }
}
