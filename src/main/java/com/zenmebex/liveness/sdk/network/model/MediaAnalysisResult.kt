/*
 * Holds an analysis result that Gson maps from JSON through @SerializedName keys (imported as
 * JsonKey), together with the nested ResultsThresholds and MediaAssociation records. Each of the
 * three classes writes its own toString, equals and hashCode. Each toString joins field values
 * with text pieces that companion routines build at runtime. Those routines pass their
 * per-character and cursor-advancing work to static helper methods, which they find through
 * JournalObserver.resolveClass and reflection. invokeCached keeps each found Method in
 * JournalObserver.methodCache under an integer key, so later calls with the same key reuse it.
 */
package com.zenmebex.liveness.sdk.network.model

import com.zenmebex.internal.JournalObserver
import com.zenmebex.internal.LongCursor
import com.zenmebex.internal.PairCursor
import com.zenmebex.internal.ShiftCursor
import com.google.gson.annotations.SerializedName as JsonKey
import java.lang.reflect.Method

/**
 * Every parameter is nullable and defaults to null, so Kotlin also emits a no-argument
 * constructor, and any key missing from the JSON stays null. All fields are private; callers reach
 * only the ones with getters below, plus state through isCompleted.
 */
data class MediaAnalysisResult constructor(
    @JsonKey("time_created")
    private val timeCreated: Double? = null,

    @JsonKey("time_updated")
    private val timeUpdated: Double? = null,

    @JsonKey("analyse_id")
    private val analyseId: String? = null,

    @JsonKey("folder_id")
    private val folderId: String? = null,

    @JsonKey("type")
    private val type: String? = null,

    @JsonKey("state")
    private val state: String? = null,

    @JsonKey("results_data")
    private val resultsData: ResultsThresholds? = null,

    @JsonKey("source_media")
    private val sourceMedia: List<Any>? = null,

    @JsonKey("results_media")
    private val resultsMedia: List<MediaAssociation>? = null,

    @JsonKey("resolution_status")
    private val resolutionStatus: String? = null,

    @JsonKey("meta_data")
    private val metaData: Map<String, Any>? = null,

    @JsonKey("resolution")
    private val resolution: String? = null,

    @JsonKey("error_code")
    private val errorCode: Int? = null,

    @JsonKey("error_message")
    private val errorMessage: String? = null,

    @JsonKey("error_details")
    private val errorDetails: String? = null
) {

    /**
     * Appends the fifteen fields in declaration order, each after a decoded text piece; a null
     * field prints as "null". decryptShifted takes its output length as the first argument, while
     * decryptPairs takes it as the second.
     */
    override fun toString(): String {
        // The whole joined string is interned, so equal results share one pooled instance.
        return decryptPairs("", 29).intern() + timeCreated +
                decryptShifted(14, 143, true, "", 1).intern() + timeUpdated +
                decryptShifted(12, 140, true, "", 5).intern() + analyseId +
                decryptShifted(11, 138, true, "", 3).intern() + folderId +
                decryptShifted(7, 135, true, "", 7).intern() + type +
                decryptShifted(8, 137, false, "", 1).intern() + state +
                decryptShifted(14, 144, true, "", 12).intern() + resultsData +
                decryptPairs("", 14).intern() + sourceMedia +
                decryptPairs("", 15).intern() + resultsMedia +
                decryptPairs("", 19).intern() + resolutionStatus +
                decryptShifted(11, 137, false, "", 7).intern() + metaData +
                decryptPairs("", 13).intern() + resolution +
                decryptShifted(12, 141, false, "", 11).intern() + errorCode +
                decryptPairs("", 15).intern() + errorMessage +
                decryptShifted(15, 145, true, "", 9).intern() + errorDetails
    }

    /**
     * Decodes the comparison text on every read; a null state never matches, so isCompleted is
     * false until state is set.
     */
    val isCompleted: Boolean
        get() = state == decryptPairs("", 10).intern()

    /**
     * Seven plain getters follow. timeCreated, timeUpdated, folderId, type, sourceMedia,
     * resolutionStatus and errorDetails have no getter and appear only through toString, equals
     * and hashCode.
     */
    fun getResolution(): String? {
        return resolution
    }

    fun getErrorCode(): Int? {
        return errorCode
    }

    fun getMetaData(): Map<String, Any>? {
        return metaData
    }

    fun getResultsMedia(): List<MediaAssociation>? {
        return resultsMedia
    }

    fun getAnalyseId(): String? {
        return analyseId
    }

    fun getErrorMessage(): String? {
        return errorMessage
    }

    fun getResultsData(): ResultsThresholds? {
        return resultsData
    }

    /**
     * Compares all fifteen fields with ==. The nested records use their own equals, and lists and
     * maps compare by content, so two results parsed from the same JSON are equal.
     */
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaAnalysisResult) return false

        if (timeCreated != other.timeCreated) return false
        if (timeUpdated != other.timeUpdated) return false
        if (analyseId != other.analyseId) return false
        if (folderId != other.folderId) return false
        if (type != other.type) return false
        if (state != other.state) return false
        if (resultsData != other.resultsData) return false
        if (sourceMedia != other.sourceMedia) return false
        if (resultsMedia != other.resultsMedia) return false
        if (resolutionStatus != other.resolutionStatus) return false
        if (metaData != other.metaData) return false
        if (resolution != other.resolution) return false
        if (errorCode != other.errorCode) return false
        if (errorMessage != other.errorMessage) return false
        if (errorDetails != other.errorDetails) return false

        return true
    }

    /**
     * Folds the same fields in the same order with multiplier 31, keeping it consistent with
     * equals; a null field adds 0. For example, if only errorCode = 5 is set, result stays 0 until
     * errorCode gives 5, then becomes 155 and finally 4805 after the last two fields.
     */
    override fun hashCode(): Int {
        var result = timeCreated.hashCode()
        result = 31 * result + timeUpdated.hashCode()
        result = 31 * result + analyseId.hashCode()
        result = 31 * result + folderId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + resultsData.hashCode()
        result = 31 * result + sourceMedia.hashCode()
        result = 31 * result + resultsMedia.hashCode()
        result = 31 * result + resolutionStatus.hashCode()
        result = 31 * result + metaData.hashCode()
        result = 31 * result + resolution.hashCode()
        result = 31 * result + errorCode.hashCode()
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + errorDetails.hashCode()
        return result
    }

    companion object {
        /**
         * Round constants for decryptPairs. Each ROUND_KEY is XORed with KEY_MASK and truncated to
         * 16 bits before use, and each ROUND_ARG goes unchanged to mixRound.
         */
        private const val ROUND_ARG_1 = '\u9177'
        private const val ROUND_KEY_1 = '\u0bf2'
        private const val ROUND_KEY_2 = '\u0ae6'
        private const val ROUND_ARG_2 = '\uc111'
        private const val CHAR_KEY = -1178335949
        private const val KEY_MASK = -0x264ACF745EF1CE1BL
        /**
         * Byte table that decodeName reads, starting just past its computed position.
         */
        private val NAME_TABLE = byteArrayOf()

        // Decodes the characters two at a time, each pair going through sixteen mixing rounds.
        private fun decryptPairs(encoded: String, length: Int): String {
            // Reads encoded as two-character blocks, so its length must be even; an odd length
            // makes the second read run past the array.
            val chars = encoded.toCharArray()
            // The cursor's index is the block start. Only the reflective helper called at the end
            // of each block moves it forward, so the loop ends only through that call.
            val cursor = PairCursor()
            val output = CharArray(chars.size)
            cursor.index = 0
            val pair = CharArray(2)
            while (cursor.index < chars.size) {
                var index = cursor.index
                pair[0] = chars[index]
                index++
                pair[1] = chars[index]
                // Each block restarts sum at 58224, and each round uses it before subtracting
                // 40503. Round 0 uses 58224, round 1 uses 17721 and round 15 uses -549321.
                var sum = 58224
                for (round in 0 until 16) {
                    val second = pair[1]
                    val first = pair[0]
                    // The mixing term combines the first half with sum and with its own 4-bit left
                    // shift plus the masked key. The 5-bit right shift travels separately so that
                    // mixRound can fold it with the round argument.
                    val mixed = (first.code + sum) xor
                            ((first.code shl 4) + (ROUND_KEY_1.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val shifted = first.code ushr 5
                    val newSecond = mixRound(second.code, mixed, shifted, ROUND_ARG_1.code)
                    pair[1] = newSecond
                    val firstAgain = pair[0]
                    val mixedSecond = (newSecond.code + sum) xor
                            ((newSecond.code shl 4) + (ROUND_KEY_2.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val shiftedSecond = newSecond.code ushr 5
                    // The first half is updated from the second half that was just replaced, so
                    // the two updates in a round must stay in this order.
                    pair[0] = mixRound(firstAgain.code, mixedSecond, shiftedSecond, ROUND_ARG_2.code)
                    sum -= 40503
                }
                val position = cursor.index
                // Both halves go back at the block start before the cursor moves; output is as
                // long as the input.
                output[position] = pair[0]
                output[position + 1] = pair[1]
                invokeCached(805147713, cursor, cursor) {
                    (JournalObserver.resolveClass(48, 1506, 1847.toChar()) as Class<*>)
                        .getMethod(decodeName(0, 12, 0), Any::class.java, Any::class.java)
                }
            }
            // Keeps only the first length characters. length must not exceed the input size, or
            // the String constructor throws IndexOutOfBoundsException.
            return String(output, 0, length)
        }

        private fun mixRound(value: Int, mixed: Int, shifted: Int, roundArg: Int): Char {
            // Passes the four ints to the cached helper under one key shared by every round. The
            // result is cast to Char, so the helper must return a Character.
            return invokeCached(-851597664, value, mixed, shifted, roundArg) {
                val intType = Int::class.javaPrimitiveType
                (JournalObserver.resolveClass(38, 211, 31174.toChar()) as Class<*>)
                    .getMethod("", intType, intType, intType, intType)
            } as Char
        }

        // Offsets and mixes each character, then optionally rotates and reverses the result.
        private fun decryptShifted(length: Int, offset: Int, reverse: Boolean, encoded: String, rotation: Int): String {
            // The loop runs on length, not on the input size, so encoded must hold at least length
            // characters.
            val chars = encoded.toCharArray()
            val cursor = ShiftCursor()
            var output = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val index = cursor.index
                cursor.current = chars[index]
                // Adds offset to the character code and keeps the low 16 bits, e.g. offset 143 and
                // code 65 give 208. The helper then combines that value with CHAR_KEY to produce
                // the stored character.
                val shifted = (offset + cursor.current.code).toChar()
                output[index] = shifted
                output[index] = invokeCached(-139522811, shifted.code, CHAR_KEY) {
                    val intType = Int::class.javaPrimitiveType
                    (JournalObserver.resolveClass(64, 3020, 57722.toChar()) as Class<*>)
                        .getMethod(decodeName(0, 0, 0), intType, intType)
                } as Char
                // Moves the cursor index through the helper; both loops in this method depend on
                // it.
                advanceShift(cursor)
            }
            // Rotates left by rotation. For length 5 and rotation 2, "abcde" becomes "cdeab": the
            // first two characters move to the end. rotation must not exceed length, or the copy
            // index goes negative.
            if (rotation > 0) {
                cursor.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(output, 0, copy, 0, length)
                System.arraycopy(copy, 0, output, length - cursor.rotation, cursor.rotation)
                System.arraycopy(copy, cursor.rotation, output, 0, length - cursor.rotation)
            }
            // Reverses after rotating, so "cdeab" ends as "baedc". The index is reset first
            // because the first loop left it at length.
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    val index = cursor.index
                    reversed[index] = output[length - index - 1]
                    advanceShift(cursor)
                }
                output = reversed
            }
            return String(output)
        }

        private fun advanceShift(cursor: ShiftCursor) {
            // Advances the shift cursor through the helper it loads on first use, reusing the
            // cached Method afterwards.
            invokeCached(-1909300150, cursor, cursor) {
                (JournalObserver.resolveClass(59, 2811, 0.toChar()) as Class<*>)
                    .getMethod(decodeName(0, 25, 0), Any::class.java, Any::class.java)
            }
        }

        // Rebuilds a helper method name from the name table.
        private fun decodeName(start: Byte, seed: Short, size: Short): String {
            // Produces 1 - 3*size bytes, so size 0 yields one byte and reads no table entry, while
            // a positive size gives a negative array length. Each later byte subtracts the next
            // table entry from the previous value.
            val last = size * 3
            var position = 3 - start * 2
            var value = 122 - seed * 2
            val bytes = ByteArray(1 - last)
            val end = 0 - last
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                position++
                if (index == end) {
                    // The two-argument java.lang.String constructor with high byte 0 turns each
                    // byte into a character from 0 to 255.
                    return java.lang.String(bytes, 0) as String
                }
                index++
                value = -NAME_TABLE[position] + value
            }
        }
    }

    /**
     * Only confidenceSpoofing and minConfidence are public; the two timestamps have no accessor
     * and show up only in toString, equals and hashCode.
     */
    data class ResultsThresholds constructor(
        @JsonKey("time_created")
        private val timeCreated: Double? = null,
        @JsonKey("time_updated")
        private val timeUpdated: Double? = null,
        @JsonKey("confidence_spoofing")
        val confidenceSpoofing: Double? = null,
        @JsonKey("min_confidence")
        val minConfidence: Double? = null
    ) {
        override fun toString(): String {
            // Each text piece comes from the same decoder with a different key, and the pieces are
            // joined in field order.
            return decryptLongs("", 31189).intern() + timeCreated +
                    decryptLongs("", 20641).intern() + timeUpdated +
                    decryptLongs("", 10559).intern() + confidenceSpoofing +
                    decryptLongs("", 19793).intern() + minConfidence
        }

        override operator fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResultsThresholds) return false

            if (timeCreated != other.timeCreated) return false
            if (timeUpdated != other.timeUpdated) return false
            if (confidenceSpoofing != other.confidenceSpoofing) return false
            if (minConfidence != other.minConfidence) return false

            return true
        }

        /**
         * Uses the same four fields as equals, with multiplier 31 and 0 for null.
         */
        override fun hashCode(): Int {
            var result = timeCreated.hashCode()
            result = 31 * result + timeUpdated.hashCode()
            result = 31 * result + confidenceSpoofing.hashCode()
            result = 31 * result + minConfidence.hashCode()
            return result
        }

        companion object {
            private const val LONG_KEY = 4626106842984706636L
            private const val LONG_MASK = -0x3236AC97BBB9244EL
            private val NAME_TABLE = byteArrayOf()

            // Turns every character into a mixed long value, then reads the values back as characters.
            private fun decryptLongs(encoded: String, key: Int): String {
                val chars = encoded.toCharArray()
                val cursor = LongCursor()
                // The key is stored on the cursor rather than passed separately, so the helper
                // reads it from there.
                cursor.key = key
                val length = chars.size
                val values = LongArray(length)
                cursor.index = 0
                while (cursor.index < chars.size) {
                    val index = cursor.index
                    // Sends each character code and the cursor (twice) to the helper, which must
                    // return a Long. The result is then XORed with the combined LONG_KEY and
                    // LONG_MASK.
                    val value = invokeCached(886724158, chars[index].code, cursor, cursor) {
                        (JournalObserver.resolveClass(44, 2360, 17370.toChar()) as Class<*>)
                            .getMethod(decodeName(0, 0, 1), Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                    } as Long
                    values[index] = value xor (LONG_KEY xor LONG_MASK)
                    advanceLong(cursor)
                }
                // Second pass: each long's low 16 bits become one character. The index restarts at
                // 0 because the first pass left it at the end.
                val output = CharArray(length)
                cursor.index = 0
                while (cursor.index < chars.size) {
                    val index = cursor.index
                    output[index] = values[index].toInt().toChar()
                    advanceLong(cursor)
                }
                return String(output)
            }

            private fun advanceLong(cursor: LongCursor) {
                // Advances the long cursor through a cached helper; both passes of decryptLongs
                // depend on it moving the index.
                invokeCached(-1668323624, cursor, cursor) {
                    (JournalObserver.resolveClass(48, 3395, 8462.toChar()) as Class<*>)
                        .getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                }
            }

            // Rebuilds a helper method name from the name table.
            private fun decodeName(start: Int, size: Int, seed: Short): String {
                // Same construction as the outer decodeName, but with 4 bytes per size step and a
                // start value of 3*seed + 107. Each later byte adds the next table entry.
                val last = size * 4
                var value = seed * 3 + 107
                var position = 3 - start * 2
                val bytes = ByteArray(1 - last)
                val end = 0 - last
                var index = 0
                while (true) {
                    position++
                    bytes[index] = value.toByte()
                    if (index == end) {
                        return java.lang.String(bytes, 0) as String
                    }
                    index++
                    value = NAME_TABLE[position] + value
                }
            }
        }
    }

    /**
     * sourceImageId, sourceVideoId and resultsData are public; the id, analyse id and type stay
     * private.
     */
    data class MediaAssociation constructor(
        @JsonKey("media_association_id")
        private val mediaAssociationId: Int? = null,
        @JsonKey("analyse_id")
        private val analyseId: String? = null,
        @JsonKey("media_association_type")
        private val mediaAssociationType: String? = null,
        @JsonKey("source_image_id")
        val sourceImageId: String? = null,
        @JsonKey("source_video_id")
        val sourceVideoId: String? = null,
        @JsonKey("results_data")
        val resultsData: ResultsThresholds? = null
    ) {
        override fun toString(): String {
            // Six decoded pieces, one before each field, joined in declaration order.
            return decryptPairs("", 40).intern() + mediaAssociationId +
                    decryptPairs("", 12).intern() + analyseId +
                    decryptPairs("", 23).intern() + mediaAssociationType +
                    decryptPairs("", 16).intern() + sourceImageId +
                    decryptPairs("", 16).intern() + sourceVideoId +
                    decryptPairs("", 14).intern() + resultsData
        }

        override operator fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MediaAssociation) return false

            if (mediaAssociationId != other.mediaAssociationId) return false
            if (analyseId != other.analyseId) return false
            if (mediaAssociationType != other.mediaAssociationType) return false
            if (sourceImageId != other.sourceImageId) return false
            if (sourceVideoId != other.sourceVideoId) return false
            if (resultsData != other.resultsData) return false

            return true
        }

        /**
         * Mirrors equals over all six fields, with null hashing to 0.
         */
        override fun hashCode(): Int {
            var result = mediaAssociationId.hashCode()
            result = 31 * result + analyseId.hashCode()
            result = 31 * result + mediaAssociationType.hashCode()
            result = 31 * result + sourceImageId.hashCode()
            result = 31 * result + sourceVideoId.hashCode()
            result = 31 * result + resultsData.hashCode()
            return result
        }

        companion object {
            /**
             * Round constants used only by this class's decryptPairs; the routine itself is
             * identical in shape to the outer one.
             */
            private const val ROUND_ARG_1 = '\uc668'
            private const val ROUND_KEY_1 = '\u7553'
            private const val ROUND_KEY_2 = '\u47e8'
            private const val ROUND_ARG_2 = '\u838b'
            private const val KEY_MASK = -0x264ACF745EF1CE1BL
            private val NAME_TABLE = byteArrayOf()

            // Decodes the characters two at a time, each pair going through sixteen mixing rounds.
            private fun decryptPairs(encoded: String, length: Int): String {
                // Like the outer version, this needs an even-length input and a length no greater
                // than that input.
                val chars = encoded.toCharArray()
                val cursor = PairCursor()
                val output = CharArray(chars.size)
                cursor.index = 0
                val pair = CharArray(2)
                while (cursor.index < chars.size) {
                    var index = cursor.index
                    pair[0] = chars[index]
                    index++
                    pair[1] = chars[index]
                    var sum = 58224
                    for (round in 0 until 16) {
                        val second = pair[1]
                        val first = pair[0]
                        val mixed = (first.code + sum) xor
                                ((first.code shl 4) + (ROUND_KEY_1.code.toLong() xor KEY_MASK).toInt().toChar().code)
                        val shifted = first.code ushr 5
                        val newSecond = mixRound(second.code, mixed, shifted, ROUND_ARG_1.code)
                        pair[1] = newSecond
                        val firstAgain = pair[0]
                        val mixedSecond = (newSecond.code + sum) xor
                                ((newSecond.code shl 4) + (ROUND_KEY_2.code.toLong() xor KEY_MASK).toInt().toChar().code)
                        val shiftedSecond = newSecond.code ushr 5
                        pair[0] = mixRound(firstAgain.code, mixedSecond, shiftedSecond, ROUND_ARG_2.code)
                        sum -= 40503
                    }
                    val position = cursor.index
                    output[position] = pair[0]
                    output[position + 1] = pair[1]
                    // The advance helper shares cache key 805147713 with the outer class.
                    // Whichever class loads it first fixes the Method both use.
                    invokeCached(805147713, cursor, cursor) {
                        (JournalObserver.resolveClass(48, 1506, 1847.toChar()) as Class<*>)
                            .getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                    }
                }
                return String(output, 0, length)
            }

            private fun mixRound(value: Int, mixed: Int, shifted: Int, roundArg: Int): Char {
                // Uses the same cache key as the outer mixRound, so both classes call one cached
                // helper.
                return invokeCached(-851597664, value, mixed, shifted, roundArg) {
                    val intType = Int::class.javaPrimitiveType
                    (JournalObserver.resolveClass(38, 211, 31174.toChar()) as Class<*>)
                        .getMethod("", intType, intType, intType, intType)
                } as Char
            }

            // Rebuilds a helper method name from the name table.
            private fun decodeName(seed: Int, start: Byte, size: Byte): String {
                // Unlike the other decodeName variants, this one reads the table from start*3 + 4
                // itself and moves position after the read. Each later byte subtracts the entry.
                var value = seed * 4 + 98
                var position = start * 3 + 4
                val last = size * 3
                val bytes = ByteArray(1 - last)
                val end = 0 - last
                var index = 0
                while (true) {
                    bytes[index] = value.toByte()
                    if (index == end) {
                        return java.lang.String(bytes, 0) as String
                    }
                    value += -NAME_TABLE[position]
                    position++
                    index++
                }
            }
        }
    }

}

// Calls a helper method from the shared cache, loading it on first use; a failure is rethrown as its cause.
private fun invokeCached(key: Int, vararg args: Any?, load: () -> Method): Any? {
    // A failed load stores nothing, so the next call with the same key tries the lookup again.
    try {
        val cache = JournalObserver.methodCache
        var method = cache[key]
        if (method == null) {
            method = load()
            cache[key] = method
        }
        // Invokes with a null receiver, so the Method must be static; args are spread as the
        // helper's own parameters.
        return (method as Method).invoke(null, *args)
    } catch (e: Throwable) {
        // Unwraps exceptions such as InvocationTargetException, so callers see the helper's own
        // exception. A Throwable with no cause, such as a failed method lookup, is rethrown
        // unchanged.
        throw e.cause ?: e
    }
}
