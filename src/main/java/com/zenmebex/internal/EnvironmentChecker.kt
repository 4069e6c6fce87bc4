/*
 * Decides whether the app's files directory looks out of place and, if so, reports status code 101
 * through StatusCodeTracker. checkEnvironment first asks NativeLibWrapper.dispatch about the files
 * directory. It then checks the path for a decoded marker and compares how many
 * delimiter-separated pieces the path and the package name split into. The strings it compares
 * come from decode, which transforms a shared char table through methods found by reflection and
 * cached in JournalObserver.methodCache. The companion holds that table, a byte key read by
 * decodeName, and counters kept in 0..127 by mod 128 updates.
 */
package com.zenmebex.internal

import android.content.Context
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import java.lang.reflect.Method

class EnvironmentChecker(private val nativeLib: NativeLibWrapper, private val context: Context) {

    /**
     * Returns without reporting only when the native call yields false, the path lacks the marker,
     * and the path splits into no more pieces than the package name. A non-Boolean result from
     * dispatch makes the cast throw.
     */
    fun checkEnvironment() {
        checkSeed = (checkState + 81) % 128
        val path = context.filesDir.path
        // dispatch takes its inputs as an object array, with the wrapper at index 0 and the files
        // directory File at index 1, plus the wrapper's identity hash as the last int.
        val args = arrayOfNulls<Any>(2)
        args[0] = nativeLib
        args[1] = context.filesDir
        if (!(NativeLibWrapper.dispatch(args, 1725163029, -1725163029, System.identityHashCode(nativeLib)) as Boolean)) {
            checkState = (checkSeed + 69) % 128
            val marker = arrayOfNulls<Any>(1)
            // Params (0, 3, ...) take the first three chars of the four-char table; decode writes
            // its result into marker[0] rather than returning it.
            decode(false, intArrayOf(0, 3, 0, 0), "\u0001\u0000\u0000", marker)
            if (!path.contains((marker[0] as String).intern(), false)) {
                val pathDelimiter = arrayOfNulls<Any>(1)
                decode(false, intArrayOf(3, 1, 187, 0), "\u0001", pathDelimiter)
                // Kotlin's split with limit 0 keeps empty pieces, so a string with n delimiters
                // gives n + 1 pieces, leading and trailing empties included; the package name is
                // split the same way, so both counts follow one rule.
                val pathSegments = path.split((pathDelimiter[0] as String).intern(), ignoreCase = false, limit = 0).size
                val packageName = context.packageName
                val packageDelimiter = arrayOfNulls<Any>(1)
                decode(false, intArrayOf(3, 1, 187, 0), "\u0001", packageDelimiter)
                // Files directory nested deeper than the package name has segments
                if (pathSegments <= packageName.split((packageDelimiter[0] as String).intern(), ignoreCase = false, limit = 0).size) {
                    return
                }
            }
        }
        // Reached when dispatch returned true, when the path contains the marker, or when the path
        // yields more pieces than the package name.
        StatusCodeTracker.reportCode101()
    }

