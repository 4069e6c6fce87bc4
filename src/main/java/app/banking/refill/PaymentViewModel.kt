/*
 * Backs a payment screen: it holds the amount and commission being shown, sets the allowed amount
 * range, and launches repository calls for paying, fees, schedules, favorites, groups,
 * beneficiaries, history and rating. Most actions run through launchInIO and post Loading before
 * the repository call and Complete after it. Their return values are not used here; the screen
 * observes the repository flows exposed as properties. flattenProviders fills topProviders and
 * flatProviders, which searchProviders reads, so a search finds nothing until flattening has run.
 */
package app.banking.refill

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.LoadState
import app.constants.Currency
import app.constants.BeneficiaryType
import app.lifecycle.flows.toInputsMap
import app.repository.BeneficiaryRepository
import app.repository.GroupRepository
import app.repository.HistoryRepository
import app.repository.PaymentScheduleRepository
import repository.ProvidersRepository
import repository.RateRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.request.AddFavoriteBody
import com.ixmetix.fast_and_shift.data.model.request.AddGroupBody
import com.ixmetix.fast_and_shift.data.model.request.AddScheduleRequest
import com.ixmetix.fast_and_shift.data.model.request.PayRequest
import com.ixmetix.fast_and_shift.data.model.request.RateAppRequest
import com.ixmetix.fast_and_shift.data.model.request.UpdateScheduleRequest
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.data.model.response.ProvidersResponse
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * When checkResult is present, it supplies the search parameters and the provider's minimum and
 * maximum amounts.
 */
