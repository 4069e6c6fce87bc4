/*
 * Backs a screen that saves an item to bookmark groups and loads provider fees. It exposes the
 * repository flows for the UI to collect. The add calls run on an IO coroutine and post Loading
 * before the repository call and Complete after it. Errors post Complete and, when the error has a
 * body, parse that body into errorLiveData. Each fee load cancels the previous unfinished one.
 */
package app.favorites.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.LoadState
import app.lifecycle.flows.toInputsMap
import app.repository.GroupRepository
import repository.ProvidersRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.MapError
import com.ixmetix.fast_and_shift.data.model.request.AddFavoriteBody
import com.ixmetix.fast_and_shift.data.model.request.AddGroupBody
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.data.model.response.ProviderInfo
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import kotlinx.coroutines.Job
import java.io.IOException
import com.squareup.moshi.JsonDataException

class FavoritesViewModel(
    val checkResult: CheckResult?,
    currentId: String?,
    currentName: String?,
    private val bookmarkRepo: GroupRepository,
    private val providersRepo: ProvidersRepository
) : BaseViewModel() {


    val currentId = currentId
    val currentName = currentName

    /**
     * Null whenever checkResult is null.
     */
    val provider: ProviderInfo? = checkResult?.provider

    private var feeJob: Job? = null

    val bookmarkFlow = bookmarkRepo.favoriteGroupsEventsFlow
    val groupsFlow = bookmarkRepo.favoriteAddedFlow

    val providersFlow = providersRepo.feeEventFlow
    val errorLiveData = MutableLiveData<MapError?>()

    /**
     * Built once at construction from the check result's search parameters and reused by every fee
     * request.
     */
    private val searchParams = checkResult?.searchParams.toInputsMap()

    // Publishes the parsed error body, if the error carries one
    override fun handleError(appError: AppError) {
        // If a repository call throws, addFavorite and addGroup skip their own Complete, so
        // posting it here is what takes the status off Loading.
        connectionStatus.postValue(LoadState.Complete)
        super.handleError(appError)
        if (appError.body != null) {
            // setValue, unlike the postValue calls, is only allowed on the main thread.
            errorLiveData.setValue(
                appError.body?.let {
                    // If the body is unreadable or does not match MapError, the value is null
                    // instead of the exception escaping.
                    return@let try {
                        JsonHelper.moshi.adapter(MapError::class.java).fromJson(
                            it
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    } catch (e: JsonDataException) {
                        e.printStackTrace()
                        null
                    }
                }
            )
        }
    }

    fun addFavorite(body: AddFavoriteBody) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        bookmarkRepo.addFavorite(body)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun addGroup(id: String, body: AddGroupBody) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        bookmarkRepo.createGroup(id, body)
        connectionStatus.postValue(LoadState.Complete)
    }

    // Cancels a still running fee request before starting a new one
    fun loadFees(cameraNumber: Int, slipId: Int): Job {
        // A finished job is left alone, so cancelling only affects a request that is still in
        // flight.
        feeJob?.let {
            if (!it.isCompleted)
                it.cancel()
        }
        // The new job is stored so that the next call can cancel it.
        return launchInIO {
            providersRepo.loadFee(cameraNumber, slipId, searchParams)
        }.also { feeJob = it }
    }
}
