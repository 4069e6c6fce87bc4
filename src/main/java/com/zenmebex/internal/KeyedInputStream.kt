package com.zenmebex.internal

import java.io.FilterInputStream
import java.io.InputStream

/**
 * The stream the SDK reads its protected assets through. Its key schedule belongs to the SDK's
 * hidden runtime, which this build does not have, so opening one fails and nothing is decoded.
 */
internal class KeyedInputStream(
    stream: InputStream,
    key: IntArray,
    extra: ByteArray?,
    mode: Int,
    chained: Boolean,
    flags: Int,
) : FilterInputStream(stream) {
    init {
        JournalObserver.callHelper("keyedStream", key, extra, mode, chained, flags)
    }
}
