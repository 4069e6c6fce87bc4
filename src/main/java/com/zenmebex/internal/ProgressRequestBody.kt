package com.zenmebex.internal

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/** An upload body that reports how many of its bytes were written so far. */
class ProgressRequestBody(
    private val bytes: ByteArray,
    private val onProgress: (Long) -> Unit,
) : RequestBody() {
    override fun contentType(): MediaType? = null

    override fun contentLength(): Long = bytes.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        var written = 0
        while (written < bytes.size) {
            val count = minOf(CHUNK, bytes.size - written)
            sink.write(bytes, written, count)
            written += count
            onProgress(written.toLong())
        }
    }

    private companion object {
        const val CHUNK = 8192
    }
}
