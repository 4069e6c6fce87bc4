/*
 * Builds a ReplenishViewModel from four repositories resolved in the Koin scope, passing them by
 * name so the mapping holds even if the constructor's parameter order differs from the lookup
 * order.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.replenish.viewmodel.ReplenishViewModel
import app.repository.AutoFillRepository
import app.repository.BankingRepository
import app.repository.NotificationRepository
import app.repository.PosRepository

/** Creates [ReplenishViewModel] with dependencies from the Koin scope. */
class ReplenishViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        val posRepository = scope.get<PosRepository>()
        val notificationRepository = scope.get<NotificationRepository>()
        val autoFillRepository = scope.get<AutoFillRepository>()
        val bankingRepository = scope.get<BankingRepository>()
        // NotificationRepository goes to repo and AutoFillRepository goes to fastexRepo, so
        // changing the type behind either lookup changes what those parameters receive.
        return ReplenishViewModel(
            posRepo = posRepository,
            repo = notificationRepository,
            fastexRepo = autoFillRepository,
            bankingRepo = bankingRepository
        )
    }
}
