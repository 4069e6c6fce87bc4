/*
 * Turns a JSON payload into a compact JWS signed with a private key whose bytes, together with the
 * header strings and algorithm names, are rebuilt at run time rather than stored as literals. Each
 * rebuilt string comes from decodeChars, which reads a run of the static charTable, passes each
 * char through reflected helpers cached in JournalObserver.methodCache, and narrows the results
 * back to chars. decodeBytes supplies the helper method names from keyBytes. The companion init
 * must fill keyBytes and charTable before any decode, and decodeChars updates the shared cursorA
 * and cursorB on every character.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec

import org.jose4j.jws.JsonWebSignature

class JwsSigner {

    companion object {

        /**
         * Shared source of every decoded string; each decodeChars call reads a contiguous run
         * starting at its offset.
         */
        private lateinit var charTable: CharArray

        /**
         * Passed unchanged as the seed argument to the mixing helper for every character, so all
         * strings depend on it.
         */
        private var seedValue: Long = 0L

        /**
         * Key bytes subtracted step by step in decodeBytes; a null value there takes a separate
         * start-up branch.
         */
        private var keyBytes: ByteArray? = null

        /**
         * Only its low bits are used: keyOffset and 5 gives the seed of a helper method name, so
         * 51 yields 1.
         */
        private var keyOffset: Int = 0

        /**
         * Alternating counters: cursorB feeds the parity in the first decode loop and sets
         * cursorA, and cursorA feeds the second loop and sets cursorB.
         */
        private var cursorA: Int = 0

        private var cursorB: Int = 1

        private var cursorC: Int = 0

        private var cursorD: Int = 1

        /**
         * Rebuilt once from the same table run that signPayload later turns into the encoded
         * private key.
         */
        private val internedConstant: String

        init {
            // Order matters: keyBytes and charTable must exist before decodeChars runs below,
            // since the helper names and the chars are read from them.
            keyOffset = 0
            initKeyBytes()
            cursorA = 0
            cursorB = 1
            cursorC = 0
            cursorD = 1
            initCharTable()
            // With the platform calls here evaluating to 0, this gives count 1624, offset 11 and
            // mixKey 56968, the same arguments signPayload uses for the key.
            val count = 1624 - KeyEvent.keyCodeFromString("")
            val offset = Color.argb(0, 0, 0, 0) + 11
            val mixKey = (View.getDefaultSize(0, 0) + 56968).toChar()
            val output = arrayOfNulls<Any>(1)
            decodeChars(count, offset, mixKey, output)
            internedConstant = (output[0] as String).intern()
            // cursorC stays 0 in this code, so cursorD becomes 1 here.
            cursorD = (cursorC + 1) % 128
        }

        /**
         * Sets the algorithm header, one extra named header and the private key on a fresh
         * JsonWebSignature, then returns the compact form; each string is decoded on every call,
         * and any decode failure propagates to the caller.
         */
        @JvmStatic
        fun signPayload(payloadJson: String): String {
            var jws = JsonWebSignature()
            jws.payload = payloadJson

            // Both Android calls return 0 for these inputs, so this reads five chars starting at
            // table index 0.
            val algorithmCount = Gravity.getAbsoluteGravity(0, 0) + 5
            val algorithmOffset = TextUtils.getCapsMode("", 0, 0)
            val algorithmKey = (21106 - MotionEvent.axisFromString("")).toChar()
            val algorithm = arrayOfNulls<Any>(1)
            decodeChars(algorithmCount, algorithmOffset, algorithmKey, algorithm)
            jws.algorithmHeaderValue = (algorithm[0] as String).intern()

            // The header name is a three-char run from index 5, and the header value below another
            // three-char run from index 8, so the short strings sit end to end before the key run
            // at 11.
            val headerNameCount = 3 - TextUtils.indexOf("", "", 0, 0)
            val headerNameOffset = 5 - Color.blue(0)
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            // elapsedRealtimeNanos is positive, so compareTo gives 1 and the key char is 0.
            val headerNameKey = (1 - elapsedRealtimeNanos.compareTo(0L)).toChar()
            val headerName = arrayOfNulls<Any>(1)
            decodeChars(headerNameCount, headerNameOffset, headerNameKey, headerName)
            val name = (headerName[0] as String).intern()
            val headerValueCount = TextUtils.indexOf("", "", 0, 0) + 3
            val headerValueOffset = 8 - View.getDefaultSize(0, 0)
            val headerValueKey = TextUtils.getTrimmedLength("").toChar()
            val headerValue = arrayOfNulls<Any>(1)
            decodeChars(headerValueCount, headerValueOffset, headerValueKey, headerValue)
            jws.setHeader(name, (headerValue[0] as String).intern())

            // indexOf and getSize both give 0 and compareTo(-1) gives 1 for a non-negative thread
            // time, so this reproduces the init call: 1624 chars from index 11 mixed with 56968.
            val encodedKeyCount = TextUtils.indexOf("", "") + 1624
            val encodedKeyOffset = View.MeasureSpec.getSize(0) + 11
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val encodedKeyMix = (currentThreadTimeMillis.compareTo(-1L) + 56967).toChar()
            val encodedKey = arrayOfNulls<Any>(1)
            decodeChars(encodedKeyCount, encodedKeyOffset, encodedKeyMix, encodedKey)
            // Flag 0 is Base64.DEFAULT; the decoded bytes must form a PKCS#8 private key or
            // generatePrivate below throws.
            val decodedKey = Base64.decode((encodedKey[0] as String).intern(), 0)
            val spec = PKCS8EncodedKeySpec(decodedKey)

            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            // The zoom timeout is positive, so the count is 3, a short run placed after the long
            // key run near the end of the 1638-char table.
            val keyAlgorithmCount = zoomControlsTimeout.compareTo(0L) + 2
            val keyAlgorithmOffset = 1634 - TextUtils.lastIndexOf("", '0', 0, 0)
            val keyAlgorithmMix = (17486 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
            val keyAlgorithm = arrayOfNulls<Any>(1)
            decodeChars(keyAlgorithmCount, keyAlgorithmOffset, keyAlgorithmMix, keyAlgorithm)
            // KeyFactory.getInstance throws if the decoded algorithm name is unknown to the
            // installed providers.
            jws.key = KeyFactory.getInstance((keyAlgorithm[0] as String).intern()).generatePrivate(spec)

            // Signing happens lazily here, using the algorithm header and key set above.
            val compactSerialization = jws.compactSerialization
            cursorD = (cursorC + 29) % 128
            return compactSerialization
        }

        /**
         * Runs first from init; the 51 stored here is what decodeChars masks to seed its helper
         * method names.
         */
        private fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyOffset = 51
        }

        /**
         * Fixes the seed used by every later character mix and fills the 1638-char table that all
         * decode offsets index into.
         */
        private fun initCharTable() {
            seedValue = -895097576386151599L
            val chars = CharArray(1638)
            ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1))
                .asCharBuffer()
                .get(chars, 0, 1638)
            charTable = chars
        }

        // Builds a short string byte by byte, each step subtracting the next key byte from the running value.
        private fun decodeBytes(valueSeed: Byte, indexSeed: Int, lengthSeed: Byte, resultHolder: Array<Any?>) {
            // Output length is lengthSeed*3+1, so a length seed of 0 gives a single byte, which is
            // how decodeChars calls it.
            val decodeSize = lengthSeed * 3 + 1
            var byteValue = valueSeed * 2 + 118
            var keyIdx = indexSeed * 2 + 4
            val localKey = keyBytes
            val decodeBytes = ByteArray(decodeSize)
            var writeIdx: Int
            // When keyBytes is null the first subtraction uses the index itself and the index
            // advances once before writing starts.
            if (localKey == null) {
                val nextIdx = keyIdx + 1
                byteValue += -keyIdx
                keyIdx = nextIdx
                writeIdx = 0
            } else {
                writeIdx = 0
            }
            // The first byte is written before any key byte is read, so a one-byte result never
            // touches localKey; each later byte is the previous value minus the next key byte.
            while (true) {
                val nextWrite = writeIdx + 1
                decodeBytes[writeIdx] = byteValue.toByte()
                if (nextWrite == decodeSize) {
                    resultHolder[0] = String(decodeBytes, Charsets.ISO_8859_1)
                    return
                }
                val delta = localKey!![keyIdx]
                keyIdx++
                byteValue += -delta
                writeIdx = nextWrite
            }
        }

        // Decodes characters from the char table; the reflected helpers are cached in JournalObserver.methodCache.
        private fun decodeChars(count: Int, offset: Int, mixKey: Char, resultHolder: Array<Any?>) {
            // Fills a long per character through reflected helpers, then narrows them to chars;
            // the result goes into resultHolder[0] since the method returns nothing.
            try {
                // Its dispatchDisplayHint field is the loop index in both loops and is reset to 0
                // before each.
                val settings = OzAttemptsSettings()
                val longBuffer = LongArray(count)
                settings.dispatchDisplayHint = 0
                while (true) {
                    val index = settings.dispatchDisplayHint
                    if (index >= count) {
                        break
                    }
                    // Parity of cursorB+35 picks which of two branches reads the table; both
                    // branches call the same three cached helpers.
                    val parityCounter = cursorB + 35
                    cursorA = parityCounter % 128
                    val parity = parityCounter % 2
                    val intType = Int::class.javaPrimitiveType
                    if (parity != 0) {
                        val tableChar = charTable[offset % index]
                        val cache = JournalObserver.methodCache
                        // Helpers are looked up once by integer key and reused, so later
                        // characters and later strings skip class resolution and getMethod.
                        var charMethod = cache[2108520347]
                        if (charMethod == null) {
                            val owner = JournalObserver.resolveClass(
                                View.MeasureSpec.getMode(0) + 46,
                                3164 - TextUtils.indexOf("", '0', 0),
                                (42119 - TextUtils.getOffsetAfter("", 0)).toChar()
                            ) as Class<*>
                            val nameSeed = (keyOffset and 5).toByte()
                            val nameLength = (nameSeed - 1).toByte()
                            val methodName = arrayOfNulls<Any>(1)
                            // With keyOffset 51 this is decodeBytes(1, 0, 0): a one-byte name
                            // built from the value seed alone.
                            decodeBytes(nameSeed, nameLength.toInt(), nameLength, methodName)
                            charMethod = owner.getMethod(methodName[0] as String, intType)
                            cache[2108520347] = charMethod
                        }
                        val charValue = (charMethod as Method).invoke(null, tableChar.code) as Long
                        val position = settings.dispatchDisplayHint.toLong()
                        val seed = seedValue
                        var mixMethod = cache[1754185712]
                        if (mixMethod == null) {
                            val classId = KeyEvent.normalizeMetaState(0) + 47
                            val classOffset = 3647 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val owner = JournalObserver.resolveClass(
                                classId,
                                classOffset,
                                (elapsedRealtimeNanos.compareTo(0L) - 1).toChar()
                            ) as Class<*>
                            val nameSeed = 0.toByte()
                            val methodName = arrayOfNulls<Any>(1)
                            decodeBytes(nameSeed, nameSeed.toInt(), nameSeed, methodName)
                            val longType = Long::class.javaPrimitiveType
                            mixMethod = owner.getMethod(methodName[0] as String, longType, longType, longType, intType)
                            cache[1754185712] = mixMethod
                        }
                        // The mixed value depends on the converted table char, its position,
                        // seedValue and mixKey, so the same char at a different position gives a
                        // different result.
                        longBuffer[index] = (mixMethod as Method).invoke(null, charValue, position, seed, mixKey.code) as Long
                        // Nothing else in this loop changes dispatchDisplayHint, so the loop
                        // relies on this helper to move the index forward.
                        var advanceMethod = cache[637251923]
                        if (advanceMethod == null) {
                            advanceMethod = (JournalObserver.resolveClass(
                                51 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                4098 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                ExpandableListView.getPackedPositionType(0L).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[637251923] = advanceMethod
                        }
                        (advanceMethod as Method).invoke(null, settings, settings)
                    } else {
                        // Reads at offset plus index, so a string occupies a contiguous run of the
                        // table.
                        val tableChar = charTable[offset + index]
                        val cache = JournalObserver.methodCache
                        var charMethod = cache[2108520347]
                        if (charMethod == null) {
                            val classId = 45 - TextUtils.lastIndexOf("", '0', 0, 0)
                            val maxVolume = AudioTrack.getMaxVolume()
                            val owner = JournalObserver.resolveClass(
                                classId,
                                3166 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                (42119 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                            ) as Class<*>
                            val nameSeed = (keyOffset and 5).toByte()
                            val nameLength = (nameSeed - 1).toByte()
                            val methodName = arrayOfNulls<Any>(1)
                            decodeBytes(nameSeed, nameLength.toInt(), nameLength, methodName)
                            charMethod = owner.getMethod(methodName[0] as String, intType)
                            cache[2108520347] = charMethod
                        }
                        val charValue = (charMethod as Method).invoke(null, tableChar.code) as Long
                        val position = settings.dispatchDisplayHint.toLong()
                        val seed = seedValue
                        var mixMethod = cache[1754185712]
                        if (mixMethod == null) {
                            val owner = JournalObserver.resolveClass(
                                47 - TextUtils.getTrimmedLength(""),
                                3647 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                            ) as Class<*>
                            val nameSeed = 0.toByte()
                            val methodName = arrayOfNulls<Any>(1)
                            decodeBytes(nameSeed, nameSeed.toInt(), nameSeed, methodName)
                            val longType = Long::class.javaPrimitiveType
                            mixMethod = owner.getMethod(methodName[0] as String, longType, longType, longType, intType)
                            cache[1754185712] = mixMethod
                        }
                        longBuffer[index] = (mixMethod as Method).invoke(null, charValue, position, seed, mixKey.code) as Long
                        var advanceMethod = cache[637251923]
                        if (advanceMethod == null) {
                            advanceMethod = (JournalObserver.resolveClass(
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 51,
                                4098 - KeyEvent.getDeadChar(0, 0),
                                Color.green(0).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[637251923] = advanceMethod
                        }
                        (advanceMethod as Method).invoke(null, settings, settings)
                    }
                }
                // Each long is narrowed to Int and then to Char, keeping its low 16 bits.
                val chars = CharArray(count)
                settings.dispatchDisplayHint = 0
                while (true) {
                    val index = settings.dispatchDisplayHint
                    if (index >= count) {
                        resultHolder[0] = String(chars)
                        return
                    }
                    // Parity of cursorA+99 selects the branch here, and its value modulo 128
                    // becomes the next cursorB.
                    val parityCounter = cursorA + 99
                    cursorB = parityCounter % 128
                    if (parityCounter % 2 == 0) {
                        chars[index] = longBuffer[index].toInt().toChar()
                        val cache = JournalObserver.methodCache
                        var advanceMethod = cache[637251923]
                        if (advanceMethod == null) {
                            advanceMethod = (JournalObserver.resolveClass(
                                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 51,
                                4098 - Gravity.getAbsoluteGravity(0, 0),
                                TextUtils.indexOf("", "").toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[637251923] = advanceMethod
                        }
                        (advanceMethod as Method).invoke(null, settings, settings)
                        throw NullPointerException()
                    }
                    // Same narrowing as the other branch, followed by the shared advance helper.
                    chars[index] = longBuffer[index].toInt().toChar()
                    val cache = JournalObserver.methodCache
                    var advanceMethod = cache[637251923]
                    if (advanceMethod == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        advanceMethod = (JournalObserver.resolveClass(
                            uptimeMillis.compareTo(0L) + 50,
                            ((Process.getThreadPriority(0) + 20) shr 6) + 4098,
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[637251923] = advanceMethod
                    }
                    (advanceMethod as Method).invoke(null, settings, settings)
                }
            } catch (e: Throwable) {
                // Method.invoke wraps a helper's exception, so rethrowing its cause lets callers
                // see the helper's own exception; anything without a cause is rethrown as is.
                throw e.cause ?: e
            }
        }
    }
}
