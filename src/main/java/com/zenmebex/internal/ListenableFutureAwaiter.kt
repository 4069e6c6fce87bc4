/*
 * Wraps a Guava ListenableFuture and hands its value to a suspend caller by blocking on
 * future.get. If state is not zero, runSuspend instead throws IllegalStateException with a message
 * from decodeString. decodeString works on pairs of characters through sixteen rounds, each
 * updating one half via a static four-int method found by reflection and cached in
 * JournalObserver.methodCache, and keeps the first i characters. decodeBytes builds a method name
 * from keyBytes. The seqG to seqK counters live in the companion, so all instances share them.
 */
package com.zenmebex.internal

import android.graphics.PointF
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.common.util.concurrent.ListenableFuture
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope

/**
 * Returns the value of [future], blocking the calling thread until it is available.
 */
internal class ListenableFutureAwaiter<T : Any> constructor(
    private val future: ListenableFuture<T>,
) {
    /**
     * A nonzero value makes runSuspend throw before it touches the future.
     */
    private var state = 0

    suspend fun runSuspend(
        scope: CoroutineScope,
    ): T {
        val entry = seqG + 19
        seqH = entry % 128
        val entryParity = entry % 2
        val start = seqG + 99
        seqH = start % 128
        val startParity = start % 2
        seqH = (seqG + 31) % 128
        seqH = (seqG + 47) % 128
        if (state != 0) {
            // The message length is 48 minus the timeout's comparison with 0, for example 47 for a
            // positive timeout.
            val i = 48 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
            val arr = arrayOfNulls<Any>(1)
            decodeString("", i, arr)
            val s = (arr[0] as String).intern()
            throw IllegalStateException(s)
        }
        // get blocks the calling thread, not just the coroutine, until the future completes. A
        // failed future surfaces as ExecutionException, and interruption as InterruptedException.
        val value = future.get()
        val i = seqG + 101
        seqH = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        if (startParity == 0) {
            throw ArithmeticException("/ by zero")
        }
        seqH = (seqG + 5) % 128
        if (entryParity == 0) {
            throw NullPointerException()
        }
        val exit = seqH + 77
        seqG = exit % 128
        if (exit % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    companion object {
        private var keyBytes: ByteArray? = null

        private var marker: Int = 0

        /**
         * keyF and keyD are passed straight to the round method. keyE and keyC are masked with a
         * fixed constant, cut to 16 bits by toChar, and added to the shifted half.
         */
        private var keyF = '\u0457'
        private var keyE = '\uc70d'
        private var keyC = '\u293a'
        private var keyD = '\udc9b'
        /**
         * Companion counters stepped modulo 128, reset in the companion init.
         */
        private var seqJ = 0
        private var seqK = 1
        private var seqG = 0
        private var seqH = 1

        // Decodes an obfuscated string two characters at a time (16 rounds each) into objArr[0].
        private fun decodeString(s: String, i: Int, objArr: Array<Any?>) {
            try {
                val entry = seqK + 73
                seqJ = entry % 128
                if (entry % 2 != 0) {
                    throw NullPointerException()
                }
                // Input is read two characters at a time, including charArray[pos + 1], so its
                // length is expected to be even.
                val charArray = s.toCharArray()
                val decoder = BlockCursor()
                val cArr = CharArray(charArray.size)
                decoder.index = 0
                val cArr2 = CharArray(2)
                val intType = Int::class.javaPrimitiveType
                while (true) {
                    var pos = decoder.index
                    if (pos >= charArray.size) break
                    seqK = (seqJ + 17) % 128
                    cArr2[0] = charArray[pos]
                    pos++
                    cArr2[1] = charArray[pos]
                    // i2 starts at 58224 and drops by 40503 after each round, giving 17721 after
                    // the first and -22782 after the second. Both halves use the same i2 within a
                    // round.
                    var i2 = 58224
                    var i3 = 0
                    while (i3 < 16) {
                        val c = cArr2[1]
                        val c2 = cArr2[0]
                        // i4 is (left + i2) xor (left shl 4 plus the masked keyE), and i5 is left
                        // ushr 5. Together with the right half and keyF they produce the new right
                        // half.
                        val i4 = (c2.code + i2) xor
                            ((c2.code shl 4) + (keyE.code.toLong() xor 0xd9b5308ba10e31e5uL.toLong()).toInt().toChar().code)
                        val i5 = c2.code ushr 5
                        val d = keyF
                        val cache = JournalObserver.methodCache
                        var round = cache[-851597664]
                        if (round == null) {
                            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val length = PointF.length(0.0f, 0.0f)
                            round = (JournalObserver.resolveClass(
                                39 - timeout.compareTo(0L),
                                (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 211,
                                (KeyEvent.normalizeMetaState(0) + 31174).toChar(),
                            ) as Class<*>).getMethod("", intType, intType, intType, intType)
                            cache[-851597664] = round
                        }
                        // The round method returns the new right half as a Char. The left half is
                        // then updated the same way from that new right half, using keyC and keyD.
                        val updated = (round as Method).invoke(null, c.code, i4, i5, d.code) as Char
                        cArr2[1] = updated
                        val c3 = cArr2[0]
                        val i6 = (updated.code + i2) xor
                            ((updated.code shl 4) + (keyC.code.toLong() xor 0xd9b5308ba10e31e5uL.toLong()).toInt().toChar().code)
                        val i7 = updated.code ushr 5
                        val d2 = keyD
                        // Both lookups share key -851597664, so once the first has cached the
                        // method, round2 is found without resolving again.
                        var round2 = cache[-851597664]
                        if (round2 == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val minVolume = AudioTrack.getMinVolume()
                            round2 = (JournalObserver.resolveClass(
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 37,
                                211 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                (31174 - KeyEvent.normalizeMetaState(0)).toChar(),
                            ) as Class<*>).getMethod("", intType, intType, intType, intType)
                            cache[-851597664] = round2
                        }
                        cArr2[0] = (round2 as Method).invoke(null, c3.code, i6, i7, d2.code) as Char
                        i2 -= 40503
                        i3++
                    }
                    // The pair is written at the cursor's current index. The loop relies on the
                    // reflected step method to move index past the pair.
                    val target = decoder.index
                    cArr[target] = cArr2[0]
                    cArr[target + 1] = cArr2[1]
                    val cache = JournalObserver.methodCache
                    var step = cache[805147713]
                    if (step == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val cls = JournalObserver.resolveClass(
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 48,
                            1506 - packedPosition.compareTo(0L),
                            (1847 - TextUtils.getOffsetAfter("", 0)).toChar(),
                        ) as Class<*>
                        val b: Byte = -1
                        val b1 = (b + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(b.toShort(), b1, b1.toShort(), name)
                        step = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[805147713] = step
                    }
                    (step as Method).invoke(null, decoder, decoder)
                    seqJ = (seqK + 1) % 128
                }
                // Only the first i characters become the result. An i larger than the array makes
                // this String constructor throw.
                objArr[0] = String(cArr, 0, i)
            } catch (e: Throwable) {
                // The cause of a reflected call's InvocationTargetException is rethrown when
                // present.
                throw e.cause ?: e
            }
        }

        private fun decodeBytes(b: Short, b2: Byte, b3: Short, objArr: Array<Any?>) {
            // Writes 2*b2 + 1 bytes, starting from 98 + 4*b3 and subtracting keyBytes entries from
            // index b + 5 onward. With b2 = 0, as in the call above, one byte is written and the
            // table is never read.
            var i = b3 * 4 + 98
            val table = keyBytes
            var offset = b + 4
            val size = b2 * 2 + 1
            val bArr = ByteArray(size)
            var position = 0
            // Without a table, the starting value becomes size minus i.
            if (table == null) {
                i = -i + size
            }
            while (true) {
                val next = position + 1
                bArr[position] = i.toByte()
                offset++
                if (next == size) {
                    // each byte maps to the char with the same unsigned value
                    objArr[0] = String(bArr, Charsets.ISO_8859_1)
                    return
                }
                i = -table!![offset] + i
                position = next
            }
        }

        /**
         * initKeys runs before the counters are reset, all when the companion is first used.
         */
        init {
            initKeys()
            seqJ = 0
            seqK = 1
            seqG = 0
            seqH = 1
        }

        private fun initKeys() {
            keyBytes = byteArrayOf()
            marker = 198
        }
    }
}
