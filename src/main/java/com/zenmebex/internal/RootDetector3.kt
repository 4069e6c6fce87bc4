/*
 * Decides whether the device matches any of a set of build markers by comparing android.os.Build
 * fields against strings that are rebuilt at run time rather than stored as literals. The
 * companion's init block first sets its byte and char tables and the step counters. It then runs
 * decodeIndexed and decodeShifted many times to fill four fixed marker lists. Both decoders call
 * helper methods through reflection, name those methods with decodeBytes, and cache each Method in
 * JournalObserver.methodCache. check() decodes a few more strings on each call and runs a chain of
 * prefix, substring, equality and membership tests, while every decoder and check reads and
 * rewrites the same counters in the companion.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Implements EnvironmentCheck with one check() that keeps no instance state; everything it reads
 * lives in the companion, whose init block has run before check() can use it.
 */
class RootDetector3 : EnvironmentCheck {

    // Compares the Build properties against the decoded marker strings
    override fun check(): Boolean {
            // Each Build field is read once into a local, so every comparison below works on the
            // same values.
            val brand = Build.BRAND
            val device = Build.DEVICE
            val fingerprint = Build.FINGERPRINT
            val hardware = Build.HARDWARE
            val model = Build.MODEL
            val manufacturer = Build.MANUFACTURER
            val product = Build.PRODUCT
            val board = Build.BOARD

            // The first test needs both conditions: brand must start with the first decoded string
            // and device with the second. If either fails, control falls through to the
            // fingerprint tests rather than returning false.
            var offset = KeyEvent.getDeadChar(0, 0) + 127
            var out = arrayOfNulls<Any>(1)
            // The decoders return nothing and write their result to out[0], which is cast to
            // String right after each call; out is replaced with a fresh one-slot array before
            // every call.
            decodeIndexed(offset, null, null, "", out)
            // intern() returns the canonical instance of the decoded string; startsWith and equals
            // compare content, so interning does not change any outcome here.
            if (brand.startsWith((out[0] as String).intern())) {
                offset = (KeyEvent.getMaxKeyCode() shr 16) + 127
                out = arrayOfNulls(1)
                decodeIndexed(offset, null, null, "", out)
                if (device.startsWith((out[0] as String).intern())) {
                    return true
                }
            }
            // Next comes a chain of negated tests: fingerprint prefix, fingerprint substring,
            // board equal ignoring case, and brand equal ignoring case. The first one that matches
            // skips the rest of the nesting and reaches the final return true.
            var length = 7 - TextUtils.getOffsetBefore("", 0)
            var base = TextUtils.lastIndexOf("", '0', 0) + 258
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            var rotation = complexToFraction.compareTo(0.0f) + 5
            out = arrayOfNulls(1)
            // decodeShifted takes, in order, the output length, the value added to each char, a
            // reverse flag, the source chars, a left-rotation count and the one-slot output array.
            decodeShifted(length, base, true, "", rotation, out)
            if (!fingerprint.startsWith((out[0] as String).intern())) {
                offset = TextUtils.getOffsetAfter("", 0) + 127
                out = arrayOfNulls(1)
                decodeIndexed(offset, null, null, "", out)
                if (!fingerprint.contains((out[0] as String).intern())) {
                    length = KeyEvent.getModifierMetaStateMask().toByte() + 4
                    base = Color.argb(0, 0, 0, 0) + 258
                    rotation = 1 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                    out = arrayOfNulls(1)
                    decodeShifted(length, base, true, "", rotation, out)
                    // equals with ignoreCase true, so board values that differ from the marker
                    // only in letter case still match.
                    if (!board.equals((out[0] as String).intern(), true)) {
                        length = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 3
                        base = 258 - Drawable.resolveOpacity(0, 0)
                        rotation = 1 - (ViewConfiguration.getEdgeSlop() shr 16)
                        out = arrayOfNulls(1)
                        decodeShifted(length, base, true, "", rotation, out)
                        if (!brand.equals((out[0] as String).intern(), true)) {
                            // From here the four lists built in init are searched. A hardware or
                            // manufacturer match returns true at once. A model match skips the
                            // manufacturer and product searches and falls to return true. check()
                            // returns false only when the product search also fails.
                            val hardwareList: Iterable<String> = hardwareMarkers
                            run hardwareCheck@{
                                // The lists built in init come from listOf and are therefore
                                // Collections, so this branch always runs for them and an empty
                                // list ends the search before any iterator is made.
                                if (hardwareList is Collection<*>) {
                                    // The shared counters are advanced mod 128; they do not affect
                                    // the hardware result, but checkStep's parity decides later
                                    // whether the model search throws.
                                    checkSeed = (checkStep + 121) % 128
                                    if (hardwareList.isEmpty()) return@hardwareCheck
                                }
                                for (marker in hardwareList) {
                                    // Comparison ignores case, and the first matching marker
                                    // returns true after recording a new checkStep.
                                    if (hardware.equals(marker, true)) {
                                        checkStep = (checkSeed + 89) % 128
                                        return true
                                    }
                                }
                            }
                            val modelList: Iterable<String> = modelMarkers
                            // modelMatch is an Int flag set to 1 on a match; the labelled run
                            // block lets return@modelCheck leave the search without leaving
                            // check().
                            var modelMatch = 0
                            run modelCheck@{
                                if (modelList is Collection<*>) {
                                    // When checkStep + 33 is odd, which happens when checkStep is
                                    // even, the discarded isEmpty() call is followed by a
                                    // NullPointerException thrown out of check(). Example:
                                    // checkStep 1 gives step 34, which is even, so checkSeed
                                    // becomes 34 and the search proceeds.
                                    val step = checkStep + 33
                                    checkSeed = step % 128
                                    if (step % 2 != 0) {
                                        modelList.isEmpty()
                                        throw NullPointerException()
                                    }
                                    if (modelList.isEmpty()) return@modelCheck
                                }
                                for (marker in modelList) {
                                    if (model.equals(marker, true)) {
                                        checkSeed = (checkStep + 29) % 128
                                        modelMatch = 1
                                        return@modelCheck
                                    }
                                }
                            }
                            // Only a failed model search goes on to manufacturers and products;
                            // modelMatch == 1 jumps straight to the final return true.
                            if (modelMatch != 1) {
                                val manufacturerList: Iterable<String> = manufacturerMarkers
                                run manufacturerCheck@{
                                    if (manufacturerList is Collection<*>) {
                                        checkSeed = (checkStep + 73) % 128
                                        if (manufacturerList.isEmpty()) return@manufacturerCheck
                                    }
                                    for (marker in manufacturerList) {
                                        if (manufacturer.equals(marker, true)) {
                                            return true
                                        }
                                    }
                                }
                                // checkStep is reset from checkSeed before the product search, so
                                // its value depends on which earlier branches updated checkSeed.
                                checkStep = (checkSeed + 95) % 128
                                val productList: Iterable<String> = productMarkers
                                var productMatch = 0
                                run productCheck@{
                                    // A non-empty or non-Collection list is scanned with an
                                    // explicit iterator. The do-while stops on the first marker
                                    // equal to product ignoring case, and an exhausted iterator
                                    // leaves productMatch at 0.
                                    if (productList !is Collection<*> || !productList.isEmpty()) {
                                        val iterator = productList.iterator()
                                        var marker: String
                                        do {
                                            if (!iterator.hasNext()) return@productCheck
                                            marker = iterator.next()
                                        } while (!product.equals(marker, true))
                                        checkStep = (checkSeed + 55) % 128
                                    } else {
                                        // For an empty list the outcome follows parity. If
                                        // checkSeed + 111 is odd, productMatch stays 0 and check()
                                        // returns false. If it is even, control reaches
                                        // productMatch = 1 and check() returns true.
                                        val step = checkSeed + 111
                                        checkStep = step % 128
                                        if (step % 2 != 0) return@productCheck
                                    }
                                    productMatch = 1
                                }
                                // Reached with 0 only when the hardware, model, manufacturer and
                                // product searches have all found nothing.
                                if (productMatch == 0) {
                                    return false
                                }
                            }
                        }
                    }
                }
            }
            // Reached when the first brand-and-device test did not return but a fingerprint,
            // board, brand, model or product test matched; hardware and manufacturer matches
            // return earlier.
            return true
        }

