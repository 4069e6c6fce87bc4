/*
 * A single function object that takes a string and returns TextJoiner.join of a decoded prefix and
 * that string. decodeChars gets a char array from DecodeState.read using seed xor a fixed
 * constant, rewrites every char from index 4 on through a method found by reflection, and returns
 * everything after the first four chars. Methods are cached in JournalObserver.methodCache and
 * named by decodeName, so init must run initKeyBytes and initSeed before the first invoke.
 */
package com.zenmebex.internal

import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda

internal object StringDecryptor : Lambda<String>(1), (String) -> String {

    /**
     * Set by initSeed in the init block; the property initializers run before init, so this 0 is
     * replaced before any call.
     */
    private var seed: Long = 0L
    private var keyBytes: ByteArray? = null
    private var keyOffset: Int = 0
    private var decodeState = 0
    private var decodeBase = 1
    private var stepState = 0
    private var stepBase = 1

    private fun decodeChars(text: String?, shift: Int, out: Array<Any?>) {
        val input: CharArray?
        if (text != null) {
            decodeState = (decodeBase + 87) % 128
            input = text.toCharArray()
        } else {
            input = null
        }

        val tmp = DecodeState()

        // The first four chars of this array act as a repeating key for the rest and are dropped
        // from the result.
        val decoded = DecodeState.read(seed xor -0x7c9d647ffa4f2403L, input, shift)

        tmp.length = 4
        decodeState = (decodeBase + 95) % 128
        // tmp.length is the read position and starts at 4; only the reflective call at the end of
        // each pass, which receives tmp, can move it, and the loop ends once it reaches
        // decoded.size.
        while (true) {
            val position = tmp.length
            if (position >= decoded.size) {
                break
            }
            decodeBase = (decodeState + 83) % 128
            val index = position - 4
            tmp.index = index

            // Each char is mixed with one of the first four by position mod 4: position 9 uses
            // decoded[1], position 6 uses decoded[2]; its distance from the key, position - 4, is
            // passed as well.
            val x = (decoded[position].code xor decoded[position % 4].code).toLong()
            val y = index.toLong()
            val z = seed

            val cache = JournalObserver.methodCache
            val c = try {
                var method = cache.get(-1059368029)
                if (method == null) {
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val type = JournalObserver.resolveClass(
                        46 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1),
                        KeyEvent.keyCodeFromString("") + 3165,
                        (42119 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(-1, 0, 0, name)
                    method = type.getMethod(
                        name[0] as String,
                        java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE
                    )
                    cache.put(-1059368029, method)
                }
                (method as Method).invoke(null, x, y, z) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            decoded[position] = c

            try {
                var method = cache.get(1743241136)
                if (method == null) {
                    val classId = 57 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                    val uptimeMillis = SystemClock.uptimeMillis()
                    method = (JournalObserver.resolveClass(
                        classId,
                        1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                        (TextUtils.lastIndexOf("", '0', 0) + 1).toChar()
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                    cache.put(1743241136, method)
                }
                (method as Method).invoke(null, tmp, tmp)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Skips the four key chars; an array shorter than four makes the count negative and the
        // String constructor throws.
        out[0] = String(decoded, 4, decoded.size - 4)
    }

    // Builds a reflective method name from keyBytes.
    private fun decodeName(start: Int, base: Byte, count: Short, out: Array<Any?>) {
        // With count 0 the loop writes a single byte, base * 4 + 111, or its negation when
        // keyBytes is null, and returns before reading key; each higher count adds three bytes,
        // each the previous value minus the next key byte.
        var index = start + 4
        var value = base * 4 + 111
        val last = count * 3
        val key = keyBytes
        val decoded = ByteArray(last + 1)
        if (key == null) {
            value = -value + last
        }
        var position = 0
        while (true) {
            index++
            decoded[position] = value.toByte()
            if (position == last) {
                out[0] = String(decoded, Charsets.ISO_8859_1)
                return
            }
            position++
            value = -key!![index] + value
        }
    }

    private fun initKeyBytes() {
        keyBytes = ByteArray(0)
        keyOffset = 164
    }

    private fun transform(input: String): String {
        stepState = (stepBase + 113) % 128
        // View.resolveSize(0, 0) returns 0, so decodeChars runs with a shift of 0.
        val shift = View.resolveSize(0, 0)
        val out = arrayOfNulls<Any>(1)
        decodeChars("", shift, out)
        val result = TextJoiner.join((out[0] as String).intern(), input)
        stepState = (stepBase + 57) % 128
        return result
    }

    private fun initSeed() {
        seed = -7221082474642789119L
    }

    override fun invoke(input: String): String {
        stepState = (stepBase + 3) % 128
        val result = transform(input)
        val i = stepBase + 21
        stepState = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }

        return result
    }

    init {
        initKeyBytes()

        decodeState = 0
        decodeBase = 1
        stepState = 0
        stepBase = 1

        initSeed()

        stepState = (stepBase + 41) % 128
    }
}
