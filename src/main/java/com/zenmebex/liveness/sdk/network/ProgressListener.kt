/*
 * Adapts an optional (id, progress) callback to a plain Int progress handler, reading the id from
 * a shared session reference.
 */
package com.zenmebex.liveness.sdk.network

import kotlin.jvm.internal.Ref

internal class ProgressListener(private val callback: ((id: String?, progress: Int) -> Unit)?, private val session: Ref.ObjectRef<String?>) : (Int) -> Unit {

    fun notifyProgress(progress: Int) {
        session.run {
            // The id is read when progress arrives, so a later change to the session is passed on;
            // a null callback does nothing.
            callback?.invoke(element, progress)
        }
    }

    override fun invoke(progress: Int) {
        notifyProgress(progress)
    }

}
