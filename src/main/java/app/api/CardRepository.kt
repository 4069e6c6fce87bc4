/*
 * Forwards card operations to CardApiService, wrapping each service call in the inherited execute
 * so that results and failures are handled by ApiCallExecutor.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.CardApiService
import com.ixmetix.fast_and_shift.data.model.request.AttachedCardRequest

class CardRepository(
  private val api: CardApiService,
) : ApiCallExecutor() {
  suspend fun attachCard() = execute { api.attachCardAsync() }
  /**
   * A null cardId is passed straight to the service, since this method adds no check of its own.
   */
  suspend fun detachCard(cardId: Int?) = execute { api.detachCardAsync(cardId) }
  suspend fun listCards() = execute { api.getCardList() }
  suspend fun getCardBalance(cardNumber: String) = execute { api.requestCardBalance(cardNumber) }
  suspend fun topUpCard(request: AttachedCardRequest) = execute { api.topUpByCard(request) }
}
