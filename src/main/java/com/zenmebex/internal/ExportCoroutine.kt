/*
 * Re-encodes a recorded media file with Media3 Transformer, dropping video frames toward a 15 fps
 * target, and hands back a ContentSource for the new file, or the original one when the export
 * fails or yields nothing. invoke suspends the caller and starts the transformer, and
 * TransformListener resumes that same coroutine from onCompleted or onError. The output name
 * prefix, log text and a hash argument are built at runtime by two decoders in the companion
 * objects. Those decoders look up helper classes and methods by reflection through JournalObserver
 * and keep them in its shared methodCache under integer keys. Each companion's init block fills
 * its byte table before any decoding runs.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.media3.common.MediaItem
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultMuxer
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import com.zenmebex.liveness.sdk.core.LivenessSdk
import androidx.media3.effect.FrameDropEffect
import java.io.File
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import app.attempt.MediaSource.ContentSource

/**
 * Holds the source to re-encode; each invoke call starts a new export of that same file.
 */
internal class ExportCoroutine(private val input: ContentSource) {

    /**
     * Returns the source to use after the export: a copy pointing at the re-encoded file, or input
     * unchanged if the export fails or produces an empty or missing file.
     */
    suspend operator fun invoke(scope: CoroutineScope): ContentSource {
        val i = flowState + 63
        flowStep = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        // The coroutine stays suspended until TransformListener calls resume; resuming the same
        // continuation twice throws IllegalStateException, so exactly one resume may happen per
        // export.
        return suspendCoroutine { continuation ->
            val parent = input.file.parent
            val prefix = arrayOfNulls<Any>(1)
            // decodeCipherText writes the name prefix into slot 0; the requested length is 10 plus
            // the sign of the process CPU time, which is 0 or 1 for a non-negative time, so 10 or
            // 11 chars.
            decodeCipherText("", android.os.Process.getElapsedCpuTime().sign + 10, prefix)
            // The output sits in the input's directory, with the prefix placed before the input
            // file name.
            val outputFile = File(parent, "${(prefix[0] as String).intern()}${input.file.name}")
            // The file is only scheduled for removal at normal VM shutdown; until then it stays on
            // disk after the export.
            outputFile.deleteOnExit()
            // Despite its name, this URI points at the input file, and that is what the
            // transformer reads.
            val outputUri = Uri.fromFile(input.file)
            val inputItem = MediaItem.fromUri(outputUri)
            // There are no audio processors and one video effect, FrameDropEffect's default
            // variant, which drops frames toward a 15 fps target.
            val composition = EditedMediaItem.Builder(inputItem)
                .setEffects(Effects(ArrayList(), listOf(FrameDropEffect.createDefaultFrameDropEffect(15f))))
                .build()
            // The listener gets input, outputFile and the continuation, so it can resume with
            // either the rebuilt or the original source.
            val transformer = Transformer.Builder(LivenessSdk.requireContext())
                .setMuxerFactory(DefaultMuxer.Factory(3_000))
                .addListener(TransformListener(input, outputFile, continuation))
                .build()
            // start returns at once; the export runs asynchronously and finishes in one of the
            // listener callbacks.
            transformer.start(composition, outputFile.absolutePath)
        }
    }

