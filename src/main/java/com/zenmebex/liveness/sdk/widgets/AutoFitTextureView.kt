/*
 * A TextureView that keeps a stored width-to-height ratio while it is measured, and after layout
 * scales itself evenly so that its height matches its parent's height. setAspectRatio checks and
 * stores the ratio and then requests layout, which runs onMeasure (sizes to the ratio) and
 * onLayout (computes and applies the scale). The text for the argument error and for the log line
 * is built at runtime by the companion's decodeString, which calls methods looked up by reflection
 * through JournalObserver and caches them. The companion counters layoutStep/layoutTurn and
 * decodeStep/decodeTurn are shared by all instances, and on some parities they lead to a thrown
 * NullPointerException.
 */
package com.zenmebex.liveness.sdk.widgets

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.TextureView
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.DecodeState
import com.zenmebex.internal.JournalLogger
import com.zenmebex.internal.JournalObserver
import java.lang.reflect.Method

class AutoFitTextureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TextureView(context, attrs, defStyle) {

    /**
     * Holds the ratio as Size(width, height); onMeasure divides by both parts, and setAspectRatio
     * stores only sizes whose parts are both positive.
     */
    private var ratio: Size = Size(3, 4)

    /**
     * Negative parts fail the require; a zero part passes the check but leaves the previous ratio
     * in place. For example, setAspectRatio(16, 0) changes nothing but still requests layout.
     */
    fun setAspectRatio(width: Int, height: Int) {
        // The message lambda runs only when the check fails, so the string is decoded only on the
        // error path and the IllegalArgumentException carries it.
        require(!(width < 0 || height < 0)) {
            // These platform readings are used only through their sign, which nudges the constants
            // passed to decodeString.
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val out = arrayOfNulls<Any>(1)
            decodeString(
                (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 47,
                (-1 - ExpandableListView.getPackedPositionChild(0L)).toByte(),
                -1968326089 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                1507779154 - View.MeasureSpec.getSize(0),
                (54 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)).toShort(),
                out
            )
            (out[0] as String).intern()
        }
        val candidate = Size(width, height)
        // size becomes null when either part is not positive, and a null size skips the assignment
        // at the end.
        var size: Size? = candidate
        if (candidate.width > 0) {
            // Advances the counter mod 128; an odd step reads the height and throws
            // NullPointerException. With layoutTurn = 1 the step is 84, which is even, so the code
            // continues.
            val step = layoutTurn + 83
            layoutStep = step % 128
            if (step % 2 != 0) {
                candidate.height
                throw NullPointerException()
            }
            if (candidate.height > 0) {
                layoutStep = (layoutTurn + 117) % 128
            } else {
                size = null
            }
        } else {
            size = null
        }
        if (size != null) {
            val step = layoutStep + 57
            layoutTurn = step % 128
            if (step % 2 == 0) {
                ratio = size
                throw NullPointerException()
            }
            ratio = size
        }
        // Runs even when the ratio did not change, so onMeasure and onLayout always pick up the
        // current value.
        requestLayout()
    }

