/*
 * Helpers that rebuild strings from encoded input, turn names from a byte-arithmetic routine into
 * cached reflective methods, convert sizes by display density, apply a locale, and Base64-decode
 * text. `decrypt` maps each input element through a character table and a seed-derived offset,
 * writing the string into `result[0]`. It resolves static methods through
 * `JournalObserver.resolveClass` and keeps them in `JournalObserver.methodCache`, named by
 * `decodeKeyBytes`. The top-level counter pairs are shared mutable state: nearly every call
 * rewrites one counter from the other modulo 128, and the parity of that sum picks the branch.
 */
package com.zenmebex.internal

import android.content.Context
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.util.Locale

/**
 * Key material read by `decodeKeyBytes`; it starts null and is replaced when `staticInit` runs.
 */
private var keyBytes: ByteArray? = null
private var keyOffset = 0
private val staticInit = initTables()
/**
 * `counterA` and `counterB` are used only by `decrypt`; each step sets one to the other plus a
 * constant, mod 128, and branches on that sum's parity.
 */
private var counterA = 0
private var counterB = 1
/**
 * `stateA` and `stateB` play the same role for the density, regex, Base64 and locale helpers.
 */
private var stateA = 0
private var stateB = 1
private var useReverse = true
private var useForward = true
private var seed = 393825303
/**
 * Source table for `decrypt`: each entry is passed through a reflected int-to-char method to build
 * the lookup table `dc`.
 */
private var charTable: CharArray? = CharArray(0)

/**
 * Output goes to `result[0]` instead of a return value. `useForward` selects indexing by
 * `encoded`'s bytes; otherwise `useReverse` selects `chars`, and `ints` is the last fallback. Each
 * output char is a `dc` entry, chosen from the input element and `key`, minus the offset `dh`.
 */
