/*
 * Writes JPEG bitmaps, zip archives and an unpacked bundled asset into app-private directories,
 * and can clear one such directory. Each directory name comes from decodeString, which mixes a key
 * and a table through helper methods found by reflection and kept in JournalObserver.methodCache;
 * decodeAssetName and decodeMethodName build names from byte tables as running sums. The init
 * block fills the tables and keys before any method runs, because the decoders and wrapAssetStream
 * read them. The flowState fields are shared counters that most methods advance modulo 128, and
 * some branches throw depending on their parity.
 */
package com.zenmebex.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.liveness.sdk.core.LivenessSdk
import dispatch.task.PendingTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object FileCacheHelper {

    /**
     * XORed with each of the three string keys inside decodeString, so the stored key values are
     * never used directly in the output character.
     */
    private const val KEY_MASK = 0x69a6d338d96ba049L

    // Key used to unwrap the bundled asset stream.
    private var assetKey: Long = 0L

    // Keys mixed into every decoded string character.
    private var stringKey: Long = 0L
    /**
     * Used in decodeString after XOR with KEY_MASK, truncated to 32 bits.
     */
    private var stringKeyInt: Int = 0
    /**
     * Used in decodeString after XOR with KEY_MASK, truncated to its low 16 bits.
     */
    private var stringKeyChar: Char = '\u0000'

    // Tables read by the asset-name and method-name decoders.
    private var assetNameTable: ByteArray? = null
    /**
     * Read by extractAssetToFile to derive name lengths: seed - 3 for the asset name and seed shl
     * 1 for the class name.
     */
    private var assetNameSeed: Int = 0
    private var methodNameTable: ByteArray? = null
    private var methodTableSeed: Int = 0

    // Control-flow state that selects between equivalent branches.
    private var flowStateC: Int = 0
    private var flowStateD: Int = 0
    private var flowStateA: Int = 0
    private var flowStateB: Int = 0

    /**
     * The flowState resets must come before initAssetKey, whose throw depends on them. With
     * flowStateA at 0, initAssetKey computes next = 9, which is odd, so it does not throw. It
     * leaves flowStateB = 9 and flowStateA = (9 + 67) % 128 = 76. The last step then sets
     * flowStateA to (9 + 91) % 128 = 100.
     */
    init {
        initMethodNameTable()
        flowStateC = 0
        flowStateD = 1
        flowStateA = 0
        flowStateB = 1
        initAssetNameTable()
        initStringKeys()
        initAssetKey()
        flowStateA = (flowStateB + 91) % 128
    }

    // Decodes an obfuscated string; the cipher steps are resolved by reflection.
    private fun decodeString(
        seed: Char,
        keyText: String?,
        stateText: String?,
        data: String?,
        shift: Int,
        out: Array<Any?>,
    ) {
        // A null data, stateText or keyText leaves its array null, and the later !! throws
        // NullPointerException.
        val dataChars: CharArray? = if (data != null) {
            flowStateC = (flowStateD + 17) % 128
            data.toCharArray()
        } else {
            null
        }
        val stateChars: CharArray? = stateText?.toCharArray()
        val keyChars: CharArray? = keyText?.toCharArray()
        val state = CipherState()
        val keyLength = keyChars!!.size
        val key = CharArray(keyLength)
        val stateLength = stateChars!!.size
        val table = CharArray(stateLength)
        System.arraycopy(keyChars, 0, key, 0, keyLength)
        System.arraycopy(stateChars, 0, table, 0, stateLength)
        // Only the first key character takes the seed, and only table[2] takes the shift, so
        // stateText needs at least three characters.
        key[0] = (key[0].code xor seed.code).toChar()
        table[2] = (table[2].code + shift).toChar()
        val length = dataChars!!.size
        val result = CharArray(length)
        val intType = Int::class.javaPrimitiveType
        state.index = 0
        // Each pass produces one output character. The first two helpers read state and give the
        // indices first and second. The third advances state from keyMix and a table character.
        // The fourth combines swapMix with a table character into the value stored at
        // table[second].
        while (state.index < length) {
            try {
                // Helpers are stored under fixed integer ids, so the class lookup and the name
                // decoding are skipped whenever cache.get returns an entry.
                val cache = JournalObserver.methodCache
                var firstMethod = cache.get(-1158939106)
                if (firstMethod == null) {
                    val owner = JournalObserver.resolveClass(
                        TextUtils.indexOf("", '0', 0) + 41,
                        Color.alpha(0) + 2494,
                        (Color.green(0) + 50500).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 0, 0, name)
                    firstMethod = owner.getMethod(name[0] as String, Any::class.java)
                    cache.put(-1158939106, firstMethod)
                }
                // first indexes table and second indexes key, so both must fall inside those
                // arrays or indexing throws.
                val first = (firstMethod as Method).invoke(null, state) as Int
                var secondMethod = cache.get(-1902500489)
                if (secondMethod == null) {
                    val owner = JournalObserver.resolveClass(
                        ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 53,
                        TextUtils.getOffsetAfter("", 0) + 2714,
                        (1 - SystemClock.uptimeMillis().compareTo(0L)).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 0, 0 + 3, name)
                    secondMethod = owner.getMethod(name[0] as String, Any::class.java)
                    cache.put(-1902500489, secondMethod)
                }
                val second = (secondMethod as Method).invoke(null, state) as Int
                // The key position cycles with the output index modulo 4, and the character is
                // scaled by 32718 before it reaches the third helper.
                val keyMix = key[state.index % 4].code * 32718
                val tableChar = table[first]
                var thirdMethod = cache.get(-626163030)
                if (thirdMethod == null) {
                    val owner = JournalObserver.resolveClass(
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 48,
                        2445 - Process.getGidForName(""),
                        TextUtils.getCapsMode("", 0, 0).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 0, 0 + 1, name)
                    thirdMethod = owner.getMethod(name[0] as String, Any::class.java, intType, intType)
                    cache.put(-626163030, thirdMethod)
                }
                (thirdMethod as Method).invoke(null, state, keyMix, tableChar.code)
                val swapMix = key[second].code * 32718
                val swapChar = table[first]
                var fourthMethod = cache.get(104286964)
                if (fourthMethod == null) {
                    val length3 = PointF.length(0.0f, 0.0f)
                    val owner = JournalObserver.resolveClass(
                        62 - (if (length3 > 0.0f) 1 else if (length3 == 0.0f) 0 else -1),
                        Drawable.resolveOpacity(0, 0) + 1943,
                        Gravity.getAbsoluteGravity(0, 0).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    // The base argument is the negated fourth byte of methodNameTable, so this
                    // lookup also depends on that table.
                    decodeMethodName(0, 0, (-methodNameTable!![3]).toByte().toInt(), name)
                    fourthMethod = owner.getMethod(name[0] as String, intType, intType)
                    cache.put(104286964, fourthMethod)
                }
                val swapped = (fourthMethod as Method).invoke(null, swapMix, swapChar.code) as Char
                // The table slot and the key slot at second are both replaced, so later characters
                // depend on every earlier one.
                table[second] = swapped
                key[second] = state.nextChar
                val mixed = key[second]
                val index = state.index
                // The output character is the XOR of the mixed key character, the input character
                // and the three masked string keys, truncated to 16 bits by toInt().toChar().
                result[index] = (mixed.code.toLong() xor dataChars[index].code.toLong() xor
                        (stringKey xor KEY_MASK) xor
                        (stringKeyInt.toLong() xor KEY_MASK).toInt().toLong() xor
                        (stringKeyChar.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.index = index + 1
                flowStateD = (flowStateC + 111) % 128
            } catch (e: Throwable) {
                // Method.invoke wraps a helper's exception in InvocationTargetException;
                // rethrowing the cause surfaces the helper's own exception.
                throw e.cause ?: e
            }
        }
        out[0] = String(result)
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into a new file and returns its absolute path,
     * or null when the file ends up empty. A FileNotFoundException from opening the stream
     * propagates to the caller.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun saveBitmapToCache(context: Context, bitmap: Bitmap): String? {
        val dirName = arrayOfNulls<Any>(1)
        decodeString(
            View.getDefaultSize(0, 0).toChar(), "", "\u0000\u0000\u0000\u0000", "",
            -1 - TextUtils.lastIndexOf("", '0', 0, 0), dirName
        )
        // Context.getDir creates the directory if needed, so no exists check is made before
        // writing.
        val dir: File = context.getDir((dirName[0] as String).intern(), Context.MODE_PRIVATE)
        val randomId: String = UUID.randomUUID().toString()
        val suffix = arrayOfNulls<Any>(1)
        decodeString(
            (38190 - (Process.myTid() shr 22)).toChar(), "", "\u0000\u0000\u0000\u0000", "",
            Process.myPid() shr 22, suffix
        )
        // A fresh random UUID per call keeps earlier cached bitmaps from being overwritten.
        val cacheFile = File(dir, randomId + (suffix[0] as String).intern())
        FileOutputStream(cacheFile).use { os ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
        }
        // An empty file means compress wrote nothing. The file is still left on disk, and only the
        // return value reports the failure.
        if (cacheFile.length() > 0L) {
            flowStateB = (flowStateA + 77) % 128
            return cacheFile.absolutePath
        }
        flowStateA = (flowStateB + 39) % 128
        return null
    }

    // Decodes a name from the asset name table.
    private fun decodeAssetName(length: Short, base: Int, offset: Short, out: Array<Any?>) {
        // Builds size = length + 4 bytes. The first byte is 112 - base, and each following byte
        // adds table[pos] - 1, with pos starting at offset + 4. For example, base 2 gives 110, and
        // a table byte of 5 makes the next byte 110 + 5 - 1 = 114. Bytes wrap on toByte, and
        // ISO_8859_1 maps each byte to one character.
        var value = 112 - base
        val size = length + 4
        val table = assetNameTable
        var pos = offset + 4
        val bytes = ByteArray(size)
        var index = 0
        // With a null table, the loop reaches table!! on the second byte and throws
        // NullPointerException unless size is 1.
        if (table == null) {
            pos++
            value = value + size - 1
        }
        while (true) {
            bytes[index] = value.toByte()
            if (++index == size) {
                out[0] = String(bytes, Charsets.ISO_8859_1)
                return
            }
            value = value + table!![pos] - 1
            pos++
        }
    }

    // Decodes a reflective method name from the method name table.
    private fun decodeMethodName(length: Byte, offset: Byte, base: Int, out: Array<Any?>) {
        // Builds size = length * 4 + 1 bytes. The first byte is base * 2 + 115, and each following
        // byte adds table[pos], with pos starting at offset * 2 + 4. Every call in decodeString
        // passes length 0, so size is 1 and the table is never read. Base 0 gives byte 115, base 1
        // gives 117 and base 3 gives 121.
        val size = length * 4 + 1
        var value = base * 2 + 115
        var pos = offset * 2 + 4
        val table = methodNameTable
        val bytes = ByteArray(size)
        var index = 0
        if (table == null) {
            value += size
            pos++
        }
        while (true) {
            bytes[index] = value.toByte()
            if (++index == size) {
                out[0] = String(bytes, Charsets.ISO_8859_1)
                return
            }
            value += table!![pos]
            pos++
        }
    }

    @Throws(IOException::class)
    private fun wrapAssetStream(
        stream: InputStream,
        mode: Int,
        keySeed: Int,
        flags: Int,
        extra: ByteArray?,
    ): InputStream {
        // Splits assetKey into its high and low 32-bit halves and XORs each with keySeed. With
        // keySeed 0, key holds the two halves unchanged.
        var state = (flowStateA + 101) % 128
        flowStateB = state
        val key = IntArray(2)
        val base = assetKey
        key[0] = (base ushr 32).toInt() xor keySeed
        key[1] = keySeed xor base.toInt()
        var flag = false
        // The flag is set only when mode is at most 6 and the advanced state is even.
        if (mode <= 6) {
            state += 113
            flowStateA = state % 128
            if (state % 2 == 0) {
                flag = true
            }
        }
        return DecryptedReader(KeyedInputStream(stream, key, extra, mode, flag, flags))
    }

    @JvmStatic
    internal fun initAssetKey() {
        // assetKey is assigned before the parity check, so it is set even when the even branch
        // throws ArithmeticException.
        val next = flowStateA + 9
        var state = next % 128
        flowStateB = state
        val parity = next % 2
        assetKey = -1116136104244754908L
        if (parity == 0) {
            throw ArithmeticException("/ by zero")
        }
        state += 67
        flowStateA = state % 128
    }

    @JvmStatic
    fun getCacheFile(): File {
        flowStateB = (flowStateA + 33) % 128
        val context: Context = LivenessSdk.requireContext()
        val currentThreadTime = SystemClock.currentThreadTimeMillis()
        val dirName = arrayOfNulls<Any>(1)
        decodeString(
            (51379 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar(), "", "\u0000\u0000\u0000\u0000", "",
            1 - currentThreadTime.compareTo(-1L), dirName
        )
        val dir: File = context.getDir((dirName[0] as String).intern(), Context.MODE_APPEND)
        if (!dir.exists()) {
            val next = flowStateA + 107
            flowStateB = next % 128
            // Both branches create the directory, but the even branch then throws
            // NullPointerException instead of returning.
            if (next % 2 == 0) {
                dir.mkdir()
                throw NullPointerException()
            }
            dir.mkdir()
            flowStateB = (flowStateA + 37) % 128
        }
        val fileName = arrayOfNulls<Any>(1)
        decodeString(
            (11422 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(), "", "\u0000\u0000\u0000\u0000", "",
            1781041753 - ImageFormat.getBitsPerPixel(0), fileName
        )
        val cacheFile = File(dir, (fileName[0] as String).intern())
        // A file over 20,000,000,000 bytes is deleted and recreated empty below. File.length
        // returns 0 for a missing file, so this check passes over it.
        if (cacheFile.length() > 20_000_000_000L) {
            cacheFile.delete()
            flowStateA = (flowStateB + 45) % 128
        }
        if (!cacheFile.exists()) cacheFile.createNewFile()
        return cacheFile
    }

    @JvmStatic
    internal fun initMethodNameTable() {
        // Must run before any decodeString call reaches decodeMethodName, which reads this table.
        methodNameTable = byteArrayOf()
        methodTableSeed = 143
    }

    @JvmStatic
    internal fun initStringKeys() {
        // These values are used only after XOR with KEY_MASK in decodeString.
        stringKeyChar = '\ua049'
        stringKey = 7613004461235740745L
        stringKeyInt = -67996379
    }

    @JvmStatic
    fun createZipArchive(context: Context, img: List<Bitmap>, filename: String? = null): File? {
        // Any Exception, including I/O failures and the parity throws below, turns into a null
        // result. An archive that was already written stays on disk.
        return try {
            val dirName = arrayOfNulls<Any>(1)
            decodeString(
                (31790 - View.MeasureSpec.getSize(0)).toChar(), "", "\u0000\u0000\u0000\u0000", "",
                1952251678 - Process.getGidForName(""), dirName
            )
            val dir: File = context.getDir((dirName[0] as String).intern(), Context.MODE_PRIVATE)
            val builder = StringBuilder()
            // When filename is null, a random UUID names the archive. If flowStateA + 11 is even,
            // the ArithmeticException thrown here ends as a null return.
            val xXFileName = filename ?: run {
                val next = flowStateA + 11
                flowStateB = next % 128
                val randomName = UUID.randomUUID().toString()
                if (next % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                randomName
            }
            val suffix = arrayOfNulls<Any>(1)
            decodeString(
                ((ViewConfiguration.getPressedStateDuration() shr 16) + 64214).toChar(), "", "\u0000\u0000\u0000\u0000", "",
                -1 - Process.getGidForName(""), suffix
            )
            val xxFile = File(dir, builder.append(xXFileName).append((suffix[0] as String).intern()).toString())
            // Each bitmap becomes its own entry under a random UUID name plus the decoded suffix.
            // putNextEntry closes the previous entry, and use finishes and closes the archive. An
            // empty list gives an archive with no entries.
            ZipOutputStream(BufferedOutputStream(FileOutputStream(xxFile))).use { zipStream ->
                val buffer = ByteArray(1024 * 8)
                img.forEach { bitmap ->
                    ByteArrayOutputStream().use { byteStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream)
                        val entryId = UUID.randomUUID().toString()
                        val entrySuffix = arrayOfNulls<Any>(1)
                        decodeString(
                            (38190 - KeyEvent.normalizeMetaState(0)).toChar(), "", "\u0000\u0000\u0000\u0000", "",
                            ViewConfiguration.getTapTimeout() shr 16, entrySuffix
                        )
                        zipStream.putNextEntry(ZipEntry(entryId + (entrySuffix[0] as String).intern()))
                        // The JPEG is built fully in memory before it is copied, so each bitmap's
                        // compressed size is held at once.
                        val bitmapBytes = byteStream.toByteArray()
                        BufferedInputStream(ByteArrayInputStream(bitmapBytes)).use { byteInputStream ->
                            var count: Int
                            // read returns -1 at the end of the stream. Only the count bytes
                            // actually read are written, so a short final read does not copy stale
                            // buffer bytes.
                            while (byteInputStream.read(buffer).also { count = it } != -1) {
                                flowStateA = (flowStateB + 1) % 128
                                zipStream.write(buffer, 0, count)
                            }
                        }
                        flowStateB = (flowStateA + 9) % 128
                    }
                }
            }
            val next = flowStateA + 83
            flowStateB = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            xxFile
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * args[0] must be a Context and args[1] a String, or the casts throw ClassCastException. The
     * file is created only when missing, and a new file throws ArithmeticException when flowStateB
     * + 77 is odd. deleteOnExit registers the file for deletion at normal JVM exit.
     */
    private fun prepareDeleteOnExitFile(args: Array<Any?>): Any {
        val context = args[0] as Context
        val filename = args[1] as String
        flowStateB = (flowStateA + 23) % 128
        val dirName = arrayOfNulls<Any>(1)
        decodeString(
            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(), "", "\u0000\u0000\u0000\u0000", "",
            ViewConfiguration.getScrollBarFadeDuration() shr 16, dirName
        )
        val folder: File = context.getDir((dirName[0] as String).intern(), Context.MODE_PRIVATE)
        if (!folder.exists()) {
            flowStateB = (flowStateA + 107) % 128
            folder.mkdir()
        }
        val file = File(folder, filename)
        if (!file.exists()) {
            val next = flowStateB + 77
            flowStateA = next % 128
            file.createNewFile()
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }
        file.deleteOnExit()
        return file
    }

    // Either switches the given task to the main dispatcher or creates a temporary file,
    // depending on the selector values.
    @JvmStatic
    fun createFileDispatch(args: Array<Any?>, selector: Int, check: Int, seed: Int): Any? {
        // The condition simplifies to selector + check in wrapping Int arithmetic, whatever seed
        // is. For extractAssetToFile, -1785273644 + 1785273645 = 1, so the check fails and the
        // call goes to prepareDeleteOnExitFile.
        val notSelector = selector.inv()
        val notCheck = check.inv()
        if (selector * 592 + check * -590 + (notSelector or check).inv() * -1182 +
            ((selector or check).inv() or (notSelector or notCheck or seed.inv()).inv()) * -591 +
            (seed or notSelector or notCheck) * 591 != 1
        ) {
            // Here args[0] must be a PendingTask and args[1] the caller's Continuation. The block
            // runs on Dispatchers.Main through withContext. startCoroutineUninterceptedOrReturn
            // returns either the result or COROUTINE_SUSPENDED, and the continuation later
            // receives the value.
            val task = args[0] as PendingTask
            @Suppress("UNCHECKED_CAST")
            val continuation = args[1] as Continuation<Any?>
            @Suppress("UNCHECKED_CAST")
            val block = MainThreadBlock(task, null) as suspend CoroutineScope.() -> Any?
            val result = suspend { withContext(Dispatchers.Main, block) }
                .startCoroutineUninterceptedOrReturn(continuation)
            flowStateB = (flowStateA + 67) % 128
            return result
        }
        return prepareDeleteOnExitFile(args)
    }

    @JvmStatic
    internal fun initAssetNameTable() {
        // Must run before extractAssetToFile, which reads this table with !! and indexes positions
        // up to 25.
        assetNameTable = byteArrayOf()
        assetNameSeed = 14
    }

    fun extractAssetToFile(context: Context): File {
        // The export file name is a random UUID plus a decoded suffix. Its arguments route
        // createFileDispatch to prepareDeleteOnExitFile, so the cast to File holds.
        val args = arrayOfNulls<Any>(2)
        args[0] = context
        val randomId = UUID.randomUUID().toString()
        val suffix = arrayOfNulls<Any>(1)
        decodeString(
            (39525 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(), "", "\u0000\u0000\u0000\u0000", "",
            -1 - ImageFormat.getBitsPerPixel(0), suffix
        )
        args[1] = randomId + (suffix[0] as String).intern()
        val exportFile = createFileDispatch(args, -1785273644, 1785273645, System.currentTimeMillis().toInt()) as File
        FileOutputStream(exportFile).use { output ->
            val assets = context.assets
            val seed = assetNameSeed
            val table = assetNameTable!!
            // The same table byte serves as the base and, ORed with 0x22, as the offset for the
            // asset name.
            val nameOffset = table[13]
            val assetName = arrayOfNulls<Any>(1)
            decodeAssetName(
                (seed - 3).toByte().toShort(), nameOffset.toInt(),
                (nameOffset.toInt() or 0x22).toByte().toShort(), assetName
            )
            flowStateB = (flowStateA + 59) % 128
            // The asset is opened through reflection on the decoded class and method names.
            val input: InputStream = try {
                val className = arrayOfNulls<Any>(1)
                decodeAssetName((seed shl 1).toByte().toShort(), table[6].toInt(), table[13].toShort(), className)
                val owner = Class.forName(className[0] as String)
                val methodOffset = table[13]
                val methodBase = table[25]
                val methodName = arrayOfNulls<Any>(1)
                decodeAssetName(
                    methodOffset.toShort(), methodBase.toInt(),
                    (methodBase.toInt() or 0x1e).toByte().toShort(), methodName
                )
                // The decoded method takes a single String and is invoked on context.assets, so
                // assets must be an instance of the resolved class.
                owner.getMethod(methodName[0] as String, String::class.java).invoke(assets, assetName[0]) as InputStream
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val decoded = wrapAssetStream(
                input,
                7 - TextUtils.lastIndexOf("", '0', 0),
                117473375 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                1 - TextUtils.getOffsetAfter("", 0),
                null
            )
            // copyTo copies until the end of the unwrapped stream into the export file, which use
            // then closes.
            decoded.copyTo(output)
        }
        // The parity check runs after the file is written, so a NullPointerException here leaves a
        // filled export file behind.
        val next = flowStateA + 19
        flowStateB = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return exportFile
    }

    /**
     * runCatching turns any throwable into Result.failure. A success holds the deleteRecursively
     * outcome when the path exists and is a directory, and null otherwise.
     */
    fun getSdkVersion(context: Context): Result<Boolean?> = runCatching {
        val complexValue = TypedValue.complexToFloat(0)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val dirName = arrayOfNulls<Any>(1)
        decodeString(
            (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1).toChar(),
            "", "\u0000\u0000\u0000\u0000", "",
            elapsedRealtime.compareTo(0L) - 1, dirName
        )
        val dir: File = context.getDir((dirName[0] as String).intern(), Context.MODE_PRIVATE)
        var target: File? = null
        if (dir.exists()) {
            flowStateA = (flowStateB + 37) % 128
            if (dir.isDirectory) {
                flowStateA = (flowStateB + 35) % 128
                flowStateB = (flowStateA + 47) % 128
                target = dir
            }
        }
        var deleted: Boolean? = null
        if (target != null) {
            val next = flowStateB + 103
            flowStateA = next % 128
            // In the odd branch the directory is deleted, and the NullPointerException then
            // becomes a failure result even though the deletion ran.
            if (next % 2 != 0) {
                target.deleteRecursively()
                throw NullPointerException()
            }
            // deleteRecursively returns false when some file or subdirectory could not be removed,
            // and the directory may then be partly emptied.
            deleted = target.deleteRecursively()
        }
        deleted
    }
}
