/*
 * Defines a sealed family of Parcelable values: a list of int arrays, one int, one float and four
 * ints. Each has value-based equals and hashCode, and a toString that builds its label text at run
 * time before appending the held data. Labels come from private helpers in each class. These
 * transform character buffers step by step, look up static helper methods by reflection on first
 * use, and cache them in JournalObserver.methodCache under fixed integer keys. The helpers keep
 * their loop counters and intermediate values in a mutable state object and rethrow helper
 * failures unwrapped. The file-level signOf overloads turn platform readings into -1, 0 or 1 for
 * use in argument expressions.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Parcelable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlinx.parcelize.Parcelize

/**
 * The parcelize plugin generates Parcel writing and reading from each subclass's constructor
 * properties, so companion data such as key tables is never parcelled.
 */
@Parcelize
sealed class ParcelableValue : Parcelable {

    /**
     * List.equals and List.hashCode call each element's equals and hashCode, and for IntArray
     * those are identity-based. Two lists holding different array objects with the same numbers
     * are therefore unequal.
     */
    @Parcelize
    class IntArraysValue(val items: List<IntArray>) : ParcelableValue() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is IntArraysValue) return false

            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            // Delegates to the list exactly as equals does, so values that compare equal also hash
            // alike.
            return items.hashCode()
        }

        override fun toString(): String {
            // These three values are computed from platform calls each time and become the shift
            // added to every char, the left rotation and the number of chars decodeText produces.
            val offset = 288 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
            val rotation = (ViewConfiguration.getTapTimeout() shr 16) + 5
            val length = 21 - View.MeasureSpec.makeMeasureSpec(0, 0)
            // List.toString renders each IntArray element in its default identity form, not its
            // numbers, so the appended text does not show array contents.
            return decodeText(offset, rotation, true, "", length).intern() + items + ""
        }

        /**
         * Each nested class keeps its own companion tables and decoders, so editing one class's
         * tables leaves the other subclasses' labels unchanged.
         */
        private companion object {
            private val nameBytes: ByteArray? = byteArrayOf()
            private const val nameSeed = 61
            /**
             * Passed as the second int to the reflective char mixer for every character;
             * FloatValue passes its own key to the same cached mixer.
             */
            private const val charKey = -1178335802

            // Shifts, rotates and optionally reverses the characters, mixing each one through reflective helpers.
            private fun decodeText(offset: Int, rotation: Int, reverse: Boolean, source: String?, length: Int): String {
                // Any throwable is rethrown as its cause when it has one. This unwraps the
                // InvocationTargetException from Method.invoke so callers see the helper's own
                // exception, but any other exception that carries a cause is also replaced by that
                // cause.
                try {
                    val sourceChars = source?.toCharArray()
                    // The state object holds the loop counter in setX, the current source code
                    // unit in dispatchDisplayHint and, later, the rotation amount in cancel.
                    val state = acceptExpiresAt()
                    var result = CharArray(length)
                    state.setX = 0
                    // Nothing in this loop body assigns setX after the reset, so the loop makes
                    // progress only through the reflective stepper call at its end.
                    while (state.setX < length) {
                        val index = state.setX
                        // source must have at least length characters, since each index up to
                        // length - 1 is read.
                        state.dispatchDisplayHint = sourceChars!![index].code
                        // Converting the sum to Char keeps only the low 16 bits, so it wraps;
                        // offset 2 plus code 65535 gives char 1.
                        val shifted = (offset + state.dispatchDisplayHint).toChar()
                        // The shifted char is stored first and then overwritten by the mixer's
                        // result, so only the mixer's return stays in result.
                        result[index] = shifted
                        val cache = JournalObserver.methodCache
                        // IntArraysValue and FloatValue both use this cache key. Whichever class
                        // resolves the mixer first supplies the Method both then use, so their
                        // lookups must name the same method.
                        var charMixer = cache.get(-139522811)
                        if (charMixer == null) {
                            val owner = JournalObserver.resolveClass(
                                TextUtils.indexOf("", '0', 0, 0) + 65,
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 3020,
                                (TextUtils.indexOf("", "", 0, 0) + 57722).toChar()
                            ) as Class<*>
                            // 61 and 3 is 1, so decodeName receives 1, 0 and 0.
                            val seed = nameSeed and 3
                            charMixer = owner.getMethod(
                                decodeName(seed, seed - 1, seed - 1),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            cache.put(-139522811, charMixer)
                        }
                        // The mixer is static, as it is invoked with a null receiver. Its boxed
                        // result is cast to Char, so it must return a char.
                        result[index] = (charMixer as Method).invoke(null, shifted.code, charKey) as Char
                        // The reverse loop below reads the same key, so the stepper cached here is
                        // reused there.
                        var stepper = cache.get(-1909300150)
                        if (stepper == null) {
                            val owner = JournalObserver.resolveClass(
                                58 - KeyEvent.getModifierMetaStateMask().toByte(),
                                2811 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                KeyEvent.getDeadChar(0, 0).toChar()
                            ) as Class<*>
                            // Looked up with two Object parameters and invoked with the state
                            // object passed as both.
                            stepper = owner.getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                            cache.put(-1909300150, stepper)
                        }
                        (stepper as Method).invoke(null, state, state)
                    }
                    // Rotates left by rotation places, moving the first rotation characters to the
                    // end; with length 5 and rotation 2, abcde becomes cdeab. A rotation larger
                    // than length makes System.arraycopy throw IndexOutOfBoundsException.
                    if (rotation > 0) {
                        state.cancel = rotation
                        // The copy is needed because both arraycopy calls must read the
                        // pre-rotation order while writing into result.
                        val copy = CharArray(length)
                        System.arraycopy(result, 0, copy, 0, length)
                        System.arraycopy(copy, 0, result, length - state.cancel, state.cancel)
                        System.arraycopy(copy, state.cancel, result, 0, length - state.cancel)
                    }
                    // Reversal runs after rotation, so with length 5, rotation 2 and reverse set,
                    // abcde becomes cdeab and then baedc.
                    if (reverse) {
                        val reversed = CharArray(length)
                        // setX is reset and again advanced only by the stepper, so that method
                        // also drives this loop.
                        state.setX = 0
                        while (state.setX < length) {
                            val index = state.setX
                            reversed[index] = result[length - index - 1]
                            val cache = JournalObserver.methodCache
                            var stepper = cache.get(-1909300150)
                            if (stepper == null) {
                                // Uses the same cache key as the first loop, so once that loop has
                                // cached the stepper this lookup is skipped.
                                val owner = JournalObserver.resolveClass(
                                    ExpandableListView.getPackedPositionGroup(0L) + 59,
                                    TextUtils.indexOf("", "", 0, 0) + 2811,
                                    (ViewConfiguration.getTouchSlop() shr 8).toChar()
                                ) as Class<*>
                                stepper = owner.getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                                cache.put(-1909300150, stepper)
                            }
                            (stepper as Method).invoke(null, state, state)
                        }
                        result = reversed
                    }
                    return String(result)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Builds a reflective member name from the name byte table.
            private fun decodeName(base: Int, step: Int, last: Int): String {
                val bytes = nameBytes
                // Produces last * 4 + 1 bytes. The first byte is base * 50 + 72, and each later
                // byte is the previous value minus the table byte at index, which starts at 4 -
                // step * 3 and moves forward by one.
                var value = base * 50 + 72
                var index = 4 - step * 3
                val end = last * 4
                val out = ByteArray(end + 1)
                var position = -1
                // Taken only when the table is null, which the companion's initialiser does not
                // produce.
                if (bytes == null) {
                    value += -end
                    index++
                }
                while (true) {
                    position++
                    out[position] = value.toByte()
                    // The check comes after the write, so the byte at position end is included
                    // before returning; every call in this class passes last 0, so one byte is
                    // written and the table is not read.
                    if (position == end) {
                        return asciiString(out)
                    }
                    // The signed table byte is subtracted, so a negative byte raises value; toByte
                    // on each write keeps only the low 8 bits.
                    value += -bytes!![index]
                    index++
                }
            }
        }
    }

    /**
     * Equality and hashing use the int directly, so IntValue(5) equals IntValue(5) and both hash
     * to 5.
     */
    @Parcelize
    class IntValue(val number: Int) : ParcelableValue() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is IntValue) return false

            if (number != other.number) return false

            return true
        }

        override fun hashCode(): Int {
            return number.hashCode()
        }

        override fun toString(): String {
            val encoded = intArrayOf()
            // signOf yields -1, 0 or 1, so count is 13, 14 or 15 and sets how many decoded chars
            // precede number.
            val count = signOf(AudioTrack.getMaxVolume()) + 14
            return decodeBlocks(encoded, count).intern() + number + ""
        }

        private companion object {
            /**
             * decodeBlocks reads round keys at indexes 16 and 17, so this table must hold at least
             * 18 entries after mapping.
             */
            private val cipherKeys: IntArray? = intArrayOf()
            private val nameBytes: ByteArray? = byteArrayOf()

            // Decrypts pairs of ints in 16 rounds using the transformed key table.
            private fun decodeBlocks(encoded: IntArray, count: Int): String {
                try {
                    // The state object holds the block index in setX and the left and right 32-bit
                    // halves in cancel and dispatchDisplayHint.
                    val state = withClaimPresence()
                    val block = CharArray(4)
                    val result = CharArray(encoded.size * 2)
                    var keys = cipherKeys
                    // The mapped copy held in keys is used only for its size; the round keys come
                    // from the second mapping of cipherKeys below.
                    if (keys != null) {
                        val transformed = IntArray(keys.size)
                        for (i in keys.indices) {
                            val cache = JournalObserver.methodCache
                            var keyMapper = cache.get(-546115345)
                            if (keyMapper == null) {
                                val owner = JournalObserver.resolveClass(
                                    signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 39,
                                    599 - View.resolveSize(0, 0),
                                    (24430 - TextUtils.indexOf("", '0', 0)).toChar()
                                ) as Class<*>
                                keyMapper = owner.getMethod(decodeName(1, 0, 0), Int::class.javaPrimitiveType)
                                cache.put(-546115345, keyMapper)
                            }
                            // Each key passes through the static mapper one int at a time. Both
                            // mapping passes share the Method cached under one key.
                            transformed[i] = (keyMapper as Method).invoke(null, keys[i]) as Int
                        }
                        keys = transformed
                    }
                    val length = keys!!.size
                    val roundKeys = IntArray(length)
                    var sourceKeys = cipherKeys
                    if (sourceKeys != null) {
                        val transformed = IntArray(sourceKeys.size)
                        for (i in sourceKeys.indices) {
                            val cache = JournalObserver.methodCache
                            var keyMapper = cache.get(-546115345)
                            if (keyMapper == null) {
                                val owner = JournalObserver.resolveClass(
                                    39 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                    TextUtils.indexOf("", "") + 599,
                                    (24432 - signOf(SystemClock.elapsedRealtimeNanos())).toChar()
                                ) as Class<*>
                                keyMapper = owner.getMethod(decodeName(1, 0, 0), Int::class.javaPrimitiveType)
                                cache.put(-546115345, keyMapper)
                            }
                            transformed[i] = (keyMapper as Method).invoke(null, sourceKeys[i]) as Int
                        }
                        sourceKeys = transformed
                    }
                    // roundKeys is a working copy that is reversed in place around each block,
                    // leaving the mapped source array untouched.
                    System.arraycopy(sourceKeys, 0, roundKeys, 0, length)
                    state.setX = 0
                    // Each pass reads encoded[index] and encoded[index + 1], so encoded needs an
                    // even size whenever setX lands on every other index.
                    while (state.setX < encoded.size) {
                        var index = state.setX
                        val firstWord = encoded[index]
                        // Each int splits into a high and a low 16-bit char, and the pairs rejoin
                        // as (high shl 16) + low. For 0x00010002 the chars are 1 and 2, and the
                        // rejoined value is 0x00010002 again.
                        block[0] = (firstWord shr 16).toChar()
                        block[1] = firstWord.toChar()
                        block[2] = (encoded[index + 1] shr 16).toChar()
                        index++
                        block[3] = encoded[index].toChar()
                        state.cancel = (block[0].code shl 16) + block[1].code
                        state.dispatchDisplayHint = (block[2].code shl 16) + block[3].code
                        // Reversing first makes the rounds use the keys in reverse order. The
                        // reverse after the block restores the order, so every block starts from
                        // the same arrangement.
                        withClaimPresence.reverse(roundKeys)
                        // Each round xors the left half with the round key, hashes it with
                        // tableHash, and passes that to the round mixer with the state. The right
                        // half then becomes the left, and the mixer's result becomes the right.
                        for (round in 0 until 16) {
                            state.cancel = state.cancel xor roundKeys[round]
                            val mixed = withClaimPresence.tableHash(state.cancel)
                            val cache = JournalObserver.methodCache
                            var roundMixer = cache.get(436635183)
                            if (roundMixer == null) {
                                val owner = JournalObserver.resolveClass(
                                    ImageFormat.getBitsPerPixel(0) + 42,
                                    346 - ImageFormat.getBitsPerPixel(0),
                                    (signOf(android.os.Process.getElapsedCpuTime()) + 41009).toChar()
                                ) as Class<*>
                                roundMixer = owner.getMethod(
                                    "",
                                    Any::class.java,
                                    Int::class.javaPrimitiveType,
                                    Any::class.java,
                                    Any::class.java
                                )
                                cache.put(436635183, roundMixer)
                            }
                            val next = (roundMixer as Method).invoke(null, state, mixed, state, state) as Int
                            state.cancel = state.dispatchDisplayHint
                            state.dispatchDisplayHint = next
                        }
                        // After the rounds the halves are swapped and each is xored with one of
                        // the two keys past the sixteen round keys; highWord and lowWord are what
                        // get written out.
                        val left = state.cancel
                        state.cancel = state.dispatchDisplayHint
                        val right = state.cancel
                        state.dispatchDisplayHint = left
                        val lowWord = left xor roundKeys[16]
                        state.dispatchDisplayHint = lowWord
                        val highWord = right xor roundKeys[17]
                        state.cancel = highWord
                        block[0] = (highWord ushr 16).toChar()
                        block[1] = highWord.toChar()
                        block[2] = (lowWord ushr 16).toChar()
                        block[3] = lowWord.toChar()
                        withClaimPresence.reverse(roundKeys)
                        // Four chars go to position * 2 through position * 2 + 3. result is sized
                        // encoded.size * 2, and consecutive blocks fill it without gaps only when
                        // setX advances by 2 per block.
                        val position = state.setX
                        result[position * 2] = block[0]
                        result[position * 2 + 1] = block[1]
                        result[position * 2 + 2] = block[2]
                        result[position * 2 + 3] = block[3]
                        val cache = JournalObserver.methodCache
                        // This stepper key differs from the one the text decoders use, so the two
                        // are cached separately.
                        var stepper = cache.get(-2057570962)
                        if (stepper == null) {
                            val owner = JournalObserver.resolveClass(
                                51 - signOf(TypedValue.complexToFloat(0)),
                                signOf(SystemClock.elapsedRealtime()) + 1400,
                                (39211 - TextUtils.indexOf("", "", 0)).toChar()
                            ) as Class<*>
                            stepper = owner.getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                            cache.put(-2057570962, stepper)
                        }
                        (stepper as Method).invoke(null, state, state)
                    }
                    // Only the first count chars are returned, dropping any trailing chars of the
                    // last block; count must not exceed result's size.
                    return String(result, 0, count)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Builds a reflective member name from the name byte table.
            private fun decodeName(base: Int, last: Int, step: Int): String {
                // The argument order differs from IntArraysValue's decodeName, since the second
                // argument sets the length here. The first byte is base + 112, and each later byte
                // adds the next table byte, giving last * 4 + 1 bytes; every call here passes last
                // 0, giving one byte.
                var value = base + 112
                var index = 4 - step * 3
                val end = last * 4
                val bytes = nameBytes
                val out = ByteArray(end + 1)
                var position = 0
                if (bytes == null) {
                    value += index
                    index++
                }
                while (true) {
                    out[position] = value.toByte()
                    if (position == end) {
                        return asciiString(out)
                    }
                    position++
                    value = bytes!![index] + value
                    index++
                }
            }
        }
    }

    /**
     * Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, which agrees with
     * Float.hashCode, built on the float's bit pattern.
     */
    @Parcelize
    class FloatValue(val amount: Float) : ParcelableValue() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is FloatValue) return false

            if (java.lang.Float.compare(amount, other.amount) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            return amount.hashCode()
        }

        override fun toString(): String {
            // Same decoder shape as IntArraysValue's, with its own offset, rotation, length and
            // char key.
            val offset = ExpandableListView.getPackedPositionType(0L) + 156
            val rotation = 4 - TextUtils.getTrimmedLength("")
            val length = 17 - (android.os.Process.myTid() shr 22)
            return decodeText(offset, rotation, true, "", length).intern() + amount + ""
        }

        private companion object {
            private val nameBytes: ByteArray? = byteArrayOf()
            /**
             * Passed to the char mixer cached under the key IntArraysValue also uses, in place of
             * that class's key.
             */
            private const val charKey = -1178335939

            // Shifts, rotates and optionally reverses the characters, mixing each one through reflective helpers.
            private fun decodeText(offset: Int, rotation: Int, reverse: Boolean, source: String?, length: Int): String {
                try {
                    val sourceChars = source?.toCharArray()
                    val state = acceptExpiresAt()
                    var result = CharArray(length)
                    state.setX = 0
                    while (state.setX < length) {
                        val index = state.setX
                        state.dispatchDisplayHint = sourceChars!![index].code
                        val shifted = (offset + state.dispatchDisplayHint).toChar()
                        result[index] = shifted
                        val cache = JournalObserver.methodCache
                        var charMixer = cache.get(-139522811)
                        if (charMixer == null) {
                            val owner = JournalObserver.resolveClass(
                                64 - (ViewConfiguration.getTouchSlop() shr 8),
                                (ViewConfiguration.getTapTimeout() shr 16) + 3020,
                                (57722 - signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0))).toChar()
                            ) as Class<*>
                            // Here decodeName's third argument is base, so this call and
                            // IntArraysValue's decodeName(1, 0, 0) both start from base * 50 + 72
                            // with base 1.
                            charMixer = owner.getMethod(
                                decodeName(0, 0, 1),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            cache.put(-139522811, charMixer)
                        }
                        result[index] = (charMixer as Method).invoke(null, shifted.code, charKey) as Char
                        var stepper = cache.get(-1909300150)
                        if (stepper == null) {
                            // The sign of the thread CPU time is computed inline, the same way
                            // signOf(Long) does.
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val owner = JournalObserver.resolveClass(
                                60 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                                TextUtils.indexOf("", "", 0) + 2811,
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                            ) as Class<*>
                            stepper = owner.getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                            cache.put(-1909300150, stepper)
                        }
                        (stepper as Method).invoke(null, state, state)
                    }
                    // Same left rotation and then reversal as in IntArraysValue; rotation must not
                    // exceed length.
                    if (rotation > 0) {
                        state.cancel = rotation
                        val copy = CharArray(length)
                        System.arraycopy(result, 0, copy, 0, length)
                        System.arraycopy(copy, 0, result, length - state.cancel, state.cancel)
                        System.arraycopy(copy, state.cancel, result, 0, length - state.cancel)
                    }
                    if (reverse) {
                        val reversed = CharArray(length)
                        state.setX = 0
                        while (state.setX < length) {
                            val index = state.setX
                            reversed[index] = result[length - index - 1]
                            val cache = JournalObserver.methodCache
                            var stepper = cache.get(-1909300150)
                            if (stepper == null) {
                                val owner = JournalObserver.resolveClass(
                                    -16777157 - Color.rgb(0, 0, 0),
                                    2810 - TextUtils.lastIndexOf("", '0', 0),
                                    (android.os.Process.myPid() shr 22).toChar()
                                ) as Class<*>
                                stepper = owner.getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                                cache.put(-1909300150, stepper)
                            }
                            (stepper as Method).invoke(null, state, state)
                        }
                        result = reversed
                    }
                    return String(result)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Builds a reflective member name from the name byte table.
            private fun decodeName(start: Int, step: Int, base: Int): String {
                // out has 1 - start * 3 bytes and the loop stops at end = -start * 3. Start 0, as
                // every call here passes, writes one byte, while a positive start would make a
                // negative array size and throw NegativeArraySizeException.
                var index = 4 - step * 3
                val bytes = nameBytes
                var value = base * 50 + 72
                val end = 0 - start * 3
                val out = ByteArray(1 - start * 3)
                var position = -1
                if (bytes == null) {
                    value = end + value
                    index++
                }
                while (true) {
                    position++
                    out[position] = value.toByte()
                    if (position == end) {
                        return asciiString(out)
                    }
                    // Unlike IntArraysValue's version, table bytes are added rather than
                    // subtracted.
                    value += bytes!![index]
                    index++
                }
            }
        }
    }

    /**
     * Compared field by field in declaration order; the first mismatch returns false.
     */
    @Parcelize
    class QuadValue(
        val first: Int,
        val second: Int,
        val third: Int,
        val fourth: Int
    ) : ParcelableValue() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is QuadValue) return false

            if (first != other.first) return false
            if (second != other.second) return false
            if (third != other.third) return false
            if (fourth != other.fourth) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the 31-multiplier scheme, so for 1, 2, 3 and 4 the hash is ((1 * 31 + 2) * 31 +
            // 3) * 31 + 4 = 31810. Overflow wraps silently.
            var result = first.hashCode()
            result = 31 * result + second.hashCode()
            result = 31 * result + third.hashCode()
            result = 31 * result + fourth.hashCode()
            return result
        }

        override fun toString(): String {
            // Each label call differs only in its shift and seed arguments; the key and source
            // arguments are the same for all four.
            val firstLabel = decodeMixed(
                "",
                TextUtils.indexOf("", '0', 0) + 919671142,
                "",
                "",
                (48140 - TextUtils.indexOf("", '0', 0, 0)).toChar()
            ).intern()
            val firstPart = first
            val secondLabel = decodeMixed(
                "",
                1003198584 - signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)),
                "",
                "",
                (TextUtils.lastIndexOf("", '0', 0, 0) + 36268).toChar()
            ).intern()
            val secondPart = second
            val thirdLabel = decodeMixed(
                "",
                2109114888 - (KeyEvent.getMaxKeyCode() shr 16),
                "",
                "",
                (signOf(ExpandableListView.getPackedPositionForGroup(0)) + 21985).toChar()
            ).intern()
            val thirdPart = third
            val fourthLabel = decodeMixed(
                "",
                Color.red(0) - 1432333728,
                "",
                "",
                ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 37785).toChar()
            ).intern()
            // The result alternates labels and fields: first label and first, then second, third
            // and fourth.
            return firstLabel + firstPart + secondLabel + secondPart + thirdLabel + thirdPart + fourthLabel + fourth + ""
        }

        private companion object {
            /**
             * These three constants reach decodeMixed's output only after each is xored with one
             * fixed 64-bit mask, so together they add the same term to every character.
             */
            private const val streamChar = '\ua049'
            private const val streamKey = 1499964204140082910L
            private const val streamSalt = -647258039
            private val nameBytes: ByteArray? = byteArrayOf()

            // Decodes each character by mixing two key tables through reflective helpers and fixed masks.
            private fun decodeMixed(firstKey: String?, shift: Int, secondKey: String?, source: String?, seed: Char): String {
                try {
                    val text = source?.toCharArray()
                    val secondChars = secondKey?.toCharArray()
                    val firstChars = firstKey?.toCharArray()
                    // This state object, from setZ, holds the loop counter in setX and receives a
                    // char from the state mixer in dispatchDisplayHint.
                    val state = setZ()
                    // firstKey needs at least four chars, since keyA is indexed by setX % 4, and
                    // secondKey needs at least three, since keyB[2] is adjusted.
                    val firstLength = firstChars!!.size
                    val keyA = CharArray(firstLength)
                    val secondLength = secondChars!!.size
                    val keyB = CharArray(secondLength)
                    // The keys are copied so the per-character updates to keyA and keyB stay local
                    // to this call.
                    System.arraycopy(firstChars, 0, keyA, 0, firstLength)
                    System.arraycopy(secondChars, 0, keyB, 0, secondLength)
                    // Only keyA[0], xored with seed, and keyB[2], raised by the low 16 bits of
                    // shift, depend on the call's arguments.
                    keyA[0] = (keyA[0].code xor seed.code).toChar()
                    keyB[2] = (keyB[2].code + shift.toChar().code).toChar()
                    val textLength = text!!.size
                    val output = CharArray(textLength)
                    state.setX = 0
                    while (state.setX < textLength) {
                        val cache = JournalObserver.methodCache
                        var firstIndexer = cache.get(-1158939106)
                        if (firstIndexer == null) {
                            val owner = JournalObserver.resolveClass(
                                40 - ExpandableListView.getPackedPositionGroup(0L),
                                signOf(SystemClock.elapsedRealtimeNanos()) + 2493,
                                (50501 - signOf(ViewConfiguration.getGlobalActionKeyTimeout())).toChar()
                            ) as Class<*>
                            firstIndexer = owner.getMethod(decodeName(0, 3, 0), Any::class.java)
                            cache.put(-1158939106, firstIndexer)
                        }
                        // firstIndex and secondIndex come from reflective helpers that read the
                        // state, and they index keyB and keyA directly, so they must lie within
                        // those arrays.
                        val firstIndex = (firstIndexer as Method).invoke(null, state) as Int
                        var secondIndexer = cache.get(-1902500489)
                        if (secondIndexer == null) {
                            val owner = JournalObserver.resolveClass(
                                51 - KeyEvent.getModifierMetaStateMask().toByte(),
                                2714 - (android.os.Process.myPid() shr 22),
                                (ViewConfiguration.getTouchSlop() shr 8).toChar()
                            ) as Class<*>
                            secondIndexer = owner.getMethod(decodeName(0, 0, 0), Any::class.java)
                            cache.put(-1902500489, secondIndexer)
                        }
                        val secondIndex = (secondIndexer as Method).invoke(null, state) as Int
                        // A char code times 32718 is at most 65535 * 32718 = 2144174130, which
                        // still fits in an Int.
                        val product = keyA[state.setX % 4].code * 32718
                        val keyChar = keyB[firstIndex]
                        var stateMixer = cache.get(-626163030)
                        if (stateMixer == null) {
                            val owner = JournalObserver.resolveClass(
                                signOf(ViewConfiguration.getGlobalActionKeyTimeout()) + 47,
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 2446,
                                (android.os.Process.myPid() shr 22).toChar()
                            ) as Class<*>
                            stateMixer = owner.getMethod(
                                decodeName(0, 2, 0),
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            cache.put(-626163030, stateMixer)
                        }
                        (stateMixer as Method).invoke(null, state, product, keyChar.code)
                        val secondProduct = keyA[secondIndex].code * 32718
                        val secondKeyChar = keyB[firstIndex]
                        var charMixer = cache.get(104286964)
                        if (charMixer == null) {
                            val owner = JournalObserver.resolveClass(
                                TextUtils.getCapsMode("", 0, 0) + 62,
                                signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 1943,
                                (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                            ) as Class<*>
                            charMixer = owner.getMethod(
                                decodeName(0, 1, 0),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            cache.put(104286964, charMixer)
                        }
                        // keyB changes as decoding proceeds: the slot at secondIndex takes the
                        // char mixer's result, so later characters see the updated keys.
                        keyB[secondIndex] = (charMixer as Method).invoke(null, secondProduct, secondKeyChar.code) as Char
                        // The char the state mixer left in dispatchDisplayHint becomes
                        // keyA[secondIndex] and feeds this character's output.
                        keyA[secondIndex] = state.dispatchDisplayHint
                        val current = keyA[secondIndex]
                        val index = state.setX
                        // The output char is the low 16 bits of keyA[secondIndex] xor the source
                        // char xor the constant terms, so only the first two vary between
                        // characters.
                        val mixed = current.code.toLong() xor text[index].code.toLong() xor
                            (streamKey xor 0x69a6d338d96ba049L) xor
                            (streamSalt.toLong() xor 0x69a6d338d96ba049L).toInt().toLong() xor
                            (streamChar.code.toLong() xor 0x69a6d338d96ba049L).toInt().toChar().code.toLong()
                        output[index] = mixed.toInt().toChar()
                        // Unlike the other decoders, this loop advances setX itself rather than
                        // through a stepper.
                        state.setX = index + 1
                    }
                    return String(output)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Builds a reflective member name from the name byte table.
            private fun decodeName(start: Int, step: Int, base: Int): String {
                // out has 1 - 2 * base bytes. With base 0, as every call here passes, one byte of
                // value 121 - step * 2 is written, so the steps 0 to 3 give four different
                // one-byte names.
                val doubled = base * 2
                var value = 121 - step * 2
                var index = 3 - start * 4
                val bytes = nameBytes
                val out = ByteArray(1 - doubled)
                val end = 0 - doubled
                if (bytes == null) {
                    value = index + end
                }
                var position = 0
                while (true) {
                    out[position] = value.toByte()
                    if (position == end) {
                        return asciiString(out)
                    }
                    // index is advanced before the table read, unlike the other decodeName
                    // versions, which read first and then advance.
                    position++
                    index++
                    value = bytes!![index] + value
                }
            }
        }
    }
}

// Each byte becomes one character with a zero high byte.
private fun asciiString(bytes: ByteArray): String =
    String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })

/**
 * Maps any Long to -1, 0 or 1: -5 gives -1, 0 gives 0 and 7 gives 1.
 */
private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

/**
 * NaN fails both comparisons and yields -1, while -0.0 equals 0.0 and yields 0.
 */
private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

/**
 * Behaves like the Double overload, including -1 for NaN and 0 for -0.0f.
 */
private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1