class PaymentViewModel(
    val title: String?,
    val subtitle: String?,
    val providerId: Int?,
    val checkResult: CheckResult?,
    val ixmeTix: Boolean,
    private val providersRepo: ProvidersRepository,
    private val bookmarkRepo: GroupRepository,
    private val beneficiariesRepo: BeneficiaryRepository,
    private val historyRepo: HistoryRepository,
    private val scheduleRepo: PaymentScheduleRepository,
    private val rateRepo: RateRepository,
) :
    payment.summary.PaymentViewModel() {
    val providersState = providersRepo.providers
    val providersFlow = providersRepo.payResultFlow
    val regionsFlow = providersRepo.feeEventFlow
    val bookmarksFlow = bookmarkRepo.favoriteGroupsEventsFlow
    val favoritesFlow = bookmarkRepo.providerIdFlow
    val paymentsFlow = bookmarkRepo.groupListFlow
    /**
     * Holds the top-level providers plus every nested child and sub-provider, rebuilt by each
     * flattenProviders call; searchProviders matches against it.
     */
    private val flatProviders = ArrayList<Provider>()
    /**
     * Holds only the top-level providers; an empty search posts this list as it stands.
     */
    private val topProviders = ArrayList<Provider>()
    val searchResults: MutableLiveData<List<Provider>> = MutableLiveData()
    val favoriteFlow = bookmarkRepo.favoriteAddedFlow
    val bookmarkFlow = bookmarkRepo.groupsByIdFlow
    val scheduleFlow = scheduleRepo.scheduleFlow
    val scheduleStatusFlow = scheduleRepo.addFlow
    val scheduleSyncFlow = scheduleRepo.updateFlow
    val scheduleListFlow = scheduleRepo.confirmFlow
    val rateFlow = rateRepo.rateEventFlow
    val eventFlow = MutableSharedFlow<Boolean>()
    val beneficiariesFlow = beneficiariesRepo.addedBeneficiary
    val historyFlow = historyRepo.exportEvents
    /**
     * Built once at construction and reused by every estimateFee call.
     */
    val searchParams = checkResult?.searchParams.toInputsMap()
    /** The amount to pay and its commission, as last shown; the total is their sum. */
    var amount: Double? = null
        /**
         * The setters are private, so updateAmounts is the only way to change either value.
         */
        private set
    var commission: Double? = null
        private set
    val currency = Currency.Amd
    /** Whether the user may change the amount; a provider can fix it. */
    var editable = true
    /** Failed requests other than timeouts, for the screen to show their field errors. */
    val errorLiveData = MutableLiveData<AppError>()
    /**
     * The latest fee request, kept so that a new estimate can cancel one that is still running.
     */
    private var feeJob: Job? = null
    var processing = true
    /**
     * Calls super because the getMaximumAmount override below returns this field, which has no
     * value yet while it is being initialized.
     */
    private val maxAmount = checkResult?.provider?.maxAmount ?: super.getMaximumAmount()

    // Recursively adds all nested children and sub-providers to the flat list
    private fun collectProviders(m: PaymentViewModel, provider: Provider) {
        // Each level's list is added before the recursion into it. Example: if A has children [B,
        // C] and B has children [D], the result is B, C, D. It writes to the list of m, not this;
        // flattenProviders passes itself as m.
        provider.children?.let {
            m.flatProviders.addAll(it)
            it.forEach { child ->
                collectProviders(m, child)
            }
        }
        provider.providers?.let {
            m.flatProviders.addAll(it)
            it.forEach { child ->
                collectProviders(m, child)
            }
        }
    }

    override fun handleError(appError: AppError) {
        // Set before either branch runs, so the loading state ends for timeouts as well as for
        // other errors.
        connectionStatus.value = LoadState.Complete

        // Timeouts are reported through eventFlow instead of the default error handling
        if (appError.exception is SocketTimeoutException || appError.exception is InterruptedIOException) {
            // emit suspends, so it runs in viewModelScope; the return below skips both
            // errorLiveData and the base handler for timeouts.
            viewModelScope.launch {
                eventFlow.emit(true)
            }
            return
        }
        errorLiveData.postValue(appError)
        super.handleError(appError)
    }

    fun updateAmounts(amount: Double?, commission: Double?) {
        this.amount = amount
        this.commission = commission
    }

    /**
     * A null part counts as zero: amount 1000.0 with a null commission gives 1000.0.
     */
    override fun getTotal(): Double = (amount ?: 0.0) + (commission ?: 0.0)

    fun loadProviders(): Job = launchInIO {
        // Loading is shown only when no providers are cached yet; a refresh of cached data runs
        // silently, but Complete is posted either way.
        if (providersState.value == null || providersState.value?.pay?.providers.isNullOrEmpty()) {
            connectionStatus.postValue(LoadState.Loading)
        }

        providersRepo.loadProviderData()
        connectionStatus.postValue(LoadState.Complete)
    }

    fun loadSchedule(scheduleId: Int): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        scheduleRepo.fetchSchedule(scheduleId)
        connectionStatus.postValue(LoadState.Complete)
    }

    override fun getMaximumAmount(): Double {
        return maxAmount
    }

    override fun getMinimumAmount(): Double {
        // FastEx items use ftMinAmountAmd regardless of the provider; other items fall back from
        // the provider's minimum to the base value.
        if (selectedItem?.itemType() == PayItemType.FastEx) {
            return ftMinAmountAmd
        }

        return checkResult?.provider?.minAmount ?: super.getMinimumAmount()
    }

    fun rateApp(body: RateAppRequest): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        rateRepo.rateApp(body)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun searchProviders(query: String): Job = launchInIO {
        if (query.isEmpty()) {
            // An empty query shows the top-level list, not the full flattened one.
            searchResults.postValue(topProviders)
        } else {
            val matches = ArrayList<Provider>().also { list ->
                flatProviders.forEach {
                    // A provider is kept only when ml has an element whose name equals the query,
                    // ignoring case. This is an exact match, so "abc" does not match "abcd". A
                    // null ml or a null name never matches.
                    if (it.ml?.any { child -> child.name?.equals(query, ignoreCase = true) == true } == true) {
                        list.add(it)
                    }
                }
            }

            searchResults.postValue(matches)
        }
    }

    fun pay(body: PayRequest): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        providersRepo.pay(body)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun updateSchedule(scheduleId: Int, scheduleRequest: UpdateScheduleRequest): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        scheduleRepo.updateSchedule(scheduleId, scheduleRequest)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun addBeneficiary(name: String, number: String, type: String): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        beneficiariesRepo.addBeneficiary(name, number, BeneficiaryType.fromValue(type))
        connectionStatus.postValue(LoadState.Complete)
    }

    fun addSchedule(scheduleRequest: AddScheduleRequest): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        scheduleRepo.addSchedule(scheduleRequest)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun addFavorite(body: AddFavoriteBody): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        bookmarkRepo.addFavorite(body)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun addGroup(id: String, body: AddGroupBody): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        bookmarkRepo.createGroup(id, body)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun estimateFee(amount: Double, type: Int): Job {
        // Stops an unfinished earlier request so that only the newest estimate keeps running.
        if (feeJob?.isCompleted == false) {
            feeJob?.cancel()
        }

        feeJob = launchInIO {
            // toInt truncates toward zero, so 1500.75 is sent as 1500.
            providersRepo.loadFee(amount.toInt(), type, searchParams)
        }

        // The !! cannot fail, because feeJob was assigned just above.
        return feeJob!!
    }

    fun deleteFavoriteByName(name: String): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        // Passes the name unchanged to createGroupAlt, with the same Loading and Complete bracket
        // as the other actions.
        bookmarkRepo.createGroupAlt(name)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun deleteBookmark(bookmarkId: Int): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        // Passes the id to markFavorite.
        bookmarkRepo.markFavorite(bookmarkId)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun deleteSchedule(scheduleId: Int): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        // Passes the id to confirmSchedule.
        scheduleRepo.confirmSchedule(scheduleId)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun deleteHistory(id: String): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        // Passes the id to downloadExport.
        historyRepo.downloadExport(id)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun flattenProviders(serviceData: ProvidersResponse): List<Provider> {
        // A null pay or null providers gives an empty list, so both lists end up cleared.
        val providers = serviceData.pay?.providers ?: listOf()
        topProviders.also {
            // Both lists are cleared before they are refilled, so repeated calls do not pile up
            // duplicates.
            it.clear()
            it.addAll(providers)
        }

        flatProviders.also {
            it.clear()
            it.addAll(providers)
        }

        // The recursion starts from the top-level entries only, because flatProviders already
        // contains them.
        topProviders.forEach {
            collectProviders(this, it)
        }

        // Returns the internal list itself, which the next flattenProviders call clears and
        // refills.
        return flatProviders
    }


    fun setFavoriteFlag(favorite: Boolean): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        // Passes the flag to refreshFavoriteGroups.
        bookmarkRepo.refreshFavoriteGroups(favorite)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun loadBookmarks(): Job = launchInIO {
        // Unlike loadProviders, this always shows Loading, even when groups have already been
        // fetched.
        connectionStatus.postValue(LoadState.Loading)
        bookmarkRepo.fetchGroups()
        connectionStatus.postValue(LoadState.Complete)
    }
}
