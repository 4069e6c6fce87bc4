/*
 * Wraps the beneficiaries API and publishes its results through shared flows for callers to
 * collect. Add, update and delete each call the API and, when the response carries data, run
 * loadBeneficiaries, which splits the full list into cards and accounts and emits all three lists.
 * Add and update also emit the single returned item first.
 */
package app.repository

import com.ixmetix.fast_and_shift.data.model.response.AddBeneficiaryRequest
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryModel
import com.ixmetix.fast_and_shift.data.model.response.UpdateBeneficiaryRequest
import app.api.BeneficiariesRepository
import app.constants.BeneficiaryType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class BeneficiaryRepository(
    private val beneficiariesApiService: BeneficiariesRepository) {

    /**
     * Created with default settings, so there is no replay: a collector sees only values emitted
     * after it starts, and a value emitted while nobody collects is lost.
     */
    private val _beneficiaries = MutableSharedFlow<List<BeneficiaryModel>>()
    val beneficiaries = _beneficiaries.asSharedFlow()

    private val _cards = MutableSharedFlow<List<BeneficiaryModel>>()
    val cards = _cards.asSharedFlow()

    private val _accounts = MutableSharedFlow<List<BeneficiaryModel>>()
    val accounts = _accounts.asSharedFlow()

    private val _addedBeneficiary = MutableSharedFlow<BeneficiaryModel>()
    val addedBeneficiary = _addedBeneficiary.asSharedFlow()

    private val _updatedBeneficiary = MutableSharedFlow<BeneficiaryModel>()
    val updatedBeneficiary = _updatedBeneficiary.asSharedFlow()

    suspend fun loadBeneficiaries() {
        // A null data field skips all three emissions.
        beneficiariesApiService.getBeneficiaries().data?.let {
            // Example: for cardA, accountB, cardC, cards is cardA and cardC with only cardC marked
            // isLast, and accounts is accountB marked isLast.
            val cards = it.filter { it.type == BeneficiaryType.Card.getValue() }
            // filter keeps the same element objects, so this flag also shows in the full list
            // emitted below.
            cards.lastOrNull()?.isLast = true
            _cards.emit(cards)

            val accounts = it.filter { it.type == BeneficiaryType.Account.getValue() }
            accounts.lastOrNull()?.isLast = true
            _accounts.emit(accounts)

            _beneficiaries.emit(it)
        }
    }

    suspend fun addBeneficiary(
        name: String,
        detail: String,
        type: BeneficiaryType
    ) {

        beneficiariesApiService.addBeneficiary(
            AddBeneficiaryRequest(
                name = name,
                type = type.getValue(),
                number = detail
            )
        ).data?.let {
            // Emitted before the reload starts, so this item reaches collectors ahead of the
            // refreshed lists.
            _addedBeneficiary.emit(it)

            //reload after adding
            loadBeneficiaries()
        }
    }

    suspend fun updateBeneficiary(
        id: Int,
        detail: String
    ) {
        beneficiariesApiService.updateBeneficiary(
            UpdateBeneficiaryRequest(
                beneficiaryId = id,
                name = detail
            )
        ).data?.let {

            _updatedBeneficiary.emit(it)

            //reload after updating
            loadBeneficiaries()
        }
    }

    suspend fun deleteBeneficiary(id: Int) {
        // Only a non-null data field leads to a reload, and no deleted item is emitted.
        beneficiariesApiService.deleteBeneficiary(id).data?.let {

            //reload after deleting
            loadBeneficiaries()
        }
    }
}
