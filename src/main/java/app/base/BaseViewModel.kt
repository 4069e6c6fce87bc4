/*
 * Gives view models a shared way to run suspend work on the IO dispatcher and turn its failures
 * into events on shared flows that the UI can collect. Each launched coroutine is a child of one
 * supervisor job, so one failure does not cancel its siblings, and connection-type errors cancel
 * all of them at once. An injected exception handler maps failures into AppError values, and
 * handleError routes them by exception type and HTTP code, parsing other HTTP error bodies as
 * GlobalError. A small queue lets callers defer actions until runPendingActions drains it.
 */
package app.base

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.PinRepository
import timber.log.Timber
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.ExceptionHandler
import com.ixmetix.fast_and_shift.data.exceptions.GlobalError
import com.ixmetix.fast_and_shift.data.exceptions.NoConnectionException
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.LinkedList
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.HttpException

abstract class BaseViewModel : ViewModel(), KoinComponent {

    companion object {
        /**
         * Lives in the companion, so every view model instance shares the one-second throttle in
         * handleError.
         */
        private var lastErrorTimestamp : Long  = 0
    }

    // The view models set the status from inside launchInIO blocks, off the main thread, where
    // LiveData takes a value only through postValue.
    val connectionStatus: MutableLiveData<LoadState> = object : MutableLiveData<LoadState>(LoadState.Idle) {
        override fun setValue(value: LoadState?) =
            if (Looper.myLooper() == Looper.getMainLooper()) super.setValue(value) else postValue(value)
    }

    /**
     * These flows have no replay or buffer. An emit suspends until every current collector takes
     * the value, and a value emitted while nothing collects is dropped.
     */
    val noConnectionFlow = MutableSharedFlow<Int>()
    val serverErrorFlow = MutableSharedFlow<Int>()
    val globalActionFlow = MutableSharedFlow<GlobalError>()
    val errorFlow = MutableSharedFlow<AppError>()
    val unauthorizedFlow = MutableSharedFlow<AppError>()
    val secureStorage: PinRepository by lazy {
        get()
    }

    private val ioDispatcher =
        Dispatchers.IO
    private val mainDispatcher =
        Dispatchers.Main

    private val ioJob: Job by lazy {
        // Parented to the viewModelScope job, so clearing the view model cancels it. Being a
        // supervisor, it keeps one failed child from cancelling the others. handleError cancels
        // only its children, so it stays usable afterwards.
        SupervisorJob(viewModelScope.coroutineContext[Job])
    }

    private val exceptionHandler: ExceptionHandler by lazy {
        get()
    }

    private val pendingActions: LinkedList<() -> Unit> = LinkedList()

    /**
     * Runs [block] on the IO dispatcher from the view model scope; failures are routed to [handleError]
     * when [retryOnError] is set.
     */
    protected fun launchInIO(
        retryOnError: Boolean = true,
        showLoading: Boolean = false,
        tag: String? = null,
        block: suspend CoroutineScope.() -> Unit,
    ): Job =
        viewModelScope.launch(ioJob) {
                // The launch keeps the main-thread dispatcher of viewModelScope, so only block
                // runs on IO through withContext. The catch code and any callback run back on the
                // main dispatcher.
                retryRequest(retryOnError, block, tag)
        }

    protected fun launchInIOConnectionHandler(
        onRetry: () -> Unit,
        tag: String? = null,
        block: suspend CoroutineScope.() -> Unit,
    ): Job =
        viewModelScope.launch(ioJob) {
                // Always passes true for retryOnError, so every failure here is either reported or
                // triggers onRetry.
                retryRequestWithCallbacks(
                    true,
                    block,
                    tag,
                    onRetry
                )
        }

    private suspend fun retryRequest(
        retryOnError: Boolean,
        block: suspend CoroutineScope.() -> Unit,
        tag: String?
    ) {
        try {
            withContext(ioDispatcher, block)
        } catch (e: Exception) {
            Timber.tag("Response exception").w("message = ${e.message}, cause = ${e.cause}")

            // Cancellation ends quietly instead of being reported as an error, including the
            // cancellation caused by ioJob.cancelChildren in handleError.
            if (!retryOnError || e is CancellationException)
                return

            val appError = exceptionHandler.handleException(e)
            // Copies the caller's tag onto the error, so the tag travels with it to whichever flow
            // receives it.
            appError.tag = tag
            handleError(appError)
        }
    }

    private suspend fun retryRequestWithCallbacks(
        retryOnError: Boolean,
        block: suspend CoroutineScope.() -> Unit,
        tag: String?,
        onRetry: () -> Unit
    ) {
        try {
            withContext(ioDispatcher, block)
        } catch (e: Exception) {
            Timber.tag("Response exception").w("message = ${e.message}, cause = ${e.cause}")

            if (!retryOnError)
                return
            when (e) {
                is NoConnectionException -> {
                    onRetry()
                    // onRetry runs before the emit, because emit can suspend until collectors take
                    // the value.
                    noConnectionFlow.emit(1)
                }

                is HttpException -> {
                    // Codes of 500 and above, such as 503, call onRetry and signal
                    // serverErrorFlow. A 404 goes through handleError instead.
                    if (e.code() >= 500) {
                        onRetry()
                        serverErrorFlow.emit(1)
                    } else {
                        val appError = exceptionHandler.handleException(e)
                        appError.tag = tag
                        handleError(appError)
                    }
                }

                is ConnectException, is UnknownHostException -> {
                    onRetry()
                    serverErrorFlow.emit(1)
                }

                is CancellationException -> {
                    // cancellation is not reported as an error
                }

                else -> {
                    val appError = exceptionHandler.handleException(e)
                    appError.tag = tag
                    handleError(appError)
                }
            }
        }
    }

