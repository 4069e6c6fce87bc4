/*
 * Holds three ActionHandler values: gesture, start and reset. Gson fills them through the
 * SerializedName keys on private lateinit fields, and read-only getters expose them. equals and
 * hashCode both use all three fields, and toString joins decoded labels with each handler's own
 * toString. decodeString maps each character through two static helpers, resolved by reflection
 * via JournalObserver and cached in its methodCache, then optionally rotates and reverses the
 * result. The companion counters slot, slotNext, cursor and cursorNext are shared by all instances
 * and stepped modulo 128 inside the getters and methods.
 */
package com.zenmebex.internal

import com.google.gson.annotations.SerializedName

import android.graphics.Color
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Gson assigns the fields reflectively. Because they are lateinit, reading one that the JSON never
 * set throws UninitializedPropertyAccessException.
 */
class GestureConfig {
    @field:SerializedName("gesture")
    private lateinit var gestureField: ActionHandler

    @field:SerializedName("start")
    private lateinit var startField: ActionHandler

    @field:SerializedName("reset")
    private lateinit var resetField: ActionHandler

    /**
     * Each getter returns the stored handler object itself, not a copy.
     */
    val reset: ActionHandler
        get() {
            slotNext = (slot + 107) % 128
            return resetField
        }

    val gesture: ActionHandler
        get() {
            slot = (slotNext + 75) % 128
            return gestureField
        }

    val start: ActionHandler
        get() {
            val next = slot + 23
            slotNext = next % 128
            val result: ActionHandler
            if (next % 2 == 0) {
                result = startField
                val trap = 74 / 0
            } else {
                result = startField
            }
            slotNext = (slot + 47) % 128
            return result
        }

