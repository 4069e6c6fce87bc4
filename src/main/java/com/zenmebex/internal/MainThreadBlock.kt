package com.zenmebex.internal

import dispatch.task.PendingTask
import kotlinx.coroutines.CoroutineScope

/** Runs a pending task; `FileCacheHelper` starts it on the main dispatcher. */
internal class MainThreadBlock(
    private val task: PendingTask,
    private val parent: CoroutineScope?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = task.run()
}
