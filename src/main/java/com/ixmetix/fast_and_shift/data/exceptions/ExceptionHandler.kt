package com.ixmetix.fast_and_shift.data.exceptions

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import java.io.IOException
import retrofit2.HttpException

/**
 * Turns a failed call into the AppError the view models handle. An HTTP error keeps its body (the
 * GlobalError or field-errors JSON) for the screens to read, and takes the body's message as its
 * message (the reason phrase when the body has none); an I/O failure while the device has no
 * network becomes a NoConnectionException.
 */
class ExceptionHandler(private val context: Context) {

    fun handleException(e: Exception): AppError = when {
        e is HttpException -> e.response()?.errorBody()?.string().let { body -> AppError(
            message = body?.let { runCatching { JsonHelper.moshi.adapter(GlobalError::class.java).fromJson(it)?.message }.getOrNull() } ?: e.message(),
            exception = e,
            body = body
        ) }
        e is IOException && !isOnline() -> AppError(e.message, NoConnectionException(e.message ?: ""))
        else -> AppError(e.message, e)
    }

    private fun isOnline(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