private fun decrypt(key: Int, ints: IntArray?, chars: String?, encoded: String?, result: Array<Any?>) {
    val destBytes = encoded?.toByteArray(charset(""))
    val srcChars = if (chars != null) {
        counterA = (counterB + 81) % 128
        if ((counterB + 81) % 2 != 0) {
            chars.toCharArray()
            throw NullPointerException()
        }
        chars.toCharArray()
    } else null
    val state = DecryptState()
    var a = charTable
    val intClass = Int::class.javaPrimitiveType!!
    val dc = if (a == null) a else {
        counterB = (counterA + 81) % 128
        val size: Int
        val cs: CharArray
        val start: Int
        if ((counterA + 81) % 2 == 0) { size = a.size; cs = CharArray(size); start = 1 } else { size = a.size; cs = CharArray(size); start = 0 }
        for (idx in start..<size) {
            counterA = (counterB + 105) % 128
            val decoded = try {
                // Each reflective lookup resolves the class once, names the method via
                // `decodeKeyBytes`, and stores it under a fixed integer key so later calls skip
                // `getMethod`. Errors from `invoke` are rethrown as their cause, which unwraps
                // `InvocationTargetException`.
                val cache = JournalObserver.methodCache
                var method = cache[-355238990]
                if (method == null) {
                    val cls = JournalObserver.resolveClass(44 + ExpandableListView.getPackedPositionGroup(0L), 3211 + TypedValue.complexToFloat(0).let { (if (it > 0f) 1 else if (it == 0f) 0 else -1) }, (48274 + PointF.length(0f, 0f).let { (if (it > 0f) 1 else if (it == 0f) 0 else -1) }).toChar()) as Class<*>
                    val name = arrayOfNulls<Any?>(1)
                    decodeKeyBytes(0, 0, 0, name)
                    method = cls.getMethod(name[0] as String, intClass)
                    cache[-355238990] = method
                }
                (method as Method).invoke(null, a[idx].code) as Char
            } catch (e: Throwable) { throw e.cause ?: e }
            cs[idx] = decoded
        }
        cs
    }
    // `dh`, the offset subtracted from every table char, comes from a reflected int-to-int method
    // applied to `seed`.
    val s5 = seed
    val dh = try {
        val cache = JournalObserver.methodCache
        var method = cache[257528141]
        if (method == null) {
            val cls = JournalObserver.resolveClass(64 - View.MeasureSpec.getMode(0), (3021 - SystemClock.elapsedRealtime().let { (if (it < 0L) -1 else if (it == 0L) 0 else 1) }), (57721 - TextUtils.indexOf("", '0', 0, 0)).toChar()) as Class<*>
            val name = arrayOfNulls<Any?>(1)
            decodeKeyBytes(0, 0, 7, name)
            method = cls.getMethod(name[0] as String, intClass)
            cache[257528141] = method
        }
        (method as Method).invoke(null, s5) as Int
    } catch (e: Throwable) { throw e.cause ?: e }
    if (useForward) {
        state.length = destBytes!!.size
        val s1 = CharArray(state.length)
        state.index = 0
        var idx = state.index
        // The loop reads its next index from `state.index` after each reflected call. It ends only
        // if that call moves the index toward `state.length`.
        while (idx < state.length) {
            counterB = (counterA + 23) % 128
            if ((counterA + 23) % 2 == 0) {
                s1[idx] = dc!![destBytes[state.length / idx] * key] - dh
                // позицию в state сдвигает метод, полученный через рефлексию
                try {
                    val cache = JournalObserver.methodCache
                    var method = cache[1651202225]
                    if (method == null) {
                        val cls = JournalObserver.resolveClass(48 - KeyEvent.getDeadChar(0, 0), 2446 + ViewConfiguration.getScrollBarSize().shr(8), TextUtils.getOffsetBefore("", 0).toChar()) as Class<*>
                        val name = arrayOfNulls<Any?>(1)
                        decodeKeyBytes(0, 0, 6, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[1651202225] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) { throw e.cause ?: e }
            } else {
                s1[idx] = dc!![destBytes[(state.length - 1) - idx] + key] - dh
                try {
                    val cache = JournalObserver.methodCache
                    var method = cache[1651202225]
                    if (method == null) {
                        val cls = JournalObserver.resolveClass(48 + TextUtils.getOffsetAfter("", 0), 2445 - KeyEvent.getModifierMetaStateMask().toByte(), KeyEvent.normalizeMetaState(0).toChar()) as Class<*>
                        val name = arrayOfNulls<Any?>(1)
                        decodeKeyBytes(0, 0, 6, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[1651202225] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) { throw e.cause ?: e }
            }
            idx = state.index
        }
        result[0] = String(s1)
    } else {
        // Same scheme as the forward path, but it indexes by the chars of `chars`. The parity
        // branch also sets the starting index to 1 or 0.
        if (useReverse) {
            val s2: CharArray
            counterB = (counterA + 83) % 128
            if ((counterA + 83) % 2 == 0) {
                state.length = srcChars!!.size
                s2 = CharArray(state.length)
                state.index = 1
            } else {
                state.length = srcChars!!.size
                s2 = CharArray(state.length)
                state.index = 0
            }
            var idx = state.index
            while (true) {
                if (idx >= state.length) break
                counterA = (counterB + 87) % 128
                if ((counterB + 87) % 2 != 0) {
                    s2[idx] = (dc!![srcChars[state.length / idx].code % key].code * dh).toChar()
                    try {
                        val cache = JournalObserver.methodCache
                        var method = cache[1651202225]
                        if (method == null) {
                            val cls = JournalObserver.resolveClass(48 + ViewConfiguration.getPressedStateDuration().shr(16), 2447 - AudioTrack.getMaxVolume().let { (if (it > 0f) 1 else if (it == 0f) 0 else -1) }, (48 - AndroidCharacter.getMirror('0').code).toChar()) as Class<*>
                            val name = arrayOfNulls<Any?>(1)
                            decodeKeyBytes(0, 0, 6, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[1651202225] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) { throw e.cause ?: e }
                } else {
                    s2[idx] = dc!![srcChars[(state.length - 1) - idx].code - key] - dh
                    try {
                        val cache = JournalObserver.methodCache
                        var method = cache[1651202225]
                        if (method == null) {
                            val cls = JournalObserver.resolveClass(47 - ImageFormat.getBitsPerPixel(0), 2447 - ViewConfiguration.getZoomControlsTimeout().let { (if (it < 0L) -1 else if (it == 0L) 0 else 1) }, AudioTrack.getMinVolume().let { (if (it > 0f) 1 else if (it == 0f) 0 else -1) }.toChar()) as Class<*>
                            val name = arrayOfNulls<Any?>(1)
                            decodeKeyBytes(0, 0, 6, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[1651202225] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) { throw e.cause ?: e }
                }
                idx = state.index
            }
            result[0] = String(s2)
        } else {
            // Only this path advances `state.index` itself, one step per char, and it walks `ints`
            // from last to first.
            state.length = ints!!.size
            val s3 = CharArray(state.length)
            var idx = 0
            state.index = idx
            while (idx < state.length) {
                s3[idx] = dc!![ints[(state.length - 1) - idx] - key] - dh
                idx = state.index + 1; state.index = idx
            }
            result[0] = String(s3)
        }
    }
}

/**
 * Builds an ISO-8859-1 string into `os[0]`. Its length is `1 - 3*s1` and it starts reading
 * `keyBytes` at `4 - 2*s`. The first byte is `b + 102`; each later byte is the previous one minus
 * the next key byte. Example: with s = 0 and s1 = 0, `destLen` is 1 and `end` is 0, so one byte is
 * written and no key byte is read.
 */
private fun decodeKeyBytes(s: Short, s1: Short, b: Byte, os: Array<Any?>) {
    var value = b + 102
    var idx = 4 - s * 2
    val kb = keyBytes
    val destLen = 1 - s1 * 3
    val end = 0 - s1 * 3
    val dec = ByteArray(destLen)
    var pos = 0
    // каждый следующий байт получается вычитанием очередного байта ключа
    run loop@{
        var step: Int
        // Without key bytes, the first step is the start index itself. The byte is written only
        // after the subtraction, so the first byte is `b + 102 - idx`.
        if (kb == null) {
            step = idx
        } else {
            dec[pos] = value.toByte()
            // The post-increment compares the old position with `end`, so the loop stops right
            // after writing byte index `end`, the last slot of `dec`.
            if (pos++ == end) return@loop
            step = kb[idx].toInt()
        }
        while (true) {
            idx++
            value -= step
            dec[pos] = value.toByte()
            if (pos++ == end) break
            step = kb!![idx].toInt()
        }
    }
    // ISO-8859-1 maps each byte to exactly one char, so the string length equals `destLen`.
    os[0] = String(dec, Charsets.ISO_8859_1)
}

/**
 * Truncates `dpOffsetToPx` toward zero. From the starting values (stateA 0, stateB 1) the parities
 * are 83, 37 and 48, so with density 2 and i = 10 it returns 20.
 */
fun dpToPxInt(i: Int, context: Context): Int {
    stateB = (stateA + 83) % 128
    if ((stateA + 83) % 2 == 0) {
        dpOffsetToPx(i, context)
        throw NullPointerException()
    }
    val dh = dpOffsetToPx(i, context).toInt()
    stateA = (stateB + 11) % 128
    if ((stateB + 11) % 2 != 0) throw NullPointerException()
    return dh
}

/**
 * Expects `os[0]` to be a `Regex` and `os[1]` a `CharSequence`; anything else fails the cast with
 * `ClassCastException`. `matches` requires the whole sequence to match, not just part of it.
 */
private fun matchRegex(os: Array<Any?>): Any? {
    val regex = os[0] as Regex
    val sequence = os[1] as CharSequence
    stateB = (stateA + 35) % 128
    if ((stateA + 35) % 2 == 0) {
        regex.matches(sequence)
        throw NullPointerException()
    }
    return regex.matches(sequence)
}

/**
 * Flag 0 is `Base64.DEFAULT`. Malformed input makes `Base64.decode` throw
 * `IllegalArgumentException`.
 */
fun decodeBase64(s: String): ByteArray {
    stateA = (stateB + 55) % 128
    val decoded = Base64.decode(s, 0)
    stateA = (stateB + 39) % 128
    if ((stateB + 39) % 2 != 0) 91 / 0
    return decoded
}

/**
 * Scales by `displayMetrics.density`. For example, 8dp at density 2.75 gives 22px.
 */
fun dpToPx(dp: Float, context: Context): Float {
    stateA = (stateB + 35) % 128
    val f = dp * context.resources.displayMetrics.density
    stateB = (stateA + 83) % 128
    return f
}

/**
 * The parity of `stateA + 37` picks the arithmetic. From stateA 0 the sum is 37 (odd), so the
 * result is density times i.
 */
fun dpOffsetToPx(i: Int, context: Context): Float {
    stateB = (stateA + 37) % 128
    val f = if ((stateA + 37) % 2 != 0) context.resources.displayMetrics.density * i
    else context.resources.displayMetrics.density - i
    stateA = (stateB + 115) % 128
    if ((stateB + 115) % 2 != 0) throw NullPointerException()
    return f
}

/**
 * Called once, through `staticInit`.
 */
private fun initTables() {
    keyBytes = ByteArray(0)
    keyOffset = 222
}

/**
 * A null locale returns the same context unchanged.
 */
fun withLocale(context: Context, locale: Locale?): Context {
    stateA = (stateB + 121) % 128
    return if (locale != null) {
        // Copies the current configuration so that setting the locale does not alter the one the
        // resources already hold.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        context.createConfigurationContext(configuration)
    } else {
        stateA = (stateB + 17) % 128
        context
    }
}

/**
 * Decodes as `DEFAULT` Base64, then reads the bytes as UTF-8.
 */
private fun decodeBase64Utf8(s: String): String {
    val s1 = String(decodeBase64(s), Charsets.UTF_8)
    stateA = (stateB + 81) % 128
    return s1
}

/**
 * The parity of `stateA + 109` selects multiplying or dividing by density. From stateA 0 the sum
 * is 109 (odd), so 30px at density 2 gives 15.
 */
fun pxToDp(i: Int, context: Context): Float {
    stateB = (stateA + 109) % 128
    val f = if ((stateA + 109) % 2 == 0) i * context.resources.displayMetrics.density
    else i / context.resources.displayMetrics.density
    stateA = (stateB + 121) % 128
    return f
}

/**
 * Ignores the three int arguments and delegates to `matchRegex`.
 */
fun matchRegexWithFlags(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? = matchRegex(os)

/**
 * Decodes Base64 to UTF-8 and strips leading and trailing newlines. It then replaces every
 * occurrence of one `decrypt`ed string with another, both interned and both built with a key of
 * 127 plus a platform-derived term.
 */
fun decodeAndReplace(s: String): String {
    stateB = (stateA + 111) % 128
    val s1 = decodeBase64Utf8(s).trim('\n')
    val s2 = (127 + ViewConfiguration.getScrollBarSize().shr(8)).let { k ->
        arrayOfNulls<Any?>(1).also { decrypt(k, null, null, "", it) }[0] as String
    }.intern()
    val s3 = s1.replace(s2, (127 + KeyEvent.getDeadChar(0, 0)).let { k ->
        arrayOfNulls<Any?>(1).also { decrypt(k, null, null, "", it) }[0] as String
    }.intern())
    stateB = (stateA + 17) % 128
    return s3
}
