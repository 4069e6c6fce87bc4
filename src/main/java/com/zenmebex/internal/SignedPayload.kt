/*
 * Holds a signed payload that Gson reads from the JSON keys payload_b64, signature and
 * enc_public_key, and exposes the three strings through read-only getters. The getters and the
 * equals, hashCode and toString overrides also write to two companion counters, guardPrimary and
 * guardSecondary, which all instances share and which are reduced modulo 128 on each write.
 * toString assembles its text from the three fields and three pieces produced by decode. decode
 * builds each piece one character at a time through two methods found by reflection via
 * JournalObserver and kept in its methodCache. It then optionally rotates and reverses the result.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

/**
 * The properties are private, so Gson fills them by their SerializedName keys and other code
 * reaches them only through the three getters below.
 */
internal class SignedPayload(
    @field:SerializedName("payload_b64") private var rawPayloadB64: String,
    @field:SerializedName("signature") private var rawSignature: String,
    @field:SerializedName("enc_public_key") private var rawEncPublicKey: String
) {

    val encPublicKey: String
        get() {
            // Reads guardSecondary and stores the result into guardPrimary, e.g. guardSecondary 1
            // gives (1 + 29) % 128 = 30.
            val temp = (guardSecondary + 29) % 128
            guardPrimary = temp
            return rawEncPublicKey
        }

    val payloadB64: String
        get() {
            val state = guardPrimary
            val result = rawPayloadB64
            // This mirrors encPublicKey in the other direction: guardPrimary feeds guardSecondary,
            // so guardPrimary 0 sets it to 29.
            guardSecondary = (state + 29) % 128
            return result
        }

    val signature: String
        get() {
            val state = guardPrimary
            val next = state + 61
            guardSecondary = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            val result = rawSignature
            // guardSecondary is written twice from the same starting state and this later write
            // wins, e.g. state 0 leaves it at 63.
            guardSecondary = (state + 63) % 128
            return result
        }

    override fun equals(other: Any?): Boolean {
        // The identity check runs before any field comparison.
        if (this === other) {
            val state = guardPrimary + 43
            guardSecondary = state % 128
            if (state % 2 == 0) {
                throw NullPointerException()
            }
            return true
        }
        if (other !is SignedPayload) {
            return false
        }
        // Fields are compared in the order payload, signature, public key, and the first mismatch
        // decides the result. A null argument or one that is not a SignedPayload has already
        // returned false above.
        if (rawPayloadB64 != other.rawPayloadB64) {
            guardPrimary = (guardSecondary + 105) % 128
            return false
        }
        if (rawSignature != other.rawSignature) {
            guardPrimary = (guardSecondary + 83) % 128
            return guardPrimary % 2 != 0
        }
        if (rawEncPublicKey != other.rawEncPublicKey) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var state = guardSecondary + 93
        guardPrimary = state % 128
        // The parity of guardSecondary + 93 picks the formula. With guardSecondary 1 the sum is
        // 94, which is even, so the else branch gives (payload * 31 + signature) * 31 + key.
        val result = if (state % 2 != 0) {
            ((rawPayloadB64.hashCode() shl 10) % rawSignature.hashCode() ushr 115) % rawEncPublicKey.hashCode()
        } else {
            ((rawPayloadB64.hashCode() * 31 + rawSignature.hashCode()) * 31) + rawEncPublicKey.hashCode()
        }
        // This second counter update starts from the current guardSecondary, whichever formula was
        // chosen above.
        state = guardSecondary + 61
        guardPrimary = state % 128
        if (state % 2 != 0) {
            val dummy = 0
            val x = 69 / dummy
        }
        return result
    }

    override fun toString(): String {
        val prefixOut = arrayOfNulls<Any>(1)
        decode(
            Color.rgb(0, 0, 0) + 16777449,
            ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 1,
            false,
            "",
            19 - Drawable.resolveOpacity(0, 0),
            prefixOut
        )
        // Each decoded piece comes back through a one-element Object array and is interned, and
        // the same pattern repeats for both separators.
        val prefix = (prefixOut[0] as String).intern()
        val sep1Out = arrayOfNulls<Any>(1)
        decode(
            235 - Drawable.resolveOpacity(0, 0),
            10 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
            false,
            "",
            12 - View.combineMeasuredStates(0, 0),
            sep1Out
        )
        val sep1 = (sep1Out[0] as String).intern()
        val sep2Out = arrayOfNulls<Any>(1)
        decode(
            235 - View.combineMeasuredStates(0, 0),
            8 - View.combineMeasuredStates(0, 0),
            false,
            "",
            18 - ExpandableListView.getPackedPositionChild(0L),
            sep2Out
        )
        val sep2 = (sep2Out[0] as String).intern()
        val suffix = ""
        // The result is ordered prefix, payload, first separator, signature, second separator,
        // public key; suffix adds nothing.
        val result = prefix + rawPayloadB64 +
            sep1 +
            rawSignature +
            sep2 +
            rawEncPublicKey +
            suffix
        guardPrimary = (guardSecondary + 95) % 128
        return result
    }

    companion object {
        // Byte table from which reflective method names are rebuilt.
        private var nameTable: ByteArray? = null
        private var tableMarker = 0

        /**
         * This block must stay after the nameTable and tableMarker declarations. Companion
         * initializers run in source order, so if it came earlier, their null and 0 initializers
         * would overwrite what initTable sets.
         */
        init {
            initTable()
        }

        // Control-flow state counters shared by all instances.
        private var decodeGuardPrimary = 0
        private var decodeGuardSecondary = 1
        private var guardPrimary = 0
        private var guardSecondary = 1
        private var decodeKey = -1178335864

        @JvmStatic
        internal fun initTable() {
            // Replaces the null table with an empty array, so decodeName takes its non-null path.
            nameTable = byteArrayOf()
            tableMarker = 177
        }

        // Decodes an obfuscated string into out[0], shifting, mixing, rotating and optionally reversing its chars.
        @JvmStatic
        private fun decode(offset: Int, rotation: Int, reverse: Boolean, encoded: String?, length: Int, out: Array<Any?>) {
            decodeGuardSecondary = (decodeGuardPrimary + 67) % 128
            val source = encoded?.toCharArray()
            // The acceptExpiresAt instance serves as a shared cursor: setX holds the loop index,
            // dispatchDisplayHint the current source char code and cancel the rotation. The whole
            // cursor is passed to the second reflective call.
            val cursor = acceptExpiresAt()
            var chars = CharArray(length)
            cursor.setX = 0
            while (cursor.setX < length) {
                val index = cursor.setX
                cursor.dispatchDisplayHint = source!![index].code
                // In the first stage, offset is added to the source char code, e.g. offset 3 on
                // code 65 gives 68. The reflective call below then maps that code together with
                // decodeKey to the char that is finally stored.
                val shifted = (offset + cursor.dispatchDisplayHint).toChar()
                chars[index] = shifted
                val key = decodeKey
                val cache = JournalObserver.methodCache
                val mixed = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = shifted.code
                    // The method is resolved only when methodCache has no entry for this key. It
                    // is built from the class that JournalObserver.resolveClass returns and a name
                    // from decodeName, then stored under the key for every later call.
                    var method = cache[-139522811]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(
                            64 - View.MeasureSpec.getMode(0),
                            (Process.myPid() shr 22) + 3020,
                            (57722 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, nameOut)
                        method = owner.getMethod(
                            nameOut[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[-139522811] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (thrown: Throwable) {
                    // Reflection wraps the invoked method's own exception in
                    // InvocationTargetException, and rethrowing its cause hands callers the
                    // original exception.
                    throw thrown.cause ?: thrown
                }
                chars[index] = mixed
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    // Nothing else in this loop changes setX, so moving to the next index depends
                    // on this call, which receives the cursor.
                    var method = cache[-1909300150]
                    if (method == null) {
                        val classIndex = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 59
                        val minVolume = AudioTrack.getMinVolume()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val owner = JournalObserver.resolveClass(
                            classIndex,
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 2811,
                            (elapsedRealtime.compareTo(0L) - 1).toChar()
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 1, nameOut)
                        method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        cache[-1909300150] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (thrown: Throwable) {
                    throw thrown.cause ?: thrown
                }
            }
            // Performs a left rotation: copy[0 until rotation] moves to the end and the rest to
            // the front, e.g. abcde with rotation 2 becomes cdeab. The rotation must not exceed
            // length, or arraycopy throws.
            if (rotation > 0) {
                decodeGuardPrimary = (decodeGuardSecondary + 77) % 128
                cursor.cancel = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - cursor.cancel, cursor.cancel)
                System.arraycopy(copy, cursor.cancel, chars, 0, length - cursor.cancel)
            }
            if (reverse) {
                val state = decodeGuardPrimary + 123
                decodeGuardSecondary = state % 128
                // Both parity branches allocate an identical array.
                val reversed = if (state % 2 == 0) CharArray(length) else CharArray(length)
                cursor.setX = 0
                while (cursor.setX < length) {
                    val index = cursor.setX
                    // Reads from the end, e.g. with length 3, index 0 takes chars[2]. The cache
                    // lookup below uses the same key as the first loop, so it normally finds the
                    // method already stored.
                    reversed[index] = chars[length - index - 1]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = JournalObserver.methodCache
                        var method = cache[-1909300150]
                        if (method == null) {
                            val classIndex = TextUtils.indexOf("", '0') + 60
                            val classOffset = (ViewConfiguration.getScrollBarSize() shr 8) + 2811
                            val minVolume = AudioTrack.getMinVolume()
                            val owner = JournalObserver.resolveClass(
                                classIndex,
                                classOffset,
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 1, nameOut)
                            method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache[-1909300150] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (thrown: Throwable) {
                        throw thrown.cause ?: thrown
                    }
                }
                // The reversed copy replaces chars only when reverse is set, after any rotation
                // has been applied.
                chars = reversed
            }
            out[0] = String(chars)
        }

        // Rebuilds a method name from the byte table into out[0].
        @JvmStatic
        private fun decodeName(count: Byte, start: Short, seed: Int, out: Array<Any?>) {
            // count fixes the output length: last = count * 3 and the array holds last + 1 bytes.
            // With count 0, as in every call shown, the loop writes one byte and returns a
            // one-character string on its first pass.
            val table = nameTable
            // index starts at 3 - 2 * start and is incremented before each table read, while value
            // starts at 122 - 50 * seed, so seed selects the first byte.
            var index = 3 - start * 2
            var value = 122 - seed * 50
            val last = count * 3
            val bytes = ByteArray(last + 1)
            var position = 0
            // Without a table, the first byte comes from index + last instead of from seed.
            if (table == null) {
                value = index + last
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    // Each byte becomes one char in U+0000..U+00FF.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Each later byte is the previous value plus the next table byte, a running sum
                // that toByte truncates.
                value = table!![index] + value
                position = next
            }
        }
    }
}
