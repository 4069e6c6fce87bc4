package payment.refill

import androidx.lifecycle.MutableLiveData
import app.base.LoadState
import app.constants.Currency
import app.repository.BankingRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.request.RefillBetweenAccountsRequest
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.Provider
import payment.summary.PaymentViewModel

/**
 * Moves money between the user's own cards and accounts (TransferBetweenAccountsFragment): the
 * source is [selectedItem], the target is the second item; a target card may be given by its
 * number. The fee arrives on [event], the answer on [item], a refusal on [errorLiveData].
 */
class RefillViewModel(
    private val bankingRepository: BankingRepository
) : PaymentViewModel() {

    val item = bankingRepository.refillFlow()
    val event = bankingRepository.betweenAccountsFeeFlow()
    val isLoading = connectionStatus
    val errorLiveData = MutableLiveData<AppError>()

    private var provider: Provider? = null
    private var selectedItem2: PaymentItem? = null
    private var cardNumber: String? = null
    private var amount: Double? = null
    private var commission: Double? = null

    fun getProvider(): Provider? = provider
    fun setProvider(provider: Provider?) {
        this.provider = provider
    }

    /** The target of the transfer. */
    fun getSelectedItem2(): PaymentItem? = selectedItem2
    fun selectItem(item: PaymentItem?) {
        selectedItem2 = item
    }

    fun getCurrency(): Currency? = selectedItem?.currency()

    fun getCardNumber(): String? = cardNumber
    fun setCardNumber(number: String?) {
        cardNumber = number
    }

    fun getAccountPan(): String? = selectedItem2?.accountPan()

    fun isCardSelected(): Boolean = selectedItem2?.itemType() == PayItemType.Card

    fun getAmount(): Double? = amount
    fun getCommission(): Double? = commission
    fun setAmounts(amount: Double?, commission: Double?) {
        this.amount = amount
        this.commission = commission
    }

    override fun getTotal(): Double = (amount ?: 0.0) + (commission ?: 0.0)

    fun isFormValid(): Boolean {
        val value = amount ?: return false
        return value >= getMinimumAmount() && value <= getMaximumAmount() &&
            selectedItem != null && selectedItem2 != null &&
            (!isCardSelected() || !cardNumber.isNullOrEmpty())
    }

    /** Asks for the fee of the transfer as it stands; nothing is asked until the form is filled. */
    fun submitTransfer() {
        if (!isFormValid()) return
        launchInIO {
            bankingRepository.fetchBetweenAccountsFee(
                amount = amount.toString(),
                refillType = refillType(),
                refillId = selectedItem2?.id().orEmpty()
            )
        }
    }

    fun refill(amount: Double, confirmedToResubmit: Boolean) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        val target = selectedItem2
        val body = RefillBetweenAccountsRequest(
            refillType = refillType(),
            cardId = if (isCardSelected()) target?.id() else null,
            cardNumber = if (isCardSelected()) cardNumber else null,
            accountGuid = if (isCardSelected()) null else target?.id(),
            amount = amount,
            paymentMethod = selectedItem?.itemType()?.paymentMethod,
            paymentMethodId = selectedItem?.paymentMethodId() ?: selectedItem?.id(),
            paymentConfirmed = confirmedToResubmit
        )
        bankingRepository.transferBetweenAccounts(body)
        connectionStatus.postValue(LoadState.Complete)
    }

    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        if (appError.body != null) {
            errorLiveData.value = appError
            return
        }
        super.handleError(appError)
    }

    private fun refillType() = if (isCardSelected()) "card" else "account"
}
