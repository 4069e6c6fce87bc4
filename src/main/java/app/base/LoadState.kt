/*
 * Sealed set of loading phases, from idle through loading to complete.
 */
package app.base

sealed class LoadState {
        data object Idle : LoadState()
        data object Loading : LoadState()
        data object LoadingCancellable : LoadState()
        data object Complete : LoadState()
    }
