/*
 * Holds two nullable integers and gives them value equality, a matching hash and a text form.
 * equals compares both fields with !=, so null only matches null, and hashCode mixes them as 31 *
 * hash(first) + hash(second) with null counting as 0, so equal pairs always hash alike. toString
 * builds its text from pieces produced by the companion's decode, which looks up helper methods by
 * reflection, caches them in JournalObserver.methodCache and walks a shared CipherState over the
 * input chars. Several methods also update the companion counters callCounter and callCounterOut
 * modulo 128, and the parity of those sums picks which branch runs.
 */
package app.attempt

import android.graphics.ImageFormat
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.CipherState
import com.zenmebex.internal.JournalObserver
import java.lang.reflect.Method

/**
 * Either component may be null; nothing is checked at construction.
 */
class IntegerPair(
    private val first: Int?, private val second: Int?) {

    /**
     * The sum callCounter + 33 is stored modulo 128 in callCounterOut, and its parity selects the
     * branch.
     */
    fun getFirst(): Int? {
        val i: Int = callCounter + 33
        callCounterOut = i % 128
        if (i % 2 != 0) {
            val first: Int? = this.first
            val i1 = 93 / 0
            return first
        }
        return this.first
    }

    /**
     * Worked case: with callCounter 1 the sum is 6, which is even, so second is read and
     * callCounterOut ends as (1 + 111) % 128 = 112.
     */
    fun getSecond(): Int? {
        var counter: Int = callCounter
        val i: Int = counter + 5
        callCounterOut = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        val second: Int? = this.second
        counter += 111
        callCounterOut = counter % 128
        return second
    }

    /**
     * For the same instance the result follows the parity of callCounter + 87: with callCounter 1
     * that is 88, so true.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val i: Int = callCounter + 87
            callCounterOut = i % 128
            return i % 2 == 0
        }
        // Anything that is not an IntegerPair, null included, gives false; the check also
        // smart-casts other for the field reads below.
        if (other !is IntegerPair) {
            callCounter = (callCounterOut + 101) % 128
            return false
        }
        val pair: IntegerPair = other
        // != on Int? compares by value, so two null components count as equal.
        if (first != pair.first) {
            callCounterOut = (callCounter + 5) % 128
            return false
        }
        if (second != pair.second) {
            return false
        }
        return true
    }

    /**
     * Worked case: (2, 3) gives 2 * 31 + 3 = 65, and (null, 3) gives 0 + 3 = 3.
     */
    override fun hashCode(): Int {
        // The counter updates in this method never feed into the returned hash.
        var i: Int = (callCounterOut + 49) % 128
        callCounter = i
        val first: Int? = this.first
        var i1: Int = 0
        val i2: Int
        if (first == null) {
            i += 27
            callCounterOut = i % 128
            i2 = 0
        } else {
            i2 = first.hashCode()
        }
        // Int multiplication wraps on overflow, which keeps the hash defined for any component
        // values.
        val i3: Int = i2 * 31
        val num: Int? = second
        if (num != null) {
            i1 = num.hashCode()
            callCounterOut = (callCounter + 81) % 128
        }
        return i3 + i1
    }

    /**
     * The result is a decoded prefix, then first, then a decoded middle piece, then second; null
     * components print as "null".
     */
    override fun toString(): String {
        // resolveSizeAndState(0, 0, 0) yields 0, so decode receives key 5099.
        val i: Int = 5099 - View.resolveSizeAndState(0, 0, 0)
        val os = arrayOfNulls<Any>(1)
        decode("",
            i, os)
        // decode only writes a String into os[0], and intern returns the pooled instance for equal
        // contents.
        val s: String = (os[0] as String).intern()
        val s1: String = first.toString()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // elapsedRealtime is positive on a running device, so the sign term is 1 and the key
        // becomes 58207.
        val i1: Int = 58208 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
        val os1 = arrayOfNulls<Any>(1)
        decode("", i1, os1)
        val s2: String = s + s1 + (os1[0] as String).intern() + second + ""
        val i2: Int = callCounter + 71
        callCounterOut = i2 % 128
        if (i2 % 2 != 0) {
            val i3 = 92 / 0
        }
        return s2
    }

    /**
     * The companion state is shared by every instance; init sets it once when the class loads.
     */
    companion object {
        /**
         * to_bytes reads this table as a byte source; initEscapeMap leaves it as an empty array.
         */
        private var escapeMap: ByteArray? = null
        private var seed: Int = 0
        private var decodeCounter = 0
        private var decodeCounterOut = 0
        private var callCounterOut = 0
        private var callCounter = 0
        /**
         * skipMap is XORed with a fixed constant to form the value that decode applies to each
         * helper result.
         */
        private var skipMap: Long = 0

        internal fun initEscapeMap() {
            escapeMap = byteArrayOf()
            seed = 125
        }

        // Decodes an encoded string with the given key through reflectively resolved helpers; the result goes to os[0].
        private fun decode(s: String?, key: Int, os: Array<Any?>) {
            val o: Any?
            if (s != null) {
                val i = decodeCounter + 65
                decodeCounterOut = i % 128
                if (i % 2 == 0) {
                    o = s.toCharArray()
                    val i1 = 31 / 0
                } else {
                    o = s.toCharArray()
                }
            } else {
                o = s
            }
            // A null s reaches this cast as null and fails here, so callers must pass a non-null
            // string.
            val cs = o as CharArray
            // state carries the key and the running index into both reflected helpers, and it is
            // their only link to this loop.
            val state = CipherState()
            state.key = key
            val length = cs.size
            val ls = LongArray(length)
            state.index = 0
            try {
                // Nothing here increments state.index, so each pass ends only because the step
                // helper advances it.
                while (state.index < cs.size) {
                    val index = state.index
                    val i = decodeCounter + 13
                    decodeCounterOut = i % 128
                    val i1 = i % 2
                    val intType = Int::class.javaPrimitiveType
                    // The parity of decodeCounter + 13 picks the branch: one combines the helper
                    // result with the mask by remainder, the other by XOR.
                    if (i1 == 0) {
                        val c1 = cs[index]
                        val valueArgs = arrayOfNulls<Any>(3)
                        valueArgs[2] = state
                        valueArgs[1] = state
                        valueArgs[0] = c1.code
                        val cache = JournalObserver.methodCache
                        // Each helper is looked up once and kept in methodCache under a fixed
                        // integer key, so later chars and later calls skip the reflective lookup.
                        var valueMethod = cache.get(886724158)
                        if (valueMethod == null) {
                            val c2 = JournalObserver.resolveClass((ViewConfiguration.getScrollDefaultDelay() shr 16) + 44,
                                TextUtils.indexOf("", '0', 0) + 2361,
                                (17369 - ImageFormat.getBitsPerPixel(0)).toChar()) as Class<*>
                            val b: Byte = 0
                            val b1: Byte = (b + 1).toByte()
                            val os2 = arrayOfNulls<Any>(1)
                            // to_bytes writes the method name into os2[0]; here it is called with
                            // (0, 1, 0).
                            to_bytes(b.toShort(), b1, (b1 - 1).toByte().toInt(), os2)
                            // The value helper is looked up with an int parameter and two Object
                            // parameters; the char code and the state twice fill them.
                            valueMethod = c2.getMethod(os2[0] as String, intType, Any::class.java, Any::class.java)
                            cache.put(886724158, valueMethod)
                        }
                        val longValue = (valueMethod as Method).invoke(null, *valueArgs) as Long
                        ls[index] = longValue % (skipMap xor 0xcdc953684446dbb2uL.toLong())
                        val stepArgs = arrayOfNulls<Any>(2)
                        stepArgs[1] = state
                        stepArgs[0] = state
                        var stepMethod = cache.get(-1668323624)
                        if (stepMethod == null) {
                            val i2 = 47 - TextUtils.indexOf("", '0', 0)
                            val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val c2 = JournalObserver.resolveClass(i2,
                                (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 3395,
                                (ExpandableListView.getPackedPositionChild(0L) + 8463).toChar()) as Class<*>
                            val b: Byte = 0
                            val b1: Byte = b
                            val os2 = arrayOfNulls<Any>(1)
                            to_bytes(b.toShort(), b1, b1.toInt(), os2)
                            // The step helper takes two Object parameters, and both receive the
                            // same state.
                            stepMethod = c2.getMethod(os2[0] as String, Any::class.java, Any::class.java)
                            cache.put(-1668323624, stepMethod)
                        }
                        (stepMethod as Method).invoke(null, *stepArgs)
                    } else {
                        val c1 = cs[index]
                        val valueArgs = arrayOfNulls<Any>(3)
                        valueArgs[2] = state
                        valueArgs[1] = state
                        valueArgs[0] = c1.code
                        val cache = JournalObserver.methodCache
                        var valueMethod = cache.get(886724158)
                        if (valueMethod == null) {
                            val c2 = JournalObserver.resolveClass(TextUtils.indexOf("", '0') + 45,
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 2360,
                                (MotionEvent.axisFromString("") + 17371).toChar()) as Class<*>
                            val b: Byte = 0
                            val b1: Byte = (b + 1).toByte()
                            val os2 = arrayOfNulls<Any>(1)
                            to_bytes(b.toShort(), b1, (b1 - 1).toByte().toInt(), os2)
                            valueMethod = c2.getMethod(os2[0] as String, intType, Any::class.java, Any::class.java)
                            cache.put(886724158, valueMethod)
                        }
                        val longValue = (valueMethod as Method).invoke(null, *valueArgs) as Long
                        ls[index] = longValue xor (skipMap xor 0xcdc953684446dbb2uL.toLong())
                        val stepArgs = arrayOfNulls<Any>(2)
                        stepArgs[1] = state
                        stepArgs[0] = state
                        var stepMethod = cache.get(-1668323624)
                        if (stepMethod == null) {
                            val c2 = JournalObserver.resolveClass(47 - KeyEvent.getModifierMetaStateMask().toByte(),
                                (android.os.Process.myTid() shr 22) + 3395,
                                (8462 - ExpandableListView.getPackedPositionType(0L)).toChar()) as Class<*>
                            val b: Byte = 0
                            val b1: Byte = b
                            val os2 = arrayOfNulls<Any>(1)
                            to_bytes(b.toShort(), b1, b1.toInt(), os2)
                            stepMethod = c2.getMethod(os2[0] as String, Any::class.java, Any::class.java)
                            cache.put(-1668323624, stepMethod)
                        }
                        (stepMethod as Method).invoke(null, *stepArgs)
                    }
                }
                // The second pass resets the index and narrows each Long to a Char, keeping only
                // its low 16 bits, so 0x10041 becomes 0x0041.
                val cs1 = CharArray(length)
                state.index = 0
                // decodeCounter is refreshed from the first pass's output counter before the
                // second pass.
                decodeCounter = (decodeCounterOut + 93) % 128
                while (state.index < cs.size) {
                    val index = state.index
                    cs1[index] = ls[index].toInt().toChar()
                    val stepArgs = arrayOfNulls<Any>(2)
                    stepArgs[1] = state
                    stepArgs[0] = state
                    val cache = JournalObserver.methodCache
                    var stepMethod = cache.get(-1668323624)
                    if (stepMethod == null) {
                        val i = MotionEvent.axisFromString("") + 49
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val c = JournalObserver.resolveClass(i,
                            (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 3394,
                            (8463 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar()) as Class<*>
                        val b: Byte = 0
                        val b1: Byte = b
                        val os2 = arrayOfNulls<Any>(1)
                        to_bytes(b.toShort(), b1, b1.toInt(), os2)
                        stepMethod = c.getMethod(os2[0] as String, Any::class.java, Any::class.java)
                        cache.put(-1668323624, stepMethod)
                    }
                    (stepMethod as Method).invoke(null, *stepArgs)
                }
                // Only a completed second pass writes os[0]; a failure leaves it unset.
                os[0] = String(cs1)
            } catch (e: Throwable) {
                // Method.invoke wraps a helper's exception in InvocationTargetException, so
                // rethrowing the cause surfaces the helper's own exception, or e itself when it
                // has none.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }

        /**
         * It writes a string of 1 - 2 * s chars into os[0]; with s 0, as every caller passes, it
         * returns on the first loop pass without reading escapeMap.
         */
        private fun to_bytes(s: Short, b: Byte, i: Int, os: Array<Any?>) {
            val i2: Int = s * 2
            var i3: Int = i * 4 + 4
            // The first byte is (b * 3 + 107) and 255, and the sign is flipped when escapeMap is
            // null.
            var i4 = b * 3 + 107
            val bArr: ByteArray? = escapeMap

            // The array length 1 - 2 * s means s must be 0 or below, and i6 = -2 * s is the last
            // index.
            val bArr2: ByteArray = ByteArray(1 - i2)
            var i5: Int = 0
            val i6 = 0 - i2
            if (bArr == null) {
                i4 = -i4 + i6
                i3 += 1
            }
            while (true) {
                bArr2[i5] = (i4 and 255).toByte()
                if (i5 == i6) {
                    // ISO-8859-1 maps each byte 0 to 255 to the char with the same code, so the
                    // bytes pass through unchanged.
                    os[0] = String(bArr2, Charsets.ISO_8859_1)
                    return
                }

                i5 += 1
                // Each later byte subtracts the next escapeMap entry, read from offset 4 * i + 4
                // onward.
                i4 += -bArr!![i3]
                i3 += 1
            }
        }

        /**
         * initEscapeMap runs first, so escapeMap and seed are set before the counters and skipMap,
         * and all of this precedes any decode call.
         */
        init {
            initEscapeMap()
            decodeCounter = 0
            decodeCounterOut = 1
            callCounterOut = 0
            callCounter = 1
            skipMap = 3105281027880392855L
        }
    }
}
