/*
 * Exposes favorite and group operations as suspend functions, each sending one request to the
 * injected FavoriteGroupApiService through the inherited execute wrapper. The class holds no state
 * beyond the service reference, so calls are independent and need no set order. Each must run
 * inside a coroutine, and each return type is whatever execute yields for its service call.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.FavoriteGroupApiService
import com.ixmetix.fast_and_shift.data.model.request.AddBookmarksBody
import com.ixmetix.fast_and_shift.data.model.request.AddFavoriteBody
import com.ixmetix.fast_and_shift.data.model.request.AddGroupBody
import com.ixmetix.fast_and_shift.data.model.request.AddTransactionsBody
import com.ixmetix.fast_and_shift.data.model.request.GroupPayRequest
import com.ixmetix.fast_and_shift.data.model.request.GroupsFeeRequestBody
import com.ixmetix.fast_and_shift.data.model.response.RefreshGroupDetailRequest

/**
 * Every method passes its arguments unchanged to the matching FavoriteGroupApiService call inside
 * execute. Nothing is checked here; ids the service takes as nullable reach it as given.
 */
class FavoriteGroupRemote(
    private val api: FavoriteGroupApiService
) : ApiCallExecutor() {

    suspend fun addFavorite(body: AddFavoriteBody) =
        execute { api.addFavoriteAsync(body) }

    suspend fun addToGroup(groupId: String, body: AddGroupBody) =
        execute { api.addToGroup(groupId, body) }

    suspend fun createGroup(name: String) =
        execute { api.createGroup(name) }

    suspend fun deleteFavorite(id: Int) =
        execute { api.deleteFavorite(id) }

    /**
     * Group ids are typed differently across methods: String? here, Int? in deleteGroupService and
     * Long? in groupPay, so callers must convert to the type each endpoint takes.
     */
    suspend fun deleteGroup(groupId: String?) =
        execute { api.deleteGroup(groupId) }

    suspend fun deleteGroupService(groupId: Int?, serviceId: Long?) =
        execute { api.deleteGroupService(groupId, serviceId) }

    suspend fun getFavoriteList() =
        execute { api.getFavoriteList() }

    suspend fun getFee(body: GroupsFeeRequestBody) =
        execute { api.getFee(body) }

    suspend fun getGroupList() =
        execute { api.getGroupList() }

    suspend fun getGroups(name: String?) =
        execute { api.getGroups(name) }

    suspend fun addFavoritesToGroup(groupId: String, body: AddBookmarksBody) =
        execute { api.addFavoritesToGroup(groupId, body) }

    /**
     * Calls the service's updateGroupDetailAsync, just as addFavorite and refreshGroupDetail call
     * their Async counterparts.
     */
    suspend fun updateGroupDetail(groupId: String?) =
        execute { api.updateGroupDetailAsync(groupId) }

    suspend fun addTransactionsToGroup(groupId: String, body: AddTransactionsBody) =
        execute { api.addTransactionsToGroup(groupId, body) }

    suspend fun groupPay(groupId: Long?, body: GroupPayRequest) =
        execute { api.groupPay(groupId, body) }

    suspend fun renameFavorite(id: Int?, name: String) =
        execute { api.renameFavorite(id, name) }

    /**
     * nameId goes through as the first argument and name as the second, so this order must match
     * the service's signature.
     */
    suspend fun renameGroup(nameId: String?, name: String) =
        execute { api.renameGroup(nameId, name) }

    /**
     * The body type comes from the response model package, unlike every other body here, which
     * comes from the request package.
     */
    suspend fun refreshGroupDetail(body: RefreshGroupDetailRequest) =
        execute { api.refreshGroupDetailAsync(body) }
}