    /**
     * Bridges Transformer callbacks back to the suspended invoke call. Both callbacks resume the
     * continuation: with a rebuilt source when the output is non-empty, and with the original
     * input otherwise.
     */
    class TransformListener internal constructor(
        private val input: ContentSource,
        private val outputFile: File,
        private val continuation: Continuation<ContentSource>
    ) : Transformer.Listener {
        override fun onCompleted(composition: Composition, exportResult: ExportResult) {
            super.onCompleted(composition, exportResult)
            // decryptString returns its text through slot 0 of the array it is given; the three
            // calls below build the log tag, a prefix and a separator.
            val tagValues = arrayOfNulls<Any>(1)
            decryptString(
                (4 - (KeyEvent.getMaxKeyCode() shr 16)).toByte(),
                "",
                12 - TextUtils.lastIndexOf("", '0'),
                tagValues
            )
            val tag = (tagValues[0] as String).intern()
            val prefixValues = arrayOfNulls<Any>(1)
            decryptString(
                ((ViewConfiguration.getWindowTouchSlop() shr 8) + 45).toByte(),
                "",
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 36,
                prefixValues
            )
            val prefix = (prefixValues[0] as String).intern()
            // File.length returns 0 for a missing file, so a vanished input is logged as size 0
            // instead of throwing.
            val inputSize = input.file.length()
            val separatorValues = arrayOfNulls<Any>(1)
            decryptString(
                (52 - View.combineMeasuredStates(0, 0)).toByte(),
                "",
                6 - android.os.Process.getElapsedCpuTime().sign,
                separatorValues
            )
            // The message puts the input and output byte counts into one line, so the size change
            // from the export can be compared.
            JournalLogger.logMessage(
                tag,
                prefix + inputSize + (separatorValues[0] as String).intern() + outputFile.length()
            )
            val source: ContentSource
            // A missing output file leaves the original source in use.
            if (outputFile.exists()) {
                val i3 = callbackState + 51
                callbackStep = i3 % 128
                // A zero-length output is treated as a failed export, and the original source is
                // kept.
                if (if (i3 % 2 != 0) outputFile.length() != 1L else outputFile.length() != 0L) {
                    val absolutePath = outputFile.absolutePath
                    val digestValues = arrayOfNulls<Any>(1)
                    decryptString(
                        (View.MeasureSpec.makeMeasureSpec(0, 0) + 119).toByte(),
                        "",
                        6 - TextUtils.indexOf("", '0'),
                        digestValues
                    )
                    // The copy keeps every other field of input. uri becomes the absolute output
                    // path, both hash fields come from calculateHash on the output file (md5 with
                    // an argument from decryptString), and createdAt is reset to now through
                    // toRoundedSeconds.
                    source = input.copy(
                        uri = absolutePath,
                        md5 = outputFile.calculateHash((digestValues[0] as String).intern()),
                        hash = outputFile.calculateHash(),
                        createdAt = Date().toRoundedSeconds(),
                    )
                } else {
                    source = input
                    callbackStep = (callbackState + 89) % 128
                }
            } else {
                source = input
                callbackStep = (callbackState + 89) % 128
            }
            // Every branch above reaches this single resume, so invoke returns whichever source
            // was chosen.
            continuation.resume(source)
        }

        /**
         * Export failures are not rethrown: the stack trace is queued to JournalLogger and the
         * caller gets the unchanged input back.
         */
        override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
            callbackStep = (callbackState + 91) % 128
            super.onError(composition, exportResult, exportException)
            JournalLogger.enqueueText(exportException.stackTraceToString())
            continuation.resume(input)
            val i = callbackState + 21
            callbackStep = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }

        companion object {
            /**
             * Read by decodeBytes. initTables sets it to a non-null array during class
             * initialization, so the null adjustment in decodeBytes is skipped after that.
             */
            private var byteTable: ByteArray? = null
            private var byteSeed: Int = 0
            private var decodeStep: Int = 0
            private var decodeState: Int = 1
            private var callbackStep: Int = 0
            private var callbackState: Int = 1
            /**
             * Mapped through the reflected char function to give key, the row width of the
             * substitution grid.
             */
            private var keyChar: Char = '\udde5'
            /**
             * Source of the grid alphabet: each char is mapped through the same char function
             * before use, and the cell at row r, column c is alphabet[r * key + c].
             */
            private var keyChars: CharArray? = charArrayOf()

            /**
             * Runs when the companion is first used, so the table is set before any decode.
             */
            init {
                initTables()
            }

            // Digraph substitution over a decoded key table, followed by an XOR mask.
            private fun decryptString(shift: Byte, data: String?, length: Int, out: Array<Any?>) {
                // data must hold at least length chars. Pairs and the trailing char are read from
                // it by index, and a null data with a positive length fails at chars!!.
                val chars: CharArray?
                if (data != null) {
                    chars = data.toCharArray()
                    decodeStep = (decodeState + 41) % 128
                } else {
                    chars = null
                }
                // state carries the current pair index, the two chars, and the rows and columns
                // the reflected calls produce for them.
                val state = DigraphState()
                var alphabet = keyChars
                val intType = Int::class.javaPrimitiveType
                // alphabet is replaced by a newly mapped array; keyChars itself is never modified.
                if (alphabet != null) {
                    val size = alphabet.size
                    val decoded = CharArray(size)
                    var index = 0
                    while (index < size) {
                        val step = decodeStep + 3
                        decodeState = step % 128
                        if (step % 2 == 0) {
                            val current = alphabet[index]
                            val value = try {
                                val args = arrayOf<Any?>(current.code)
                                val cache = JournalObserver.methodCache
                                // All three lookups of this char function share one cache key, so
                                // whichever runs first resolves the class and method, and the
                                // others reuse the cached Method.
                                var method = cache[-239393785]
                                if (method == null) {
                                    val pointLength = PointF.length(0.0f, 0.0f)
                                    val scrollFriction = ViewConfiguration.getScrollFriction()
                                    val owner = JournalObserver.resolveClass(
                                        44 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 2359,
                                        (View.MeasureSpec.getSize(0) + 17370).toChar()
                                    ) as Class<*>
                                    val b1: Byte = 0
                                    val b2: Byte = b1
                                    val nameValues = arrayOfNulls<Any>(1)
                                    // With all-zero arguments, decodeBytes yields the method name
                                    // that is looked up on the resolved class.
                                    decodeBytes(b1.toShort(), b2.toInt(), b2.toInt(), nameValues)
                                    method = owner.getMethod(nameValues[0] as String, intType)
                                    cache[-239393785] = method
                                }
                                (method as Method).invoke(null, *args) as Char
                            } catch (e: Throwable) {
                                // Reflection wraps a thrown error in InvocationTargetException;
                                // rethrowing the cause surfaces the function's own exception, and
                                // a throwable with no cause is rethrown as is.
                                throw e.cause ?: e
                            }
                            decoded[index] = value
                            continue
                        }
                        val current = alphabet[index]
                        val value = try {
                            val args = arrayOf<Any?>(current.code)
                            val cache = JournalObserver.methodCache
                            var method = cache[-239393785]
                            if (method == null) {
                                val owner = JournalObserver.resolveClass(
                                    44 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                    2360 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                    (17370 - TextUtils.getOffsetAfter("", 0)).toChar()
                                ) as Class<*>
                                val b1: Byte = 0
                                val b2: Byte = b1
                                val nameValues = arrayOfNulls<Any>(1)
                                decodeBytes(b1.toShort(), b2.toInt(), b2.toInt(), nameValues)
                                method = owner.getMethod(nameValues[0] as String, intType)
                                cache[-239393785] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = value
                        index++
                    }
                    alphabet = decoded
                }
                val keyValue = try {
                    val args = arrayOf<Any?>(keyChar.code)
                    val cache = JournalObserver.methodCache
                    var method = cache[-239393785]
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val owner = JournalObserver.resolveClass(
                            Color.blue(0) + 44,
                            2361 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                            ((ViewConfiguration.getScrollBarSize() shr 8) + 17370).toChar()
                        ) as Class<*>
                        val b1: Byte = 0
                        val b2: Byte = b1
                        val nameValues = arrayOfNulls<Any>(1)
                        decodeBytes(b1.toShort(), b2.toInt(), b2.toInt(), nameValues)
                        method = owner.getMethod(nameValues[0] as String, intType)
                        cache[-239393785] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // key is the grid width: the rows and columns below turn into an alphabet index as
                // row * key + column.
                val key = keyValue.code
                val result = CharArray(length)
                val end: Int
                // An odd length leaves one unpaired trailing char, which is only shifted down by
                // shift; for example, code 70 with shift 4 gives 66. The pair loop stops before
                // that char.
                if (length % 2 != 0) {
                    end = length - 1
                    result[end] = (chars!![end].code - shift).toChar()
                } else {
                    end = length
                }
                // Pairs are taken two chars at a time from index 0. With length 7, end is 6, so
                // pairs 0-1, 2-3 and 4-5 are decoded here, and index 6 was handled above.
                if (end > 1) {
                    state.index = 0
                    while (true) {
                        val index = state.index
                        if (index >= end) {
                            break
                        }
                        val step = decodeState + 103
                        decodeStep = step % 128
                        state.firstChar = chars!![index]
                        state.secondChar = if (step % 2 != 0) chars[index] else chars[index + 1]
                        // A pair of equal chars uses no grid rule; both chars are shifted down
                        // like the trailing char.
                        if (state.firstChar == state.secondChar) {
                            result[index] = (state.firstChar.code - shift).toChar()
                            result[index + 1] = (state.secondChar.code - shift).toChar()
                        } else {
                            // This reflected call returns a column for the pair. After it, the
                            // branches read firstRow, secondRow, firstColumn and secondColumn from
                            // state, and nothing else in this method writes them first.
                            val column = try {
                                val args = arrayOf<Any?>(
                                    state, state, key, state, state, key, state, state, key, state, state, key, state
                                )
                                val cache = JournalObserver.methodCache
                                var method = cache[2143453370]
                                if (method == null) {
                                    val owner = JournalObserver.resolveClass(
                                        (android.os.Process.myTid() shr 22) + 47,
                                        KeyEvent.getDeadChar(0, 0) + 249,
                                        KeyEvent.getDeadChar(0, 0).toChar()
                                    ) as Class<*>
                                    val objectType = Any::class.java
                                    method = owner.getMethod(
                                        "",
                                        objectType, objectType, intType, objectType, objectType, intType,
                                        objectType, objectType, intType, objectType, objectType, intType, objectType
                                    )
                                    cache[2143453370] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondColumn = state.secondColumn
                            // When the columns match, a second reflected function picks the first
                            // output's alphabet position, and the second output is read directly
                            // at the second char's row and column.
                            if (column == secondColumn) {
                                val position = try {
                                    val args = arrayOf<Any?>(
                                        state, state, key, key, state, state, key, key, state, key, state
                                    )
                                    val cache = JournalObserver.methodCache
                                    var method = cache[1617131751]
                                    if (method == null) {
                                        val i3 = 45 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                                        val i4 = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 57
                                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                        val owner = JournalObserver.resolveClass(
                                            i3,
                                            i4,
                                            (elapsedCpuTime.sign + 57114).toChar()
                                        ) as Class<*>
                                        val objectType = Any::class.java
                                        method = owner.getMethod(
                                            "",
                                            objectType, objectType, intType, intType, objectType, objectType,
                                            intType, intType, objectType, intType, objectType
                                        )
                                        cache[1617131751] = method
                                    }
                                    (method as Method).invoke(null, *args) as Int
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                val i3 = state.secondRow * key + state.secondColumn
                                val cursor = state.index
                                result[cursor] = alphabet!![position]
                                result[cursor + 1] = alphabet[i3]
                            } else {
                                val firstRow = state.firstRow
                                val secondRow = state.secondRow
                                // When the rows match, each column moves one place left with
                                // wrap-around. With key 5, column 0 becomes (0 + 5 - 1) % 5 = 4,
                                // and column 3 becomes 2.
                                if (firstRow == secondRow) {
                                    decodeState = (decodeStep + 125) % 128
                                    val firstColumn = (state.firstColumn + key - 1) % key
                                    state.firstColumn = firstColumn
                                    val shiftedColumn = (secondColumn + key - 1) % key
                                    state.secondColumn = shiftedColumn
                                    val cursor = state.index
                                    result[cursor] = alphabet!![firstRow * key + firstColumn]
                                    result[cursor + 1] = alphabet[secondRow * key + shiftedColumn]
                                } else {
                                    // When row and column both differ, each char takes the other's
                                    // column in its own row. With key 5, a first char at row 1,
                                    // column 3 and a second at row 2, column 0 give indexes 1*5+0
                                    // = 5 and 2*5+3 = 13.
                                    val i3 = secondRow * key + state.firstColumn
                                    val cursor = state.index
                                    result[cursor] = alphabet!![firstRow * key + secondColumn]
                                    result[cursor + 1] = alphabet[i3]
                                    decodeState = (decodeStep + 13) % 128
                                }
                            }
                        }
                        // Moves past the pair; every branch above has filled both result[index]
                        // and result[index + 1].
                        state.index += 2
                    }
                }
                // The XOR mask is applied after substitution to every position, including the
                // unpaired trailing char.
                for (i2 in 0 until length) {
                    result[i2] = (result[i2].code xor 0x359a).toChar()
                }
                out[0] = String(result)
            }

            /**
             * Builds count = 1 - i * 3 bytes. So i = 0 gives exactly one byte, and any i above 0
             * gives a negative size, so the allocation throws. With one byte, the loop stores the
             * starting value and returns before reading the table.
             */
            private fun decodeBytes(s: Short, i: Int, i1: Int, out: Array<Any?>) {
                val table = byteTable
                var index = s * 3 + 4
                val count = 1 - i * 3
                var value = i1 * 4 + 101
                val bytes = ByteArray(count)
                // The start value is shifted by the index only when the table is missing;
                // initTables prevents that after class initialization.
                if (table == null) {
                    value = -index + value
                    index++
                }
                var pos = 0
                while (true) {
                    val next = pos + 1
                    bytes[pos] = value.toByte()
                    if (next == count) {
                        // The String constructor that takes a hibyte of 0 turns each byte into one
                        // char with a zero high byte, so bytes map to chars one to one.
                        out[0] = java.lang.String(bytes, 0) as String
                        return
                    }
                    // For counts above one, each further byte subtracts the next table entry from
                    // the running value, reading at index and then advancing.
                    val b = table!![index]
                    index++
                    value = -b + value
                    pos = next
                }
            }

            private fun initTables() {
                byteTable = byteArrayOf()
                byteSeed = 165
            }
        }
    }

    companion object {
        private var stringTable: ByteArray? = null
        private var tableSeed: Int = 0
        private var cipherStep: Int = 0
        private var cipherState: Int = 1
        private var flowStep: Int = 0
        private var flowState: Int = 1
        /**
         * sumKeyA and sumKeyB are the last argument of the reflected round function, used for the
         * right-half update and the left-half update respectively.
         */
        private var sumKeyA: Char = '\u8310'
        /**
         * shiftKeyA and shiftKeyB are XORed with a 64-bit constant and then cut to Int and then
         * Char, so only the low 16 bits of that XOR enter the round mix.
         */
        private var shiftKeyA: Char = '\u119a'
        private var shiftKeyB: Char = '\u8ef7'
        private var sumKeyB: Char = '\u8c3e'

        init {
            initTable()
        }

        // Sixteen-round block cipher over character pairs; the round function is resolved reflectively.
        private fun decodeCipherText(data: String?, length: Int, out: Array<Any?>) {
            // data must be non-null with an even number of chars, because each block reads
            // position and position + 1; the returned string is the first length chars of the
            // result.
            val chars: CharArray?
            if (data != null) {
                val i1 = cipherStep + 27
                cipherState = i1 % 128
                if (i1 % 2 == 0) {
                    chars = data.toCharArray()
                    throw ArithmeticException("/ by zero")
                } else {
                    chars = data.toCharArray()
                }
            } else {
                chars = null
            }
            // cursor.position is advanced only by the reflected call at the end of each block, so
            // the loop ends only if that call moves it forward.
            val cursor = Cursor()
            val result = CharArray(chars!!.size)
            cursor.position = 0
            val segment = CharArray(2)
            val intType = Int::class.javaPrimitiveType
            while (cursor.position < chars.size) {
                val position = cursor.position
                segment[0] = chars[position]
                segment[1] = chars[position + 1]
                // sum starts at 58224 and drops by 40503 each round, so after 16 rounds it reaches
                // 58224 - 648048 = -589824; it is reset for every pair.
                var sum = 58224
                for (round in 0 until 16) {
                    cipherState = (cipherStep + 107) % 128
                    val right = segment[1]
                    val left = segment[0]
                    // The left-half mix is (left + sum) XOR ((left shl 4) + shift key), with left
                    // ushr 5 passed separately. The reflected function combines these with the
                    // right half and sumKeyA to give the new right half.
                    val mixed = (left.code + sum) xor
                        ((left.code shl 4) + (shiftKeyA.code.toLong() xor 0xd9b5308ba10e31e5uL.toLong()).toInt().toChar().code)
                    val shifted = left.code ushr 5
                    val newRight = try {
                        val args = arrayOf<Any?>(right.code, mixed, shifted, sumKeyA.code)
                        val cache = JournalObserver.methodCache
                        var method = cache[-851597664]
                        if (method == null) {
                            method = (JournalObserver.resolveClass(
                                38 - (ViewConfiguration.getTouchSlop() shr 8),
                                (ViewConfiguration.getFadingEdgeLength() shr 16) + 211,
                                (31174 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                            ) as Class<*>).getMethod("", intType, intType, intType, intType)
                            cache[-851597664] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    segment[1] = newRight
                    val currentLeft = segment[0]
                    // The same mix is then applied to the new right half to update the left half,
                    // so every round changes both chars in turn.
                    val mixedRight = (newRight.code + sum) xor
                        ((newRight.code shl 4) + (shiftKeyB.code.toLong() xor 0xd9b5308ba10e31e5uL.toLong()).toInt().toChar().code)
                    val shiftedRight = newRight.code ushr 5
                    val newLeft = try {
                        val args = arrayOf<Any?>(currentLeft.code, mixedRight, shiftedRight, sumKeyB.code)
                        val cache = JournalObserver.methodCache
                        var method = cache[-851597664]
                        if (method == null) {
                            method = (JournalObserver.resolveClass(
                                TextUtils.indexOf("", "") + 38,
                                211 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                (31174 - Drawable.resolveOpacity(0, 0)).toChar()
                            ) as Class<*>).getMethod("", intType, intType, intType, intType)
                            cache[-851597664] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    segment[0] = newLeft
                    sum -= 40503
                }
                // The processed pair is written back at the position it was read from.
                val written = cursor.position
                result[written] = segment[0]
                result[written + 1] = segment[1]
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    val cache = JournalObserver.methodCache
                    var method = cache[805147713]
                    if (method == null) {
                        val i3 = 47 - ExpandableListView.getPackedPositionChild(0L)
                        val i4 = 1506 - (ViewConfiguration.getEdgeSlop() shr 16)
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val owner = JournalObserver.resolveClass(
                            i3,
                            i4,
                            (1848 - elapsedCpuTime.sign).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val b1 = (b - 1).toByte()
                        val nameValues = arrayOfNulls<Any>(1)
                        // With b = 0, decodeName produces a one-byte name, since its count is b *
                        // 2 + 1.
                        decodeName(b, b1.toShort(), (b1 + 1).toByte(), nameValues)
                        method = owner.getMethod(nameValues[0] as String, Any::class.java, Any::class.java)
                        cache[805147713] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                cipherStep = (cipherState + 45) % 128
            }
            out[0] = String(result, 0, length)
        }

        /**
         * Unlike decodeBytes, this method advances the index before each table read, so the first
         * entry used is at s + 5; with count 1, the loop returns before any read.
         */
        private fun decodeName(b: Byte, s: Short, b1: Byte, out: Array<Any?>) {
            val count = b * 2 + 1
            var index = s + 4
            var value = b1 * 3 + 98
            val table = stringTable
            val bytes = ByteArray(count)
            // A missing table raises the start value by count. initTable sets the table during
            // class initialization, so this branch is skipped after that.
            if (table == null) {
                value += count
            }
            var pos = 0
            while (true) {
                val next = pos + 1
                bytes[pos] = value.toByte()
                if (next == count) {
                    out[0] = java.lang.String(bytes, 0) as String
                    return
                }
                index++
                value += table!![index]
                pos = next
            }
        }

        private fun initTable() {
            stringTable = byteArrayOf()
            tableSeed = 129
        }
    }
}