    private companion object {
        private var byteKey: ByteArray? = null
        private var keySeed = 0
        private var branchSeed = 0
        private var branchState = 0
        private var checkSeed = 0
        private var checkState = 0
        private var encryptedChars: CharArray? = null

        init {
            initKeys()
            branchSeed = 0
            branchState = 1
            checkSeed = 0
            checkState = 1
            // Every decode call runs all four chars through the reflective transform before
            // slicing, so offset + length must stay within 4 or arraycopy throws.
            encryptedChars = charArrayOf('\ubd3d', '\ubd18', '\ubd18', '\ubd55')
        }

        // Decodes a slice of encryptedChars described by params (offset, length, shift, rotation)
        private fun decode(reverse: Boolean, params: IntArray, mask: String?, out: Array<Any?>) {
            // Steps run in a fixed order: per-char transform of the whole table, slice, optional
            // mask pass, left rotation, optional reverse, then subtraction of shift; the result
            // goes to out[0].
            var maskBytes: ByteArray? = null
            val next = branchState + 1
            branchSeed = next % 128
            if (next % 2 != 0) {
                val trap = 25 / 0
                if (mask != null) {
                    maskBytes = mask.toByteArray(Charsets.ISO_8859_1)
                }
            } else if (mask != null) {
                // ISO-8859-1 maps each char below 256 to one byte of the same value, so mask byte
                // i lines up with char i of the slice.
                maskBytes = mask.toByteArray(Charsets.ISO_8859_1)
            }
            val holder = IndexHolder()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var source = encryptedChars
            val intType = Int::class.java
            if (source != null) {
                val size = source.size
                val decoded = CharArray(size)
                for (index in 0 until size) {
                    branchSeed = (branchState + 107) % 128
                    val current = source[index]
                    decoded[index] = try {
                        val args = arrayOf<Any?>(current.code)
                        // Lookups are cached under fixed int keys, so resolveClass and getMethod
                        // run once per key and later calls reuse the Method.
                        val cache = JournalObserver.methodCache
                        var method = cache[-1435395803]
                        if (method == null) {
                            method = (JournalObserver.resolveClass(
                                (KeyEvent.getMaxKeyCode() shr 16) + 61,
                                TextUtils.indexOf("", "", 0, 0) + 150,
                                ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 10716).toChar()
                            ) as Class<*>).getMethod("g", intType)
                            cache[-1435395803] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps anything the target throws in an
                        // InvocationTargetException; rethrowing its cause surfaces the original
                        // exception, and a throwable without a cause is rethrown as is.
                        throw e.cause ?: e
                    }
                }
                // Only the local reference changes; encryptedChars keeps its contents, so the next
                // call transforms them again from the start.
                source = decoded
            }
            var chars = CharArray(length)
            System.arraycopy(source, offset, chars, 0, length)
            if (maskBytes != null) {
                val result = CharArray(length)
                // The index lives in holder rather than a local so the helper invoked at the end
                // of each pass can move it; the loop ends only once holder.value reaches length.
                holder.value = 0
                var previous = '\u0000'
                while (true) {
                    val index = holder.value
                    if (index >= length) {
                        chars = result
                        break
                    }
                    // A mask byte of 1 picks one two-argument transform and any other value picks
                    // the other; both receive the current char and the previous output char.
                    if (maskBytes[index].toInt() == 1) {
                        val current = chars[index]
                        result[index] = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            val cache = JournalObserver.methodCache
                            var method = cache[937466490]
                            if (method == null) {
                                val classId = 49 - Gravity.getAbsoluteGravity(0, 0)
                                val classOffset = View.resolveSize(0, 0) + 1644
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val owner = JournalObserver.resolveClass(
                                    classId,
                                    classOffset,
                                    ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 1).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val minusOne = (zero - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(zero, minusOne, (-minusOne).toByte(), name)
                                method = owner.getMethod(name[0] as String, intType, intType)
                                cache[937466490] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val current = chars[index]
                        result[index] = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            val cache = JournalObserver.methodCache
                            var method = cache[1738233659]
                            if (method == null) {
                                val classId = (Process.myPid() shr 22) + 41
                                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                method = (JournalObserver.resolveClass(
                                    classId,
                                    348 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                                    ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 41010).toChar()
                                ) as Class<*>).getMethod("i", intType, intType)
                                cache[1738233659] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    previous = result[holder.value]
                    // Steps the shared index through a reflectively resolved helper
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = holder
                        args[0] = holder
                        val cache = JournalObserver.methodCache
                        var method = cache[-472140088]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(
                                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 43,
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 2049,
                                ((KeyEvent.getMaxKeyCode() shr 16) + 23563).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val minusOne = (zero - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(zero, minusOne, (minusOne + 1).toByte(), name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-472140088] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Rotates left by rotation: with length 4 and rotation 1, copy[0] lands at chars[3]
            // and copy[1..3] at chars[0..2], so "abcd" becomes "bcda". A rotation above length
            // makes split negative and arraycopy throws.
            if (rotation > 0) {
                branchState = (branchSeed + 11) % 128
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                holder.value = 0
                while (holder.value < length) {
                    val step = branchSeed + 75
                    branchState = step % 128
                    val index = holder.value
                    if (step % 2 == 0) {
                        reversed[index] = chars[length shl index]
                        holder.value = index shr 1
                    } else {
                        reversed[index] = chars[length - index - 1]
                        holder.value = index + 1
                    }
                }
                chars = reversed
            }
            // Subtracts shift from every char code; a Char minus an Int stays a Char, so 'd' with
            // shift 3 becomes 'a'. A zero or negative shift skips this step.
            if (shift > 0) {
                holder.value = 0
                while (holder.value < length) {
                    val index = holder.value
                    chars[index] = chars[index] - shift
                    holder.value = index + 1
                }
            }
            out[0] = String(chars)
        }

        /**
         * Must run before decodeName reads byteKey; the companion's init block calls it first.
         */
        fun initKeys() {
            byteKey = byteArrayOf(100, -100, -71, -56)
            keySeed = 135
        }

        /**
         * Builds b * 4 + 1 bytes as a running sum: the first byte is the start value, and each
         * later byte adds the next byteKey entry, read from index b2 + 5 upward. With b = 0, as
         * both callers pass, only the start value is written, so byteKey is never read and the
         * one-char result depends on b3 alone, or also on b2 when byteKey is null. Bytes become
         * chars through ISO-8859-1.
         */
        fun decodeName(b: Byte, b2: Byte, b3: Byte, objArr: Array<Any?>) {
            val bArr = byteKey
            var i = 106 - b3 * 2
            var i3 = b2 + 4
            val bArr2 = ByteArray(b * 4 + 1)
            var i4 = 0
            if (bArr == null) {
                i += i3
            }
            while (true) {
                val i5 = i4 + 1
                bArr2[i4] = i.toByte()
                i3++
                if (i5 != bArr2.size) {
                    i = bArr!![i3] + i
                    i4 = i5
                } else {
                    objArr[0] = String(bArr2, Charsets.ISO_8859_1)
                    return
                }
            }
        }
    }
}