    /**
     * An identical reference returns true at once. Otherwise the other object must be a
     * GestureConfig whose start, reset and gesture handlers each compare equal under
     * ActionHandler.equals, checked in that order.
     */
    override fun equals(other: Any?): Boolean {
        slot = (slotNext + 19) % 128
        if (this === other) {
            slot = (slotNext + 51) % 128
            return true
        }
        if (other !is GestureConfig) return false
        if (startField != other.startField) return false
        if (resetField != other.resetField) return false
        if (gestureField != other.gestureField) {
            slotNext = (slot + 51) % 128
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val next = slot + 9
        slotNext = next % 128
        // The odd branch combines the three hashes as (start*31 + reset)*31 + gesture. For
        // example, hashes 1, 2 and 3 give (31 + 2)*31 + 3 = 1026.
        val result = if (next % 2 == 0) {
            (startField.hashCode() * 29 * resetField.hashCode() + 89) * gestureField.hashCode()
        } else {
            (startField.hashCode() * 31 + resetField.hashCode()) * 31 + gestureField.hashCode()
        }
        val after = slotNext + 29
        slot = after % 128
        if (after % 2 != 0) {
            val trap = 94 / 0
        }
        return result
    }

    /**
     * Places one decoded label before each handler's text, in start, reset, gesture order. Each
     * handler's toString runs between the decodeString calls, and the trailing + "" adds nothing.
     */
    override fun toString(): String {
        val decoded = arrayOfNulls<Any>(1)
        // Each decodeString call gets its own one-element target array. Its arguments combine
        // platform-call results with constants.
        decodeString(Color.alpha(0) + 205, 2 - View.resolveSize(0, 0), true, "", 21 - (ViewConfiguration.getPressedStateDuration() shr 16), decoded)
        val part1 = (decoded[0] as String).intern()
        val startText = startField.toString()
        val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val decoded2 = arrayOfNulls<Any>(1)
        decodeString((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 191, AndroidCharacter.getMirror('0').code - 44, false, "", (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1) + 8, decoded2)
        val part2 = (decoded2[0] as String).intern()
        val resetText = resetField.toString()
        val decoded3 = arrayOfNulls<Any>(1)
        decodeString(ExpandableListView.getPackedPositionChild(0L) + 197, 4 - TextUtils.getTrimmedLength(""), true, "", ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 10, decoded3)
        val part3 = (decoded3[0] as String).intern()
        val gestureText = gestureField.toString()
        val result = part1 + startText + part2 + resetText + part3 + gestureText + ""
        slot = (slotNext + 83) % 128
        return result
    }

    companion object {
        /**
         * decodeChunk reads this table. initTables sets it to an empty array, and every call here
         * uses count 0, so no entry is read.
         */
        private var decodeTable: ByteArray? = null
        private var decodeKey = 0
        private var cursor = 0
        private var cursorNext = 0
        private var slot = 0
        private var slotNext = 0
        /**
         * Passed as the second argument to the per-character helper in decodeString.
         */
        private var seed = 0

        /**
         * Runs once, when the companion is first used, so the table and counters are set before
         * any toString decodes.
         */
        init {
            initTables()

            cursor = 0
            cursorNext = 1
            slot = 0
            slotNext = 1
            seed = -1178335891
        }

        internal fun initTables() {
            decodeTable = byteArrayOf()
            decodeKey = 134
        }

        // Decodes an obfuscated string into target[0] through reflectively cached helpers.
        private fun decodeString(offset: Int, rotation: Int, reverse: Boolean, encoded: String?, length: Int, target: Array<Any?>) {
            // A null encoded yields null chars, and chars!! then throws NullPointerException on
            // the first character unless length is 0.
            val chars = encoded?.toCharArray()
            val state = DecodeState()
            var output = CharArray(length)
            state.index = 0
            // The loop has no increment of its own. It ends only when the second helper, which
            // receives state, advances state.index.
            while (state.index < length) {
                val index = state.index
                state.current = chars!![index]
                // The offset is added to the character code before the helper transforms it
                // together with seed.
                val shifted = (offset + state.current.code).toChar()
                output[index] = shifted
                val key = seed
                val decodedChar = try {
                    val cache = JournalObserver.methodCache
                    var method = cache[-139522811]
                    if (method == null) {
                        val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        // The owner class comes from resolveClass and the method name from
                        // decodeChunk. getMethod finds a public (int, int) method, which is cached
                        // under -139522811 so later characters skip the lookup.
                        val owner = JournalObserver.resolveClass(
                            TextUtils.getCapsMode("", 0, 0) + 64,
                            3021 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1),
                            (TextUtils.indexOf("", "") + 57722).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeChunk(0, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Int::class.java, Int::class.java)
                        cache[-139522811] = method
                    }
                    (method as Method).invoke(null, shifted.code, key) as Char
                } catch (e: Throwable) {
                    // Unwrapping the cause surfaces the helper's own exception rather than
                    // InvocationTargetException.
                    throw e.cause ?: e
                }
                output[index] = decodedChar
                try {
                    val cache = JournalObserver.methodCache
                    // This key is shared with the reverse loop below, so whichever reaches it
                    // first stores the (Object, Object) method.
                    var method = cache[-1909300150]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(
                            TextUtils.indexOf("", '0', 0, 0) + 60,
                            View.MeasureSpec.getMode(0) + 2811,
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeChunk(0, 0, 1, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-1909300150] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                cursor = (cursorNext + 93) % 128
            }
            // Rotates left by rotation positions. For "abcd" with rotation 1, the result is
            // "bcda". A rotation larger than length makes arraycopy throw
            // IndexOutOfBoundsException.
            if (rotation > 0) {
                state.shift = rotation
                val temp = CharArray(length)
                System.arraycopy(output, 0, temp, 0, length)
                System.arraycopy(temp, 0, output, length - state.shift, state.shift)
                System.arraycopy(temp, state.shift, output, 0, length - state.shift)
            }
            // Fills a new array from the end of output, so "bcda" becomes "adcb". Here state.index
            // is again advanced only through the cached helper.
            if (reverse) {
                cursor = (cursorNext + 9) % 128
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = output[length - state.index - 1]
                    try {
                        val cache = JournalObserver.methodCache
                        var method = cache[-1909300150]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(
                                59 - View.resolveSize(0, 0),
                                2811 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                Color.argb(0, 0, 0, 0).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeChunk(0, 0, 1, name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-1909300150] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                output = reversed
            }
            val result = String(output)
            val next = cursor + 39
            cursorNext = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            target[0] = result
        }

        /**
         * Builds count*4+1 bytes, read as ISO-8859-1. It starts from 122 - variant*50 and
         * subtracts successive decodeTable entries from position base*3+4. With count 0, as in
         * each call here, it writes one byte and breaks before reading the table.
         */
        private fun decodeChunk(base: Int, count: Byte, variant: Byte, target: Array<Any?>) {
            val length = count * 4 + 1
            var position = base * 3 + 4
            val table = decodeTable
            var value = 122 - variant * 50
            val bytes = ByteArray(length)
            var index = 0
            // With a null table, value is lowered by the start position and the start moves one
            // entry on.
            if (table == null) {
                value -= position
                position++
            }
            while (true) {
                bytes[index] = value.toByte()
                if (index + 1 == length) break
                value -= table!![position]
                position++
                index++
            }
            target[0] = String(bytes, Charsets.ISO_8859_1)
        }
    }
}
