package autofill

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.LoadState
import app.core.AppState
import app.repository.PaymentAutoFillRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.request.PaymentAutoFillAddBody
import com.ixmetix.fast_and_shift.data.model.request.PaymentAutoFillUpdateBody
import com.ixmetix.fast_and_shift.data.model.response.AutoFillResponse
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem

/**
 * Auto top-up of a card from FastEx (CardAutoReplenishByFastexFragment): when the card's balance
 * falls below a threshold, an amount moves to it from the FastEx wallet. [autoFillResponse] is the
 * auto top-up being edited, null for a new one; [preselectedId] the card to start with.
 * di/module/AppModule2.kt registers it as AutoFillFormViewModel (the repository, then the screen's
 * response and card id).
 */
class AutoFillViewModel(
    private val repository: PaymentAutoFillRepository,
    val autoFillResponse: AutoFillResponse?,
    val preselectedId: String?,
) : BaseViewModel() {

    /** The server's answer to a saved auto top-up. */
    val events = repository.messages

    val errors = MutableLiveData<AppError>()

    val loadState: LiveData<LoadState> = connectionStatus

    /** The card the amount goes to. */
    var selectedItem: PaymentItem? = null
        private set

    /** The card number as typed so far. */
    var prefilledCardNumber: String? = null
        private set

    val selectedCardLabel: String? get() = selectedItem?.accountPan()

    /** The card whose balance is watched: the selected card's id. */
    val accountId: String? get() = selectedItem?.id()

    /** The lowest threshold the card's balance may have: the top-up minimum. */
    val minAmount: Double get() = AppState.config?.topup?.minAmount ?: 0.0

    /** FastEx moves no less than its withdrawal minimum … */
    val minFastexAmount: Double get() = AppState.fastExResponse?.ftWithdrawMinAmount ?: 0.0

    /** … and no more than the FastEx balance. */
    val maxFastexAmount: Double get() = AppState.fastExBalance?.balance ?: 0.0

    fun selectItem(item: PaymentItem?) {
        selectedItem = item
    }

    fun setCardNumber(number: String?) {
        prefilledCardNumber = number
    }

    fun isMinAmountValid(min: Double?): Boolean = min != null && min >= minAmount

    fun isAmountValid(amount: Double?): Boolean = amount != null && amount > 0.0

    /** A stored card, a chosen card or a whole typed card number. */
    fun isCardNumberValid(card: String?): Boolean =
        autoFillResponse != null || selectedItem != null || card?.length == 16

    fun isAmountInRange(amount: Double?, min: Double?): Boolean =
        amount != null && amount >= minFastexAmount && amount <= maxFastexAmount

    override fun handleError(appError: AppError) {
        connectionStatus.postValue(LoadState.Complete)
        errors.postValue(appError)
        super.handleError(appError)
    }

    fun addAutoFill(body: PaymentAutoFillAddBody) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repository.addPaymentAutoFill(body)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun updateAutoFill(body: PaymentAutoFillUpdateBody) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repository.updatePaymentAutoFill(body)
        connectionStatus.postValue(LoadState.Complete)
    }
}
