/*
 * Listens to OkHttp call events. When a call fails with SSLPeerUnverifiedException, it builds a
 * message with decodeString and queues it on the JournalLogger given to the constructor.
 * decodeString shifts each input character, passes it through a static method found by reflection
 * and cached in JournalObserver.methodCache, and then may rotate and reverse the result.
 * decodeBytes builds the names of those reflected methods from keyBytes, which the companion init
 * fills. The seqA to seqF counters live in the companion, so every instance shares them, and they
 * are stepped modulo 128.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.IOException
import java.lang.reflect.Method
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.Call
import okhttp3.EventListener

internal class CallFailureListener @JvmOverloads constructor(
    private val session: JournalLogger = JournalLogger,
) : EventListener() {

    /**
     * super runs first. Only SSLPeerUnverifiedException leads to a queued message; any other
     * IOException just steps the counters.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        seqE = (seqF + 27) % 128
        super.callFailed(call, ioe)
        if (ioe is SSLPeerUnverifiedException) {
            val i = seqE + 25
            seqF = i % 128
            // The parity of seqE + 25 picks the branch. An even value decodes without reversal and
            // passes null as the second enqueueText argument. An odd value decodes with reverse
            // set and calls the one-argument enqueueText.
            if (i % 2 == 0) {
                val minVolume = AudioTrack.getMinVolume()
                // offset, shift and length depend only on the sign of minVolume and on how elapsed
                // CPU time compares with 1. For example, a positive minVolume shifts 18150 right
                // by 1, giving 9075.
                val offset = 18150 shr (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                val cpuTime = Process.getElapsedCpuTime()
                val shift = 10 shr cpuTime.compareTo(1L)
                val cpuTime2 = Process.getElapsedCpuTime()
                val length = cpuTime2.compareTo(1L) * 62
                val result = arrayOfNulls<Any>(1)
                decodeString(offset, shift, false, "", length, result)
                session.enqueueText((result[0] as String).intern(), null)
            } else {
                val minVolume = AudioTrack.getMinVolume()
                // With a positive minVolume the offset is 138 + 1 = 139. With zero it stays 138.
                val offset = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 138
                val cpuTime = Process.getElapsedCpuTime()
                val shift = 28 - cpuTime.compareTo(0L)
                val cpuTime2 = Process.getElapsedCpuTime()
                val length = cpuTime2.compareTo(0L) + 37
                val result = arrayOfNulls<Any>(1)
                decodeString(offset, shift, true, "", length, result)
                session.enqueueText((result[0] as String).intern())
            }
        }
        seqE = (seqF + 25) % 128
    }

    companion object {
        /**
         * Table that decodeBytes subtracts from when it builds method names. initDecodeTable
         * assigns it from the companion init.
         */
        private var keyBytes: ByteArray? = null

        private var marker: Int = 0

        private var seqA = 0
        private var seqB = 1

        /**
         * Passed unchanged as the second int argument of the reflected per-character transform.
         */
        private var seedD = -1178335958
        private var seqE = 0
        private var seqF = 1

        init {
            initDecodeTable()
        }

        // Decodes an obfuscated string into objArr[0]; the per-character steps are resolved by reflection.
        private fun decodeString(offset: Int, shift: Int, reverse: Boolean, str: String, length: Int, objArr: Array<Any?>) {
            try {
                val charArray = str.toCharArray()
                val decoder = DecodeCursor()
                // decoder.index drives both loops and changes only through the reflected step
                // method. Each loop therefore ends only once that method moves index to length.
                var cArr = CharArray(length)
                decoder.index = 0
                while (true) {
                    val idx = decoder.index
                    if (idx >= length) break
                    seqA = (seqB + 15) % 128
                    decoder.current = charArray[idx]
                    // Each character is first raised by offset, so 'A' (65) with offset 139
                    // becomes code 204. The reflected transform's result then replaces it.
                    val c3 = (offset + decoder.current.code).toChar()
                    cArr[idx] = c3
                    val seed = seedD
                    val cache = JournalObserver.methodCache
                    // A Method is resolved and stored only when this key has no entry. Later
                    // iterations reuse the cached one.
                    var transform = cache[-139522811]
                    if (transform == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val cls = JournalObserver.resolveClass(
                            64 - packedPosition.compareTo(0L),
                            3019 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (57722 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                        ) as Class<*>
                        val b = keyBytes!![2]
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(b.toShort(), (b - 1).toByte().toInt(), b.toShort(), name)
                        // The transform is static, since it is invoked with a null receiver, and
                        // takes two int parameters.
                        transform = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        cache[-139522811] = transform
                    }
                    cArr[idx] = (transform as Method).invoke(null, c3.code, seed) as Char
                    var step = cache[-1909300150]
                    if (step == null) {
                        val complex = TypedValue.complexToFloat(0)
                        val cls = JournalObserver.resolveClass(
                            AndroidCharacter.getMirror('0').code + 11,
                            (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 2811,
                            (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                        ) as Class<*>
                        val b = keyBytes!![2]
                        val b1 = (b - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(b.toShort(), b1.toInt(), (-b1).toByte().toShort(), name)
                        // The step method takes two Object parameters, and the same cursor is
                        // passed as both.
                        step = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-1909300150] = step
                    }
                    (step as Method).invoke(null, decoder, decoder)
                }
                // This rotates left by shift. With "abcde" and shift 2, copy[0..1] lands at
                // positions 3 and 4 and copy[2..4] at 0 to 2, giving "cdeab".
                if (shift > 0) {
                    seqB = (seqA + 5) % 128
                    decoder.shift = shift
                    val copy = CharArray(length)
                    System.arraycopy(cArr, 0, copy, 0, length)
                    val shiftValue = decoder.shift
                    System.arraycopy(copy, 0, cArr, length - shiftValue, shiftValue)
                    System.arraycopy(copy, decoder.shift, cArr, 0, length - decoder.shift)
                }
                // Writes reversed[k] = cArr[length - 1 - k], so "abc" becomes "cba". The same
                // reflected step advances the cursor.
                if (reverse) {
                    val reversed = CharArray(length)
                    decoder.index = 0
                    seqA = (seqB + 101) % 128
                    while (true) {
                        val reverseIdx = decoder.index
                        if (reverseIdx >= length) break
                        seqA = (seqB + 121) % 128
                        reversed[reverseIdx] = cArr[length - reverseIdx - 1]
                        val cache = JournalObserver.methodCache
                        // This is the same cache key as in the first loop, so a step method
                        // resolved there is reused here.
                        var step = cache[-1909300150]
                        if (step == null) {
                            val cls = JournalObserver.resolveClass(
                                Color.rgb(0, 0, 0) + 16777275,
                                TextUtils.indexOf("", "", 0, 0) + 2811,
                                View.combineMeasuredStates(0, 0).toChar(),
                            ) as Class<*>
                            val b = keyBytes!![2]
                            val b1 = (b - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(b.toShort(), b1.toInt(), (-b1).toByte().toShort(), name)
                            step = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-1909300150] = step
                        }
                        (step as Method).invoke(null, decoder, decoder)
                    }
                    cArr = reversed
                }
                // The result goes back through objArr[0] instead of a return value, and callers
                // cast it to String.
                objArr[0] = String(cArr)
            } catch (e3: Throwable) {
                // A reflected call wraps its errors in InvocationTargetException, so the cause is
                // rethrown when present.
                throw e3.cause ?: e3
            }
        }

        private fun decodeBytes(b: Short, b2: Int, b3: Short, objArr: Array<Any?>) {
            // Writes 1 - 4b bytes. The first is 122 - 50*b3, and each later byte subtracts
            // keyBytes at the next position, starting at b2 + 5. For example, b = -1 gives a
            // 5-byte array whose last index is 4.
            val offset = b * 4
            var value = 122 - b3 * 50
            val table = keyBytes
            var position = b2 + 4
            val bArr = ByteArray(1 - offset)
            val last = 0 - offset
            var index = 0
            // Without a table, the starting value is lowered by position, which is b2 + 4 here.
            if (table == null) {
                value = -position + value
            }
            while (true) {
                position++
                bArr[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    // each byte maps to the char with the same unsigned value
                    objArr[0] = String(bArr, Charsets.ISO_8859_1)
                    return
                }
                value = -table!![position] + value
                index = next
            }
        }

        /**
         * Called from the companion init, so keyBytes is assigned before decodeString can read it.
         */
        private fun initDecodeTable() {
            keyBytes = byteArrayOf()
            marker = 125
        }
    }
}
