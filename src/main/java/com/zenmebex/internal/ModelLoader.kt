/*
 * Loads a TensorFlow Lite model in the background for a subclass that supplies only the asset
 * name. Building the object submits createInterpreter to a single-thread executor. That method
 * appends a suffix produced by decryptString to the subclass's asset name and hands the result to
 * NativeLibWrapper.decryptAsset. It then either calls onModelLoaded with the interpreter or logs
 * the error and stack trace through JournalLogger. The companion's counters and the reflective
 * method cache in JournalObserver are shared by every instance and updated from whichever thread
 * runs these methods.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import java.lang.reflect.Method
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import org.tensorflow.lite.Interpreter

/**
 * Subclasses provide getModelAssetName and transform; the interpreter arrives through
 * getInitFuture or the onModelLoaded callback.
 */
abstract class ModelLoader {
    private companion object {
        /**
         * Byte table walked by decodeName as a running list of differences; keySeed's low three
         * bits pick decodeName's start and count arguments.
         */
        private var keyTable: ByteArray? = null
        private var keySeed: Int = 0
        /**
         * Counters kept in the range 0 to 127 by the "% 128" updates, and read again by the next
         * update; for example, with stateB at 0, decryptString's first line sets stateA to 37.
         */
        private var stateA: Int = 0
        private var stateB: Int = 0
        private var stateC: Int = 0
        private var stateD: Int = 0

        /**
         * Branch switches for decryptString: when useKeyTable is set, that branch returns, so the
         * useCharTable branch and the int-array branch after it are reached only when the earlier
         * switches are off.
         */
        private var useCharTable: Boolean = true
        private var useKeyTable: Boolean = true

        /**
         * Passed to a reflected helper whose Int result is subtracted from every decoded char.
         */
        private var magicCode: Int = 393825408
        /**
         * When non-null, each entry is first remapped through a reflected helper into a new array,
         * and the later loops index into that remapped copy.
         */
        private var charTable: CharArray? = charArrayOf()

        init {
            initKeys()
            stateB = 0
            stateA = 1
            stateC = 0
            stateD = 1
        }

        private fun initKeys() {
            keyTable = byteArrayOf()
            keySeed = 97
        }

        // Decodes an encoded string into out[0]; the decoding helpers are looked up by reflection and cached.
        private fun decryptString(offset: Int, left: IntArray?, right: String?, key: String?, out: Array<Any?>) {
            stateA = (stateB + 37) % 128
            val keyBytes = key?.toByteArray(charset(""))
            val rightChars = right?.toCharArray()
            // The cursor holds the loop index and limit; in the first two branches the index only
            // moves through the reflected helper, which receives the cursor as both arguments.
            val cursor = CipherCursor()
            var table = charTable
            val intType = Int::class.javaPrimitiveType
            if (table != null) {
                val counter = stateB + 45
                stateA = counter % 128
                val length: Int
                val decoded: CharArray
                if (counter % 2 == 0) {
                    length = table.size
                    decoded = CharArray(length)
                } else {
                    length = table.size
                    decoded = CharArray(length)
                }
                var position = 0
                while (position < length) {
                    val step = stateB + 79
                    stateA = step % 128
                    if (step % 2 == 0) {
                        val source = table[position]
                        val decodedChar: Char
                        try {
                            val args = arrayOf<Any?>(source.code)
                            val cache = JournalObserver.methodCache
                            var method = cache[-355238990]
                            if (method == null) {
                                val cls = JournalObserver.resolveClass(
                                    44 - ExpandableListView.getPackedPositionType(0L),
                                    3210 - TextUtils.indexOf("", '0', 0),
                                    (48273 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val parameterTypes = arrayOf<Class<*>?>(intType)
                                val name = arrayOfNulls<Any>(1)
                                decodeName(7, zero, zero, name)
                                method = cls.getMethod(name[0] as String, *parameterTypes)
                                cache[-355238990] = method
                            }
                            decodedChar = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Method.invoke wraps an exception thrown by the target in
                            // InvocationTargetException; rethrowing the cause surfaces the
                            // helper's own exception, or the reflection error itself when there is
                            // no cause.
                            throw e.cause ?: e
                        }
                        decoded[position] = decodedChar
                        position = position ushr 1
                        continue
                    }
                    val source = table[position]
                    val decodedChar: Char
                    try {
                        val args = arrayOf<Any?>(source.code)
                        val cache = JournalObserver.methodCache
                        var method = cache[-355238990]
                        if (method == null) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val cls = JournalObserver.resolveClass(
                                44 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 3210,
                                (View.resolveSize(0, 0) + 48274).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeName(7, zero, zero, name)
                            method = cls.getMethod(name[0] as String, intType)
                            cache[-355238990] = method
                        }
                        decodedChar = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[position] = decodedChar
                    position++
                }
                // From here on the remapped copy replaces charTable for all indexing in this call;
                // the companion field itself is left unchanged.
                table = decoded
            }
            val magic = magicCode
            val charShift: Int
            try {
                val args = arrayOf<Any?>(magic)
                val cache = JournalObserver.methodCache
                var method = cache[257528141]
                if (method == null) {
                    val cls = JournalObserver.resolveClass(
                        Color.rgb(0, 0, 0) + 16777280,
                        3020 - ExpandableListView.getPackedPositionGroup(0L),
                        (KeyEvent.getModifierMetaStateMask().toByte() + 57723).toChar()
                    ) as Class<*>
                    val zero: Byte = 0
                    val name = arrayOfNulls<Any>(1)
                    decodeName(zero.toShort(), zero, zero, name)
                    method = cls.getMethod(name[0] as String, intType)
                    cache[257528141] = method
                }
                // charShift is computed once per call and subtracted from every output char in all
                // three branches.
                charShift = (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (useKeyTable) {
                stateB = (stateA + 11) % 128
                // The output length equals the key's byte count, and result is filled from the
                // front while keyBytes is read from the back: for index i and size n, position n -
                // 1 - i is used, then offset is added to find the table entry.
                cursor.limit = keyBytes!!.size
                val result = CharArray(cursor.limit)
                cursor.index = 0
                while (true) {
                    val index = cursor.index
                    var limit = cursor.limit
                    // The loop ends only when the helper has advanced cursor.index to the limit;
                    // the string is then stored in out[0], the method's only way of returning its
                    // value.
                    if (index >= limit) {
                        out[0] = String(result)
                        return
                    }
                    stateA = (stateB + 123) % 128
                    limit--
                    result[index] = (table!![keyBytes[limit - index] + offset].code - charShift).toChar()
                    // The looked-up helper advances the cursor
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = JournalObserver.methodCache
                        var method = cache[1651202225]
                        if (method == null) {
                            val cls = JournalObserver.resolveClass(
                                48 - View.MeasureSpec.getSize(0),
                                ExpandableListView.getPackedPositionType(0L) + 2446,
                                TextUtils.indexOf("", "", 0).toChar()
                            ) as Class<*>
                            // keySeed and 7 keeps start in 0..7, and count is one less, so these
                            // two arguments follow directly from the companion's seed.
                            val start = (keySeed and 7).toByte()
                            val count = (start - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(start.toShort(), count, count, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[1651202225] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            if (useCharTable) {
                // Same reversed walk as the key branch, but over the chars of right, with offset
                // subtracted from each char code before the table lookup.
                cursor.limit = rightChars!!.size
                val result = CharArray(cursor.limit)
                cursor.index = 0
                while (true) {
                    val index = cursor.index
                    var limit = cursor.limit
                    if (index >= limit) {
                        val decoded = String(result)
                        val counter = stateA + 77
                        stateB = counter % 128
                        if (counter % 2 != 0) {
                            throw NullPointerException()
                        }
                        out[0] = decoded
                        return
                    }
                    limit--
                    result[index] = (table!![rightChars[limit - index].code - offset].code - charShift).toChar()
                    // The looked-up helper advances the cursor
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = JournalObserver.methodCache
                        var method = cache[1651202225]
                        if (method == null) {
                            val first = 47 - TextUtils.lastIndexOf("", '0', 0, 0)
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val cls = JournalObserver.resolveClass(
                                first,
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 2445,
                                (1 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1)).toChar()
                            ) as Class<*>
                            val start = (keySeed and 7).toByte()
                            val count = (start - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(start.toShort(), count, count, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[1651202225] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Fallback branch: it reads left from the back, subtracts offset for the table index,
            // and advances the cursor itself instead of calling the helper.
            cursor.limit = left!!.size
            val result = CharArray(cursor.limit)
            cursor.index = 0
            while (true) {
                var index = cursor.index
                var limit = cursor.limit
                if (index >= limit) {
                    break
                }
                limit--
                result[index] = (table!![left[limit - index] - offset].code - charShift).toChar()
                // Writing the index back to the cursor is what moves the loop forward; without it
                // the same slot would be written forever.
                index++
                cursor.index = index
            }
            out[0] = String(result)
        }

        // Builds a reflected member name from the key table into out[0].
        private fun decodeName(first: Short, start: Byte, count: Byte, out: Array<Any?>) {
            // value is the first output byte; each later byte is the previous one minus the next
            // table entry.
            var value = 109 - first
            val table = keyTable
            var index = 4 - start * 2
            // The output length comes from count alone, for example count -1 gives 1 + 3 = 4 bytes
            // and count 0 gives a single byte.
            val length = 1 - count * 3
            val bytes = ByteArray(length)
            var position: Int
            // With no table, the first byte becomes length minus index instead of 109 - first.
            if (table == null) {
                value = length + -index
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                // The return happens right after the last byte is written, so a one-byte name
                // never reads the table.
                if (next == length) {
                    // ISO-8859-1 maps each byte to exactly one char, so the name has the same
                    // length as the byte array.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value += -table!![index]
                index++
                position = next
            }
        }

        /**
         * Runs on the executor thread; any exception thrown while building the asset name or
         * decrypting is caught by runCatching instead of escaping into the Future.
         */
        private fun createInterpreter(target: ModelLoader): Interpreter? {
            val result = runCatching {
                val assetName = target.getModelAssetName()
                val suffixOffset = MotionEvent.axisFromString("") + 128
                val suffix = arrayOfNulls<Any>(1)
                decryptString(suffixOffset, null, null, "", suffix)
                // The asset name is the subclass's name with the decoded suffix appended, and
                // NativeLibWrapper.decryptAsset turns it into the Interpreter.
                NativeLibWrapper.decryptAsset(assetName + (suffix[0] as String).intern())
            }
            result.onFailure { error ->
                val pointLength = PointF.length(0.0f, 0.0f)
                val tagOffset = 127 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                val tagOut = arrayOfNulls<Any>(1)
                decryptString(tagOffset, null, null, "", tagOut)
                val tag = (tagOut[0] as String).intern()
                val builder = StringBuilder()
                var message = error.message
                // StringBuilder.append with a null String would write the text "null", so a
                // missing message is replaced by an empty string.
                if (message == null) {
                    val counter = stateD + 113
                    stateC = counter % 128
                    if (counter % 2 != 0) {
                        throw NullPointerException()
                    }
                    message = ""
                }
                val messageBuilder = builder.append(message).append('\n')
                val stackTrace = error.stackTrace
                val separatorOffset = 127 - View.getDefaultSize(0, 0)
                val separatorOut = arrayOfNulls<Any>(1)
                decryptString(separatorOffset, null, null, "", separatorOut)
                // The log entry is the message, a newline, then every stack frame joined with the
                // decoded separator, under the decoded tag.
                JournalLogger.logMessage(
                    tag,
                    messageBuilder.append(stackTrace.joinToString((separatorOut[0] as String).intern())).toString()
                )
            }
            // onModelLoaded is called on the loader thread, not the caller's, so overrides must
            // not touch thread-bound state directly.
            result.onSuccess { interpreter ->
                stateC = (stateD + 95) % 128
                target.onModelLoaded(interpreter)
            }
            var resultInterpreter: Interpreter? = null
            // On failure the method returns null rather than rethrowing, so the Future completes
            // normally with null and never through an ExecutionException caused by loading.
            if (result.isFailure) {
                stateC = (stateD + 51) % 128
            } else {
                resultInterpreter = result.getOrNull()
            }
            return resultInterpreter
        }
    }

    /**
     * Holds the pending load; Future.get blocks until createInterpreter returns and yields null
     * when loading failed.
     */
    private var interpreterFuture: Future<Interpreter?>

    init {
        // Every instance gets its own single-thread executor, and the load starts as soon as the
        // constructor runs.
        interpreterFuture = Executors.newSingleThreadExecutor().submit(Callable { createInterpreter(this) })
    }

    abstract fun transform(input: Any?): Any?

    abstract fun getModelAssetName(): String

    /**
     * Callers wait on the returned Future for the interpreter; the call also advances stateD from
     * stateC.
     */
    protected fun getInitFuture(): Future<Interpreter?> {
        val counter = stateC + 63
        stateD = counter % 128
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
        return interpreterFuture
    }

    /**
     * The default implementation ignores the interpreter and only advances stateD; subclasses
     * override it to keep or use the interpreter once it is ready.
     */
    open fun onModelLoaded(interpreter: Interpreter) {
        stateD = (stateC + 75) % 128
        stateD = (stateC + 71) % 128
    }
}
