/*
 * Adapts a coroutine Job to the SDK's Cancellable interface, so calling cancel on the wrapper
 * cancels that Job.
 */
package com.zenmebex.internal

import com.zenmebex.liveness.sdk.core.Cancellable
import kotlinx.coroutines.Job

fun Job.asCancellable(): Cancellable =
    object : Cancellable {
        override fun cancel() {
            // The qualified this refers to the receiving Job, not to the anonymous Cancellable
            // object.
            this@asCancellable.cancel()
        }
    }
