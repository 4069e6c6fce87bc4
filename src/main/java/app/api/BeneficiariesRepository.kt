/*
 * Wraps each beneficiary API call in the inherited execute block, passing ids and request bodies
 * to BeneficiariesApiService unchanged; the repository holds only the injected service.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.BeneficiariesApiService
import com.ixmetix.fast_and_shift.data.model.response.AddBeneficiaryRequest
import com.ixmetix.fast_and_shift.data.model.response.UpdateBeneficiaryRequest

class BeneficiariesRepository(
    private val api: BeneficiariesApiService
) : ApiCallExecutor() {
    suspend fun getBeneficiaries() = execute { api.getBeneficiaries() }

    suspend fun deleteBeneficiary(id: Int) = execute { api.deleteBeneficiary(id) }

    suspend fun addBeneficiary(addBeneficiaryRequest: AddBeneficiaryRequest) =
        execute { api.addBeneficiary(addBeneficiaryRequest) }

    /**
     * The request body goes to the service exactly as the caller built it; this layer adds no
     * fields and no checks.
     */
    suspend fun updateBeneficiary(updateBeneficiaryRequest: UpdateBeneficiaryRequest) =
        execute { api.updateBeneficiary(updateBeneficiaryRequest) }
}
