package app.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells the screens that what they show of a target changed on the server and should be loaded
 * again. A post with no listener is dropped.
 */
object RefreshBus {
    private val targets = MutableSharedFlow<RefreshTarget>(extraBufferCapacity = 8)
    val events: SharedFlow<RefreshTarget> = targets.asSharedFlow()

    fun post(target: RefreshTarget) {
        targets.tryEmit(target)
    }
}
