/*
 * Handles virtual POS payment for an order. submitPayment sends the selected payment method for an
 * order guid, and fetchOrderStatus queries the order's status. Outcomes come back through the
 * repository's result and error flows. Each call posts Loading before its work and Complete after
 * it.
 */
package app.payment.vpos

import app.base.LoadState
import app.constants.Currency
import app.repository.PosRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.RequestVPosRequestBody
import com.ixmetix.fast_and_shift.data.model.response.VPosOrder
import payment.summary.PaymentViewModel

class VPosPaymentViewModel(val order: VPosOrder?, private val posRepo: PosRepository): PaymentViewModel() {

    var orderGuid: String? = null
        private set
    val currency = Currency.Amd
    /** The order amount to pay; null until the order is shown. */
    var amount: Double? = null
        private set
    val resultFlow = posRepo.resultFlow
    val payErrorFlow = posRepo.errorFlow


    override fun handleError(appError: AppError) {
        connectionStatus.postValue(LoadState.Complete)
        super.handleError(appError)
    }

    fun submitPayment(orderGuid: String) {
        // The body is built on the calling thread before launching, and with no selected item both
        // fields are null.
        val body = RequestVPosRequestBody(selectedItem?.itemType()?.paymentMethod, selectedItem?.paymentMethodId())
        launchInIO {
            // The last submitted guid is kept before the request is made.
            this@VPosPaymentViewModel.orderGuid = orderGuid
            connectionStatus.postValue(LoadState.Loading)

            posRepo.requestVPosPayment(orderGuid, body)

            connectionStatus.postValue(LoadState.Complete)
        }
    }

    fun fetchOrderStatus() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)

        // With no order or no orderGuid nothing is queried, yet Loading and Complete are still
        // posted.
        order?.orderGuid?.let { posRepo.getOrderStatus(it) }

        connectionStatus.postValue(LoadState.Complete)
    }

    /** Sets the amount to pay and its commission; the total, their sum, is the largest amount accepted. */
    fun updateAmounts(amount: Double, commission: Double) {
        this.amount = amount
        // For example, amount 1000 and commission 50 pass null and 1050 to setRange.
        setRange(null, amount + commission)
    }
}