    /**
     * The scale is the parent's height divided by this view's laid-out height. For example, a
     * parent 1600 tall and a view laid out 1200 tall give 1.333. The scale stays 1 when there is
     * no View parent or the height is not positive.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        var scale = 1f
        val viewParent = parent
        // The parent can be a ViewParent that is not a View; in that case no parent height is
        // available.
        val parentView: View? = if (viewParent !is View) {
            null
        } else {
            layoutTurn = (layoutStep + 23) % 128
            viewParent
        }
        parentView?.apply {
            layoutTurn = (layoutStep + 49) % 128
            // Prevents a division by zero, or a negative scale, when the layout bounds are
            // collapsed.
            if (b > t) {
                scale = height / (b - t).toFloat()
            }
        }
        // The exact float match skips logging and property writes on repeat layout passes that
        // change nothing.
        if (scaleX == scale) {
            layoutTurn = (layoutStep + 91) % 128
            if (scaleY == scale) {
                layoutTurn = (layoutStep + 61) % 128
                return
            }
            layoutStep = (layoutTurn + 21) % 128
        }
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val tagOut = arrayOfNulls<Any>(1)
        decodeString(
            Gravity.getAbsoluteGravity(0, 0) - 46,
            KeyEvent.keyCodeFromString("").toByte(),
            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) - 1968326094,
            1507779178 - View.MeasureSpec.makeMeasureSpec(0, 0),
            (ExpandableListView.getPackedPositionGroup(0L) - 43).toShort(),
            tagOut
        )
        val tag = (tagOut[0] as String).intern()
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val messageOut = arrayOfNulls<Any>(1)
        decodeString(
            View.resolveSize(0, 0) - 46,
            (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1).toByte(),
            -1968326141 - TextUtils.indexOf("", "", 0, 0),
            1507779191 - TextUtils.getOffsetBefore("", 0),
            (96 - Color.argb(0, 0, 0, 0)).toShort(),
            messageOut
        )
        // The message is the decoded prefix with the float scale appended as text.
        JournalLogger.logMessage(tag, (messageOut[0] as String).intern() + scale)
        // Both axes get the same factor, so the aspect ratio measured in onMeasure is kept;
        // scaling is around the view's pivot, which by default is its centre.
        scaleX = scale
        scaleY = scale
    }

    /**
     * The parity of layoutTurn + 99 chooses between two comparisons; both branches call
     * super.onMeasure first and then replace the measured size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val step = layoutTurn + 99
        layoutStep = step % 128
        if (step % 2 != 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            val height = View.MeasureSpec.getSize(heightMeasureSpec)
            val currentRatio = ratio
            // This branch compares width minus ratio.height against height shifted right by
            // ratio.width bits. With 3x4 and a 1080x1920 spec, 1076 >= 240 holds, so it measures
            // 1440x1920.
            if (width - currentRatio.height >= height shr currentRatio.width) {
                setMeasuredDimension(currentRatio.width * height / currentRatio.height, height)
                layoutTurn = (layoutStep + 105) % 128
            } else {
                setMeasuredDimension(width, currentRatio.height * width / currentRatio.width)
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            val height = View.MeasureSpec.getSize(heightMeasureSpec)
            val currentRatio = ratio
            // Cross-multiplying avoids float division. With 3x4 and a 1080x1920 spec, 4320 >= 5760
            // fails, so the size becomes 1080 wide and 4*1080/3 = 1440 tall; with 1080x1200, 4320
            // >= 3600 holds, giving 3*1200/4 = 900 by 1200.
            if (currentRatio.height * width >= currentRatio.width * height) {
                // Integer division truncates, so 3*1201/4 gives 900.
                setMeasuredDimension(currentRatio.width * height / currentRatio.height, height)
                layoutTurn = (layoutStep + 105) % 128
            } else {
                setMeasuredDimension(width, currentRatio.height * width / currentRatio.width)
            }
        }
        // Runs after either branch, so the counters advance on every measure pass.
        layoutStep = (layoutTurn + 71) % 128
    }

    companion object {

        /**
         * Every use widens a value to Long, XORs it with this mask and narrows it again, so only
         * the mask's low bits affect the result.
         */
        private const val XOR_MASK = -0x62668bc6b475ddabL

        /**
         * Read only on paths where cipherBytes is null.
         */
        private var cipherShorts: ShortArray? = null

        // Table used to build reflective method names
        private var nameBytes: ByteArray? = null

        /**
         * Set by initNameTable; decodeString masks it with 5 to form a name seed.
         */
        private var nameKey: Int = 0

        /**
         * Companion initializers run in declaration order, so this block must stay below the
         * declarations of nameBytes and nameKey; above them, their null and 0 initializers would
         * overwrite the values it sets.
         */
        init {
            initNameTable()
        }

