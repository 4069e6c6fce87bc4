/*
 * AnalysisRecord is a JSON-mapped record whose private fields Gson fills through their
 * @SerializedName keys (imported here as JsonKey), with a few getters, value equality, hashing and
 * a text form. Almost every member also steps four shared counters in the companion (cursorA to
 * cursorD), each kept modulo 128. The companion holds two string decoders that toString uses to
 * build the labels placed between field values. Both decoders pass table characters through static
 * methods looked up by reflection and stored in JournalObserver.methodCache, so each lookup
 * happens once and later calls reuse the cached Method.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName as JsonKey
import java.lang.reflect.Method

/**
 * Every field defaults to zero, false, an empty string or null, so two records built by the
 * no-argument constructor and never filled compare equal and hash alike.
 */
class AnalysisRecord {
    /**
     * Read by getIssuedAt and compared, hashed and printed first in equals, hashCode and toString.
     */
    @JsonKey("iat")
    private var issuedAt: Long = 0L

    /**
     * Returns issuedAt and steps the shared counters: with cursorC at 0, cursorD becomes 47, and
     * cursorC becomes (47 + 101) % 128 = 20.
     */
    fun getIssuedAt(): Long {
        cursorD = (cursorC + 47) % 128
        val step = cursorD
        val value = issuedAt
        val next = step + 101
        cursorC = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    @JsonKey("laat")
    private var lastAnalysisAt: Long = 0L

    @JsonKey("lid")
    private var analysisId: String = ""

    @JsonKey("key")
    private var key: String = ""

    @JsonKey("aco")
    private var accountOwner: Long = 0L

    @JsonKey("fp")
    private var fingerprint: String = ""

    @JsonKey("marv")
    private var markerVersion: String = ""

    @JsonKey("leat")
    private var lastExpiresAt: Long = 0L

    /**
     * Exposed through the accessExpiresAt property rather than a getter of its own name.
     */
    @JsonKey("eat")
    private var expiresAt: Long = 0L

    @JsonKey("dcv")
    private var documentVerified: Boolean = false

    @JsonKey("ls")
    private var listSource: String = ""

    /**
     * Read only through readSuspended, which the static getIsValid calls with a record stored in
     * its array argument.
     */
    @JsonKey("suspended")
    private var suspended: Boolean = false

    /**
     * The only nullable field: equals compares it with null-aware !=, hashCode counts null as 0,
     * and toString prints a null value as the text "null".
     */
    @JsonKey("lma")
    private var lastMessageAlias: String? = null

    /**
     * Returns the "lma" value unchanged, null included; with cursorC at 0, cursorD becomes 33 and
     * cursorC becomes (33 + 11) % 128 = 44.
     */
    fun getLastMessageText(): String? {
        cursorD = (cursorC + 33) % 128
        val step = cursorD
        val value = lastMessageAlias
        val next = step + 11
        cursorC = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    @JsonKey("lmd")
    private var lastModifiedDate: String = ""

    /**
     * Leaves cursorD as it is and sets cursorC twice from the same starting value: with cursorD at
     * 1, cursorC is first 82 and then (1 + 93) % 128 = 94.
     */
    fun getLastModifiedDate(): String {
        var counter = cursorD
        val step = counter + 81
        cursorC = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val value = lastModifiedDate
        counter += 93
        cursorC = counter % 128
        return value
    }

    @JsonKey("lcat")
    private var lastCreatedAt: Long = 0L

    @JsonKey("mp")
    private var mediaPath: String = ""

    @JsonKey("amd")
    private var accessMetadata: String = ""

    @JsonKey("offline")
    private var offline: Boolean = false

    @JsonKey("name")
    private var ownerName: String = ""

    @JsonKey("accountid")
    private var accountId: String = ""

    @JsonKey("oa")
    private var acceptExpiresAt: String = ""

    @JsonKey("orv")
    private var originalRecordVersion: Long = 0L

    @JsonKey("pvn")
    private var previewName: String = ""

    @JsonKey("email")
    private var email: String = ""

    @JsonKey("umd")
    private var updateMetadata: String = ""

    @JsonKey("ld")
    private var loadedDuration: Long = 0L

    @JsonKey("pid")
    private var projectId: String = ""

    @JsonKey("fc")
    private var frameCount: Long = 0

    @JsonKey("company")
    private var company: String = ""

    @JsonKey("token_usage")
    private var tokenUsage: String = ""

    @JsonKey("fms")
    private var formatSpec: String = ""

    @JsonKey("ssi")
    private var sessionStartIndex: Long = 0L

    @JsonKey("ama")
    private var accessMethodAlias: String = ""

    @JsonKey("os")
    private var osName: String = ""

    @JsonKey("type")
    private var recordType: String = ""

    @JsonKey("pvdn")
    private var previewDisplayName: String = ""

    @JsonKey("on")
    private var orderName: String = ""

    @JsonKey("aa")
    private var activeAt: Long = 0L

    @JsonKey("pmd")
    private var printedMetadata: String = ""

    /**
     * Stored under the "aid" key and returned by getApplicationId.
     */
    @JsonKey("aid")
    private var alternateId: String = ""

    /**
     * Returns alternateId; only cursorD changes, to (cursorC + 85) % 128, for example 85 when
     * cursorC is 0.
     */
    fun getApplicationId(): String {
        val counter = cursorC
        val value = alternateId
        cursorD = (counter + 85) % 128
        return value
    }

    @JsonKey("pvff")
    private var previewFrameFormat: String = ""

    @JsonKey("ta")
    private var totalAttempts: Long = 0L

    @JsonKey("ssgpeat")
    private var sessionGroupExpiresAt: Long = 0L

    /**
     * Computed property over expiresAt: with cursorD at 1, cursorC becomes 100 and cursorD becomes
     * (100 + 113) % 128 = 85, and the result is expiresAt itself.
     */
    val accessExpiresAt: Long get() {
        cursorC = (cursorD + 99) % 128
        val step = cursorC
        val value = expiresAt
        cursorD = (step + 113) % 128
        return value
    }

    /**
     * This state is shared by all instances and by the static getIsValid entry point, so any call
     * on any record moves the same counters.
     */
    companion object {
        /**
         * Masked in the decoders: tableSeed and 3 is 2, and tableSeed and 7 is 6, because 158 is
         * binary 10011110.
         */
        private const val tableSeed = 158
        /**
         * Byte source for decodeBytes; initTables sets it to an empty array, so its size is 0
         * whenever decryptWithFlag reads it.
         */
        private var tableBytes: ByteArray? = null
        /**
         * Each counter update takes a non-negative sum modulo 128, and all four start at 0 or 1,
         * so they stay within 0 to 127.
         */
        private var cursorA = 0
        private var cursorB = 1
        private var cursorC = 0
        private var cursorD = 1
        /**
         * decryptChars tests useByteInput first and useCharInput second; with both at their
         * initial true value the byte-input path runs and returns before the other two.
         */
        private var useCharInput = true
        private var useByteInput = true
        /**
         * Passed to a reflected method in decryptChars to produce the mask subtracted from every
         * output character.
         */
        private var seedB = 393825497

        /**
         * Both tables start empty, so the per-character copy loops in the decoders run zero times
         * and any slice taken from them must have length 0.
         */
        private var charTableA: CharArray? = CharArray(0)
        private var charTableB: CharArray? = CharArray(0)

        /**
         * Runs when the companion is first loaded, so tableBytes is set before any decoder reads
         * it.
         */
        init {
            initTables()
        }

        private fun initTables() {
            tableBytes = ByteArray(0)
        }

        // Decodes a string from a slice of charTableB; the per-character transforms are resolved reflectively.
        private fun decryptWithFlag(reverse: Boolean, params: IntArray, input: String?, out: Array<Any?>) {
            var bytes: ByteArray? = null
            // The input's bytes act as per-position flags in the chained pass below; a null input
            // skips that pass entirely.
            if (input != null) {
                cursorB = (cursorA + 95) % 128
                bytes = input.toByteArray(charset(""))
            }
            val loopState = DecodeCursor()
            // params is read as offset, length, seed and shift, in that order; length sizes every
            // working array below.
            val offset = params[0]
            val length = params[1]
            val seed = params[2]
            val shift = params[3]
            val intType = Int::class.javaPrimitiveType

            // Transforms a copy of charTableB, not the table itself, so repeated calls always
            // start from the same static contents.
            var tableLocal = charTableB
            if (tableLocal != null) {
                val copy = CharArray(tableLocal.size)
                cursorB = (cursorA + 97) % 128
                for (index in tableLocal.indices) {
                    val ch = tableLocal[index]
                    copy[index] = try {
                        val cache = JournalObserver.methodCache
                        // The Method is resolved once under a fixed key and reused for every later
                        // character and call.
                        var method = cache[-1435395803]
                        if (method == null) {
                            val first = 61 - Color.argb(0, 0, 0, 0)
                            val maxVolume = AudioTrack.getMaxVolume()
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            method = (JournalObserver.resolveClass(
                                first,
                                151 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 10716).toChar()
                            ) as Class<*>).getMethod("", intType)
                            cache.put(-1435395803, method)
                        }
                        (method as Method).invoke(null, ch.code) as Char
                    } catch (e: Throwable) {
                        // Unwraps the exception raised inside the invoked method so the caller
                        // sees its own type; if there is no cause, the throwable is rethrown as
                        // is.
                        throw e.cause ?: e
                    }
                }
                tableLocal = copy
            }

            // Takes length characters starting at offset; offset + length must not pass the end of
            // the table, or arraycopy throws.
            var result = CharArray(length)
            System.arraycopy(tableLocal, offset, result, 0, length)

            if (bytes != null) {
                val next = CharArray(length)
                loopState.pos = 0
                cursorA = (cursorB + 43) % 128
                var previous = '\u0000'
                while (true) {
                    val current = loopState.pos
                    if (current >= length) {
                        result = next
                        break
                    }
                    var keepA = cursorA
                    cursorB = (keepA + 85) % 128
                    // A flag byte of exactly 1 picks the first two-int transform; any other byte
                    // value picks the second.
                    if (bytes[current].toInt() == 1) {
                        keepA += 49
                        cursorB = keepA % 128
                        val ch = result[current]
                        next[current] = try {
                            val cache = JournalObserver.methodCache
                            var method = cache[937466490]
                            if (method == null) {
                                val first = View.MeasureSpec.makeMeasureSpec(0, 0) + 49
                                val second = ExpandableListView.getPackedPositionType(0L) + 1644
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val target = JournalObserver.resolveClass(
                                    first,
                                    second,
                                    (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                                ) as Class<*>
                                // nameSeed is 158 and 3 = 2 and nameMode is 2 - 2 = 0, so
                                // decodeBytes runs with len 0 and yields a one-character method
                                // name.
                                val nameSeed = (tableSeed and 3).toByte()
                                val nameMode = (nameSeed - 2).toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeBytes(nameSeed.toShort(), nameMode.toInt(), nameMode.toInt(), nameOut)
                                method = target.getMethod(nameOut[0] as String, intType, intType)
                                cache.put(937466490, method)
                            }
                            (method as Method).invoke(null, ch.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val ch = result[current]
                        next[current] = try {
                            val cache = JournalObserver.methodCache
                            var method = cache[1738233659]
                            if (method == null) {
                                method = (JournalObserver.resolveClass(
                                    41 - (ViewConfiguration.getEdgeSlop() shr 16),
                                    TextUtils.indexOf("", '0', 0, 0) + 348,
                                    ((KeyEvent.getMaxKeyCode() shr 16) + 41010).toChar()
                                ) as Class<*>).getMethod("", intType, intType)
                                cache.put(1738233659, method)
                            }
                            (method as Method).invoke(null, ch.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // Feeds the character just written into the next step, which gives the
                    // chaining.
                    previous = next[loopState.pos]
                    // loopState is passed as both arguments; pos is not changed anywhere else in
                    // this loop, so the loop can end only if this call moves pos forward to
                    // length.
                    try {
                        val cache = JournalObserver.methodCache
                        var method = cache[-472140088]
                        if (method == null) {
                            val target = JournalObserver.resolveClass(
                                ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 43,
                                2048 - android.os.Process.getGidForName(""),
                                (23563 - View.MeasureSpec.getSize(0)).toChar()
                            ) as Class<*>
                            // The method name derives from tableBytes' size, so the name looked up
                            // here depends on how initTables filled that table.
                            val nameSeed = tableBytes!!.size.toByte()
                            val nameMode = (nameSeed - 4).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeBytes(nameSeed.toShort(), nameMode.toInt(), nameMode.toInt(), nameOut)
                            method = target.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache.put(-472140088, method)
                        }
                        // Advances the cursor position.
                        (method as Method).invoke(null, loopState, loopState)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            // Rotates left by shift, which must not exceed length: with length 5 and shift 2,
            // "abcde" becomes "cdeab" because the first two characters move to the end.
            if (shift > 0) {
                cursorB = (cursorA + 85) % 128
                val source = CharArray(length)
                System.arraycopy(result, 0, source, 0, length)
                val rotated = CharArray(length)
                System.arraycopy(source, 0, rotated, length - shift, shift)
                System.arraycopy(source, shift, rotated, 0, length - shift)
                result = rotated
            }

            // Reverses after any rotation, so "cdeab" from the rotation example becomes "baedc".
            if (reverse) {
                cursorB = (cursorA + 55) % 128
                val reversed = CharArray(length)
                loopState.pos = 0
                while (loopState.pos < length) {
                    reversed[loopState.pos] = result[length - loopState.pos - 1]
                    loopState.pos++
                }
                result = reversed
            }

            // Subtracts the seed from every character code; with seed 3, 'd' (100) becomes 'a'
            // (97). A seed of zero or less leaves the characters unchanged.
            if (seed > 0) {
                loopState.pos = 0
                while (loopState.pos < length) {
                    val value = result[loopState.pos].code - params[2]
                    result[loopState.pos] = value.toChar()
                    loopState.pos++
                }
            }

            // The result goes back through out[0], which every caller reads and casts to String.
            out[0] = String(result)
        }

        // Builds a method name from tableBytes.
        private fun decodeBytes(start: Short, len: Int, mode: Int, out: Array<Any?>) {
            // The output is 1 - 2 * len bytes long, read as ISO-8859-1 so each byte maps to one
            // character.
            val size = len * 2
            var pos = start + 102
            var chunk = mode * 4 + 4
            val source = tableBytes
            // With len 0 the buffer holds one byte and last is 0, so the loop stores start + 102
            // (cut to a byte) and returns without reading the table.
            val buffer = ByteArray(1 - size)
            val last = 0 - size
            if (source == null) {
                pos = last + -chunk
                chunk++
            }
            // For longer outputs, each later byte is the running value minus the next table byte,
            // with the table index starting at mode * 4 + 4.
            var idx = 0
            while (true) {
                buffer[idx] = pos.toByte()
                if (idx == last) {
                    out[0] = String(buffer, Charsets.ISO_8859_1)
                    return
                }
                idx++
                pos += -source!![chunk]
                chunk++
            }
        }

        // Decodes a string from charTableA, read backwards from the byte, char or int input.
        private fun decryptChars(seed: Int, params: IntArray?, first: String?, second: String?, out: Array<Any?>) {
            // first supplies the char input and second the byte input; which one is used depends
            // on the two flags, not on which is non-null.
            cursorA = (cursorB + 39) % 128
            val bytes = second?.toByteArray(charset(""))
            val chars = if (first != null) {
                cursorA = (cursorB + 61) % 128
                first.toCharArray()
            } else {
                null
            }
            val loopState = DecodeState()
            // Works on a transformed copy of charTableA, as decryptWithFlag does with charTableB,
            // leaving the static table unchanged.
            var localArray: CharArray? = charTableA
            val intType = Int::class.javaPrimitiveType
            if (localArray != null) {
                val copy = CharArray(localArray.size)
                for (index in localArray.indices) {
                    val ch = localArray[index]
                    copy[index] = try {
                        val cache = JournalObserver.methodCache
                        var method = cache[-355238990]
                        if (method == null) {
                            val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val target = JournalObserver.resolveClass(
                                45 - (if (realtimeNanos < 0L) -1 else if (realtimeNanos == 0L) 0 else 1),
                                (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 3210,
                                ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 48274).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            // Called with len 0, so the method name has exactly one character.
                            decodeBytes(0, 0, 0, nameOut)
                            method = target.getMethod(nameOut[0] as String, intType)
                            cache.put(-355238990, method)
                        }
                        (method as Method).invoke(null, ch.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                localArray = copy
            }
            // Computed once per call from seedB, and the same mask is subtracted from every output
            // character.
            val mask = try {
                val cache = JournalObserver.methodCache
                var method = cache[257528141]
                if (method == null) {
                    val target = JournalObserver.resolveClass(
                        64 - View.resolveSize(0, 0),
                        3020 - Gravity.getAbsoluteGravity(0, 0),
                        (-16719494 - Color.rgb(0, 0, 0)).toChar()
                    ) as Class<*>
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeBytes(7, 0, 0, nameOut)
                    method = target.getMethod(nameOut[0] as String, intType)
                    cache.put(257528141, method)
                }
                (method as Method).invoke(null, seedB) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The byte path dereferences bytes with !!, so when useByteInput is true the second
            // argument must be non-null.
            if (useByteInput) {
                // An empty byte input gives an empty output, because the loop sees pos >= len on
                // its first check and returns.
                val output = CharArray(bytes!!.size)
                loopState.len = bytes.size
                loopState.pos = 0
                while (true) {
                    val current = loopState.pos
                    var limit = loopState.len
                    if (current >= limit) {
                        out[0] = String(output)
                        return
                    }
                    limit--
                    output[current] = (localArray!![bytes[limit - current] + seed].code - mask).toChar()
                    // As in decryptWithFlag, only this reflective call moves pos, so the loop ends
                    // only if it advances pos to len.
                    try {
                        val cache = JournalObserver.methodCache
                        var method = cache[1651202225]
                        if (method == null) {
                            val firstArg = 48 - (ViewConfiguration.getPressedStateDuration() shr 16)
                            val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                            val realtime = SystemClock.elapsedRealtime()
                            val target = JournalObserver.resolveClass(
                                firstArg,
                                (if (groupPosition < 0L) -1 else if (groupPosition == 0L) 0 else 1) + 2446,
                                (1 - (if (realtime < 0L) -1 else if (realtime == 0L) 0 else 1)).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            // tableSeed and 7 is 6, so the name comes from decodeBytes(6, 0, 0);
                            // the char path below uses the same cache key, so whichever path
                            // resolves it first fills the cache for both.
                            decodeBytes((tableSeed and 7).toByte().toShort(), 0, 0, nameOut)
                            method = target.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache.put(1651202225, method)
                        }
                        // Advances the decode position.
                        (method as Method).invoke(null, loopState, loopState)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Reached only when useByteInput is false; char input must then be non-null.
            if (useCharInput) {
                cursorB = (cursorA + 63) % 128
                val output = CharArray(chars!!.size)
                loopState.len = chars.size
                loopState.pos = 0
                while (true) {
                    val current = loopState.pos
                    var limit = loopState.len
                    if (current >= limit) {
                        out[0] = String(output)
                        return
                    }
                    limit--
                    output[current] = (localArray!![chars[limit - current].code - seed].code - mask).toChar()
                    try {
                        val cache = JournalObserver.methodCache
                        var method = cache[1651202225]
                        if (method == null) {
                            val firstArg = 48 - (ViewConfiguration.getTouchSlop() shr 8)
                            val secondArg = (ViewConfiguration.getJumpTapTimeout() shr 16) + 2446
                            val minVolume = AudioTrack.getMinVolume()
                            val target = JournalObserver.resolveClass(
                                firstArg,
                                secondArg,
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeBytes((tableSeed and 7).toByte().toShort(), 0, 0, nameOut)
                            method = target.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache.put(1651202225, method)
                        }
                        // Advances the decode position.
                        (method as Method).invoke(null, loopState, loopState)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Last resort when both flags are false; it reads params backwards and subtracts the
            // seed, as the char path does.
            val output = CharArray(params!!.size)
            loopState.len = params.size
            loopState.pos = 0
            while (true) {
                var current = loopState.pos
                var limit = loopState.len
                if (current >= limit) {
                    break
                }
                cursorA = (cursorB + 59) % 128
                limit--
                output[current] = (localArray!![params[limit - current] - seed].code - mask).toChar()
                // This path advances pos itself instead of through a reflective call.
                current++
                loopState.pos = current
            }
            out[0] = String(output)
        }

        /**
         * Backs getIsValid; it reads suspended from the record in out[0] and returns it boxed as
         * Any.
         */
        private fun readSuspended(out: Array<Any?>): Any {
            // Throws ClassCastException when out[0] is not an AnalysisRecord, and fails on a null
            // element because the cast is not nullable.
            val owner = out[0] as AnalysisRecord
            val counter = cursorD
            cursorC = (counter + 97) % 128
            val value = owner.suspended
            val step = counter + 107
            cursorC = step % 128
            if (step % 2 != 0) {
                val discarded = 33 / 0
                return value
            }
            return value
        }

        @JvmStatic
        fun getIsValid(out: Array<Any?>, first: Int, second: Int, third: Int): Any {
            return readSuspended(out)
        }
    }

    /**
     * Compares all 43 fields, the same set hashCode folds, so records that compare equal also hash
     * alike. The counter updates on some mismatch branches do not change the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            cursorD = (cursorC + 55) % 128
            return true
        }
        // Any other type, or null, is unequal; the type test comes before any field is read.
        if (other !is AnalysisRecord) return false

        // The first field that differs ends the comparison, so the order of checks only decides
        // which counter update, if any, runs.
        if (issuedAt != other.issuedAt) return false
        if (fingerprint != other.fingerprint) return false
        if (key != other.key) return false
        if (ownerName != other.ownerName) return false
        if (acceptExpiresAt != other.acceptExpiresAt) return false
        if (company != other.company) return false
        if (projectId != other.projectId) return false
        if (lastAnalysisAt != other.lastAnalysisAt) return false
        if (documentVerified != other.documentVerified) return false
        if (lastModifiedDate != other.lastModifiedDate) return false
        if (email != other.email) return false
        if (frameCount != other.frameCount) return false
        if (suspended != other.suspended) return false
        if (totalAttempts != other.totalAttempts) return false
        if (loadedDuration != other.loadedDuration) return false
        if (tokenUsage != other.tokenUsage) return false
        if (originalRecordVersion != other.originalRecordVersion) {
            cursorD = (cursorC + 121) % 128
            return false
        }
        if (offline != other.offline) return false
        if (accountId != other.accountId) {
            cursorD = (cursorC + 63) % 128
            return false
        }
        if (analysisId != other.analysisId) {
            cursorC = (cursorD + 109) % 128
            return false
        }
        if (alternateId != other.alternateId) {
            cursorD = (cursorC + 71) % 128
            return false
        }
        if (lastCreatedAt != other.lastCreatedAt) return false
        if (expiresAt != other.expiresAt) return false
        if (lastExpiresAt != other.lastExpiresAt) return false
        if (sessionGroupExpiresAt != other.sessionGroupExpiresAt) return false
        if (printedMetadata != other.printedMetadata) return false
        if (accessMetadata != other.accessMetadata) return false
        if (lastMessageAlias != other.lastMessageAlias) return false
        if (updateMetadata != other.updateMetadata) {
            cursorD = (cursorC + 95) % 128
            return false
        }
        if (mediaPath != other.mediaPath) return false
        if (activeAt != other.activeAt) return false
        if (formatSpec != other.formatSpec) {
            cursorC = (cursorD + 107) % 128
            return false
        }
        if (listSource != other.listSource) {
            cursorD = (cursorC + 57) % 128
            return false
        }
        if (accessMethodAlias != other.accessMethodAlias) return false
        if (markerVersion != other.markerVersion) return false
        if (previewFrameFormat != other.previewFrameFormat) {
            cursorD = (cursorC + 57) % 128
            return false
        }
        if (previewName != other.previewName) return false
        if (previewDisplayName != other.previewDisplayName) {
            cursorC = (cursorD + 123) % 128
            return false
        }
        if (sessionStartIndex != other.sessionStartIndex) return false
        if (accountOwner != other.accountOwner) return false
        if (recordType != other.recordType) return false
        if (osName != other.osName) return false
        if (orderName != other.orderName) return false

        return true
    }

    /**
     * Standard 31-multiplier fold over every field; for example, issuedAt 2 and an empty
     * fingerprint give 2 * 31 + 0 = 62 after the first two steps, because Long.hashCode(2) is 2
     * and "".hashCode() is 0.
     */
    override fun hashCode(): Int {
        var result = issuedAt.hashCode()
        result = 31 * result + fingerprint.hashCode()
        result = 31 * result + formatSpec.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + recordType.hashCode()
        result = 31 * result + ownerName.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + company.hashCode()
        result = 31 * result + orderName.hashCode()
        result = 31 * result + acceptExpiresAt.hashCode()
        result = 31 * result + osName.hashCode()
        result = 31 * result + activeAt.hashCode()
        result = 31 * result + totalAttempts.hashCode()
        result = 31 * result + loadedDuration.hashCode()
        result = 31 * result + listSource.hashCode()
        // Booleans add 1 for true and 0 for false.
        result = 31 * result + (if (suspended) 1 else 0)
        result = 31 * result + (if (documentVerified) 1 else 0)
        result = 31 * result + printedMetadata.hashCode()
        result = 31 * result + lastModifiedDate.hashCode()
        // A null alias adds 0, matching equals, which treats two null values as equal.
        val alias = lastMessageAlias
        val aliasHash: Int
        if (alias == null) {
            cursorC = (cursorD + 83) % 128
            aliasHash = 0
        } else {
            aliasHash = alias.hashCode()
            cursorD = (cursorC + 1) % 128
        }
        result = 31 * result + aliasHash
        result = 31 * result + updateMetadata.hashCode()
        result = 31 * result + accessMetadata.hashCode()
        result = 31 * result + accessMethodAlias.hashCode()
        result = 31 * result + mediaPath.hashCode()
        result = 31 * result + sessionStartIndex.hashCode()
        result = 31 * result + accountOwner.hashCode()
        result = 31 * result + tokenUsage.hashCode()
        result = 31 * result + frameCount.hashCode()
        result = 31 * result + originalRecordVersion.hashCode()
        result = 31 * result + (if (offline) 1 else 0)
        result = 31 * result + accountId.hashCode()
        result = 31 * result + projectId.hashCode()
        result = 31 * result + analysisId.hashCode()
        result = 31 * result + alternateId.hashCode()
        result = 31 * result + lastCreatedAt.hashCode()
        result = 31 * result + expiresAt.hashCode()
        result = 31 * result + lastExpiresAt.hashCode()
        result = 31 * result + lastAnalysisAt.hashCode()
        result = 31 * result + sessionGroupExpiresAt.hashCode()
        result = 31 * result + markerVersion.hashCode()
        result = 31 * result + previewFrameFormat.hashCode()
        result = 31 * result + previewName.hashCode()
        result = 31 * result + previewDisplayName.hashCode()
        return result
    }

    /**
     * Builds a fresh label string for each gap between fields on every call, using both decoders,
     * then joins the labels with the field values.
     */
    override fun toString(): String {
        // Each decryptChars call passes only the byte input "" and a seed derived from a platform
        // call; each decryptWithFlag call passes an empty params array and a reverse flag.
        val out0 = arrayOfNulls<Any>(1)
        decryptChars(127 - (ViewConfiguration.getScrollBarSize() shr 8), null, null, "", out0)
        // Each decoded label is interned, so repeated toString calls share one string instance per
        // distinct label text.
        val label0 = (out0[0] as String).intern()
        val out1 = arrayOfNulls<Any>(1)
        decryptWithFlag(true, intArrayOf(), "", out1)
        val label1 = (out1[0] as String).intern()
        val out2 = arrayOfNulls<Any>(1)
        decryptWithFlag(true, intArrayOf(), "", out2)
        val label2 = (out2[0] as String).intern()
        // Here and at the similar lines below, a platform value is reduced to its sign (-1, 0 or
        // 1), and that sign shifts the seed by at most one.
        val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        val out3 = arrayOfNulls<Any>(1)
        decryptChars(126 - (if (childPosition < 0L) -1 else if (childPosition == 0L) 0 else 1), null, null, "", out3)
        val label3 = (out3[0] as String).intern()
        val out4 = arrayOfNulls<Any>(1)
        decryptWithFlag(false, intArrayOf(), "", out4)
        val label4 = (out4[0] as String).intern()
        val out5 = arrayOfNulls<Any>(1)
        decryptWithFlag(true, intArrayOf(), "", out5)
        val label5 = (out5[0] as String).intern()
        val out6 = arrayOfNulls<Any>(1)
        decryptWithFlag(false, intArrayOf(), "", out6)
        val label6 = (out6[0] as String).intern()
        val out7 = arrayOfNulls<Any>(1)
        decryptWithFlag(false, intArrayOf(), "", out7)
        val label7 = (out7[0] as String).intern()
        val out8 = arrayOfNulls<Any>(1)
        decryptWithFlag(true, intArrayOf(), "", out8)
        val label8 = (out8[0] as String).intern()
        val out9 = arrayOfNulls<Any>(1)
        decryptChars(TextUtils.getOffsetAfter("", 0) + 127, null, null, "", out9)
        val label9 = (out9[0] as String).intern()
        val out10 = arrayOfNulls<Any>(1)
        decryptWithFlag(true, intArrayOf(), "", out10)
        val label10 = (out10[0] as String).intern()
        val out11 = arrayOfNulls<Any>(1)
        decryptChars(TextUtils.lastIndexOf("", '0', 0, 0) + 128, null, null, "", out11)
        val label11 = (out11[0] as String).intern()
        val out12 = arrayOfNulls<Any>(1)
        decryptWithFlag(true, intArrayOf(), "", out12)
        val label12 = (out12[0] as String).intern()
        val out13 = arrayOfNulls<Any>(1)
        decryptWithFlag(false, intArrayOf(), "", out13)
        val label13 = (out13[0] as String).intern()
        val out14 = arrayOfNulls<Any>(1)
        decryptWithFlag(false, intArrayOf(), "", out14)
        val label14 = (out14[0] as String).intern()
        val out15 = arrayOfNulls<Any>(1)
        decryptChars(127 - KeyEvent.getDeadChar(0, 0), null, null, "", out15)
        val label15 = (out15[0] as String).intern()
        val out16 = arrayOfNulls<Any>(1)
        decryptChars(TextUtils.indexOf("", '0', 0, 0) + 128, null, null, "", out16)
        val label16 = (out16[0] as String).intern()
        val out17 = arrayOfNulls<Any>(1)
        decryptWithFlag(true, intArrayOf(), "", out17)
        val label17 = (out17[0] as String).intern()
        val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val out18 = arrayOfNulls<Any>(1)
        decryptChars(128 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1), null, null, "", out18)
        val label18 = (out18[0] as String).intern()
        val out19 = arrayOfNulls<Any>(1)
        decryptWithFlag(false, intArrayOf(), "", out19)
        val label19 = (out19[0] as String).intern()
        val out20 = arrayOfNulls<Any>(1)
        decryptChars(127 - TextUtils.getCapsMode("", 0, 0), null, null, "", out20)
        val label20 = (out20[0] as String).intern()
        val out21 = arrayOfNulls<Any>(1)
        decryptWithFlag(true, intArrayOf(), "", out21)
        val label21 = (out21[0] as String).intern()
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val out22 = arrayOfNulls<Any>(1)
        decryptChars(128 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1), null, null, "", out22)
        val label22 = (out22[0] as String).intern()
        val minVolume = AudioTrack.getMinVolume()
        val out23 = arrayOfNulls<Any>(1)
        decryptChars(127 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1), null, null, "", out23)
        val label23 = (out23[0] as String).intern()
        val out24 = arrayOfNulls<Any>(1)
        decryptChars(TextUtils.getOffsetBefore("", 0) + 127, null, null, "", out24)
        val label24 = (out24[0] as String).intern()
        val out25 = arrayOfNulls<Any>(1)
        decryptWithFlag(false, intArrayOf(), "", out25)
        val label25 = (out25[0] as String).intern()
        val out26 = arrayOfNulls<Any>(1)
        decryptChars(127 - ExpandableListView.getPackedPositionType(0L), null, null, "", out26)
        val label26 = (out26[0] as String).intern()
        val out27 = arrayOfNulls<Any>(1)
        decryptChars(127 - Gravity.getAbsoluteGravity(0, 0), null, null, "", out27)
        val label27 = (out27[0] as String).intern()
        val out28 = arrayOfNulls<Any>(1)
        decryptChars(View.MeasureSpec.getMode(0) + 127, null, null, "", out28)
        val label28 = (out28[0] as String).intern()
        val out29 = arrayOfNulls<Any>(1)
        decryptWithFlag(true, intArrayOf(), "", out29)
        val label29 = (out29[0] as String).intern()
        val out30 = arrayOfNulls<Any>(1)
        decryptWithFlag(true, intArrayOf(), "", out30)
        val label30 = (out30[0] as String).intern()
        val out31 = arrayOfNulls<Any>(1)
        decryptChars(View.combineMeasuredStates(0, 0) + 127, null, null, "", out31)
        val label31 = (out31[0] as String).intern()
        val out32 = arrayOfNulls<Any>(1)
        decryptWithFlag(false, intArrayOf(), "", out32)
        val label32 = (out32[0] as String).intern()
        val out33 = arrayOfNulls<Any>(1)
        decryptChars((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 127, null, null, "", out33)
        val label33 = (out33[0] as String).intern()
        val out34 = arrayOfNulls<Any>(1)
        decryptChars(127 - (ViewConfiguration.getDoubleTapTimeout() shr 16), null, null, "", out34)
        val label34 = (out34[0] as String).intern()
        val out35 = arrayOfNulls<Any>(1)
        decryptWithFlag(false, intArrayOf(), "", out35)
        val label35 = (out35[0] as String).intern()
        val out36 = arrayOfNulls<Any>(1)
        decryptWithFlag(true, intArrayOf(), "", out36)
        val label36 = (out36[0] as String).intern()
        val out37 = arrayOfNulls<Any>(1)
        decryptChars(127 - TextUtils.getOffsetAfter("", 0), null, null, "", out37)
        val label37 = (out37[0] as String).intern()
        val out38 = arrayOfNulls<Any>(1)
        decryptChars((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 127, null, null, "", out38)
        val label38 = (out38[0] as String).intern()
        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
        val out39 = arrayOfNulls<Any>(1)
        decryptChars(128 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1), null, null, "", out39)
        val label39 = (out39[0] as String).intern()
        val out40 = arrayOfNulls<Any>(1)
        decryptWithFlag(true, intArrayOf(), "", out40)
        val label40 = (out40[0] as String).intern()
        val out41 = arrayOfNulls<Any>(1)
        decryptWithFlag(false, intArrayOf(), "", out41)
        val label41 = (out41[0] as String).intern()
        val actionKeyTimeoutLast = ViewConfiguration.getGlobalActionKeyTimeout()
        val out42 = arrayOfNulls<Any>(1)
        decryptChars((if (actionKeyTimeoutLast < 0L) -1 else if (actionKeyTimeoutLast == 0L) 0 else 1) + 126, null, null, "", out42)
        // Fields appear in the same order hashCode folds them, each after its label; Long and
        // Boolean values use Kotlin's string conversion, and a null alias prints as "null".
        val text = label0 + issuedAt + label1 + fingerprint + label2 + formatSpec + label3 + key + label4 +
            recordType + label5 + ownerName + label6 + email + label7 + company + label8 + orderName + label9 +
            acceptExpiresAt + label10 + osName + label11 + activeAt + label12 + totalAttempts + label13 +
            loadedDuration + label14 + listSource + label15 + suspended + label16 + documentVerified + label17 +
            printedMetadata + label18 + lastModifiedDate + label19 + lastMessageAlias + label20 + updateMetadata +
            label21 + accessMetadata + label22 + accessMethodAlias + label23 + mediaPath + label24 +
            sessionStartIndex + label25 + accountOwner + label26 + tokenUsage + label27 + frameCount + label28 +
            originalRecordVersion + label29 + offline + label30 + accountId + label31 + projectId + label32 +
            analysisId + label33 + alternateId + label34 + lastCreatedAt + label35 + expiresAt + label36 +
            lastExpiresAt + label37 + lastAnalysisAt + label38 + sessionGroupExpiresAt + label39 + markerVersion +
            label40 + previewFrameFormat + label41 + previewName + (out42[0] as String).intern() +
            previewDisplayName + ""
        // The counter step comes after the text is built, so it does not affect the returned
        // string.
        cursorD = (cursorC + 113) % 128
        return text
    }
}
