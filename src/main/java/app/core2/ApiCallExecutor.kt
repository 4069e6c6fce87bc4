package app.core2

import timber.log.Timber
import retrofit2.HttpException
import retrofit2.Response

abstract class ApiCallExecutor {
    /**
     * A non-2xx response is logged and thrown as HttpException; a 2xx response with a null body
     * throws RuntimeException instead of returning null.
     */
    protected suspend fun <T> execute(call: suspend () -> Response<T>): T {
        val response = call()
        if (!response.isSuccessful) {
            val errorBody = response.errorBody()
            Timber.e("Request: call = $call errorBody = $errorBody")
            throw HttpException(response)
        }
        Timber.d("Request: call = $call result = ${response.body()}")
        return response.body() ?: throw RuntimeException("Response data is null")
    }
}

/**
 * The form a Retrofit @QueryMap or @FieldMap takes: entries without a value are left out (Retrofit
 * refuses null values), the others are sent as text.
 */
fun Map<*, *>.toParams(): Map<String, String> =
    entries.filter { it.key != null && it.value != null }
        .associate { it.key.toString() to it.value.toString() }
