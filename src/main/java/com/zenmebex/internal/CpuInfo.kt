package com.zenmebex.internal

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Процессор устройства
 */
internal class CpuInfo(
    /** Количество ядер */
    @field:JsonKey("cores")
    private val cores: Int,

    /** АВІ процессора */
    @field:JsonKey("cpu_abi")
    private val cpuAbi: List<String>
) {

    /**
     * Initializers and init blocks in the companion run in textual order.
     */
    private companion object {
        private var fShift: Int = 0
        private var keyBytes: ByteArray? = null

        /**
         * Placed after fShift and keyBytes are declared. If it were placed above them, their
         * initializers (0 and null) would overwrite the values set by initTables.
         */
        init {
            initTables()
        }

        private var counterA = 0
        private var counterB = 1
        private var counterC = 0
        private var counterD = 1

        private var hashSeed: Long = 4739358528134714263L

        /**
         * Read as table[seed + idx], so seed + length must not exceed 20. When the shifted values
         * are 0, toString's calls use seed 0 with length 14 and seed 14 with length 6, which
         * covers all 20 entries.
         */
        private var table: CharArray = charArrayOf(
            '\ua4c8',
            '\u7bfb',
            '\u1afe',
            '\u39c2',
            '\ud8e5',
            '\uffed',
            '\u9ee4',
            '\ubda3',
            '\u5ce8',
            '\u73e4',
            '\u12f9',
            '\u31ee',
            '\ud0f8',
            '\uf7b6',
            '\u100e',
            '\ucf02',
            '\uae43',
            '\u8d40',
            '\u6c4b',
            '\u4b1f')

        /**
         * Расшифровывает строку из таблицы table; результат помещается в output[0].
         */
        private fun decodeChars(
            length: Int,
            seed: Int,
            init: Char,
            output: Array<Any?>
        ) {
            // Two passes: first one mask per index, then one char per mask. settings.decodeIndex
            // is never incremented here. Each step advances only through the call to method "A"
            // with settings, so both loops end only if "A" moves the index forward.
            val settings = OzAttemptsSettings()
            val masks = LongArray(length)
            settings.decodeIndex = 0
            val cache = JournalObserver.methodCache
            val intType = Int::class.javaPrimitiveType
            val longType = Long::class.javaPrimitiveType
            while (true) {
                val idx = settings.decodeIndex
                if (idx >= length) {
                    val chars = CharArray(length)
                    settings.decodeIndex = 0
                    counterB = (counterA + 27) % 128
                    while (true) {
                        val charIdx = settings.decodeIndex
                        if (charIdx >= length) {
                            output[0] = String(chars)
                            return
                        }
                        val step = counterA + 101
                        counterB = step % 128
                        if (step % 2 == 0) {
                            chars[charIdx] = masks[charIdx].toInt().toChar()
                            try {
                                var method = cache[637251923]
                                if (method == null) {
                                    method = (JournalObserver.resolveClass(
                                        -16777165 - Color.rgb(0, 0, 0),
                                        ExpandableListView.getPackedPositionType(0L) + 4098,
                                        ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                                    ) as Class<*>).getMethod("A", Any::class.java, Any::class.java)
                                    cache[637251923] = method
                                }
                                (method as Method).invoke(null, settings, settings)
                            } catch (t: Throwable) {
                                throw t.cause ?: t
                            }
                            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                            val trap = 18 / 0
                            continue
                        }
                        // The character is the low 16 bits of the mask.
                        chars[charIdx] = masks[charIdx].toInt().toChar()
                        try {
                            var method = cache[637251923]
                            if (method == null) {
                                val pointLength = PointF.length(0.0F, 0.0F)
                                method = (JournalObserver.resolveClass(
                                    ExpandableListView.getPackedPositionChild(0L) + 52,
                                    4098 - Drawable.resolveOpacity(0, 0),
                                    (if (pointLength > 0.0F) 1 else if (pointLength == 0.0F) 0 else -1).toChar()
                                ) as Class<*>).getMethod("A", Any::class.java, Any::class.java)
                                cache[637251923] = method
                            }
                            (method as Method).invoke(null, settings, settings)
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                    }
                }
                counterA = (counterB + 29) % 128
                // Each table char goes through a reflected int-to-long method. The result is then
                // combined with the position, hashSeed and the init char code.
                val enc = table[seed + idx]
                val packed = try {
                    var method = cache[2108520347]
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val owner = JournalObserver.resolveClass(
                            TextUtils.indexOf("", '0', 0, 0) + 47,
                            3166 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                            ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 42119).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second = first
                        val name = arrayOfNulls<Any>(1)
                        decodeKey(first.toInt(), second.toShort(), second.toShort(), name)
                        method = owner.getMethod(name[0] as String, intType)
                        cache[2108520347] = method
                    }
                    (method as Method).invoke(null, enc.code) as Long
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                val position = settings.decodeIndex.toLong()
                val h = hashSeed
                val mask = try {
                    var method = cache[1754185712]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(
                            47 - TextUtils.indexOf("", ""),
                            View.MeasureSpec.getMode(0) + 3647,
                            (KeyEvent.getMaxKeyCode() shr 16).toChar()
                        ) as Class<*>
                        // fShift is 151 after initTables, and 151 and 1 = 1, so second is 0. Both
                        // lookups pass count 0.
                        val first = (fShift and 1).toByte()
                        val second = (first - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeKey(first.toInt(), second.toShort(), second.toShort(), name)
                        method = owner.getMethod(name[0] as String, longType, longType, longType, intType)
                        cache[1754185712] = method
                    }
                    (method as Method).invoke(null, packed, position, h, init.code) as Long
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                masks[idx] = mask
                try {
                    var method = cache[637251923]
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        method = (JournalObserver.resolveClass(
                            51 - TextUtils.getOffsetAfter("", 0),
                            TextUtils.indexOf("", '0', 0, 0) + 4099,
                            ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1).toChar()
                        ) as Class<*>).getMethod("A", Any::class.java, Any::class.java)
                        cache[637251923] = method
                    }
                    (method as Method).invoke(null, settings, settings)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
        }

        /**
         * Собирает имя метода по таблице keyBytes; результат помещается в output[0].
         */
        private fun decodeKey(
            start: Int,
            offset: Short,
            count: Short,
            output: Array<Any?>
        ) {
            // Builds 3 * count + 1 bytes. With count 0 the name is the single byte 120 - 2 *
            // start, and keyBytes is never read.
            var position = 4 - offset * 2
            val dKey = keyBytes
            var value = 120 - start * 2
            val last = count * 3
            val bytes = ByteArray(last + 1)
            // A null keyBytes shifts the first byte and the start position, but names longer than
            // one byte still read dKey.
            if (dKey == null) {
                value += -last
                position++
            }
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    output[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val b = dKey!![position]
                index++
                value += -b
                position++
            }
        }

        private fun initTables() {
            keyBytes = byteArrayOf(29, 94, -18, -34)
            fShift = 151
        }
    }

    override fun equals(other: Any?): Boolean {
        var c1 = counterC
        val i = c1 + 85
        counterD = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        if (this === other) return true
        if (other !is CpuInfo) {
            c1 += 31
            counterD = c1 % 128
            return c1 % 2 == 0
        }
        // Equality compares cores and the contents of cpuAbi; the list's own equals compares order
        // and elements.
        if (cores != other.cores) return false
        if (cpuAbi != other.cpuAbi) {
            counterD = (counterC + 39) % 128
            return false
        }
        val i1 = counterD + 11
        counterC = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
        return true
    }

    override fun hashCode(): Int {
        val i = counterD + 95
        counterC = i % 128
        if (i % 2 != 0) {
            return (cores.hashCode() - 65) / cpuAbi.hashCode()
        }
        return cores.hashCode() * 31 + cpuAbi.hashCode()
    }

    override fun toString(): String {
        val fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
        val prefixOutput = arrayOfNulls<Any>(1)
        decodeChars(
            (if (fraction > 0.0F) 1 else if (fraction == 0.0F) 0 else -1) + 14,
            Color.alpha(0),
            (26652 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
            prefixOutput
        )
        val prefix = (prefixOutput[0] as String).intern()
        val cores = this.cores
        val separatorOutput = arrayOfNulls<Any>(1)
        decodeChars(
            View.MeasureSpec.getSize(0) + 6,
            14 - (ViewConfiguration.getWindowTouchSlop() shr 8),
            (56501 - Color.red(0)).toChar(),
            separatorOutput
        )
        // cpuAbi prints through List.toString. For example, 8 cores with ["arm64-v8a"] end in "8",
        // the separator, "[arm64-v8a]" and ")".
        val result = prefix + cores + (separatorOutput[0] as String).intern() + cpuAbi + ")"
        val i = counterD + 53
        counterC = i % 128
        if (i % 2 != 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val trap = 17 / 0
        }
        return result
    }
}
