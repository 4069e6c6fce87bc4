/*
 * Holds one account activation record as a data class whose four fields Gson maps to JSON keys
 * through SerializedName, imported here as JsonKey. equals and hashCode use all four fields, while
 * toString builds a label for each field with decodeString. decodeString passes each char of the
 * alphabet table through a method found by reflection, gets a shift by passing seed to a second
 * such method, then reads the chosen input backwards, looking each code up in the table and
 * adjusting it by the shift. Each reflective Method is kept in JournalObserver.methodCache under a
 * fixed int key and resolved only when that key is missing.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import com.google.gson.annotations.SerializedName as JsonKey

data class AccountActivation private constructor(
    @field:JsonKey("activationId")
    private val activationId: String,
    @field:JsonKey("productId")
    private val productId: String,
    @field:JsonKey("accountId")
    private val accountId: String,
    @field:JsonKey("increment")
    private val increment: Int = 1
) {
    companion object {
        /**
         * Key bytes that decodeMethodName adds one by one to build a name; initKeyBytes sets them
         * to an empty array.
         */
        private var keyBytes: ByteArray? = null
        private var keyOffset: Int = 0

        /**
         * Two pairs of round counters: decodeState/decodeBase are stepped inside decodeString,
         * memberState/memberBase inside equals, hashCode and toString, each kept in 0..127 by the
         * mod 128.
         */
        private var decodeState: Int = 0
        private var decodeBase: Int = 1
        private var memberState: Int = 0
        private var memberBase: Int = 1

        /**
         * Together with useBytes, this picks the input decodeString walks: useBytes true reads
         * bytesText, useBytes false with useChars true reads text, and both false read codes.
         */
        private var useChars: Boolean = true

        private var useBytes: Boolean = true

        /**
         * Passed to the reflective method that yields the shift decodeString applies to each table
         * code.
         */
        private var seed: Int = 393825593

        /**
         * Lookup table indexed by each input code plus or minus offset; it is remapped at the
         * start of every decodeString call, and init sets it to an empty array, so the remap loop
         * then runs zero times.
         */
        private var alphabet: CharArray? = null

        /**
         * Runs initKeyBytes first so keyBytes is non-null by the time toString reaches
         * decodeMethodName, then resets the counters, flags, seed and table to their starting
         * values.
         */
        init {
            initKeyBytes()
            decodeState = 0
            decodeBase = 1
            memberState = 0
            memberBase = 1
            useChars = true
            useBytes = true
            seed = 393825593
            alphabet = CharArray(0)
        }

        /**
         * Decodes one string into out[0], since the method returns nothing; offset moves each
         * input code before it indexes the table, and only the input chosen by useBytes and
         * useChars is read, so the others may be null.
         */
        private fun decodeString(offset: Int, codes: IntArray?, text: String?, bytesText: String?, out: Array<Any?>) {
            val bytes = bytesText?.toByteArray(charset(""))
            val chars: CharArray?
            if (text != null) {
                val next = decodeBase + 51
                decodeState = next % 128
                if (next % 2 != 0) {
                    text.toCharArray()
                    throw NullPointerException()
                }
                chars = text.toCharArray()
            } else {
                chars = null
            }
            val cursor = DecodeCursor()
            var table = alphabet
            val intType = Int::class.javaPrimitiveType
            // Replaces table with a copy whose every char has gone, by its int code, through the
            // method cached under -355238990; a null table is left as is.
            if (table != null) {
                val base = decodeBase
                decodeState = (base + 41) % 128
                val length = table.size
                val mapped = CharArray(length)
                decodeState = (base + 99) % 128
                var index = 0
                while (index < length) {
                    val step = decodeBase + 11
                    decodeState = step % 128
                    if (step % 2 != 0) {
                        val value = try {
                            val cache = JournalObserver.methodCache
                            // The cache is checked first; only on a miss is the class resolved,
                            // the name built and the Method stored, so later passes reuse it.
                            var method = cache.get(-355238990)
                            if (method == null) {
                                val type = JournalObserver.resolveClass(
                                    44 - KeyEvent.keyCodeFromString(""),
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 3211,
                                    (48274 - TextUtils.getTrimmedLength("")).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(0, 7, -1, name)
                                method = type.getMethod(name[0] as String, intType)
                                cache.put(-355238990, method)
                            }
                            (method as Method).invoke(null, table[index].code) as Char
                        } catch (e: Throwable) {
                            // Reflection wraps errors thrown by the target in
                            // InvocationTargetException; rethrowing its cause lets callers see the
                            // original exception, and anything without a cause is rethrown
                            // unchanged.
                            throw e.cause ?: e
                        }
                        mapped[index] = value
                        continue
                    }
                    val value = try {
                        val cache = JournalObserver.methodCache
                        var method = cache.get(-355238990)
                        if (method == null) {
                            val type = JournalObserver.resolveClass(
                                ExpandableListView.getPackedPositionGroup(0L) + 44,
                                TextUtils.indexOf("", '0', 0) + 3212,
                                (48274 - Color.blue(0)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 7, -1, name)
                            method = type.getMethod(name[0] as String, intType)
                            cache.put(-355238990, method)
                        }
                        (method as Method).invoke(null, table[index].code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = value
                    index++
                }
                table = mapped
            }
            // The shift is computed once per call from seed and used for every char decoded below.
            val shift = try {
                val cache = JournalObserver.methodCache
                var method = cache.get(257528141)
                if (method == null) {
                    val classId = KeyEvent.getDeadChar(0, 0) + 64
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val type = JournalObserver.resolveClass(
                        classId,
                        3020 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                        (57722 - Color.red(0)).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 0, -1, name)
                    method = type.getMethod(name[0] as String, intType)
                    cache.put(257528141, method)
                }
                (method as Method).invoke(null, seed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // With useBytes false and useChars true the chars path returns early, with both false
            // the codes path runs, and with useBytes true execution skips to the bytes path at the
            // end.
            if (!useBytes) {
                if (useChars) {
                    cursor.length = chars!!.size
                    val decoded = CharArray(cursor.length)
                    cursor.position = 0
                    decodeBase = (decodeState + 3) % 128
                    while (true) {
                        val position = cursor.position
                        var length = cursor.length
                        // The walk stops only when cursor.position reaches cursor.length; on this
                        // path the position moves only through the reflective call below, which
                        // receives the cursor.
                        if (position >= length) {
                            out[0] = String(decoded)
                            return
                        }
                        val step = decodeBase + 59
                        decodeState = step % 128
                        if (step % 2 != 0) {
                            decoded[position] = (table!![chars[(length shl 1) - position].code - offset].code ushr shift).toChar()
                            try {
                                val cache = JournalObserver.methodCache
                                var method = cache.get(1651202225)
                                if (method == null) {
                                    val type = JournalObserver.resolveClass(
                                        48 - (android.os.Process.myPid() shr 22),
                                        TextUtils.getOffsetBefore("", 0) + 2446,
                                        KeyEvent.keyCodeFromString("").toChar()
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeMethodName(0, 1, -1, name)
                                    method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                    cache.put(1651202225, method)
                                }
                                (method as Method).invoke(null, cursor, cursor)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        } else {
                            // Reads from the end: for length 3, position 0 takes chars[2] and
                            // position 2 takes chars[0], so the output is the input reversed, each
                            // code lowered by offset, looked up in the table and then reduced by
                            // shift.
                            length--
                            decoded[position] = (table!![chars[length - position].code - offset].code - shift).toChar()
                            try {
                                val cache = JournalObserver.methodCache
                                var method = cache.get(1651202225)
                                if (method == null) {
                                    val type = JournalObserver.resolveClass(
                                        View.resolveSize(0, 0) + 48,
                                        2446 - TextUtils.indexOf("", "", 0, 0),
                                        (ViewConfiguration.getTouchSlop() shr 8).toChar()
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeMethodName(0, 1, -1, name)
                                    method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                    cache.put(1651202225, method)
                                }
                                (method as Method).invoke(null, cursor, cursor)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                    }
                }
                cursor.length = codes!!.size
                val decoded = CharArray(cursor.length)
                cursor.position = 0
                while (true) {
                    var position = cursor.position
                    var length = cursor.length
                    if (position >= length) {
                        break
                    }
                    val step = decodeBase + 55
                    decodeState = step % 128
                    if (step % 2 != 0) {
                        decoded[position] = (table!![codes[length / 0 * position] + offset].code / shift).toChar()
                        position %= 1
                    } else {
                        // Same reverse read as the chars path: position p takes codes[length - 1 -
                        // p], minus offset, as the table index, and the loop moves the position
                        // itself.
                        length--
                        decoded[position] = (table!![codes[length - position] - offset].code - shift).toChar()
                        position++
                    }
                    cursor.position = position
                }
                out[0] = String(decoded)
                return
            }
            // The bytes path reads bytesText's bytes in reverse; bytes are signed, so a byte of -5
            // with offset 127 indexes table[122].
            cursor.length = bytes!!.size
            val decoded = CharArray(cursor.length)
            cursor.position = 0
            while (true) {
                val position = cursor.position
                var length = cursor.length
                if (position >= length) {
                    out[0] = String(decoded)
                    return
                }
                length--
                decoded[position] = (table!![bytes[length - position] + offset].code - shift).toChar()
                // As on the chars path, the loop ends only once this reflective call has moved
                // cursor.position up to cursor.length.
                try {
                    val cache = JournalObserver.methodCache
                    var method = cache.get(1651202225)
                    if (method == null) {
                        val classId = 48 - (android.os.Process.myPid() shr 22)
                        val groupId = 2446 - Gravity.getAbsoluteGravity(0, 0)
                        val maxVolume = AudioTrack.getMaxVolume()
                        val type = JournalObserver.resolveClass(
                            classId,
                            groupId,
                            (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 1, -1, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache.put(1651202225, method)
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        // Builds a reflective method name from keyBytes.
        private fun decodeMethodName(count: Byte, base: Short, start: Short, out: Array<Any?>) {
            // With count 0, last is 0, so the loop writes one byte, 109 minus base, plus start + 4
            // when keyBytes is null, and returns before reading key; each higher count adds four
            // more bytes, each the previous value plus the next key byte.
            val key = keyBytes
            var value = 109 - base
            val last = count * 4
            var index = start + 4
            val decoded = ByteArray(last + 1)
            if (key == null) {
                value += index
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
                value = key!![index] + value
            }
        }

        private fun initKeyBytes() {
            keyBytes = ByteArray(0)
            keyOffset = 230
        }
    }

    /**
     * Fields are compared in declaration order and the first mismatch returns false; the counter
     * updates in the branches do not change the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountActivation) {
            memberState = (memberBase + 79) % 128
            return false
        }
        if (!(activationId == other.activationId)) return false
        if (!(productId == other.productId)) {
            memberBase = (memberState + 93) % 128
            return false
        }
        if (!(accountId == other.accountId)) {
            memberState = (memberBase + 19) % 128
            return false
        }
        if (!(increment == other.increment)) {
            memberState = (memberBase + 75) % 128
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        memberBase = (memberState + 103) % 128
        // Combines the same four fields equals compares, so equal records hash alike; with hashes
        // 1, 2, 3 and increment 1 the result is ((1*31+2)*31+3)*31+1 = 31807, and overflow wraps
        // in Int arithmetic.
        val result = ((activationId.hashCode() * 31 + productId.hashCode()) * 31 + accountId.hashCode()) * 31 + increment.hashCode()
        memberState = (memberBase + 85) % 128
        return result
    }

    /**
     * Builds the text as label, activationId, label, productId, label, accountId, label,
     * increment, where each label comes from decodeString with its own offset taken from a
     * platform call.
     */
    override fun toString(): String {
        val first = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 127
        val out = arrayOfNulls<Any>(1)
        decodeString(first, null, null, "", out)
        val prefix = (out[0] as String).intern()
        val activationId = this.activationId
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val second = 126 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
        val out1 = arrayOfNulls<Any>(1)
        decodeString(second, null, null, "", out1)
        val productLabel = (out1[0] as String).intern()
        val productId = this.productId
        // TextUtils.lastIndexOf returns -1 when the char is absent from the empty text, so this
        // offset is 127.
        val third = TextUtils.lastIndexOf("", '0', 0) + 128
        val out2 = arrayOfNulls<Any>(1)
        decodeString(third, null, null, "", out2)
        val accountLabel = (out2[0] as String).intern()
        val accountId = this.accountId
        val fourth = KeyEvent.keyCodeFromString("") + 127
        val out3 = arrayOfNulls<Any>(1)
        decodeString(fourth, null, null, "", out3)
        val result = prefix + activationId + productLabel + productId + accountLabel + accountId + (out3[0] as String).intern() + increment + ""
        val step = memberState + 111
        memberBase = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }
}
