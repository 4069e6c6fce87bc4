package app.repository

import app.api.FavoriteGroupRemote
import app.api.ProvidersRepository
import app.events.RefreshBus
import app.events.RefreshTarget
import app.lifecycle.flows.asyncOrNull
import app.lifecycle.flows.orZero
import app.lifecycle.flows.toInputsMap
import com.ixmetix.fast_and_shift.data.model.request.AddBookmarksBody
import com.ixmetix.fast_and_shift.data.model.request.AddFavoriteBody
import com.ixmetix.fast_and_shift.data.model.request.AddGroupBody
import com.ixmetix.fast_and_shift.data.model.request.AddTransactionsBody
import com.ixmetix.fast_and_shift.data.model.request.GroupPayRequest
import com.ixmetix.fast_and_shift.data.model.request.GroupsFeeRequestBody
import com.ixmetix.fast_and_shift.data.model.response.AddFavoriteResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupCreateResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupItemResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupPayResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupService
import com.ixmetix.fast_and_shift.data.model.response.RefreshGroupDetailRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * Each call fetches one endpoint and pushes its result to a dedicated flow; a null data field
 * emits nothing, so collectors see only successful results.
 */
class GroupRepository(
    private val favoriteGroupApi: FavoriteGroupRemote,
    private val favoriteGroupApiWithLongTimeout: FavoriteGroupRemote,
    private val providersApi: ProvidersRepository,
) {
    /**
     * Cache behind refreshFavoriteGroups: an empty list means nothing has loaded yet, so an empty
     * server result is fetched again on every call.
     */
    private val _favoriteGroups = MutableStateFlow<List<Any>>(emptyList())
    val favoriteGroupsFlow = _favoriteGroups.asSharedFlow()
    
    /**
     * Plain shared flows have no replay, so a value emitted while nobody collects is dropped and
     * emit suspends until current collectors take it.
     */
    private val _groups = MutableSharedFlow<List<Any>>()
    val groupListFlow = _groups.asSharedFlow()
    
    private val _addFavoriteItemFlow = MutableSharedFlow<AddFavoriteResponse>()
    val favoriteGroupsEventsFlow = _addFavoriteItemFlow.asSharedFlow()
    
    private val _createFavoriteIdFlow = MutableSharedFlow<Int>()
    val providerIdFlow = _createFavoriteIdFlow.asSharedFlow()
    
    private val _refreshGroupDetailIdFlow = MutableSharedFlow<String>()
    val groupRefreshFlow = _refreshGroupDetailIdFlow.asSharedFlow()
    
    private val _favoriteGroupIdFlow = MutableSharedFlow<String>()
    val paymentFlow = _favoriteGroupIdFlow.asSharedFlow()
    
    private val _refreshProviderGroupsIdFlow = MutableSharedFlow<String>()
    val paymentsFlow = _refreshProviderGroupsIdFlow.asSharedFlow()
    
    private val _providerGroupsIdFlow = MutableSharedFlow<GroupCreateResponse>()
    val groupCreatedAltFlow = _providerGroupsIdFlow.asSharedFlow()
    
    private val _providerFavoritesFlow = MutableSharedFlow<GroupCreateResponse>()
    val groupsByIdFlow = _providerFavoritesFlow.asSharedFlow()
    
    private val _addBookmarkFlow = MutableSharedFlow<String>()
    val favoriteAddedFlow = _addBookmarkFlow.asSharedFlow()
    
    private val _getItemFlow = MutableSharedFlow<GroupItemResponse>()
    val groupItemFlow = _getItemFlow.asSharedFlow()
    
    private val _groupItemFlow = MutableSharedFlow<GroupItemResponse>()
    val groupItemByNameFlow = _groupItemFlow.asSharedFlow()
    
    private val _groupPaymentFlow = MutableSharedFlow<GroupPayResponse>()
    val groupCreatedFlow = _groupPaymentFlow.asSharedFlow()
    
    private val _groupTransaction = MutableSharedFlow<Int?>()
    val feeFlow = _groupTransaction.asSharedFlow()
    
    private val _groupTransactionFlow = MutableSharedFlow<String>()
    val feeEventsFlow = _groupTransactionFlow.asSharedFlow()
    
    private val _addGroupFlow = MutableSharedFlow<String>()
    val groupDetailFlow = _addGroupFlow.asSharedFlow()
    
    private val _refreshServiceFlow = MutableSharedFlow<GroupService>()
    val feesFlow = _refreshServiceFlow.asSharedFlow()
    
    private val _favoriteGroupsFlow = MutableSharedFlow<List<Any>>()
    val bookmarkFlow = _favoriteGroupsFlow.asSharedFlow()
    
    /**
     * Null until the first combined load; afterwards either side of the pair can be null when its
     * request yields nothing.
     */
    private val _favoriteGroupsState = MutableStateFlow<Pair<List<Any>?, List<Any>?>?>(null)
    val favoriteGroupsRefreshFlow = _favoriteGroupsState.asStateFlow()

    private suspend fun fetchFavoriteGroups() {
        favoriteGroupApi.getFavoriteGroups().data?.let { _favoriteGroups.emit(it.toList()) }
    }

    private suspend fun updateFee(groupService: GroupService) {
        // Fees are only computed when the service has a provider id and a payment parameter of
        // type "amount"; otherwise the fee is left unchanged.
        val amountParam = groupService.payment?.find { param ->
            groupService.provider?.id != null && param.type == "amount"
        } ?: return

        val providerId = groupService.provider?.id
        // The debt is truncated to whole units, e.g. 12.9 becomes 12; a missing debt is sent as 0.
        val amount = groupService.details?.debt?.toInt() ?: 0
        val params = groupService.details?.searchParams.toInputsMap()

        providersApi.getFee(providerId, amount, params).data?.let {
            // The fee is written onto the passed service, so the caller emits the object after
            // this returns to include it.
            it.calculated?.let { calculated -> groupService.fee = calculated.toInt() }
        }
    }

    suspend fun fetchGroups() {
        favoriteGroupApi.getGroups().data?.let { _groups.emit(it) }
    }

    suspend fun fetchGroupItem(groupId: String) {
        favoriteGroupApi.getGroupItem(groupId).data?.let { _groupItemFlow.emit(it) }
    }

    suspend fun payGroup(groupId: Long?, amount: GroupPayRequest) {
        favoriteGroupApiWithLongTimeout.payGroup(groupId, amount).data?.let { _groupPaymentFlow.emit(it) }
    }

    suspend fun refreshGroupDetail(groupsById: Int?, id: Int?, body: Map<String, Any>?) {
        val current = RefreshGroupDetailRequest(groupsById, id, body)
        val service = favoriteGroupApi.refreshDetail(current).data ?: return
        // Fee lookup is skipped for zero or negative debt, saving a provider call when nothing is
        // owed.
        if (service.details?.debt.orZero() > 0.0) {
            updateFee(service)
        }
        _refreshServiceFlow.emit(service)
    }

    suspend fun loadGroupsForProvider(providerId: Int, groupId: String) {
        favoriteGroupApi.getGroupsForProvider(providerId, groupId).data?.let { 
            _favoriteGroupIdFlow.emit(groupId) 
        }
        // The refresh is posted even when the response carries no data, so listeners reload after
        // failed calls as well.
        RefreshBus.post(RefreshTarget.GroupsAndFavorites)
    }

    suspend fun fetchPayments(groupId: String, paymentId: String) {
        favoriteGroupApi.getGroupPayments(groupId, paymentId).data?.let { 
            _refreshProviderGroupsIdFlow.emit(paymentId) 
        }
        RefreshBus.post(RefreshTarget.GroupsAndFavorites)
    }

    suspend fun fetchGroupItemById(id: String) {
        favoriteGroupApi.getGroupItemById(id).data?.let { _getItemFlow.emit(it) }
    }

    suspend fun addBookmarks(groupId: String, ids: List<Any>) {
        val current = AddBookmarksBody(ids)
        favoriteGroupApi.addBookmarks(groupId, current).data?.let { _addGroupFlow.emit(groupId) }
    }

    suspend fun addFavorite(body: AddFavoriteBody) {
        favoriteGroupApi.addFavorite(body).data?.let { _addFavoriteItemFlow.emit(it) }
        RefreshBus.post(RefreshTarget.GroupsAndFavorites)
    }

    suspend fun createGroup(groupId: String, body: AddGroupBody) {
        // The emitted value is the literal text "it", not the response or the group id.
        favoriteGroupApi.createGroup(groupId, body).data?.let { _addBookmarkFlow.emit("it") }
    }

    suspend fun addTransactions(groupId: String, ids: Set<Any>) {
        val current = AddTransactionsBody(ids)
        favoriteGroupApi.addTransactions(groupId, current).data?.let { _groupTransactionFlow.emit(groupId) }
    }

    suspend fun fetchFees(providers: List<Any>) {
        val current = GroupsFeeRequestBody(providers)
        favoriteGroupApi.getFees(current).data?.let { _favoriteGroupsFlow.emit(it) }
    }

    suspend fun createGroupByName(name: String) {
        // Same request as createGroupAlt; the two differ only in which flow receives the result.
        favoriteGroupApi.createGroupByName(name).data?.let { _providerGroupsIdFlow.emit(it) }
        RefreshBus.post(RefreshTarget.GroupsAndFavorites)
    }

    suspend fun createGroupAlt(name: String) {
        favoriteGroupApi.createGroupByName(name).data?.let { _providerFavoritesFlow.emit(it) }
        RefreshBus.post(RefreshTarget.GroupsAndFavorites)
    }

    /**
     * The emitted id is the argument, not a value taken from the response.
     */
    suspend fun markFavorite(id: Int) {
        favoriteGroupApi.markFavorite(id).data?.let { _createFavoriteIdFlow.emit(id) }
        RefreshBus.post(RefreshTarget.GroupsAndFavorites)
    }

    suspend fun fetchGroupDetails(groupId: String) {
        favoriteGroupApi.refreshGroup(groupId).data?.let {
            _refreshGroupDetailIdFlow.emit(groupId)
        }
        RefreshBus.post(RefreshTarget.GroupsAndFavorites)
    }

    suspend fun fetchProviderGroups(providerId: Int?, groupId: Long?, ) {
        favoriteGroupApi.getProviderGroups(providerId, groupId).data?.let { 
            // Emits the provider id passed in, which may be null.
            _groupTransaction.emit(providerId)
        }
        RefreshBus.post(RefreshTarget.GroupsAndFavorites)
    }

    suspend fun fetchGroupsAndDetails() {
        // Both requests start before either is awaited, so they run concurrently; asyncOrNull
        // gives null for a side that fails instead of cancelling the other.
        withContext(Dispatchers.IO) {
            val groupsDeferred = asyncOrNull { favoriteGroupApi.getGroups().data }
            val favoritesDeferred = asyncOrNull { favoriteGroupApi.getFavoriteGroups().data }
            val groups = groupsDeferred.await()
            val favorites = favoritesDeferred.await()
            // One emission carries both results, so collectors never see groups and favorites from
            // different loads.
            _favoriteGroupsState.emit(Pair(groups, favorites))
        }
    }

    // Loads favorites only when nothing is cached yet or a reload is forced.
    suspend fun refreshFavoriteGroups(force: Boolean = false): Any {
        // With force false and a cached list this returns a fresh placeholder object without any
        // network call; the return value carries no data either way.
        return if (_favoriteGroups.value.isEmpty() || force) {
            fetchFavoriteGroups()
        } else {
            Any()
        }
    }
}
