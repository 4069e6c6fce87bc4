/*
 * Records each OkHttp call to JournalLogger as linked request, response and failure entries, and
 * can skip logging or leave out bodies depending on the URL. intercept logs the request before
 * passing it on, then logs the response or the exception, and finally returns the response or
 * rethrows the exception. It reads headers, media types, JSON keys and log strings through the
 * companion's decode helpers. Those helpers share mutable static state that initNameBytes and
 * initKeys must fill in before anything else in the companion's init block runs. All entries for
 * one call carry the same requestId, so they can be paired later.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zenmebex.internal.LogEntry.LogEntryData
import com.zenmebex.internal.LogEntry.LogEntryData.LogEntryExtra
import com.zenmebex.internal.LogEntry.LogEntryType
import java.lang.reflect.Method
import kotlin.math.sign
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okio.Buffer

class NetworkLogInterceptor : Interceptor {

    /**
     * The skip flag is computed once and checked before every log call. Failures from proceed are
     * held in a Result, so they are logged before the caller sees them at the final getOrThrow.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        val maxVolume = AudioTrack.getMaxVolume()
        // The header name is decoded with a seed equal to the sign of the maximum volume, giving
        // 1, 0 or -1. header returns null when the header is absent, so entries may carry a null
        // requestId.
        val requestId = request.header(
            decodeKeyed("", if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1).intern()
        )
        // When the URL contains this decoded fragment, nothing is logged, but the request is still
        // sent and its result is returned as usual.
        val skip = url.toString().contains(
            decodeTable(127 - (ViewConfiguration.getLongPressTimeout() shr 16), null, null, "").intern()
        )
        // Exclusion only drops the request text and the response JSON; the URL, method, code and
        // error entries are still logged.
        val excludeFromBody = matchesExcludedUrl(url.toString())

        if (!skip) {
            val contentType = request.body?.contentType()
            // MediaType equality compares the full type string including parameters, so a request
            // whose content type has a different charset parameter logs no body.
            val requestBody =
                if (contentType == decodeTable(127 - Color.argb(0, 0, 0, 0), null, null, "").intern().toMediaTypeOrNull() &&
                    !excludeFromBody
                ) {
                    // If writing or reading the body throws, runCatching turns the failure into a
                    // null body, and the call goes on.
                    runCatching {
                        Buffer().use { buffer ->
                            request.body?.writeTo(buffer)
                            val text = buffer.readUtf8()
                            buffer.clear()
                            text
                        }
                    }.getOrNull()
                } else {
                    null
                }
            // The REQUEST entry carries the requestId so that the later RESPONSE and text entries
            // can be matched to it.
            JournalLogger.enqueueWithLevel(
                type = LogEntryType.REQUEST,
                entryData = LogEntryData(
                    requestBody = requestBody,
                    url = url.toString(),
                    method = request.method,
                    requestId = requestId
                )
            )
        }

        // runCatching captures any exception from the rest of the chain, such as an IOException,
        // so it can be logged before being rethrown.
        val result = runCatching { chain.proceed(request) }
        if (result.isSuccess) {
            val response = result.getOrThrow()
            if (!skip) {
                // peekBody copies at most 8096 bytes without consuming the real body, so the
                // caller can still read the whole response. A longer JSON body is cut off and then
                // fails to parse.
                val responseText = response.peekBody(8096L).string()
                val responseJson: JsonElement? = if (!excludeFromBody) {
                    // Text that is empty, not JSON or truncated fails to parse, and the entry then
                    // carries null JSON.
                    runCatching { JsonParser.parseString(responseText) }.getOrNull()
                } else {
                    null
                }
                JournalLogger.enqueueWithLevel(
                    type = LogEntryType.RESPONSE,
                    entryData = LogEntryData(
                        requestId = requestId,
                        responseJson = responseJson,
                        responseCode = response.code
                    )
                )

                // isSuccessful covers codes 200 to 299, so a 404 or 500 response also produces the
                // text entry and the log message below.
                if (!response.isSuccessful) {
                    // asJsonObject throws when the JSON is an array or a primitive, and asInt
                    // throws on a non-numeric field; runCatching turns both into null. A missing
                    // field gives null through the safe calls.
                    val errorCode = runCatching {
                        responseJson?.asJsonObject
                            ?.get(decodeTable((ViewConfiguration.getFadingEdgeLength() shr 16) + 127, null, null, "").intern())
                            ?.asInt
                    }.getOrNull()
                    // The raw peeked text is logged rather than the parsed JSON, so non-JSON error
                    // bodies are kept too.
                    JournalLogger.enqueueText(
                        message = responseText,
                        userData = LogEntryExtra(requestId, errorCode, responseJson, response.code)
                    )
                    // Tag, prefix and separator are decoded on each failing response. The message
                    // is built as prefix, URL, separator and body text, in that order.
                    val tag = decodeTable(128 - SystemClock.currentThreadTimeMillis().compareTo(-1L), null, null, "").intern()
                    val prefix = decodeKeyed("", SystemClock.elapsedRealtime().sign).intern()
                    val separator = decodeKeyed("", 1 - Color.red(0)).intern()
                    JournalLogger.logMessage(tag, prefix + url.toString() + separator + responseText)
                }
            }
        }

        // A failure on a skipped URL is not logged, but it is still rethrown at the end.
        val error = result.exceptionOrNull()
        if (error != null && !skip) {
            JournalLogger.enqueueText(
                message = error.message,
                userData = LogEntryExtra(requestId)
            )
            // This mirrors the error-response log, except that the exception message takes the
            // place of the body text.
            val tag = decodeTable(127 - (ViewConfiguration.getPressedStateDuration() shr 16), null, null, "").intern()
            val prefix = decodeKeyed("", Drawable.resolveOpacity(0, 0) + 1).intern()
            val separator = decodeTable(128 - Process.getElapsedCpuTime().sign, null, null, "").intern()
            JournalLogger.logMessage(tag, prefix + url.toString() + separator + error.message)
        }

        // This returns the response, or rethrows the captured exception unchanged, so callers see
        // the same outcome as without this interceptor.
        return result.getOrThrow()
    }

    /**
     * Kotlin runs property initializers and init blocks in source order. The fields declared below
     * are set before init calls initNameBytes and initKeys, and all three set members are decoded
     * only after that.
     */
    companion object UrlExclusionRules {
        /**
         * decodeKeyed uses this value both XORed with a constant when preparing its buffer and as
         * the third argument to the per-character transform.
         */
        private var decodeKey = 0L
        /**
         * When charTable is non-null, decodeTable maps each entry into a fresh array on every
         * call; the stored table itself is never changed.
         */
        private var charTable: CharArray? = null
        private var tableShift = 0
        /**
         * charMode and byteMode choose which input decodeTable reads: the raw bytes when byteMode
         * is set, otherwise text characters when charMode is set, otherwise int codes.
         */
        private var charMode = false
        private var byteMode = false
        /**
         * decodeName reads this array as per-character deltas.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0

        private val excludedUrlFragments: Set<String>

        init {
            initNameBytes()
            initKeys()
            val unit = TypedValue.complexToFloat(0)
            val first = decodeTable((if (unit > 0f) 1 else if (unit == 0f) 0 else -1) + 127, null, null, "").intern()
            val second = decodeTable(128 - ViewConfiguration.getGlobalActionKeyTimeout().sign, null, null, "").intern()
            val third = decodeKeyed("", SystemClock.uptimeMillis().sign).intern()
            // Equal decoded fragments collapse in the set, so it may hold fewer than three
            // entries.
            excludedUrlFragments = setOf(first, second, third)
        }

        private fun excludedUrls(): Set<String> = excludedUrlFragments

        /**
         * A URL matches when it contains any fragment as a substring, in any position. An empty
         * set returns false at once.
         */
        fun matchesExcludedUrl(url: String): Boolean {
            val rules = excludedUrls()
            if (rules.isEmpty()) return false

            return rules.any { rule -> url.contains(rule) }
        }

        // Decodes a string with the long key; characters are transformed through reflectively loaded helpers.
        private fun decodeKeyed(text: String?, seed: Int): String {
            val chars = text?.toCharArray()
            val state = FileFinder()
            // prepareBuffer returns a char array whose first four slots act as a key header.
            // Decoding starts at index 4, and the returned string leaves those slots out.
            val buffer = FileFinder.prepareBuffer(decodeKey xor 0x83629B8005B0DBFDuL.toLong(), chars, seed)
            state.index = 4
            while (state.index < buffer.size) {
                val index = state.index
                state.offset = index - 4
                // Each character is XORed with one of the four header characters chosen by index
                // mod 4; index 6, for example, uses buffer[2]. offset is the position in the
                // output, here 2.
                val mixed = (buffer[index].code xor buffer[index % 4].code).toLong()
                val offset = state.offset.toLong()
                val key = decodeKey
                try {
                    // The Method objects are cached in methodCache under fixed int keys, so
                    // reflection lookup happens only on the first call and later calls reuse the
                    // result.
                    val cache = JournalObserver.methodCache
                    var transform = cache[-1059368029]
                    if (transform == null) {
                        val owner = JournalObserver.resolveClass(
                            MotionEvent.axisFromString("") + 47,
                            3165 - Color.blue(0),
                            (ViewConfiguration.getGlobalActionKeyTimeout().sign + 42118).toChar()
                        ) as Class<*>
                        val longType = Long::class.javaPrimitiveType
                        transform = owner.getMethod(decodeName(0, 9, 0), longType, longType, longType)
                        cache[-1059368029] = transform
                    }
                    buffer[index] = (transform as Method).invoke(null, mixed, offset, key) as Char

                    var advance = cache[1743241136]
                    if (advance == null) {
                        advance = (JournalObserver.resolveClass(
                            57 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            ExpandableListView.getPackedPositionForGroup(0).sign,
                            (Process.myTid() shr 22).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[1743241136] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    // Reflective invoke wraps exceptions in InvocationTargetException; this throws
                    // the underlying cause so callers see the original error.
                    throw e.cause ?: e
                }
            }
            return String(buffer, 4, buffer.size - 4)
        }

        // Decodes a string by looking its characters up in the shifted character table.
        private fun decodeTable(offset: Int, text: String?, codes: IntArray?, raw: String?): String {
            val bytes = raw?.toByteArray(charset(""))
            val chars = text?.toCharArray()
            val state = DecodeTrace()
            var table = charTable
            val intType = Int::class.javaPrimitiveType

            // Each call maps every table character through a reflectively found method into a new
            // array, so the cost grows with the table size.
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                for (position in 0 until length) {
                    try {
                        val cache = JournalObserver.methodCache
                        var mapChar = cache[-355238990]
                        if (mapChar == null) {
                            val owner = JournalObserver.resolveClass(
                                44 - ExpandableListView.getPackedPositionGroup(0L),
                                (ViewConfiguration.getTapTimeout() shr 16) + 3211,
                                (((Process.getThreadPriority(0) + 20) shr 6) + 48274).toChar()
                            ) as Class<*>
                            mapChar = owner.getMethod(decodeName(0, 0, 0), intType)
                            cache[-355238990] = mapChar
                        }
                        mapped[position] = (mapChar as Method).invoke(null, table[position].code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                table = mapped
            }

            val shift: Int
            try {
                val cache = JournalObserver.methodCache
                var shiftMethod = cache[257528141]
                if (shiftMethod == null) {
                    val owner = JournalObserver.resolveClass(
                        ImageFormat.getBitsPerPixel(0) + 65,
                        3021 - ViewConfiguration.getGlobalActionKeyTimeout().sign,
                        (57722 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()
                    ) as Class<*>
                    shiftMethod = owner.getMethod(decodeName(0, 7, 0), intType)
                    cache[257528141] = shiftMethod
                }
                // The shift subtracted from every looked-up character is derived from tableShift
                // through another cached reflective method.
                shift = (shiftMethod as Method).invoke(null, tableShift) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            if (!byteMode) {
                if (charMode) {
                    // With charMode set, text must be non-null, or the !! throws a
                    // NullPointerException.
                    val input = chars!!
                    state.length = input.size
                    val out = CharArray(state.length)
                    state.index = 0
                    while (state.index < state.length) {
                        val index = state.index
                        // Input is read in reverse: out[i] comes from input[length-1-i], so for
                        // length 3, out[0] uses input[2]. That character code minus offset picks
                        // the table entry, and shift is then subtracted from it.
                        out[index] = (table!![input[state.length - 1 - index].code - offset].code - shift).toChar()
                        try {
                            val cache = JournalObserver.methodCache
                            var advance = cache[1651202225]
                            if (advance == null) {
                                val owner = JournalObserver.resolveClass(
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 49,
                                    2446 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                    View.MeasureSpec.getMode(0).toChar()
                                ) as Class<*>
                                advance = owner.getMethod(decodeName(0, 6, 0), Any::class.java, Any::class.java)
                                cache[1651202225] = advance
                            }
                            (advance as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    return String(out)
                }

                val input = codes!!
                state.length = input.size
                val out = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    val index = state.index
                    out[index] = (table!![input[state.length - 1 - index] - offset].code - shift).toChar()
                    // This branch moves the index itself instead of calling the reflective advance
                    // method.
                    state.index = index + 1
                }
                return String(out)
            }

            val input = bytes!!
            state.length = input.size
            val out = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                val index = state.index
                // Here offset is added rather than subtracted. Because Kotlin bytes are signed, a
                // byte above 127 reads as negative and lowers the table index.
                out[index] = (table!![input[state.length - 1 - index] + offset].code - shift).toChar()
                try {
                    val cache = JournalObserver.methodCache
                    var advance = cache[1651202225]
                    if (advance == null) {
                        val owner = JournalObserver.resolveClass(
                            -16777168 - Color.rgb(0, 0, 0),
                            KeyEvent.normalizeMetaState(0) + 2446,
                            TextUtils.indexOf("", "", 0).toChar()
                        ) as Class<*>
                        advance = owner.getMethod(decodeName(0, 6, 0), Any::class.java, Any::class.java)
                        cache[1651202225] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(out)
        }

        // Builds a short name by accumulating the deltas stored in nameBytes.
        private fun decodeName(start: Int, base: Int, lengthFactor: Int): String {
            // The first output byte is base plus 102. Each later byte adds the next delta from
            // nameBytes, starting at position start*2+4.
            var value = base + 102
            // With lengthFactor 0, the length is 1, so the loop returns after writing the first
            // byte and never reads nameBytes.
            val length = 1 - lengthFactor * 4
            var position = start * 2 + 4
            val source = nameBytes
            val out = ByteArray(length)
            var count = 0
            // When nameBytes is null, reading starts one position later and the first byte is
            // raised by the length.
            if (source == null) {
                position++
                value += length
            }
            while (true) {
                out[count] = value.toByte()
                if (++count == length) {
                    // ISO_8859_1 maps each byte to the char with the same code, so the result has
                    // exactly length characters.
                    return String(out, Charsets.ISO_8859_1)
                }
                value += source!![position]
                position++
            }
        }

        private fun initKeys() {
            // initKeys must run before any decode call, since decodeKeyed reads decodeKey and
            // decodeTable reads the table, shift and mode flags set here.
            decodeKey = 6622936319160192102L
            charMode = true
            byteMode = true
            tableShift = 393825374
            charTable = charArrayOf()
        }

        private fun initNameBytes() {
            // initNameBytes runs first in init, so decodeName has its deltas before any reflective
            // lookup asks for a method name.
            nameBytes = byteArrayOf()
            nameSeed = 215
        }
    }
}