        // Control-flow counters
        private var decodeStep = 0
        private var decodeTurn = 1
        private var layoutStep = 0
        private var layoutTurn = 1

        /**
         * These keys go into the reflected calls and into XORs with the mask; decoding depends on
         * all three together with the table.
         */
        private var offsetKey = -307544069
        private var baseKey = 1267343992
        private var streamKey = 1054368840

        /**
         * Encoded character data, which decodeString reads backwards from a computed position.
         */
        private var cipherBytes: ByteArray? = byteArrayOf(
            -66, -58, -20, -126, -22, -120, -111, -103, -108, 77, -48, -104, 89, 35, -102, -98, -97, -126,
            -99, 88, -48, -32, -114, -75, -75, 103, 73, 94, 126, 108, 119, 97, 79, 109, 29, -88, 3, -80, -58, -8,
            14, -52, -2, -53, -59, -90, 28, -25, -55, -58, -28, -58, -9, -91, -11
        )

        // Decodes an encrypted string and stores it in out[0]
        private fun decodeString(
            lengthSeed: Int,
            mask: Byte,
            streamSeed: Int,
            offset: Int,
            delta: Short,
            out: Array<Any?>
        ) {
            // DecodeState carries the read position, the current and previous characters, and the
            // count of characters produced.
            val state = DecodeState()
            val builder = StringBuilder()
            val key = baseKey
            val intType = Int::class.javaPrimitiveType
            // The length comes from a reflected method "D" called with lengthSeed and baseKey. Its
            // Method is cached in JournalObserver.methodCache under a fixed key, so the reflection
            // lookup happens only once.
            var length: Int = try {
                val cache = JournalObserver.methodCache
                var method = cache[512799724]
                if (method == null) {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    method = (JournalObserver.resolveClass(
                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 58,
                        TextUtils.indexOf("", "", 0) + 4208,
                        (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                    ) as Class<*>).getMethod("D", intType, intType)
                    cache[512799724] = method
                }
                (method as Method).invoke(null, lengthSeed, key) as Int
            } catch (t: Throwable) {
                // Reflection wraps the target's exceptions, so the cause is rethrown to surface
                // the original error.
                throw t.cause ?: t
            }
            // A length of -1 means the real length must be read from the table.
            val fromBytes = length == -1
            if (fromBytes) {
                val step = decodeTurn + 33
                decodeStep = step % 128
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
                // Runs each table byte through a second reflected method whose name decodeName
                // builds from nameKey.
                var bytes = cipherBytes
                if (bytes != null) {
                    val copy = ByteArray(bytes.size)
                    for (n in 0 until bytes.size) {
                        decodeTurn = (decodeStep + 123) % 128
                        val value = bytes[n]
                        copy[n] = try {
                            val cache = JournalObserver.methodCache
                            var method = cache[-34851627]
                            if (method == null) {
                                val maxVolume = AudioTrack.getMaxVolume()
                                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val owner = JournalObserver.resolveClass(
                                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 87,
                                    (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 510,
                                    ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 31925).toChar()
                                ) as Class<*>
                                val nameSeed = (nameKey and 5).toByte()
                                val nameHalf = (nameSeed - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(nameSeed.toShort(), nameHalf, nameHalf.toShort(), name)
                                method = owner.getMethod(name[0] as String, intType)
                                cache[-34851627] = method
                            }
                            (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                    }
                    bytes = copy
                }
                if (bytes != null) {
                    val source = cipherBytes
                    val offsetKeyValue = offsetKey
                    val position: Int = try {
                        val cache = JournalObserver.methodCache
                        var method = cache[512799724]
                        if (method == null) {
                            method = (JournalObserver.resolveClass(
                                59 - (ViewConfiguration.getScrollBarSize() shr 8),
                                TextUtils.indexOf("", "") + 4208,
                                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                            ) as Class<*>).getMethod("D", intType, intType)
                            cache[512799724] = method
                        }
                        (method as Method).invoke(null, offset, offsetKeyValue) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    // The length is narrowed to a byte, so it is at most 127; a zero or negative
                    // result skips decoding and leaves an empty string.
                    length = ((source!![position].toLong() xor XOR_MASK).toInt().toByte()
                            + (baseKey.toLong() xor XOR_MASK).toInt()).toByte().toInt()
                } else {
                    length = ((cipherShorts!![offset + (offsetKey.toLong() xor XOR_MASK).toInt()].toLong()
                            xor XOR_MASK).toInt().toShort() + (baseKey.toLong() xor XOR_MASK).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                var turn = decodeTurn
                var next = (turn + 5) % 128
                decodeStep = next
                // Reading starts near the end of the span and moves downwards; a length taken from
                // the table shifts the start by one.
                val start = offset + length - 2 + (offsetKey.toLong() xor XOR_MASK).toInt()
                val adjust: Int
                if (fromBytes) {
                    turn += 111
                    decodeStep = turn % 128
                    adjust = 1
                } else {
                    next += 93
                    decodeTurn = next % 128
                    adjust = 0
                }
                state.position = start + adjust
                val streamKeyValue = streamKey
                // The reflected call receives the state, streamSeed, streamKey and the builder;
                // afterwards, state.current supplies the first character, which is appended to the
                // returned builder.
                val result: Any? = try {
                    val cache = JournalObserver.methodCache
                    var method = cache[-1078776511]
                    if (method == null) {
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val owner = JournalObserver.resolveClass(
                            49 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 1505,
                            ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 1847).toChar()
                        ) as Class<*>
                        val nameSeed: Byte = 0
                        val nameHalf: Byte = nameSeed
                        val name = arrayOfNulls<Any>(1)
                        decodeName(nameSeed.toShort(), nameHalf, nameHalf.toShort(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, intType, intType, Any::class.java)
                        cache[-1078776511] = method
                    }
                    (method as Method).invoke(null, state, streamSeed, streamKeyValue, builder)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                (result as StringBuilder).append(state.current)
                state.previous = state.current
                var bytes = cipherBytes
                if (bytes != null) {
                    val copy = ByteArray(bytes.size)
                    for (n in 0 until bytes.size) {
                        copy[n] = (bytes[n].toLong() xor XOR_MASK).toInt().toByte()
                    }
                    bytes = copy
                }
                val useBytes = bytes != null
                state.count = 1
                // Each later character is the previous character's code plus ((byte + delta)
                // narrowed, XOR mask). Because of this running sum, changing one table byte shifts
                // every character after it. The loop produces length characters in total.
                while (state.count < length) {
                    if (useBytes) {
                        val value = (cipherBytes!![state.position--].toLong() xor XOR_MASK).toInt().toByte()
                        state.current = (state.previous.code + ((value + delta).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (cipherShorts!![state.position--].toLong() xor XOR_MASK).toInt().toShort()
                        state.current = (state.previous.code + ((value + delta).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // Always set, so callers can cast out[0] to String even when length was not positive.
            out[0] = builder.toString()
        }

        // Builds a short method name from the name table and stores it in out[0]
        private fun decodeName(seed: Short, half: Byte, offset: Short, out: Array<Any?>) {
            val table = nameBytes
            val last = half * 2
            var value = seed + 66
            var index = 4 - offset * 3
            val bytes = ByteArray(last + 1)
            var n = 0
            // Without a table, the index and start value are shifted instead.
            if (table == null) {
                index++
                value = last + value
            }
            while (true) {
                bytes[n] = value.toByte()
                if (n == last) {
                    // ISO_8859_1 maps each byte to exactly one char, so the name's length equals
                    // the byte count.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val step = table!![index]
                n++
                index++
                value += step
            }
        }

        private fun initNameTable() {
            nameBytes = byteArrayOf(107, -84, 8, 70)
            nameKey = 131
        }
    }
}
