/*
 * Wraps each provider endpoint of the injected service in the inherited execute call, so every
 * method returns whatever execute yields for that call. All methods are suspend functions and must
 * run inside a coroutine. The class holds no state besides the service.
 */
package app.api

import app.core2.ApiCallExecutor
import app.core2.toParams
import com.ixmetix.fast_and_shift.data.api.service.ProvidersApiService
import com.ixmetix.fast_and_shift.data.model.request.CalculateRequest
import com.ixmetix.fast_and_shift.data.model.request.PayRequest

/**
 * Repositorio para servicios de proveedores
 */
class ProvidersRepository(
    private val api: ProvidersApiService
) : ApiCallExecutor() {

    suspend fun calculate(request: CalculateRequest) =
        execute { api.calculate(request) }

    /**
     * identifier may be null and is passed through unchanged, while the untyped map is converted
     * with toParams first.
     */
    suspend fun getFee(identifier: Int?, type: Int, params: Map<*, *>) =
        execute { api.getFeeWithParams(identifier, type, params.toParams()) }

    suspend fun fetchInputs(identifier: Int, params: Map<*, *>) =
        execute { api.getInputs(identifier, params.toParams()) }

    /**
     * Calls the same service method as fetchInputs, but with only the id and no extra params.
     */
    suspend fun fetchInputsById(id: Int) =
        execute { api.getInputs(id) }

    suspend fun getProviders() =
        execute { api.getProvidersList() }

    suspend fun pay(request: PayRequest) =
        execute { api.payAsync(request) }
}
