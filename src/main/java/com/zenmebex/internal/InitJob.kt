package com.zenmebex.internal

import items.ItemKind
import kotlinx.coroutines.CoroutineScope

internal class InitJob(private val presenter: ThermalPresenter) : suspend (CoroutineScope) -> Unit {

    /**
     * The pending job is read when this runs, so one cleared earlier shows nothing.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Only update the capture view while the presenter still holds a pending job
        if (ThermalPresenter.pendingJob(presenter) != null) {
            presenter.captureView().showItem(ItemKind.IN_PROGRESS)
        }
    }
}
