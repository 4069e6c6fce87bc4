/*
 * Reads header lines from a buffered source up to a blank line into OkHttp Headers, with one 256
 * KiB budget shared by every line read.
 */
package app.http.headers

import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource

class HeaderReader(private val source: BufferedSource) {

    private var remainingBytes = HEADER_LIMIT

    fun readHeaders(): Headers {
        with(Headers.Builder()) {
            while (true) {
                val line = readLine()
                if (line.isEmpty()) break
                addHeaderLenient(this, line)
            }
            return build()
        }
    }

    fun readLine(): String {
        // readUtf8LineStrict throws if no line end appears within the remaining budget.
        val line = source.readUtf8LineStrict(remainingBytes)
        remainingBytes -= line.length
        return line
    }

    companion object {
        private const val HEADER_LIMIT = 256L * 1024L
    }
}