    fun addPendingAction(func: () -> Unit) {
        pendingActions.add(func)
    }

    fun runPendingActions() {
        // Polls until the queue is empty, so an action queued by a running action also runs in the
        // same call.
        while (!pendingActions.isEmpty()) {
            pendingActions.poll()?.invoke()
        }
    }

    /**
     * Compares against LoadingCancellable only; any other state, including Idle, yields false.
     */
    fun isConnected(): Boolean =
        connectionStatus.value == (LoadState.LoadingCancellable)

    fun cancelIoJobs() {
        ioDispatcher.cancel()
    }

    open fun initializeStorage() {
        // Takes the Application from Koin and passes its base context to the storage
        // initialization, which runs on IO.
        val app = get<Application>().baseContext
        launchInIO {
            secureStorage.initialize(app)
        }
    }

    open fun saveUserData(userData: UserData, cipher: Cipher) {
        launchInIO{
            // Serializes UserData to JSON with the shared Moshi instance, then hands the string
            // and cipher to the storage.
            val jsonAdapter: JsonAdapter<UserData> =
                JsonHelper.moshi.adapter(UserData::class.java)
            val userDataString = jsonAdapter.toJson(userData)
            secureStorage.store(userDataString, cipher)
        }
    }

    /**
     * Routes an error to the matching flow; subclasses may override.
     */
    protected open fun handleError(appError: AppError) {
        // Runs before the suppression check, so even a suppressed duplicate error still cancels
        // the running IO jobs.
        if (appError.exception is NoConnectionException
            || appError.exception is SocketTimeoutException
            || appError.exception is InterruptedIOException
        ) ioJob.cancelChildren()
        // Launched with the default retryOnError, so an exception thrown while routing, such as
        // one from parsing the body, is passed to handleError again.
        launchInIO {

            val currentTimeMillis = System.currentTimeMillis()
            // For example, a timeout handled at 10000 ms causes another at 10600 ms to be dropped.
            // The dropped one does not move the timestamp, so one at 11100 ms is handled. Other
            // error kinds neither check nor update the timestamp.
            if (appError.exception is NoConnectionException
                || appError.exception is SocketTimeoutException
                || appError.exception is InterruptedIOException
            ) {
                //if we´ve recently handled such an error, then ignore it
                if (currentTimeMillis - lastErrorTimestamp <
                    1000) return@launchInIO
                lastErrorTimestamp = currentTimeMillis
            }

            //unauthorized errors go to their own flow
            if (appError.exception is HttpException) {
                val code = (appError.exception as HttpException).code()
                // A 401 goes only to unauthorizedFlow, and 500 and 522 go to errorFlow unchanged.
                // Any other code is routed according to the body.
                if (code == 401) {
                    unauthorizedFlow.emit(appError)
                    return@launchInIO
                } else if (code == 500 || code == 522) {
                    errorFlow.emit(appError)
                    return@launchInIO
                } else {
                    // A null body ends the routing with nothing emitted.
                    if (appError.body != null) {
                        val clsJsonAdapter: JsonAdapter<GlobalError> =
                            JsonHelper.moshi.adapter(GlobalError::class.java)
                        // Only IOException and JsonDataException are caught here. A parse that
                        // fails with either yields null, and the error is dropped.
                        val errorResponse : GlobalError? = try {
                            if(appError.body != null) clsJsonAdapter.fromJson(appError.body!!) else null
                        } catch (e : IOException) {
                            e.printStackTrace()
                            null
                        } catch (e : JsonDataException) {
                            e.printStackTrace()
                            null
                        }
                        // A body with both an action URL and an action title becomes a global
                        // action. Otherwise, a message alone becomes a new AppError carrying the
                        // server's level and title. A body with neither is dropped.
                        if (errorResponse?.actionUrl != null && errorResponse.actionTitle !=null) {
                            globalActionFlow.emit(errorResponse)
                            return@launchInIO
                        } else if(errorResponse?.message != null){
                            // The new error keeps the original exception and body, so collectors
                            // still see the HTTP cause.
                            val newAppError = AppError(
                                errorResponse.message,
                                appError.exception,
                                appError.body
                            )
                            newAppError.level = errorResponse.level
                            newAppError.title = errorResponse.title

                            errorFlow.emit(newAppError)
                            return@launchInIO
                        } else {
                            return@launchInIO
                        }

                    }
                    return@launchInIO
                }

            } else {
                // Non-HTTP errors go to errorFlow as given, including connection errors that
                // passed the throttle.
                errorFlow.emit(appError)
                return@launchInIO
            }
        }
    }
}
