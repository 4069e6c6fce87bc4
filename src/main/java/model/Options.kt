/*
 * Holds two boolean flags and a receiver slot, and gives them value semantics through equals,
 * hashCode and toString. The receiver property always reads null, so only the two flags ever tell
 * instances apart. toString builds its three label strings at runtime through decodeString.
 * decodeString shifts each character, passes it through a static method that is looked up by
 * reflection and cached in JournalObserver.methodCache, then can rotate and reverse the result.
 * The companion's init block fills keyTable before any decoding, and decodeName reads that table
 * to build the reflected method names.
 */
package model

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.JournalObserver
import com.zenmebex.internal.acceptExpiresAt
import java.lang.reflect.Method
import com.zenmebex.internal.FaceAligner

class Options @JvmOverloads constructor(
    val primary: Boolean = true,
    val secondary: Boolean = true,
    receiver: FaceAligner? = null,
) {
    // The receiver passed to the constructor is not kept
    val receiver: FaceAligner?
        get() = null

    /**
     * State in this companion is shared by every instance and is set once, when the class is first
     * loaded.
     */
    companion object {
        /**
         * Read once per character in decodeString and passed as the second int argument to the
         * reflected transform.
         */
        private var cacheKey = -1178335875
        private var keyTable: ByteArray? = null
        private var keyOffset = 0

        // Builds a reflective method name from the key table and stores it in out[0]
        private fun decodeName(halfLength: Short, seed: Byte, offset: Int, out: Array<Any?>) {
            val table = keyTable
            // The output is a running sum: the first byte is i, and each later byte adds the next
            // table entry at j to the previous value.
            var i = seed * 50 + 72
            var j = offset * 2 + 4
            // With halfLength 0, last is 0, so the loop writes bytes[0] and returns before reading
            // the table; every caller here passes 0.
            val last = halfLength * 2
            val bytes = ByteArray(last + 1)
            var k = 0
            if (table == null) {
                j++
                i = last + i
            }
            while (true) {
                bytes[k] = i.toByte()
                if (k == last) {
                    // ISO_8859_1 maps each byte to exactly one char, so the name has last + 1
                    // characters.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                k++
                val step = table!![j]
                j++
                i += step
            }
        }
        /**
         * Runs when the companion is first used, so keyTable is set before decodeName reads it.
         */
        init {
            initTables()
        }
        private fun initTables() {
            keyTable = ByteArray(0)
            keyOffset = 109
        }
        // Decodes text into out[0]: shifts each char, transforms it reflectively,
        // then optionally rotates and reverses the result
        private fun decodeString(shift: Int, cancel: Int, reverse: Boolean, text: String?, length: Int, out: Array<Any?>) {
            val arr = text?.toCharArray()
            // The holder carries the loop index setX and scratch fields; nothing in the loop body
            // increments setX, so progress depends on the reflected call at 110 that receives the
            // holder.
            val holder = acceptExpiresAt()
            var buffer = CharArray(length)
            holder.setX = 0
            while (holder.setX < length) {
                holder.dispatchDisplayHint = arr!![holder.setX].code
                // The shift is added to the raw code, so code 10 with shift 220 gives 230 before
                // the reflected transform.
                val c = (shift + holder.dispatchDisplayHint).toChar()
                buffer[holder.setX] = c
                val key = cacheKey
                try {
                    // The first miss resolves the class, builds the name, finds a static (int,
                    // int) method and caches it under a fixed key, and later characters reuse it.
                    val result = (JournalObserver.methodCache[-139522811] ?: run {
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val targetClass = JournalObserver.resolveClass(
                            63 + (if (cpuTime < 0) -1 else if (cpuTime == 0L) 0 else 1),
                            3020 - (ViewConfiguration.getTouchSlop() shr 8),
                            ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 57722).toChar(),
                        ) as Class<*>
                        val byteOffset: Byte = 0
                        val nextOffset = byteOffset + 1
                        val name = arrayOfNulls<Any>(1)
                        decodeName(byteOffset.toShort(), nextOffset.toByte(), nextOffset - 1, name)
                        val method = targetClass.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        )
                        JournalObserver.methodCache[-139522811] = method
                        method
                    }) as Method
                    // The null target means a static call; its char result replaces the shifted
                    // character.
                    val modified = result.invoke(null, c.code, key) as Char
                    buffer[holder.setX] = modified
                } catch (e: Throwable) {
                    // Reflection wraps a thrown exception in InvocationTargetException, so the
                    // cause is rethrown to show the original error.
                    throw e.cause ?: e
                }
                try {
                    val advance = (JournalObserver.methodCache[-1909300150] ?: run {
                        val targetClass = JournalObserver.resolveClass(
                            (ViewConfiguration.getEdgeSlop() shr 16) + 59,
                            2811 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                            TextUtils.indexOf("", "", 0, 0).toChar(),
                        ) as Class<*>
                        val byteOffset: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeName(byteOffset.toShort(), byteOffset, byteOffset.toInt(), name)
                        val method = targetClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        JournalObserver.methodCache[-1909300150] = method
                        method
                    }) as Method
                    advance.invoke(null, holder, holder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // This rotates left by cancel and needs cancel ≤ length: for "abcde" and cancel 2,
            // temp[0..1] goes to the end and temp[2..4] goes to the front, giving "cdeab".
            if (cancel > 0) {
                holder.cancel = cancel
                val temp = CharArray(length)
                System.arraycopy(buffer, 0, temp, 0, length)
                System.arraycopy(temp, 0, buffer, length - holder.cancel, holder.cancel)
                System.arraycopy(temp, holder.cancel, buffer, 0, length - holder.cancel)
            }
            // Writes temp[i] = buffer[length - 1 - i], so "abc" becomes "cba"; the index again
            // advances through the reflected call.
            if (reverse) {
                val temp = CharArray(length)
                holder.setX = 0
                while (holder.setX < length) {
                    temp[holder.setX] = buffer[length - holder.setX - 1]
                    try {
                        val advance = (JournalObserver.methodCache[-1909300150] ?: run {
                            val targetClass = JournalObserver.resolveClass(
                                59 - View.MeasureSpec.getSize(0),
                                TextUtils.indexOf("", '0', 0) + 2812,
                                (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                            ) as Class<*>
                            val byteOffset: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeName(byteOffset.toShort(), byteOffset, byteOffset.toInt(), name)
                            val method = targetClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            JournalObserver.methodCache[-1909300150] = method
                            method
                        }) as Method
                        advance.invoke(null, holder, holder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                buffer = temp
            }
            out[0] = String(buffer)
        }
    }
    /**
     * Because receiver always reads null, the third check never fails, and equality rests on the
     * two flags.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Options) {
            return false
        }
        if (primary != other.primary) {
            return false
        }
        if (secondary != other.secondary) {
            return false
        }
        if (receiver != other.receiver) {
            return false
        }
        return true
    }
    /**
     * It agrees with equals: with primary true and secondary false, the result is 1 * 31 + 0 = 31,
     * then 31 * 31 + 0 = 961.
     */
    override fun hashCode(): Int {
        var result = if (primary) 1 else 0
        result = result * 31 + if (secondary) 1 else 0
        result = result * 31 + (receiver?.hashCode() ?: 0)
        return result
    }
    /**
     * Each label is decoded and then interned, and the labels are placed between primary,
     * secondary and receiver, so the output always ends with "null".
     */
    override fun toString(): String {
        val result = run {
            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
            val shift = 220 + if (zoomTimeout < 0) -1 else if (zoomTimeout == 0L) 0 else 1
            val cancel = ExpandableListView.getPackedPositionGroup(0L) + 13
            val length = ViewConfiguration.getScrollBarFadeDuration() shr 16
            val out = arrayOfNulls<Any>(1)
            decodeString(shift, cancel, true, "", length + 30, out)
            (out[0] as String).intern()
        } + primary + run {
            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
            val shift = 216 + if (packed < 0) -1 else if (packed == 0L) 0 else 1
            val cancel = 8 - View.combineMeasuredStates(0, 0)
            val length = View.resolveSize(0, 0) + 19
            val out = arrayOfNulls<Any>(1)
            decodeString(shift, cancel, false, "", length, out)
            (out[0] as String).intern()
        } + secondary + run {
            val shift = 218 - Color.argb(0, 0, 0, 0)
            val cancel = (ViewConfiguration.getEdgeSlop() shr 16) + 2
            val length = 18 - KeyEvent.keyCodeFromString("")
            val out = arrayOfNulls<Any>(1)
            decodeString(shift, cancel, false, "", length, out)
            (out[0] as String).intern()
        } + receiver + ""
        return result
    }
}
