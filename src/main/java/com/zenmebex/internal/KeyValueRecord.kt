/*
 * KeyValueRecord is a Gson-mapped record of five strings whose getters, equals, hashCode and
 * toString also advance two shared counters in the companion object. toString builds its text by
 * interleaving the fields with separator strings produced by decrypt. decrypt runs 16 mixing
 * rounds over each pair of characters. Its per-half mixing step and its cursor advance are
 * reflected static methods, which it resolves through JournalObserver.resolveClass and caches in
 * JournalObserver.methodCache. The companion's init block must have set nameTable, the counters
 * and the four round characters before any decrypt or buildName call reads them.
 */
package com.zenmebex.internal

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import java.lang.reflect.Method
import com.google.gson.annotations.SerializedName

/**
 * Each constructor field is serialized by Gson under the name given in its SerializedName
 * annotation, so renaming a property does not change the JSON; only key and value have getters.
 */
class KeyValueRecord(
    @field:SerializedName("key") private val key: String,
    @field:SerializedName("createdAt") private val createdAt: String,
    @field:SerializedName("id") private val id: String,
    @field:SerializedName("value") private val value: String,
    @field:SerializedName("updatedAt") private val updatedAt: String
) {
    /**
     * Sets accessCounter to (accessCheck + 99) mod 128, so with accessCheck at its initial 1 the
     * intermediate is 100 and accessCounter becomes 100.
     */
    fun getValue(): String {
        val next = accessCheck + 99
        accessCounter = next % 128
        if (next % 2 != 0) {
            val current = this.value
            val trap = 29 / 0
            return current
        }
        return this.value
    }

    /**
     * Reads accessCheck before reading the field, then stores (check + 51) mod 128, so with the
     * initial accessCheck of 1 accessCounter becomes 52.
     */
    fun getKey(): String {
        val check = accessCheck
        val current = this.key
        accessCounter = (check + 51) % 128
        return current
    }

    /**
     * Joins the fields in the order key, value, id, createdAt, updatedAt, with a decrypted
     * separator before key and after each of the first four fields. Each separator length is a
     * base number shifted by the sign of a platform value folded to -1, 0 or 1.
     */
    override fun toString(): String {
        val maxVolume = AudioTrack.getMaxVolume()
        val prefixLength = 27 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
        val prefixHolder = arrayOfNulls<Any>(1)
        decrypt("", prefixLength, prefixHolder)
        val prefix = (prefixHolder[0] as String).intern()
        val length = PointF.length(0.0f, 0.0f)
        // PointF.length(0, 0) is 0, so the zero case applies and afterKeyLength is 8.
        val afterKeyLength = 8 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
        val afterKeyHolder = arrayOfNulls<Any>(1)
        decrypt("", afterKeyLength, afterKeyHolder)
        val afterKey = (afterKeyHolder[0] as String).intern()
        val afterValueLength = 5 - TextUtils.indexOf("", "", 0, 0)
        val afterValueHolder = arrayOfNulls<Any>(1)
        decrypt("", afterValueLength, afterValueHolder)
        val afterValue = (afterValueHolder[0] as String).intern()
        val afterIdLength = TextUtils.indexOf("", '0', 0) + 13
        val afterIdHolder = arrayOfNulls<Any>(1)
        decrypt("", afterIdLength, afterIdHolder)
        val afterId = (afterIdHolder[0] as String).intern()
        val afterCreatedAtLength = KeyEvent.getModifierMetaStateMask().toByte() + 13
        val afterCreatedAtHolder = arrayOfNulls<Any>(1)
        decrypt("", afterCreatedAtLength, afterCreatedAtHolder)
        val text = prefix + key + afterKey + value + afterValue + id + afterId + createdAt +
                (afterCreatedAtHolder[0] as String).intern() + updatedAt + ""
        // Leaves accessCheck derived from the accessCounter value that the getters or equals last
        // stored.
        accessCheck = (accessCounter + 117) % 128
        return text
    }

    /**
     * Compares all five fields and stops at the first mismatch, so it agrees with hashCode, which
     * hashes the same five fields. Only a key mismatch also updates accessCheck before returning.
     */
    override fun equals(other: Any?): Boolean {
        accessCounter = (accessCheck + 59) % 128
        if (this === other) return true
        if (other !is KeyValueRecord) return false
        val that = other as KeyValueRecord
        if (this.key != that.key) {
            accessCheck = (accessCounter + 27) % 128
            return false
        }
        if (this.value != that.value) return false
        if (this.id != that.id) return false
        if (this.createdAt != that.createdAt) return false
        return this.updatedAt == that.updatedAt
    }

    override fun hashCode(): Int {
        accessCounter = (accessCheck + 119) % 128
        // The hash is built with the usual multiplier 31 and wraps on Int overflow. For example,
        // if every field's hashCode were 1, the result would be 923521 + 29791 + 961 + 31 + 1 =
        // 954305.
        val hash = ((((key.hashCode() * 31 + value.hashCode()) * 31 + id.hashCode()) * 31 + createdAt.hashCode()) * 31 + updatedAt.hashCode())
        val next = accessCounter + 69
        accessCheck = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return hash
    }

    /**
     * State here is shared by every instance. decrypt and buildName read the round characters and
     * nameTable, and the instance methods update accessCounter and accessCheck.
     */
    companion object {
        /**
         * Only the low 16 bits of the value mixed with this mask reach the mixing step, because
         * the result is cut to Int and then to Char.
         */
        private const val MIX_MASK = -0x264acf745ef1ce1bL
        private var nameTable: ByteArray? = null
        private var tableSeed = 0
        private var decryptCounter = 0
        private var decryptCheck = 0
        private var accessCounter = 0
        private var accessCheck = 0
        private var firstRoundTweak = '\u0000'
        private var firstRoundKey = '\u0000'
        private var secondRoundKey = '\u0000'
        private var secondRoundTweak = '\u0000'

        /**
         * initSeed runs first so that nameTable is non-null before buildName can be called. The
         * counters and round characters are then set before any instance method can run.
         */
        init {
            initSeed()
            decryptCounter = 0
            decryptCheck = 1
            accessCounter = 0
            accessCheck = 1
            firstRoundTweak = '\ubfb2'
            firstRoundKey = '\ubaee'
            secondRoundKey = '\u2260'
            secondRoundTweak = '\udce6'
        }

        @JvmStatic
        internal fun initSeed() {
            // The empty table makes buildName take its non-null branch.
            nameTable = byteArrayOf()
            tableSeed = 219
        }

        // Decodes the given characters pairwise in 16 mixing rounds per pair
        // and stores the first `length` decoded characters in out[0].
        private fun decrypt(source: String?, length: Int, out: Array<Any?>) {
            // A null source leaves chars null, and the later chars!! rejects it. Each position
            // reads chars[position + 1], so the source length is expected to be even.
            val chars: CharArray?
            if (source != null) {
                chars = source.toCharArray()
                decryptCheck = (decryptCounter + 97) % 128
            } else {
                chars = null
            }
            val cursor = BlockCursor()
            val result = CharArray(chars!!.size)
            cursor.position = 0
            val block = CharArray(2)
            val intType = Int::class.java
            // The loop only reads cursor.position. Nothing in this method moves it past 0, so
            // progress depends on the reflected call made after each pair is written.
            while (true) {
                var position = cursor.position
                if (position >= chars.size) {
                    break
                }
                block[0] = chars[position]
                position++
                block[1] = chars[position]
                decryptCheck = (decryptCounter + 113) % 128
                // Each round first replaces the right half using the left half, then the left half
                // using the new right half. After each round, sum drops by a fixed step.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    decryptCounter = (decryptCheck + 105) % 128
                    val right = block[1]
                    val left = block[0]
                    // The mix adds sum to the left code and XORs it with the left code shifted
                    // left by 4 plus the 16-bit key.
                    val leftMix = (left.code + sum) xor
                            ((left.code shl 4) + (firstRoundKey.code.toLong() xor MIX_MASK).toInt().toChar().code)
                    val leftShift = left.code ushr 5
                    val firstTweak = firstRoundTweak
                    val cache = JournalObserver.methodCache
                    val mixedRight: Char
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = firstTweak.code
                        args[2] = leftShift
                        args[1] = leftMix
                        args[0] = right.code
                        // The first lookup resolves the class from values computed by platform
                        // calls and caches the method under this key. Later rounds, pairs and
                        // calls reuse the cached method.
                        var method = cache[-851597664]
                        if (method == null) {
                            method = (JournalObserver.resolveClass(
                                38 - TextUtils.indexOf("", ""),
                                211 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 31174).toChar()
                            ) as Class<*>).getMethod("", intType, intType, intType, intType)
                            cache[-851597664] = method
                        }
                        // The method is called with a null receiver, so it is static; its Char
                        // result becomes the new right half.
                        mixedRight = (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        // Rethrowing the cause unwraps the reflection wrapper, so callers see the
                        // mixing method's own exception.
                        throw t.cause ?: t
                    }
                    block[1] = mixedRight
                    val secondLeft = block[0]
                    val rightMix = (mixedRight.code + sum) xor
                            ((mixedRight.code shl 4) + (secondRoundKey.code.toLong() xor MIX_MASK).toInt().toChar().code)
                    val rightShift = mixedRight.code ushr 5
                    val secondTweak = secondRoundTweak
                    val mixedLeft: Char
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = secondTweak.code
                        args[2] = rightShift
                        args[1] = rightMix
                        args[0] = secondLeft.code
                        // Both halves share one cache key, so this branch runs only if the first
                        // lookup had not filled it.
                        var method = cache[-851597664]
                        if (method == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val maxVolume = AudioTrack.getMaxVolume()
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            method = (JournalObserver.resolveClass(
                                (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 37,
                                212 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                (31175 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar()
                            ) as Class<*>).getMethod("", intType, intType, intType, intType)
                            cache[-851597664] = method
                        }
                        mixedLeft = (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    block[0] = mixedLeft
                    sum -= 40503
                    round++
                }
                // The pair is written at the current cursor position before the cursor advance
                // runs.
                val blockStart = cursor.position
                result[blockStart] = block[0]
                result[blockStart + 1] = block[1]
                // The cursor is passed as both arguments to the cached static method, whose name
                // comes from buildName.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    val cache = JournalObserver.methodCache
                    var method = cache[805147713]
                    if (method == null) {
                        val cursorClass = JournalObserver.resolveClass(
                            TextUtils.indexOf("", "") + 48,
                            1506 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (Drawable.resolveOpacity(0, 0) + 1847).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val zeroCopy: Byte = zero
                        val nameHolder = arrayOfNulls<Any>(1)
                        buildName(zero.toInt(), zeroCopy.toShort(), zeroCopy.toInt(), nameHolder)
                        method = cursorClass.getMethod(nameHolder[0] as String, Any::class.java, Any::class.java)
                        cache[805147713] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Only the first length characters are kept, so length must not exceed the source
            // length.
            out[0] = String(result, 0, length)
        }

        // Builds a name from the byte table, one byte per step, into out[0].
        private fun buildName(lengthSeed: Int, indexSeed: Short, valueSeed: Int, out: Array<Any?>) {
            // With all seeds 0, as decrypt passes them, value starts at 98, index at 4 and last at
            // 0. A single byte is then stored and returned before the table is ever read.
            var value = valueSeed * 4 + 98
            var index = indexSeed * 3 + 4
            val table = nameTable
            val last = lengthSeed * 4
            val bytes = ByteArray(last + 1)
            var position: Int
            // A null table moves index on by one and adds last to the starting value, but the loop
            // then reads table!!.
            if (table == null) {
                position = 0
                index++
                value = last + value
            } else {
                position = 0
            }
            while (true) {
                // Each step stores the low byte of value, then adds the next table byte to value
                // for the following position.
                bytes[position] = value.toByte()
                if (position == last) {
                    // ISO_8859_1 maps each byte to exactly one char, so the name has last + 1
                    // characters.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                val step = table!![index]
                index++
                value += step
            }
        }
    }
}
