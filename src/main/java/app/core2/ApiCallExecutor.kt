package app.core2

import timber.log.Timber
import retrofit2.HttpException
import retrofit2.Response

abstract class ApiCallExecutor {
    /**
     * A non-2xx response is logged and thrown as HttpException; a 2xx response with a null body
     * throws RuntimeException instead of returning null.
     */
    protected suspend fun execute(call: suspend () -> Response<*>): Any {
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
