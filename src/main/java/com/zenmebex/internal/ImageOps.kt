/*
 * Wraps native image routines behind size and buffer checks: cropping and subsampling a camera
 * plane, subsampling an NV12 frame, copying packed bytes into a plane, and writing byte pairs
 * swapped into a direct ByteBuffer. Each public operation validates its inputs, calls
 * NativeLibWrapper, returns on a true result and otherwise throws with a message built by one of
 * two private string builders. Those builders resolve static helpers reflectively through
 * JournalObserver, cache them in its shared methodCache, and take method names from
 * decodeKeyedBytes. The phase counters are plain unsynchronized object state shared by every call,
 * and their parity picks branches in several methods.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.media.Image
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import java.lang.reflect.Method
import java.nio.ByteBuffer

/**
 * Kotlin runs property initializers and init blocks in declaration order, so the init block below
 * runs after keyTable and offsetSeed get their defaults and overwrites them, while the phase
 * fields, keySeed, defaultChar and decodeTable are set only afterwards.
 */
object ImageOps {
    /**
     * Read only by decodeKeyedBytes; initKeys sets it to an empty, non-null array.
     */
    private var keyTable: ByteArray? = null
    private var offsetSeed = 0

    /**
     * Runs once, when the object is first accessed.
     */
    init {
        initKeys()
    }

    // Rolling counters updated on every call
    private var phaseA = 0
    /**
     * phaseA and phaseB are written by the string builders and phaseC and phaseD by the public
     * operations; every update is taken modulo 128, so from these starting values they stay in
     * 0..127. phaseD changes only when extractCroppedPlane or sampleNv12 succeeds, because
     * copyPlane and putPairsSwapped write phaseC on success.
     */
    private var phaseB = 1
    private var phaseC = 0
    private var phaseD = 1
    /**
     * Passed unchanged as the third long to the reflected per-character helper in
     * decodeStringReflective, and XORed with a constant to seed StringCipherState.prepare.
     */
    private var keySeed = -7543833577343174630L
    /**
     * Passed through the reflected int-to-char helper in decodeStringKeyed, and the returned code
     * is used as the grid width for pair lookups.
     */
    private var defaultChar = 0xDDE6.toChar()
    /**
     * Because this is non-null, decodeStringKeyed always enters its remapping branch; with an
     * empty array that loop maps zero entries.
     */
    private var decodeTable: CharArray? = charArrayOf()

    private fun initKeys() {
        keyTable = ByteArray(0)
        offsetSeed = 0xD8
    }

    /**
     * Error order: a non-direct source buffer fails first, then an undersized dst, both with
     * IllegalArgumentException. A false native result becomes a RuntimeException.
     */
    @JvmStatic
    fun extractCroppedPlane(
        plane: Image.Plane,
        dst: ByteArray,
        offset: Int,
        channels: Int,
        sampleShift: Int,
        region: Rect,
    ) {
        phaseC = (phaseD + 85) % 128
        if (plane.buffer.isDirect) {
            // dst must reach the last byte of the last sample, with samples spaced channels bytes
            // apart. Example: a 640x480 region, sampleShift 1, channels 2 and offset 0 gives
            // (320*240-1)*2+1 = 153599 bytes required.
            if (dst.size >= offset + ((region.width() shr sampleShift) * (region.height() shr sampleShift) - 1) * channels + 1) {
                val buffer = plane.buffer
                // Passes the region as left, top, right and bottom together with the plane's own
                // strides, so the native side handles padded rows and interleaved chroma; the
                // Boolean reports success.
                val native = NativeLibWrapper.extractPlaneCropped(
                    buffer,
                    plane.rowStride,
                    plane.pixelStride,
                    region.left,
                    region.top,
                    region.right,
                    region.bottom,
                    dst,
                    offset,
                    channels,
                    sampleShift,
                )
                // Only the success path advances phaseD.
                if (native) {
                    phaseD = (phaseC + 5) % 128
                    return
                }
                val message = arrayOfNulls<Any>(1)
                decodeStringReflective("", 1 - View.combineMeasuredStates(0, 0), message)
                throw RuntimeException((message[0] as String).intern())
            }
            val message = arrayOfNulls<Any>(1)
            decodeStringKeyed(
                (View.MeasureSpec.getSize(0) + 76).toByte(),
                "",
                KeyEvent.keyCodeFromString("") + 25,
                message,
            )
            throw IllegalArgumentException((message[0] as String).intern())
        }
        val message = arrayOfNulls<Any>(1)
        decodeStringReflective("", 1 - KeyEvent.normalizeMetaState(0), message)
        throw IllegalArgumentException((message[0] as String).intern())
    }

