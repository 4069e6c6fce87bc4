/*
 * Chooses a Size from a list of supported sizes, scaling a fixed 4:3 ratio to set widths for its
 * limits and fallbacks. pickResolution logs device details and each candidate through
 * JournalLogger, using texts built by decryptString. It then prefers the requested maximum, then
 * the widest 4:3 size within 960x720, then 640x480. closestSize picks the size whose area is
 * nearest a target. decryptString resolves two helper methods by reflection and caches them in
 * JournalObserver.methodCache, and it relies on init having filled keyBytes and seed first.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.Size
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.math.abs

object ResolutionPicker {
    private var seed: Int = 0
    private var keyBytes: ByteArray? = null
    private var xorKey: Int = 0

    init {
        initKeyBytes()
        initSeed()
    }

    @JvmStatic
    val defaultAspectRatio: Size = Size(4, 3)

    @JvmStatic
    fun pickResolution(supportedSizes: Array<Size>?, max: Size?): Size {
        // Each decryptString call writes its text into slot 0 of a one-element array, which the
        // caller reads back and interns.
        val tagResult = arrayOfNulls<Any>(1)
        decryptString(Drawable.resolveOpacity(0, 0) + 256, View.MeasureSpec.makeMeasureSpec(0, 0) + 1, false, "", 13 - View.MeasureSpec.getMode(0), tagResult)
        val tag = (tagResult[0] as String).intern()
        val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val deviceResult = arrayOfNulls<Any>(1)
        decryptString(ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 247, View.getDefaultSize(0, 0) + 6, true, "", 7 - (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1), deviceResult)
        JournalLogger.logMessage(tag, (deviceResult[0] as String).intern() + DeviceInfo.getModel() + " " + DeviceInfo.buildDisplay() + " " + DeviceInfo.osVersion())
        val headerResult = arrayOfNulls<Any>(1)
        decryptString(TextUtils.indexOf("", '0') + 256, 3 - (ViewConfiguration.getLongPressTimeout() shr 16), false, "", 20 - (ViewConfiguration.getPressedStateDuration() shr 16), headerResult)
        JournalLogger.logMessage(tag, (headerResult[0] as String).intern())
        if (supportedSizes != null) {
            for (s in supportedSizes) {
                val length = PointF.length(0.0f, 0.0f)
                val sizeResult = arrayOfNulls<Any>(1)
                decryptString((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 191, KeyEvent.keyCodeFromString("") + 1, true, "", 2 - TextUtils.getOffsetBefore("", 0), sizeResult)
                JournalLogger.logMessage(tag, (sizeResult[0] as String).intern() + s)
            }
        }
        // contains relies on Size.equals, so max must match a supported entry in both width and
        // height. A null max or a null list skips this branch.
        if (max != null && supportedSizes?.contains(max) == true) {
            val matchResult = arrayOfNulls<Any>(1)
            decryptString((ViewConfiguration.getPressedStateDuration() shr 16) + 255, (ViewConfiguration.getLongPressTimeout() shr 16) + 10, false, "", TextUtils.lastIndexOf("", '0') + 45, matchResult)
            JournalLogger.logMessage(tag, (matchResult[0] as String).intern() + max)
            return max
        }
        val fallbackResult = arrayOfNulls<Any>(1)
        decryptString(256 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L), (Process.myTid() shr 22) + 21, false, "", 44 - View.getDefaultSize(0, 0), fallbackResult)
        JournalLogger.logMessage(tag, (fallbackResult[0] as String).intern())
        // scaleSize(4:3, 960) gives 960x720, which bounds the filter below.
        val fallbackSize = scaleSize(defaultAspectRatio, 960)
        // Example: with 800x600, 960x720 and 1280x960 supported, 1280x960 is over the bound. The
        // other two pass the ratio test (800*3 == 600*4), and 960x720 wins as the widest.
        if (supportedSizes != null) {
            // Widest supported size with the default aspect ratio that fits into the 960-wide limit
            val widest = supportedSizes.asSequence()
                .filter { s: Size -> s.width * defaultAspectRatio.height == s.height * defaultAspectRatio.width && s.width <= fallbackSize.width && s.height <= fallbackSize.height }
                .maxByOrNull { s: Size -> s.width }
            if (widest != null) {
                return widest
            }
        }
        // Reached when the list is null or holds no 4:3 size within 960x720; gives 640x480.
        return scaleSize(defaultAspectRatio, 640)
    }

    /**
     * The output length is 1 - lengthFactor*3, and the first byte comes from valueFactor. Each
     * later byte adds the next keyBytes entry to a running value, starting at index 4 -
     * keyOffset*4. With lengthFactor 0 the length is 1, so the loop stores one byte and returns
     * before keyBytes is read.
     */
    private fun decodeName(lengthFactor: Byte, keyOffset: Int, valueFactor: Short, result: Array<Any?>) {
        val length = 1 - lengthFactor * 3
        var value = 122 - valueFactor * 50
        val key = keyBytes
        var keyIndex = 3 - keyOffset * 4
        val decodedBytes = ByteArray(length)
        if (key == null) {
            value = keyIndex + length
        }
        var position = 0
        while (true) {
            val next = position + 1
            decodedBytes[position] = value.toByte()
            if (next == length) {
                // The String(byte[], hibyte) constructor with hibyte 0 turns each byte into the
                // char of the same unsigned value.
                result[0] = java.lang.String(decodedBytes, 0).toString()
                return
            }
            keyIndex++
            value += key!![keyIndex]
            position = next
        }
    }

    private fun initSeed() {
        seed = -1178335848
    }

    /**
     * Display rotations 0 and 2 count as swapped for 90 or 270 degrees, and rotations 1 and 3 for
     * 0 or 180 degrees. For example, (90, 0) gives true and (90, 1) gives false. Any other display
     * value gives false.
     */
    @JvmStatic
    fun isSwapped(rotationDegrees: Int, displayRotation: Int): Boolean {
        return when {
            displayRotation == 0 || displayRotation == 2 -> rotationDegrees == 90 || rotationDegrees == 270
            displayRotation == 1 || displayRotation == 3 -> rotationDegrees == 0 || rotationDegrees == 180
            else -> false
        }
    }

    private fun initKeyBytes() {
        keyBytes = byteArrayOf()
        xorKey = 241
    }

    /**
     * Each source char is offset by base, then mixed with seed by a reflectively resolved method.
     * The output is then rotated left by shift and, if reverse is set, reversed. length sets the
     * output size.
     */
    private fun decryptString(base: Int, shift: Int, reverse: Boolean, source: String?, length: Int, result: Array<Any?>) {
        val encryptedChars = source?.toCharArray()
        val state = CharDecodeState()
        var targetArray = CharArray(length)
        state.index = 0

        // Nothing in this loop changes state.index itself; it depends on the second invoked method
        // to advance it past each character.
        while (state.index < length) {
            val index = state.index
            state.current = encryptedChars!![index]
            val shiftedChar = (base + state.current.code).toChar()
            targetArray[index] = shiftedChar

            val cache = JournalObserver.methodCache

            // Call internal decryption method
            val mixedChar = try {
                // Methods are resolved once per integer key and kept in
                // JournalObserver.methodCache, so later characters and later calls reuse the
                // cached Method.
                var method = cache[-139522811]
                if (method == null) {
                    val owner = JournalObserver.resolveClass(64 - Color.alpha(0), (ViewConfiguration.getFadingEdgeLength() shr 16) + 3020, (57722 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar()) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0, name)
                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    cache[-139522811] = method
                }
                (method as Method).invoke(null, shiftedChar.code, seed) as Char
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions thrown by the target. Rethrowing the cause, when
                // there is one, surfaces the underlying exception instead of the wrapper.
                throw e.cause ?: e
            }
            targetArray[index] = mixedChar

            // Advances the decode state to the next character
            try {
                var method = cache[-1909300150]
                if (method == null) {
                    val owner = JournalObserver.resolveClass(60 - SystemClock.elapsedRealtime().compareTo(0L), KeyEvent.getDeadChar(0, 0) + 2811, (TextUtils.lastIndexOf("", '0', 0) + 1).toChar()) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 1, name)
                    method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    cache[-1909300150] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Rotates left by shift. For length 5 and shift 2, copy[0..1] moves to slots 3..4 and
        // copy[2..4] to slots 0..2, so abcde becomes cdeab. A shift larger than length gives a
        // negative copy length and System.arraycopy throws.
        if (shift > 0) {
            state.shift = shift
            val copy = CharArray(length)
            System.arraycopy(targetArray, 0, copy, 0, length)
            System.arraycopy(copy, 0, targetArray, length - state.shift, state.shift)
            System.arraycopy(copy, state.shift, targetArray, 0, length - state.shift)
        }

        // Reversal steps state.index with the same cached state-advancing method as the main loop.
        if (reverse) {
            val transformedArray = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val transformIndex = state.index
                transformedArray[transformIndex] = targetArray[length - transformIndex - 1]
                try {
                    val cache = JournalObserver.methodCache
                    var method = cache[-1909300150]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(59 - TextUtils.getTrimmedLength(""), 2811 - (ViewConfiguration.getKeyRepeatDelay() shr 16), (SystemClock.currentThreadTimeMillis().compareTo(-1L) - 1).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 1, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-1909300150] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            targetArray = transformedArray
        }

        result[0] = String(targetArray)
    }

    /**
     * Keeps the aspect ratio at a new width using integer division; Size(4,3) at width 960 gives
     * 960x720.
     */
    private fun scaleSize(size: Size, width: Int) = Size(width, size.height * width / size.width)

    /**
     * The three Int parameters are unused. args[0] holds the size list, and args[1] and args[2]
     * hold the target width and height.
     */
    @JvmStatic
    fun pickClosestSize(args: Array<Any?>, ignored1: Int, ignored2: Int, ignored3: Int): Any? {
        return closestSize(args)
    }

    // Supported size within the 1280-wide limit whose area is closest to width * height
    private fun closestSize(args: Array<Any?>): Any {
        @Suppress("UNCHECKED_CAST")
        val supportedSizes = args[0] as Array<Size>?
        val targetArea = (args[1] as Number).toInt() * (args[2] as Number).toInt()
        // The limit is 1280x960, and the EncodedCharTable built from it serves as the filter
        // predicate.
        val limit = scaleSize(defaultAspectRatio, 1280)
        // Example: a 640x480 target has area 307200, so 640x480 scores 0 and beats 800x600 at
        // 172800. On ties minByOrNull keeps the first size. A null list, or no size passing the
        // filter, returns 640x480.
        val closest = supportedSizes
            ?.asSequence()
            ?.filter(EncodedCharTable(limit))
            ?.minByOrNull { abs(targetArea - it.width * it.height) }
            ?: return scaleSize(defaultAspectRatio, 640)
        return closest
    }

}