    companion object {
        /**
         * Lookup table for decodeIndexed. When it is non-null, each entry is first mapped through
         * a reflected method before any index is looked up.
         */
        private var charTable: CharArray? = null
        /**
         * Passed through a reflected Int-to-Int method on each decodeIndexed call. The result is
         * combined with every looked-up char by subtraction, multiplication or shift, depending on
         * the branch.
         */
        private var charKey = 0
        /**
         * When byteInput is false, selects between decoding the chars argument (true) and the
         * indices argument (false).
         */
        private var charInput = false
        /**
         * When true, decodeIndexed decodes the byte form of its bytes argument and ignores indices
         * and chars.
         */
        private var byteInput = false
        /**
         * Second argument to the reflected per-char method in decodeShifted.
         */
        private var shiftKey = 0
        /**
         * Differences read by decodeBytes; it is indexed only when decodeBytes must produce more
         * than one byte.
         */
        private var byteTable: ByteArray? = null
        /**
         * Passed as base to decodeBytes when decodeIndexed names the method that transforms
         * charKey.
         */
        private var byteSeed = 0

        // Step counters that select the branches taken in the decoders and checks
        private var decodeSeed = 0
        private var decodeStep = 0
        /**
         * decodeSeed and decodeStep are shared by the decoders, and checkSeed and checkStep by
         * init and check(). Every update has the form (x + k) % 128, so the values stay in 0..127
         * while they start non-negative.
         */
        private var checkSeed = 0
        private var checkStep = 0

        /**
         * Filled once in init and only read afterwards. The lists hold four hardware, five model,
         * nine product and two manufacturer entries, each a decoded, interned string.
         */
        private val hardwareMarkers: List<String>
        private val modelMarkers: List<String>
        private val productMarkers: List<String>
        private val manufacturerMarkers: List<String>

        init {
            // The tables, mode flags, keys and counters must be set before any decoder runs,
            // because decodeIndexed reads charTable, charKey and both flags and decodeBytes reads
            // byteTable and byteSeed. Decoding the markers first would run on default field
            // values.
            byteSeed = 0
            initByteTable()
            decodeSeed = 0
            decodeStep = 1
            checkSeed = 0
            checkStep = 1
            initCharTable()

            // Each decoder argument is built from a framework call with fixed inputs combined with
            // a constant; every result is interned and stored in its own slot.
            var offset = 127 - TextUtils.getCapsMode("", 0, 0)
            val hardware = arrayOfNulls<String>(4)
            var out = arrayOfNulls<Any>(1)
            decodeIndexed(offset, null, null, "", out)
            hardware[0] = (out[0] as String).intern()
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            offset = packedPositionForChild.compareTo(0L) + 128
            out = arrayOfNulls(1)
            decodeIndexed(offset, null, null, "", out)
            hardware[1] = (out[0] as String).intern()
            var length = 6 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
            var base = TextUtils.getOffsetBefore("", 0) + 237
            val maxVolume = AudioTrack.getMaxVolume()
            var rotation = 5 - maxVolume.compareTo(0.0f)
            out = arrayOfNulls(1)
            decodeShifted(length, base, false, "", rotation, out)
            hardware[2] = (out[0] as String).intern()
            length = 3 - ExpandableListView.getPackedPositionType(0L)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            base = complexToFraction.compareTo(0.0f) + 258
            rotation = (ViewConfiguration.getEdgeSlop() shr 16) + 1
            out = arrayOfNulls(1)
            decodeShifted(length, base, true, "", rotation, out)
            hardware[3] = (out[0] as String).intern()
            // Every slot of the array is assigned above, so the cast to List<String> drops the
            // nullable element type without leaving nulls in the list.
            hardwareMarkers = listOf(*hardware) as List<String>

            offset = 127 - Color.argb(0, 0, 0, 0)
            val models = arrayOfNulls<String>(5)
            out = arrayOfNulls(1)
            decodeIndexed(offset, null, null, "", out)
            models[0] = (out[0] as String).intern()
            offset = 127 - (KeyEvent.getMaxKeyCode() shr 16)
            out = arrayOfNulls(1)
            decodeIndexed(offset, null, null, "", out)
            models[1] = (out[0] as String).intern()
            length = 7 - TextUtils.lastIndexOf("", '0', 0, 0)
            base = -16776966 - Color.rgb(0, 0, 0)
            rotation = (android.os.Process.myTid() shr 22) + 5
            out = arrayOfNulls(1)
            decodeShifted(length, base, true, "", rotation, out)
            models[2] = (out[0] as String).intern()
            length = MotionEvent.axisFromString("") + 26
            val complexToFloat = TypedValue.complexToFloat(0)
            base = complexToFloat.compareTo(0.0f) + 231
            val complexToFloat1 = TypedValue.complexToFloat(0)
            rotation = 21 - complexToFloat1.compareTo(0.0f)
            out = arrayOfNulls(1)
            decodeShifted(length, base, false, "", rotation, out)
            models[3] = (out[0] as String).intern()
            offset = 127 - Color.argb(0, 0, 0, 0)
            out = arrayOfNulls(1)
            decodeIndexed(offset, null, null, "", out)
            models[4] = (out[0] as String).intern()
            modelMarkers = listOf(*models) as List<String>

            length = (ViewConfiguration.getPressedStateDuration() shr 16) + 10
            val complexToFloat2 = TypedValue.complexToFloat(0)
            base = complexToFloat2.compareTo(0.0f) + 250
            rotation = 5 - TextUtils.indexOf("", '0', 0)
            // The nine product markers are decoded in order; check() only tests membership, so
            // their order does not affect its result.
            val products = arrayOfNulls<String>(9)
            out = arrayOfNulls(1)
            decodeShifted(length, base, false, "", rotation, out)
            products[0] = (out[0] as String).intern()
            offset = 127 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
            out = arrayOfNulls(1)
            decodeIndexed(offset, null, null, "", out)
            products[1] = (out[0] as String).intern()
            val uptimeMillis = SystemClock.uptimeMillis()
            offset = uptimeMillis.compareTo(0L) + 126
            out = arrayOfNulls(1)
            decodeIndexed(offset, null, null, "", out)
            products[2] = (out[0] as String).intern()
            length = (ViewConfiguration.getLongPressTimeout() shr 16) + 7
            base = 237 - Color.blue(0)
            rotation = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 4
            out = arrayOfNulls(1)
            decodeShifted(length, base, true, "", rotation, out)
            products[3] = (out[0] as String).intern()
            length = 18 - View.resolveSize(0, 0)
            base = 238 - (KeyEvent.getMaxKeyCode() shr 16)
            rotation = 10 - (android.os.Process.myPid() shr 22)
            out = arrayOfNulls(1)
            decodeShifted(length, base, true, "", rotation, out)
            products[4] = (out[0] as String).intern()
            length = TextUtils.indexOf("", '0', 0) + 8
            base = 240 - Color.red(0)
            rotation = (ViewConfiguration.getTouchSlop() shr 8) + 7
            out = arrayOfNulls(1)
            decodeShifted(length, base, true, "", rotation, out)
            products[5] = (out[0] as String).intern()
            length = 7 - android.os.Process.getGidForName("")
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            base = elapsedCpuTime.compareTo(0L) + 253
            rotation = 51 - AndroidCharacter.getMirror('0').code
            out = arrayOfNulls(1)
            decodeShifted(length, base, true, "", rotation, out)
            products[6] = (out[0] as String).intern()
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            length = currentThreadTimeMillis.compareTo(-1L) + 8
            base = 255 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
            val uptimeMillis1 = SystemClock.uptimeMillis()
            rotation = uptimeMillis1.compareTo(0L) + 4
            out = arrayOfNulls(1)
            decodeShifted(length, base, true, "", rotation, out)
            products[7] = (out[0] as String).intern()
            length = 3 - Color.blue(0)
            base = Gravity.getAbsoluteGravity(0, 0) + 258
            rotation = -TextUtils.indexOf("", '0', 0)
            out = arrayOfNulls(1)
            decodeShifted(length, base, true, "", rotation, out)
            products[8] = (out[0] as String).intern()
            productMarkers = listOf(*products) as List<String>

            offset = 127 - KeyEvent.normalizeMetaState(0)
            // The manufacturer list is decoded last, after which the counters are checked once
            // more before init ends.
            val manufacturers = arrayOfNulls<String>(2)
            out = arrayOfNulls(1)
            decodeIndexed(offset, null, null, "", out)
            manufacturers[0] = (out[0] as String).intern()
            length = Drawable.resolveOpacity(0, 0) + 10
            base = AndroidCharacter.getMirror('0').code + 200
            rotation = TextUtils.getOffsetAfter("", 0) + 4
            out = arrayOfNulls(1)
            decodeShifted(length, base, false, "", rotation, out)
            manufacturers[1] = (out[0] as String).intern()
            manufacturerMarkers = listOf(*manufacturers) as List<String>

            // Nothing above changes checkStep, so it is still 1 here. check is 2, checkSeed
            // becomes 2 and no exception is thrown; an odd value would abort initialisation of the
            // companion.
            val check = checkStep + 1
            checkSeed = check % 128
            if (check % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Decodes a string through the char table; the result is stored in out[0]
        private fun decodeIndexed(offset: Int, indices: IntArray?, chars: String?, bytes: String?, out: Array<Any?>) {
            // A non-null bytes argument is converted with String.getBytes(charsetName), and the
            // byteInput branch reads that array.
            var encoded: ByteArray? = null
            if (bytes != null) {
                decodeSeed = (decodeStep + 109) % 128
                encoded = (bytes as java.lang.String).getBytes("")
                decodeStep = (decodeSeed + 47) % 128
            }
            // chars is read only in the charInput branch and indices only when both flags are
            // false.
            val source = chars?.toCharArray()
            val cursor = DecodeCursor()
            // When charTable is set, a new array is filled by passing each entry's code to a
            // reflected static method that returns a Char. Lookups then use the mapped array, and
            // charTable itself is left unchanged.
            var table = charTable
            val intType = Int::class.javaPrimitiveType
            if (table != null) {
                val tableStep = decodeStep + 125
                decodeSeed = tableStep % 128
                val tableLength: Int
                val decoded: CharArray
                if (tableStep % 2 != 0) {
                    tableLength = table.size
                    decoded = CharArray(tableLength)
                } else {
                    tableLength = table.size
                    decoded = CharArray(tableLength)
                }
                var position = 0
                while (position < tableLength) {
                    val step = decodeStep + 37
                    decodeSeed = step % 128
                    if (step % 2 != 0) {
                        val charValue = try {
                            val args = arrayOf<Any?>(table[position].code)
                            // The reflected Method is cached in JournalObserver.methodCache under
                            // a fixed Int key, so the class lookup and name decoding run only
                            // while that key is absent.
                            val cache = JournalObserver.methodCache
                            var method = cache[-355238990]
                            if (method == null) {
                                val classIndex = TextUtils.getOffsetAfter("", 0) + 44
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val type = JournalObserver.resolveClass(
                                    classIndex,
                                    3212 - uptimeMillis.compareTo(0L),
                                    (48274 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
                                ) as Class<*>
                                val low: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                // decodeBytes builds the method name, and getMethod then requires
                                // a public method of that name with a single int parameter.
                                decodeBytes(low, (low.toInt() or 0x14).toByte(), low, name)
                                method = type.getMethod(name[0] as String, intType)
                                cache[-355238990] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Method.invoke wraps exceptions from the target in
                            // InvocationTargetException. Rethrowing e.cause passes the target's
                            // own exception to the caller, and e itself is thrown when there is no
                            // cause.
                            throw e.cause ?: e
                        }
                        decoded[position] = charValue
                        continue
                    }
                    // This parity branch performs the same mapping and cache lookup as the branch
                    // above, resolving the class from different expressions, and then advances
                    // position.
                    val charValue = try {
                        val args = arrayOf<Any?>(table[position].code)
                        val cache = JournalObserver.methodCache
                        var method = cache[-355238990]
                        if (method == null) {
                            val type = JournalObserver.resolveClass(
                                44 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                Color.argb(0, 0, 0, 0) + 3211,
                                (48273 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                            ) as Class<*>
                            val low: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(low, (low.toInt() or 0x14).toByte(), low, name)
                            method = type.getMethod(name[0] as String, intType)
                            cache[-355238990] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[position] = charValue
                    position++
                }
                table = decoded
            }
            // charKey is transformed once per call by a second reflected method with its own cache
            // key; decodeBytes names that method using byteSeed as base.
            val key = charKey
            val keyValue = try {
                val args = arrayOf<Any?>(key)
                val cache = JournalObserver.methodCache
                var method = cache[257528141]
                if (method == null) {
                    val type = JournalObserver.resolveClass(
                        64 - TextUtils.getOffsetAfter("", 0),
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 3020,
                        (57722 - TextUtils.getCapsMode("", 0, 0)).toChar()
                    ) as Class<*>
                    val low: Byte = 0
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(low, byteSeed.toByte(), low, name)
                    method = type.getMethod(name[0] as String, intType)
                    cache[257528141] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // In byteInput mode the output has one char per encoded byte. The loop stores the
            // string only when cursor.index reaches cursor.length, and this branch changes the
            // cursor only through the reflected call that receives it as both arguments.
            if (byteInput) {
                decodeSeed = (decodeStep + 11) % 128
                cursor.length = encoded!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (true) {
                    val index = cursor.index
                    var length = cursor.length
                    if (index >= length) {
                        out[0] = String(result)
                        return
                    }
                    // The parity of decodeSeed + 99 picks the formula for each char; because
                    // decodeStep is rewritten from it, successive chars can take different
                    // branches.
                    val step = decodeSeed + 99
                    decodeStep = step % 128
                    if (step % 2 == 0) {
                        result[index] = (table!![encoded[length shl index].toInt() shl offset].code * keyValue).toChar()
                        try {
                            val args = arrayOf<Any?>(cursor, cursor)
                            val cache = JournalObserver.methodCache
                            var method = cache[1651202225]
                            if (method == null) {
                                val classIndex = (ViewConfiguration.getEdgeSlop() shr 16) + 48
                                val minVolume = AudioTrack.getMinVolume()
                                val type = JournalObserver.resolveClass(
                                    classIndex,
                                    2446 - minVolume.compareTo(0.0f),
                                    View.resolveSizeAndState(0, 0, 0).toChar()
                                ) as Class<*>
                                val low: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(low, (low.toInt() or 0xe).toByte(), low, name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[1651202225] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Decrementing the local copy of length makes length - index read from the
                        // end: with 5 bytes, index 0 reads encoded[4] and index 1 reads
                        // encoded[3]. The byte plus offset indexes the table, and keyValue is
                        // subtracted from the char found there.
                        length--
                        result[index] = (table!![encoded[length - index] + offset].code - keyValue).toChar()
                        try {
                            val args = arrayOf<Any?>(cursor, cursor)
                            val cache = JournalObserver.methodCache
                            var method = cache[1651202225]
                            if (method == null) {
                                val classIndex = 48 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                                val classOffset = TextUtils.getCapsMode("", 0, 0) + 2446
                                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                val type = JournalObserver.resolveClass(
                                    classIndex,
                                    classOffset,
                                    (packedPositionForChild.compareTo(0L) + 1).toChar()
                                ) as Class<*>
                                val low: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(low, (low.toInt() or 0xe).toByte(), low, name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[1651202225] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
            } else {
                // With both flags false, indices is decoded in reverse: for entry i of n it reads
                // indices[n - 1 - i], subtracts offset to get the table position and subtracts
                // keyValue from that char. This is the only loop in decodeIndexed that advances
                // cursor.index itself.
                if (!charInput) {
                    cursor.length = indices!!.size
                    val result = CharArray(cursor.length)
                    cursor.index = 0
                    while (true) {
                        var index = cursor.index
                        var length = cursor.length
                        if (index >= length) {
                            break
                        }
                        length--
                        result[index] = (table!![indices[length - index] - offset].code - keyValue).toChar()
                        index++
                        cursor.index = index
                    }
                    out[0] = String(result)
                    return
                }
                // With charInput set the chars argument is decoded; as in the byte branch, the
                // cursor changes only through the reflected call after each char.
                cursor.length = source!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (true) {
                    val index = cursor.index
                    var length = cursor.length
                    if (index >= length) {
                        out[0] = String(result)
                        return
                    }
                    val step = decodeStep + 19
                    decodeSeed = step % 128
                    if (step % 2 != 0) {
                        result[index] = (table!![source[length + index].code * offset].code ushr keyValue).toChar()
                        try {
                            val args = arrayOf<Any?>(cursor, cursor)
                            val cache = JournalObserver.methodCache
                            var method = cache[1651202225]
                            if (method == null) {
                                val classIndex = 47 - android.os.Process.getGidForName("")
                                val classOffset = Color.red(0) + 2446
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val type = JournalObserver.resolveClass(
                                    classIndex,
                                    classOffset,
                                    (scrollFriction.compareTo(0.0f) - 1).toChar()
                                ) as Class<*>
                                val low: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(low, (low.toInt() or 0xe).toByte(), low, name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[1651202225] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Reads source from the end, subtracting offset from the char code to get
                        // the table position and subtracting keyValue from the char found there.
                        length--
                        result[index] = (table!![source[length - index].code - offset].code - keyValue).toChar()
                        try {
                            val args = arrayOf<Any?>(cursor, cursor)
                            val cache = JournalObserver.methodCache
                            var method = cache[1651202225]
                            if (method == null) {
                                val classIndex = 48 - (ViewConfiguration.getLongPressTimeout() shr 16)
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val type = JournalObserver.resolveClass(
                                    classIndex,
                                    2446 - pointLength.compareTo(0.0f),
                                    complexToFraction.compareTo(0.0f).toChar()
                                ) as Class<*>
                                val low: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(low, (low.toInt() or 0xe).toByte(), low, name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[1651202225] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
            }
        }

        // Decodes a string by offsetting, rotating and optionally reversing its chars; the result is stored in out[0]
        private fun decodeShifted(length: Int, base: Int, reverse: Boolean, chars: String?, rotation: Int, out: Array<Any?>) {
            // The loop reads source!![index] for every index below length, so chars must be
            // non-null and hold at least length chars.
            val source: CharArray?
            if (chars != null) {
                decodeSeed = (decodeStep + 119) % 128
                source = chars.toCharArray()
            } else {
                source = null
            }
            val cursor = ShiftCursor()
            // result has exactly length chars. Each slot first receives base plus the source char
            // and is then overwritten with the reflected method's result.
            var result = CharArray(length)
            cursor.index = 0
            while (true) {
                val index = cursor.index
                if (index >= length) {
                    // A positive rotation moves the first rotation chars to the end: for length 5
                    // and rotation 2, copy[0..1] go to result[3..4] and copy[2..4] go to
                    // result[0..2], so abcde becomes cdeab. Zero or a negative rotation keeps the
                    // order, and a rotation above length makes arraycopy throw
                    // IndexOutOfBoundsException.
                    if (rotation > 0) {
                        cursor.shift = rotation
                        val copy = CharArray(length)
                        System.arraycopy(result, 0, copy, 0, length)
                        val tailShift = cursor.shift
                        System.arraycopy(copy, 0, result, length - tailShift, tailShift)
                        val headShift = cursor.shift
                        System.arraycopy(copy, headShift, result, 0, length - headShift)
                    }
                    // Reversal runs after rotation, so in the example above cdeab ends as baedc.
                    if (reverse) {
                        val reversed = CharArray(length)
                        cursor.index = 0
                        // Like the main loop, the reversal loop ends only when cursor.index
                        // reaches length, and here the cursor changes only through the reflected
                        // call. Both parity branches copy the same char and differ only in how the
                        // class is resolved.
                        while (true) {
                            val reverseIndex = cursor.index
                            if (reverseIndex >= length) {
                                result = reversed
                                break
                            }
                            val step = decodeStep + 101
                            decodeSeed = step % 128
                            if (step % 2 != 0) {
                                reversed[reverseIndex] = result[length - reverseIndex - 1]
                                try {
                                    val args = arrayOf<Any?>(cursor, cursor)
                                    val cache = JournalObserver.methodCache
                                    var method = cache[-1909300150]
                                    if (method == null) {
                                        val uptimeMillis = SystemClock.uptimeMillis()
                                        val type = JournalObserver.resolveClass(
                                            60 - uptimeMillis.compareTo(0L),
                                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 2811,
                                            Color.alpha(0).toChar()
                                        ) as Class<*>
                                        val low: Byte = 0
                                        val name = arrayOfNulls<Any>(1)
                                        decodeBytes(low, (low.toInt() or 0x32).toByte(), low, name)
                                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                        cache[-1909300150] = method
                                    }
                                    (method as Method).invoke(null, *args)
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                            } else {
                                reversed[reverseIndex] = result[length - reverseIndex - 1]
                                try {
                                    val args = arrayOf<Any?>(cursor, cursor)
                                    val cache = JournalObserver.methodCache
                                    var method = cache[-1909300150]
                                    if (method == null) {
                                        val type = JournalObserver.resolveClass(
                                            59 - ExpandableListView.getPackedPositionGroup(0L),
                                            2811 - Gravity.getAbsoluteGravity(0, 0),
                                            (TextUtils.lastIndexOf("", '0', 0) + 1).toChar()
                                        ) as Class<*>
                                        val low: Byte = 0
                                        val name = arrayOfNulls<Any>(1)
                                        decodeBytes(low, (low.toInt() or 0x32).toByte(), low, name)
                                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                        cache[-1909300150] = method
                                    }
                                    (method as Method).invoke(null, *args)
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                            }
                        }
                    }
                    out[0] = String(result)
                    return
                }
                // For each char, decodeStep is refreshed from decodeSeed, the source char is
                // offset by base, and a reflected two-int method maps the result together with
                // shiftKey.
                decodeStep = (decodeSeed + 29) % 128
                cursor.current = source!![index]
                // Converting the Int to Char keeps its low 16 bits; for example, base 258 and a
                // source char with code 65 give code 323.
                val shifted = (base + cursor.current.code).toChar()
                result[index] = shifted
                val key = shiftKey
                val charValue = try {
                    val args = arrayOf<Any?>(shifted.code, key)
                    val cache = JournalObserver.methodCache
                    var method = cache[-139522811]
                    if (method == null) {
                        val classIndex = Color.green(0) + 64
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val type = JournalObserver.resolveClass(
                            classIndex,
                            3021 - elapsedCpuTime.compareTo(0L),
                            (complexToFloat.compareTo(0.0f) + 57722).toChar()
                        ) as Class<*>
                        val low: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        // All three arguments are zero here, while the other decodeBytes calls
                        // pass 0x14, 0x0e, 0x32 or byteSeed as base; because the first byte is 122
                        // - base, each base yields a name with a different first char.
                        decodeBytes(low, low, low, name)
                        val parameterTypes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        method = type.getMethod(name[0] as String, *parameterTypes)
                        cache[-139522811] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                result[index] = charValue
                // After the char is stored, the cursor is passed to a reflected two-argument
                // method; this is the only place the main loop's cursor.index can change.
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    val cache = JournalObserver.methodCache
                    var method = cache[-1909300150]
                    if (method == null) {
                        val classIndex = (ViewConfiguration.getScrollBarSize() shr 8) + 59
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val type = JournalObserver.resolveClass(
                            classIndex,
                            2812 - currentThreadTimeMillis.compareTo(-1L),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                        ) as Class<*>
                        val low: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(low, (low.toInt() or 0x32).toByte(), low, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-1909300150] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        // Builds a string from running differences over the byte table; the result is stored in out[0]
        private fun decodeBytes(start: Byte, base: Byte, size: Byte, out: Array<Any?>) {
            // The output length is 1 - 4 * size, and the first table position read is 4 - 4 *
            // start because position is incremented before use. Every call in this class passes
            // size 0, so a single byte is written and the loop returns before byteTable is read.
            val length = 1 - size * 4
            var position = 3 - start * 4
            // The first byte is 122 - base, and each later byte is the previous value minus the
            // next table entry; when byteTable is null, the starting value is instead length -
            // position.
            var value = 122 - base
            val table = byteTable
            val bytes = ByteArray(length)
            var index: Int
            if (table == null) {
                value = -position + length
                index = 0
            } else {
                index = 0
            }
            while (true) {
                position++
                val next = index + 1
                // toByte keeps only the low 8 bits of the running value, so values outside
                // -128..127 wrap.
                bytes[index] = value.toByte()
                if (next == length) {
                    // Each byte becomes the char with the same low byte and a zero high byte
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = -table!![position] + value
                index = next
            }
        }

        /**
         * Sets the table read by decodeBytes and the base that decodeIndexed uses to name its key
         * method; init calls this before any decoder runs.
         */
        internal fun initByteTable() {
            byteTable = byteArrayOf()
            byteSeed = 13
        }

        /**
         * Sets both mode flags to true, so decodeIndexed takes the encoded-bytes branch, and fixes
         * the char table and the keys read by decodeIndexed and decodeShifted.
         */
        internal fun initCharTable() {
            charInput = true
            byteInput = true
            charKey = 393825414
            charTable = charArrayOf()
            shiftKey = -1178335850
        }
    }
}
