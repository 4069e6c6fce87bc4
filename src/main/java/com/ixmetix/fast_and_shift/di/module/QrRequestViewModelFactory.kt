/*
 * Creates a QrRequestViewModel around the PaymentRepository taken from the Koin scope, and
 * discards any parameters supplied.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.qr.QrRequestViewModel
import app.repository.PaymentRepository

/** Creates [QrRequestViewModel] with dependencies from the Koin scope. */
class QrRequestViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // Koin's get throws if no PaymentRepository definition is reachable from this scope.
        val repository = scope.get<PaymentRepository>()
        return QrRequestViewModel(repository)
    }
}
