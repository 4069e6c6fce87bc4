package app.core2

import logging.Logger2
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
            Logger2.error("Request: call = $call errorBody = $errorBody")
            throw HttpException(response)
        }
        Logger2.debug("Request: call = $call result = ${response.body()}")
        return response.body() ?: throw RuntimeException("Response data is null")
    }
}
