/*
 * Exposes a paged list of orders and, alongside it, an optional string and the allowed payment
 * methods, which the repository hands to a callback registered whenever a new paging source is
 * built. The current pager flow sits in a state flow, and the public stream follows whichever flow
 * is there now. Calling refresh swaps in a brand-new pager, so collectors drop the old stream and
 * load again from the first page.
 */
package app.powerfull

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import app.base.BaseViewModel
import app.repository.PowerFullRepository
import com.ixmetix.fast_and_shift.data.model.response.AllowedPaymentMethods
import com.ixmetix.fast_and_shift.data.model.response.PowerFullOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class PaymentMethodsViewModel(private val repository: PowerFullRepository):BaseViewModel() {

    private val _paymentMethods = MutableStateFlow<String?>(null)
    val paymentMethods = _paymentMethods.asStateFlow()
    private var currentPage: Int = 1
    private var startPage: Int = 1
    private var maxItems: Int = 100
    var allowedPaymentMethods: AllowedPaymentMethods? = null
        private set

    /**
     * Holding the pager flow in a state flow lets refresh replace it; cachedIn keeps loaded pages
     * in the view model scope, so collecting again does not reload them.
     */
    private val pagingFlow = MutableStateFlow(createPagingFlow())
    /**
     * transformLatest cancels emitAll on the previous pager as soon as a new one is assigned, so
     * collectors only ever see pages from the latest pager.
     */
    val pagingData = pagingFlow.asStateFlow().transformLatest { emitAll(it) }

    private fun createPagingFlow(): Flow<PagingData<PowerFullOrder>> {
        return Pager(
            PagingConfig(pageSize = 15, enablePlaceholders = false, initialLoadSize = 15)
        ) { createPager() }.flow.cachedIn(viewModelScope)
    }

    /**
     * Called by the Pager factory each time it needs a new paging source, so the callback is
     * registered again for every source; the cast checks only that the value is a Pair, not its
     * element types.
     */
    private fun createPager(): PagingSource<Int, PowerFullOrder> {
        @Suppress("UNCHECKED_CAST")
        return repository.listen { onPaymentMethodsLoaded(it as Pair<String?, AllowedPaymentMethods?>) }
    }


    /**
     * The value is emitted on the view model scope, and a state flow skips a value equal to its
     * current one, so an unchanged string does not notify collectors again.
     */
    private fun onPaymentMethodsLoaded(response: Pair<String?, AllowedPaymentMethods?>) {
        allowedPaymentMethods = response.second
        viewModelScope.launch { _paymentMethods.emit(response.first) }
    }

    fun refresh() {
        pagingFlow.value = createPagingFlow()
    }

}
