package com.zenmebex.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the licence repository runs its work on. */
class DispatcherPair(
    val io: CoroutineDispatcher = Dispatchers.IO,
)
