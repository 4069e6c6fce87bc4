/*
 * Filters candidate sizes against a fixed image size, and keeps a static table of encoded
 * characters that is turned into strings at run time. An instance acts as a one-argument
 * predicate: invoke hands each Size to fitsWithin, which accepts it only when it passes an aspect
 * check against ResolutionPicker.defaultAspectRatio and is no larger than imageSize in either
 * dimension. The companion's init block fills two byte tables and the char table once, before any
 * member is used. decryptChars reads a run of that char table, maps each char through reflectively
 * resolved methods cached in JournalObserver.methodCache, and writes the resulting String into
 * out[0]; decodeNameB builds the method names those lookups need.
 */
package com.zenmebex.internal

import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.nio.ByteBuffer
import kotlin.jvm.internal.Lambda

/**
 * Holds the bound every candidate is measured against; extending Lambda with arity 1 and
 * implementing (Size) -> Boolean lets an instance be passed wherever a Kotlin size predicate is
 * expected.
 */
internal class EncodedCharTable(private val imageSize: Size) :
    Lambda<Boolean>(1), (Size) -> Boolean {

    /**
     * Delegates to fitsWithin; the parameter name p1 follows the Function1 convention.
     */
    override fun invoke(p1: Size): Boolean = fitsWithin(p1)

    private fun fitsWithin(size: Size): Boolean {
        // cursor and phaseIndex are companion state shared by all instances and updated on every
        // call; % 128 keeps both in 0..127, and the parity of cursor + 3 picks which form of the
        // aspect check runs.
        val step = cursor + 3
        phaseIndex = step % 128
        if (step % 2 == 0) {
            if (size.width shr ResolutionPicker.defaultAspectRatio.height != size.height * ResolutionPicker.defaultAspectRatio.width) {
                cursor = (phaseIndex + 77) % 128
                return false
            }
        } else if (size.width * ResolutionPicker.defaultAspectRatio.height != size.height * ResolutionPicker.defaultAspectRatio.width) {
            cursor = (phaseIndex + 77) % 128
            return false
        }
        // Both dimensions must fit and the bound is inclusive: with imageSize 1920x1080, 1920x1080
        // and 1440x1080 pass, while 2048x1152 fails because 2048 > 1920.
        return if (size.width <= imageSize.width && size.height <= imageSize.height) {
            phaseIndex = (cursor + 55) % 128
            true
        } else {
            // Every rejection path moves cursor by the same rule, so the next call's parity
            // depends on how this one ended.
            cursor = (phaseIndex + 77) % 128
            false
        }
    }

    companion object {
        private var baseIndex: Int = 0
        private var baseOffset: Int = 0
        /**
         * Built once in init and never reassigned; decryptChars reads it at tableOffset +
         * position, so callers must keep tableOffset + length within its 1302 chars.
         */
        private lateinit var charTable: CharArray
        private var counter: Int = 0
        private var cursor: Int = 0
        /**
         * Read only by decodeNameB, which subtracts one entry for each output byte after the
         * first.
         */
        private var cipherTableB: ByteArray? = null
        /**
         * Read only by decodeNameA, which adds each entry minus 6 to the running value.
         */
        private var keyBytes: ByteArray? = null
        /**
         * Passed unchanged to the mixing method for every char, next to that char's position and
         * the caller's key.
         */
        private var keyMask: Long = 0L
        private var phaseIndex: Int = 0
        private var readIndex: Int = 0

        private var imageIndex: Int = 0
        private var blackoutBottom: Int = 0
        private const val state: Int = 0
        private var index: Int = 0
        private val xorKey: ByteArray? = null
        private val blackoutTop: Int
        private val tableB: ByteArray?

        init {
            // initTableB and initTableA run before charTable is built, so both name tables exist
            // before any decoding call; any failure here goes through rethrow, which throws the
            // cause when there is one.
            try {
                blackoutTop = 0
                tableB = null
                initTableB()
                imageIndex = 0
                counter = 1
                initTableA()
                blackoutBottom = 0
                index = 1
                keyMask = 8633662633346864593L
                // Decodes the packed table: every two ISO-8859-1 bytes form one char
                val chars = CharArray(1302)
                ByteBuffer.wrap(""
                        .toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(chars, 0, 1302)
                charTable = chars
            } catch (tmp: Throwable) {
                throw rethrow(tmp)
            }
        }

        // Rethrows a failure of the reflective decoding, its cause first when it has one.
        private fun rethrow(thrown: Throwable): RuntimeException = throw (thrown.cause ?: thrown)

        /**
         * Builds a String of length chars into out[0] in two passes. The first pass reads
         * charTable[tableOffset + position], turns its code into a long through the method cached
         * under 2108520347, mixes that with position, keyMask and key through the method cached
         * under 1754185712, and stores it in array2. The second pass narrows each long to a char.
         * Both passes use data.dispatchDisplayHint as the index and only end when the invoked A
         * has moved it to length. Each Method is resolved once and reused from the cache.
         */
        private fun decryptChars(length: Int, tableOffset: Int, key: Char, out: Array<Any?>) {
            try {
                val data = OzAttemptsSettings()
                // Keeps the mixed long for each position until the second pass narrows them.
                val array2 = LongArray(length)
                data.dispatchDisplayHint = 0
                counter = (readIndex + 93) % 128
                var failure: Throwable
                outer@ while (true) {
                    val index = data.dispatchDisplayHint
                    // Once every position is filled, the index is reset to 0 so the same counter
                    // drives the second pass.
                    if (index >= length) {
                        val array = CharArray(length)
                        data.dispatchDisplayHint = 0
                        while (true) {
                            val charIndex = data.dispatchDisplayHint
                            if (charIndex >= length) {
                                // With length 0 both passes end at once and out[0] receives an
                                // empty string.
                                out[0] = String(array)
                                return
                            }
                            val step = readIndex + 11
                            counter = step % 128
                            if (step % 2 != 0) {
                                array[charIndex] = array2[charIndex].toInt().toChar()
                                try {
                                    val stepArgs = arrayOfNulls<Any>(2)
                                    stepArgs[1] = data
                                    stepArgs[0] = data
                                    val cache = JournalObserver.methodCache
                                    // Lookup by a fixed key means reflection runs only on the
                                    // first miss; the resolved Method is stored back so later
                                    // chars and later calls reuse it.
                                    var stepMethod = cache[637251923]
                                    if (stepMethod == null) {
                                        stepMethod = (JournalObserver.resolveClass(
                                            (ViewConfiguration.getTapTimeout() shr 16) + 51,
                                            TextUtils.indexOf("", "") + 4098,
                                            (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                                        ) as Class<*>).getMethod("A", Any::class.java, Any::class.java)
                                        cache[637251923] = stepMethod
                                    }
                                    (stepMethod as Method).invoke(null, *stepArgs)
                                } catch (t: Throwable) {
                                    failure = t
                                    break@outer
                                }
                                // always throws ArithmeticException
                                82 / 0
                                continue
                            }
                            // toInt().toChar() keeps only the low 16 bits of the mixed long, so
                            // each value becomes one UTF-16 code unit.
                            array[charIndex] = array2[charIndex].toInt().toChar()
                            try {
                                val stepArgs = arrayOfNulls<Any>(2)
                                stepArgs[1] = data
                                stepArgs[0] = data
                                val cache = JournalObserver.methodCache
                                var stepMethod = cache[637251923]
                                if (stepMethod == null) {
                                    val complexToFloat = TypedValue.complexToFloat(0)
                                    val first = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 51
                                    val second = (ViewConfiguration.getTouchSlop() shr 8) + 4098
                                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                    stepMethod = (JournalObserver.resolveClass(
                                        first,
                                        second,
                                        (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1).toChar()
                                    ) as Class<*>).getMethod("A", Any::class.java, Any::class.java)
                                    cache[637251923] = stepMethod
                                }
                                (stepMethod as Method).invoke(null, *stepArgs)
                            } catch (t: Throwable) {
                                failure = t
                                break@outer
                            }
                        }
                    }
                    // An index past charTable's end throws ArrayIndexOutOfBoundsException here,
                    // outside the inner try blocks, so it reaches the outer catch and is rethrown
                    // as is.
                    val c = charTable[tableOffset + index]
                    val charArgs: Array<Any?>
                    val cache: MutableMap<Any?, Any?>
                    var charToLong: Any?
                    try {
                        charArgs = arrayOf<Any?>(c.code)
                        cache = JournalObserver.methodCache
                        charToLong = cache[2108520347]
                    } catch (t: Throwable) {
                        failure = t
                        break@outer
                    }
                    val intType = Int::class.javaPrimitiveType
                    val lng: Long
                    try {
                        // The char-to-long method takes one int; its name comes from decodeNameB
                        // with seed 1, offset 0 and lengthKey 0.
                        if (charToLong == null) {
                            val ownerClass = JournalObserver.resolveClass(
                                (android.os.Process.myTid() shr 22) + 46,
                                TextUtils.indexOf("", '0', 0, 0) + 3166,
                                (42119 - TextUtils.getCapsMode("", 0, 0)).toChar()
                            ) as Class<*>
                            val one: Byte = 1
                            val zero = (one - 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeNameB(one.toShort(), zero.toShort(), zero.toInt(), nameOut)
                            charToLong = ownerClass.getMethod(nameOut[0] as String, intType)
                            cache[2108520347] = charToLong
                        }
                        // The boxed result is cast to Long; any exception from the call or the
                        // cast is stored in failure and ends the loop.
                        lng = (charToLong as Method).invoke(null, *charArgs) as Long
                    } catch (t: Throwable) {
                        failure = t
                        break@outer
                    }
                    val position: Long = data.dispatchDisplayHint.toLong()
                    val mask: Long = keyMask
                    val mixed: Long
                    try {
                        // Argument order must match the parameter types built below: three longs
                        // (char value, position, keyMask) followed by the key's int code.
                        val mixArgs = arrayOfNulls<Any>(4)
                        mixArgs[3] = key.code
                        mixArgs[2] = mask
                        mixArgs[1] = position
                        mixArgs[0] = lng
                        var mixMethod = cache[1754185712]
                        if (mixMethod == null) {
                            val ownerClass = JournalObserver.resolveClass(
                                47 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                View.MeasureSpec.getMode(0) + 3647,
                                (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val nameOut = arrayOfNulls<Any>(1)
                            // Same offset and lengthKey as the lookup above but seed 0, so this
                            // name differs from the char-to-long method's name only in its
                            // starting value.
                            decodeNameB(zero.toShort(), zero.toShort(), zero.toInt(), nameOut)
                            val name = nameOut[0] as String
                            val parameterTypes = arrayOfNulls<Class<*>>(4)
                            val longType = Long::class.javaPrimitiveType
                            parameterTypes[0] = longType
                            parameterTypes[1] = longType
                            parameterTypes[2] = longType
                            parameterTypes[3] = intType
                            mixMethod = ownerClass.getMethod(name, *parameterTypes)
                            cache[1754185712] = mixMethod
                        }
                        mixed = (mixMethod as Method).invoke(null, *mixArgs) as Long
                    } catch (t: Throwable) {
                        failure = t
                        break@outer
                    }
                    array2[index] = mixed
                    try {
                        val stepArgs = arrayOfNulls<Any>(2)
                        stepArgs[1] = data
                        stepArgs[0] = data
                        var stepMethod = cache[637251923]
                        if (stepMethod == null) {
                            val first = (ViewConfiguration.getJumpTapTimeout() shr 16) + 51
                            val second = (android.os.Process.myTid() shr 22) + 4098
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            stepMethod = (JournalObserver.resolveClass(
                                first,
                                second,
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()
                            ) as Class<*>).getMethod("A", Any::class.java, Any::class.java)
                            cache[637251923] = stepMethod
                        }
                        (stepMethod as Method).invoke(null, *stepArgs)
                        // Success restarts the outer loop at the next position; the break below is
                        // reached only after a caught exception, so failure is always assigned
                        // before it is read.
                        continue
                    } catch (t: Throwable) {
                        failure = t
                    }
                    break
                }
                // For a reflective failure the cause, such as the exception an invoked method
                // threw inside an InvocationTargetException, is thrown in place of the wrapper.
                val cause = failure.cause
                if (cause != null) {
                    throw cause
                }
                throw failure
            } catch (undeclared: Throwable) {
                throw rethrow(undeclared)
            }
        }

        /**
         * Builds a string of 19 - shift bytes: the first is seed + 97, and each next one adds
         * keyBytes at the next index minus 6, reading from offset + 5 onward. The bytes become
         * chars through String(byte[], hibyte) with hibyte 0, so each char is its byte's low 8
         * bits.
         */
        private fun decodeNameA(
            seed: Short,
            offset: Int,
            shift: Int,
            out: Array<Any?>
        ) {
            val table = EncodedCharTable.keyBytes
            var value = seed + 97
            var index = offset + 4
            // A shift above 19 makes length negative, and ByteArray then throws
            // NegativeArraySizeException.
            val length = 19 - shift
            val array0 = ByteArray(length)
            var position: Int
            if (table == null) {
                position = 0
                value = index + length - 6
            } else {
                position = 0
            }
            while (true) {
                array0[position] = value.toByte()
                if (++position == length) {
                    out[0] = java.lang.String(array0, 0).toString()
                    return
                }
                index++
                value = value + table!![index] - 6
            }
        }

        /**
         * Same scheme by subtraction: it starts at seed * 2 + 118, each following byte subtracts
         * cipherTableB[index] with index starting at offset * 3 + 4, and the result has 1 - 2 *
         * lengthKey bytes. Both calls in decryptChars pass lengthKey 0, giving one byte and a
         * return before the table is read.
         */
        private fun decodeNameB(
            seed: Short,
            offset: Short,
            lengthKey: Int,
            out: Array<Any?>
        ) {
            val table = EncodedCharTable.cipherTableB
            var curVal = seed * 2 + 118
            var index = offset * 3 + 4
            val length = 1 - lengthKey * 2
            val array0 = ByteArray(length)
            var i: Int
            if (table == null) {
                curVal = -curVal + length
                index++
                i = 0
            } else {
                i = 0
            }
            while (true) {
                val next = i + 1
                array0[i] = curVal.toByte()
                // Because this test comes before the table read, a one-byte name never reads
                // cipherTableB; with offset 0 the first index would be 4, one past its four
                // entries.
                if (next == length) {
                    out[0] = java.lang.String(array0, 0).toString()
                    return
                }
                curVal = -table!![index] + curVal
                index++
                i = next
            }
        }

        /**
         * Sets keyBytes for decodeNameA; the companion init calls it after initTableB and before
         * charTable is built.
         */
        internal fun initTableA() {
            EncodedCharTable.keyBytes = byteArrayOf(42, 50, 255.toByte(), 166.toByte(), 11, 16, 3, 247.toByte(), 25, 245.toByte(), 11, 226.toByte(), 43, 16, 3, 2, 251.toByte(), 30, 213.toByte(), 39, 11, 12, 24, 9, 254.toByte(), 9, 255.toByte(), 213.toByte(), 43)
            EncodedCharTable.baseOffset = 57
        }

        /**
         * Sets cipherTableB for decodeNameB; it must run before the first decodeNameB call, and
         * the companion init calls it first.
         */
        internal fun initTableB() {
            EncodedCharTable.cipherTableB = byteArrayOf(111, 62, 165.toByte(), 75)
            EncodedCharTable.baseIndex = 126
        }
    }
}