    /**
     * Unlike the other operations this takes plain arrays, so there is no directness check; note
     * that dst precedes src in the native call.
     */
    @JvmStatic
    fun sampleNv12(
        src: ByteArray,
        dst: ByteArray,
        width: Int,
        height: Int,
        sampleShift: Int,
    ) {
        val step = phaseD + 53
        phaseC = step % 128
        // The parity of phaseD+53 picks which source-size rule is used. In the even case a full
        // NV12 frame is required, Y plane plus half-size interleaved UV: 640x480 needs 640*480*3/2
        // = 460800 bytes.
        val sourceFits = if (step % 2 != 0) {
            src.size >= (width / height - 3) * 2
        } else {
            src.size >= width * height * 3 / 2
        }
        if (sourceFits) {
            // Each dimension is right-shifted by sampleShift before the NV12 size rule is applied:
            // 640x480 with shift 1 needs 320*240*3/2 = 115200 bytes.
            if (dst.size >= (width shr sampleShift) * (height shr sampleShift) * 3 / 2) {
                val success = NativeLibWrapper.sampleNV12(
                    dst,
                    src,
                    width,
                    height,
                    sampleShift,
                )
                if (success) {
                    phaseD = (phaseC + 43) % 128
                    return
                }
                val message = arrayOfNulls<Any>(1)
                decodeStringReflective("", 1 - KeyEvent.keyCodeFromString(""), message)
                throw RuntimeException((message[0] as String).intern())
            }
            // The timeout's sign is folded to -1, 0 or 1 before being added to the byte passed as
            // the shift.
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val message = arrayOfNulls<Any>(1)
            decodeStringKeyed(
                ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 75).toByte(),
                "",
                AndroidCharacter.getMirror('0').code - 23,
                message,
            )
            throw IllegalArgumentException((message[0] as String).intern())
        }
        val message = arrayOfNulls<Any>(1)
        decodeStringKeyed(
            (14 - TextUtils.lastIndexOf("", '0', 0)).toByte(),
            "",
            ExpandableListView.getPackedPositionGroup(0L) + 25,
            message,
        )
        throw IllegalArgumentException((message[0] as String).intern())
    }

    /**
     * Checks run in the reverse order from extractCroppedPlane: source size first, then whether
     * the destination plane is direct.
     */
    @JvmStatic
    fun copyPlane(
        src: ByteArray,
        offset: Int,
        rowStride: Int,
        pixelStride: Int,
        dst: Image.Plane,
        width: Int,
        height: Int,
    ) {
        phaseC = (phaseD + 89) % 128
        // src must reach the last pixel of the last row. Example: width 4, height 2, rowStride 8,
        // pixelStride 2 and offset 0 give 1*8+0+3*2+1 = 15 bytes.
        if (src.size >= (height - 1) * rowStride + offset + (width - 1) * pixelStride + 1) {
            if (dst.buffer.isDirect) {
                val buffer = dst.buffer
                val native = NativeLibWrapper.copyPlane(
                    src,
                    offset,
                    rowStride,
                    pixelStride,
                    buffer,
                    dst.rowStride,
                    dst.pixelStride,
                    width,
                    height,
                )
                // Success updates only phaseC, leaving phaseD as it was.
                if (native) {
                    phaseC = (phaseD + 63) % 128
                    return
                }
                val message = arrayOfNulls<Any>(1)
                decodeStringReflective("", 1 - (ViewConfiguration.getEdgeSlop() shr 16), message)
                throw RuntimeException((message[0] as String).intern())
            }
            val message = arrayOfNulls<Any>(1)
            decodeStringReflective("", TextUtils.indexOf("", "", 0, 0) + 1, message)
            throw IllegalArgumentException((message[0] as String).intern())
        }
        val message = arrayOfNulls<Any>(1)
        decodeStringKeyed(
            ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 15).toByte(),
            "",
            (ViewConfiguration.getWindowTouchSlop() shr 8) + 25,
            message,
        )
        throw IllegalArgumentException((message[0] as String).intern())
    }

    /**
     * Writes length two-byte pairs at the buffer's current position by absolute index, so the
     * position is advanced here rather than by a relative put.
     */
    @JvmStatic
    fun putPairsSwapped(
        dstBuffer: ByteBuffer,
        src: ByteArray,
        offset: Int,
        length: Int,
    ) {
        val step = phaseD + 59
        phaseC = step % 128
        // The parity of phaseD+59 selects the source-size rule. In the even case src needs offset
        // plus length*2 bytes: length 4 at offset 3 needs 11.
        val sourceFits = if (step % 2 != 0) {
            src.size >= (5 - length) * offset
        } else {
            src.size >= length * 2 + offset
        }
        if (sourceFits) {
            if (dstBuffer.isDirect) {
                val dstPosition = dstBuffer.position()
                val capacity = dstBuffer.capacity()
                // The end index is checked against capacity, not limit. Example: position 10 and
                // length 4 give end 18, so the capacity must be at least 18.
                val end = dstPosition + length * 2
                if (capacity >= end) {
                    val native = NativeLibWrapper.putPairsSwapped(
                        dstBuffer,
                        dstPosition,
                        src,
                        offset,
                        length,
                    )
                    if (native) {
                        // Runs only after native success; on any failure the buffer position is
                        // left untouched.
                        dstBuffer.position(end)
                        phaseC = (phaseD + 13) % 128
                        return
                    }
                    val message = arrayOfNulls<Any>(1)
                    decodeStringReflective("", TextUtils.indexOf("", "", 0) + 1, message)
                    throw RuntimeException((message[0] as String).intern())
                }
                val message = arrayOfNulls<Any>(1)
                decodeStringKeyed(
                    (95 - (ViewConfiguration.getEdgeSlop() shr 16)).toByte(),
                    "",
                    26 - Color.blue(0),
                    message,
                )
                throw IllegalArgumentException((message[0] as String).intern())
            }
            val message = arrayOfNulls<Any>(1)
            decodeStringReflective("", 1 - (ViewConfiguration.getDoubleTapTimeout() shr 16), message)
            throw IllegalArgumentException((message[0] as String).intern())
        }
        val message = arrayOfNulls<Any>(1)
        decodeStringKeyed(
            (MotionEvent.axisFromString("") + 16).toByte(),
            "",
            25 - Color.red(0),
            message,
        )
        throw IllegalArgumentException((message[0] as String).intern())
    }

    /**
     * Both arguments must be Numbers, or the casts throw ClassCastException. Since 55 and 109 are
     * both odd, the two parity tests agree: with phaseD 1, step 56 is even, so 201 is recorded and
     * null is returned. An odd phaseD records 11407 and then throws NullPointerException.
     */
    private fun noopCall(args: Array<out Any?>): Any? {
        (args[0] as Number).toLong()
        (args[1] as Number).toLong()
        val step = phaseD + 55
        phaseC = step % 128
        StatusCodeTracker.recordCode(if (step % 2 != 0) 11407 else 201)
        val next = phaseD + 109
        phaseC = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return null
    }

    /**
     * code, negatedCode and time are accepted but never read; only args reaches noopCall.
     */
    @JvmStatic
    fun forwardToNoop(
        args: Array<out Any?>,
        code: Int,
        negatedCode: Int,
        time: Int,
    ): Any? = noopCall(args)

    @JvmStatic
    fun reportValues(first: Long, second: Long) {
        // Boxes both longs into the argument array and truncates the current time to Int.
        forwardToNoop(arrayOf<Any?>(first, second), 1326088697, -1326088697, System.currentTimeMillis().toInt())
    }

    // Decodes an obfuscated string through reflectively loaded cipher helpers
    private fun decodeStringReflective(input: String?, count: Int, out: Array<Any?>) {
        // The builder pair keeps its own counters, so building a message never changes phaseC or
        // phaseD.
        phaseA = (phaseB + 69) % 128
        val chars = input?.toCharArray()
        val state = StringCipherState()
        // The prepared array carries four leading chars that serve as a rolling key. Output starts
        // at index 4, and that prefix is dropped at the end.
        val decoded = StringCipherState.prepare(keySeed xor -0x7C9D647FFA4F2403L, chars, count)
        state.index = 4
        while (true) {
            val index = state.index
            if (index >= decoded.size) {
                break
            }
            val position = index - 4
            state.position = position
            // Each char is XORed with one of the four prefix chars, chosen by index % 4: index 5
            // uses decoded[1]. The result is passed with its zero-based position and keySeed to
            // the reflected helper.
            val mixed = (decoded[index].code xor decoded[index % 4].code).toLong()
            val positionValue = position.toLong()
            val key = keySeed
            val cache = JournalObserver.methodCache
            val decodedChar = try {
                val args = arrayOf<Any?>(mixed, positionValue, key)
                // Resolved once, then reused from the shared methodCache under a fixed int key;
                // the method name comes from decodeKeyedBytes.
                var method = cache[-1059368029]
                if (method == null) {
                    val classId = View.resolveSize(0, 0) + 46
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val cls = JournalObserver.resolveClass(
                        classId,
                        3166 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                        (42119 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                    ) as Class<*>
                    val zero: Byte = 0
                    val name = arrayOfNulls<Any>(1)
                    decodeKeyedBytes(zero.toInt(), zero.toInt(), (zero + 1).toShort(), name)
                    val longType = Long::class.javaPrimitiveType
                    method = cls.getMethod(name[0] as String, longType, longType, longType)
                    cache[-1059368029] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                // Rethrowing the cause unwraps InvocationTargetException, so callers see the
                // helper's own exception.
                throw e.cause ?: e
            }
            decoded[index] = decodedChar
            // Nothing in this function advances state.index after it is set to 4, so the loop ends
            // only because this reflected call, given the state object twice, updates it.
            try {
                val args = arrayOf<Any?>(state, state)
                var method = cache[1743241136]
                if (method == null) {
                    val classId = (KeyEvent.getMaxKeyCode() shr 16) + 57
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    method = (JournalObserver.resolveClass(
                        classId,
                        1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                        View.MeasureSpec.getMode(0).toChar(),
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache[1743241136] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            phaseA = (phaseB + 49) % 128
        }
        // The four-char prefix is skipped, so count is compared only after prepare has returned.
        out[0] = String(decoded, 4, decoded.size - 4)
    }

    // Decodes an obfuscated string with a pair-substitution table
    private fun decodeStringKeyed(shift: Byte, input: String?, count: Int, out: Array<Any?>) {
        // Builds count chars by walking input in pairs against a square grid of size gridSize.
        // Equal pairs are only shifted down by shift. Pairs in the same column are looked up
        // through a reflected index helper, pairs in the same row move one column left, and other
        // pairs swap columns. A final XOR pass then runs over the result.
        val chars: CharArray?
        if (input != null) {
            chars = input.toCharArray()
            phaseA = (phaseB + 101) % 128
        } else {
            chars = null
        }
        val state = PairCipherState()
        var table = decodeTable
        val intType = Int::class.javaPrimitiveType
        if (table != null) {
            val step = phaseB + 81
            phaseA = step % 128
            val length: Int
            val mapped: CharArray
            if (step % 2 != 0) {
                length = table.size
                mapped = CharArray(length)
            } else {
                length = table.size
                mapped = CharArray(length)
            }
            // Every table char goes through the same cached int-to-char helper that is used for
            // gridSize below, so the table and the grid width come from one mapping.
            for (k in 0 until length) {
                val tableChar = table[k]
                mapped[k] = try {
                    val args = arrayOf<Any?>(tableChar.code)
                    val cache = JournalObserver.methodCache
                    var method = cache[-239393785]
                    if (method == null) {
                        val length1 = PointF.length(0f, 0f)
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val length2 = PointF.length(0f, 0f)
                        val cls = JournalObserver.resolveClass(
                            (if (length1 > 0f) 1 else if (length1 == 0f) 0 else -1) + 44,
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 2360,
                            ((if (length2 > 0f) 1 else if (length2 == 0f) 0 else -1) + 17370).toChar(),
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeKeyedBytes(zero.toInt(), zero.toInt(), zero.toShort(), name)
                        method = cls.getMethod(name[0] as String, intType)
                        cache[-239393785] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            table = mapped
        }

        val gridChar = defaultChar
        val gridSize = try {
            val args = arrayOf<Any?>(gridChar.code)
            val cache = JournalObserver.methodCache
            var method = cache[-239393785]
            if (method == null) {
                val cls = JournalObserver.resolveClass(
                    44 - View.resolveSize(0, 0),
                    2360 - TextUtils.indexOf("", "", 0, 0),
                    ((ViewConfiguration.getEdgeSlop() shr 16) + 17370).toChar(),
                ) as Class<*>
                val zero: Byte = 0
                val name = arrayOfNulls<Any>(1)
                decodeKeyedBytes(zero.toInt(), zero.toInt(), zero.toShort(), name)
                method = cls.getMethod(name[0] as String, intType)
                cache[-239393785] = method
            }
            (method as Method).invoke(null, *args) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        val result = CharArray(count)
        val limit: Int

        // For an odd count the last char is left outside the pairing and only shifted: count 5
        // gives limit 4 and result[4] = chars[4] - shift.
        if (count % 2 != 0) {
            limit = count - 1
            result[limit] = (chars!![limit].code - shift).toChar()
        } else {
            limit = count
        }

        if (limit > 1) {
            state.index = 0
            while (true) {
                var index = state.index
                if (index >= limit) {
                    break
                }
                val step = phaseB + 73
                phaseA = step % 128
                // Odd parity compares chars[index] with chars[0]; even parity compares it with its
                // right-hand neighbour.
                val samePair = if (step % 2 != 0) {
                    state.first = chars!![index]
                    state.second = chars[0]
                    state.first == state.second
                } else {
                    state.first = chars!![index]
                    state.second = chars[index + 1]
                    state.first == state.second
                }
                // The local index++ only places the second char; the loop itself moves forward
                // through state.index at the end of each iteration.
                if (samePair) {
                    result[index] = (state.first.code - shift).toChar()
                    index++
                    result[index] = (state.second.code - shift).toChar()
                } else {
                    val size = gridSize.code
                    val cache = JournalObserver.methodCache
                    // The 13-argument reflected call returns the first char's column and, judging
                    // from the reads that follow, fills in the rows and columns on state.
                    val column = try {
                        val args = arrayOf<Any?>(
                            state, state, size, state, state, size, state, state, size, state, state, size, state,
                        )
                        var method = cache[2143453370]
                        if (method == null) {
                            val classId = 47 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val cls = JournalObserver.resolveClass(
                                classId,
                                250 - (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                            ) as Class<*>
                            val objectType = Any::class.java
                            method = cls.getMethod(
                                "",
                                objectType, objectType, intType, objectType, objectType, intType, objectType,
                                objectType, intType, objectType, objectType, intType, objectType,
                            )
                            cache[2143453370] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val secondColumn = state.secondColumn
                    if (column == secondColumn) {
                        phaseB = (phaseA + 123) % 128
                        val firstIndex = try {
                            val args = arrayOf<Any?>(
                                state, state, size, size, state, state, size, size, state, size, state,
                            )
                            var method = cache[1617131751]
                            if (method == null) {
                                val classId = 45 - Color.red(0)
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                val cls = JournalObserver.resolveClass(
                                    classId,
                                    (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 56,
                                    (57115 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                                ) as Class<*>
                                val objectType = Any::class.java
                                method = cls.getMethod(
                                    "",
                                    objectType, objectType, intType, intType, objectType, objectType,
                                    intType, intType, objectType, intType, objectType,
                                )
                                cache[1617131751] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Positions are flattened row-major: with size 5, row 2 and column 3 give
                        // index 13.
                        val secondIndex = state.secondRow * size + state.secondColumn
                        val pairIndex = state.index
                        result[pairIndex] = table!![firstIndex]
                        result[pairIndex + 1] = table[secondIndex]
                    } else {
                        val firstRow = state.firstRow
                        val secondRow = state.secondRow
                        if (firstRow == secondRow) {
                            phaseA = (phaseB + 7) % 128
                            // Adding size - 1 before the modulo shifts left with wraparound:
                            // column 0 with size 5 becomes (0+4)%5 = 4.
                            state.firstColumn = (state.firstColumn + size - 1) % size
                            val firstColumn = state.firstColumn
                            state.secondColumn = (secondColumn + size - 1) % size
                            val shiftedSecondColumn = state.secondColumn
                            val pairIndex = state.index
                            result[pairIndex] = table!![firstRow * size + firstColumn]
                            result[pairIndex + 1] = table[secondRow * size + shiftedSecondColumn]
                        } else {
                            // Rectangle case: each char keeps its own row and takes the other
                            // char's column.
                            val secondIndex = secondRow * size + state.firstColumn
                            val pairIndex = state.index
                            result[pairIndex] = table!![firstRow * size + secondColumn]
                            result[pairIndex + 1] = table[secondIndex]
                        }
                    }
                }
                // Steps over the pair. An odd count stops before the last char, which was filled
                // earlier.
                state.index += 2
            }
        }

        var i = 0

        // phaseA is not changed inside this loop, so step has the same parity on every pass.
        // Either every char is XORed with the second constant, or only indices 0, 65, 130 and so
        // on are XORed with the first.
        while (i < count) {
            val step = phaseA + 27
            phaseB = step % 128
            if (step % 2 == 0) {
                result[i] = (result[i].code xor 0x2ac8).toChar()
                i += 65
                continue
            }
            result[i] = (result[i].code xor 0x359a).toChar()
            i++
        }

        out[0] = String(result)
    }

    // Builds a short string from the running difference of key table bytes
    private fun decodeKeyedBytes(offset: Int, length: Int, key: Short, out: Array<Any?>) {
        // The first byte is key*10+101, and each later byte subtracts the next keyTable entry,
        // starting at index 4-2*offset. numBytes is 1-3*length, so every call in this object,
        // which passes length 0, writes one byte and returns without reading the table.
        var index = 4 - offset * 2
        var value = key * 10 + 101
        val table = keyTable
        val numBytes = 1 - length * 3
        val builder = ByteArray(numBytes)
        var written: Int
        // With no table, value is reduced by the start index and the index moves forward once
        // before the loop.
        if (table == null) {
            var next = index
            next++
            value = -index + value
            index = next
            written = 0
        } else {
            written = 0
        }

        while (true) {
            val nextWritten = written + 1
            builder[written] = value.toByte()
            if (nextWritten == numBytes) {
                // This String constructor takes a hibyte argument; with 0, each char's code is the
                // byte's unsigned value.
                out[0] = java.lang.String(builder, 0).toString()
                return
            }
            val b = table!![index]
            index++
            value = -b + value
            written = nextWritten
        }
    }
}
