/*
 * Holds package-level helpers: a shared Gson with MediaSource adapters, coroutine-to-callback
 * bridging, file hashing, regex group extraction and a network check. Some string constants are
 * decoded at call time by two ciphers. decryptKeyed expands the input with a seeded key stream,
 * and decryptTable maps chars in reverse order through a char table. Both get their per-char
 * operations from static methods found via JournalObserver.resolveClass and cached in
 * JournalObserver.methodCache, and decryptName builds the method names. The cipher state is
 * file-private and read by every decode.
 */
package com.zenmebex.internal

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Size
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zenmebex.liveness.sdk.core.Cancellable
import com.zenmebex.liveness.sdk.core.ResultCallback
import com.zenmebex.liveness.sdk.exceptions.OzException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.attempt.MediaSource
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Method
import java.security.MessageDigest
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlin.math.sign

// State of the string ciphers below
private var cipherSeed: Long = 6261858564504847567L
private var charTable: CharArray? = charArrayOf()
private var tableKey: Int = 393825368
private var useChars: Boolean = true
private var useBytes: Boolean = true
private var nameKey: ByteArray? = byteArrayOf()
private var nameKeySize: Int = 103

/**
 * Built once when the file's class loads and returned by getGson. A serializer and a deserializer
 * are both registered for MediaSource, one after the other.
 */
private val gson =
    GsonBuilder()
        .registerTypeAdapter(MediaSource::class.java, MediaSourceSerializer())
        .registerTypeAdapter(MediaSource::class.java, MediaSourceDeserializer())
        .create()

// Rethrows the cause of a failed reflective call, or the failure itself
internal inline fun <T> unwrapInvocation(block: () -> T): T =
    try {
        block()
    } catch (e: Throwable) {
        // Reflective calls wrap the target's exception, so rethrowing the cause surfaces the real
        // failure. Exceptions without a cause, such as a failed cast, are rethrown unchanged.
        throw e.cause ?: e
    }

// Decodes a string with the seeded key stream, dropping the four leading key chars
private fun decryptKeyed(source: String?, offset: Int): String {
    val chars = source?.toCharArray()
    val cursor = KeyedCursor()
    // The expanded buffer starts with four key chars followed by the chars to decode, which is why
    // decoding starts at index 4.
    val buffer = KeyedCursor.expand(cipherSeed xor -0x7c9d647ffa4f2403L, chars, offset)
    cursor.index = 4
    while (cursor.index < buffer.size) {
        val index = cursor.index
        cursor.offset = index - 4
        // Each char is XORed with one of the four leading key chars, chosen by index % 4. For
        // example, index 9 uses buffer[1].
        val mixed = (buffer[index].code xor buffer[index % 4].code).toLong()
        val position = (index - 4).toLong()
        // The char's position past the key prefix and the raw seed feed the reflective call, so
        // equal input chars at different positions decode differently.
        buffer[index] = unwrapInvocation {
            var method = JournalObserver.methodCache[-1059368029]
            if (method == null) {
                val type = JournalObserver.resolveClass(
                    (Process.getThreadPriority(0) + 20 shr 6) + 46,
                    Color.rgb(0, 0, 0) + 16780381,
                    (42119 - (Process.myPid() shr 22)).toChar()
                ) as Class<*>
                method = type.getMethod(
                    decryptName(0, 0, 0),
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType
                )
                JournalObserver.methodCache[-1059368029] = method
            }
            (method as Method).invoke(null, mixed, position, cipherSeed) as Char
        }
        // Like the pair cipher, this loop advances only through the reflective step on the cursor;
        // nothing else here changes cursor.index.
        unwrapInvocation {
            var step = JournalObserver.methodCache[1743241136]
            if (step == null) {
                step = (JournalObserver.resolveClass(
                    (Process.myPid() shr 22) + 57,
                    ViewConfiguration.getFadingEdgeLength() shr 16,
                    TextUtils.indexOf("", "", 0, 0).toChar()
                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                JournalObserver.methodCache[1743241136] = step
            }
            (step as Method).invoke(null, cursor, cursor)
        }
    }
    return String(buffer, 4, buffer.size - 4)
}

// Decodes a string by looking its chars up in reverse order in the char table
private fun decryptTable(shift: Int, source: String?, codes: IntArray?, raw: String?): String {
    // The raw string is encoded to bytes up front even when useBytes is false and the bytes go
    // unused.
    val bytes = raw?.toByteArray(charset(""))
    val chars = source?.toCharArray()
    val cursor = TableCursor()
    var table = charTable
    // When the table is present, each of its chars is first passed through a reflective
    // int-to-char method, and the decoded copy replaces the table for this call only. charTable
    // itself is left as it was.
    if (table != null) {
        val decoded = CharArray(table.size)
        for (index in table.indices) {
            val code = table[index].code
            decoded[index] = unwrapInvocation {
                var method = JournalObserver.methodCache[-355238990]
                if (method == null) {
                    val type = JournalObserver.resolveClass(
                        43 - Process.getGidForName(""),
                        ImageFormat.getBitsPerPixel(0) + 3212,
                        (TextUtils.indexOf("", '0') + 48275).toChar()
                    ) as Class<*>
                    method = type.getMethod(decryptName(0, 9, 0), Int::class.javaPrimitiveType)
                    JournalObserver.methodCache[-355238990] = method
                }
                (method as Method).invoke(null, code) as Char
            }
        }
        table = decoded
    }
    // The value subtracted from every output char comes from tableKey passed through a reflective
    // int method.
    val key = unwrapInvocation {
        var method = JournalObserver.methodCache[257528141]
        if (method == null) {
            val type = JournalObserver.resolveClass(
                Color.red(0) + 64,
                KeyEvent.getModifierMetaStateMask().toByte() + 3021,
                (57722 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar()
            ) as Class<*>
            val keyByte = nameKey!![0]
            method = type.getMethod(
                decryptName(0, keyByte.toInt(), (keyByte - 2).toByte()),
                Int::class.javaPrimitiveType
            )
            JournalObserver.methodCache[257528141] = method
        }
        (method as Method).invoke(null, tableKey) as Int
    }
    // useBytes is checked first, so when it is set, the codes and source arguments are ignored.
    // Otherwise useChars picks between the int codes and the source chars.
    if (useBytes) {
        val result = CharArray(bytes!!.size)
        cursor.count = bytes.size
        cursor.index = 0
        while (cursor.index < cursor.count) {
            val index = cursor.index
            // Output is built in reverse: with three bytes, result[0] comes from bytes[2]. Bytes
            // are signed, so a negative byte plus shift can give a lower table index than a char
            // would. This branch adds shift, while the other two subtract it.
            result[index] = (table!![bytes[cursor.count - 1 - index] + shift].code - key).toChar()
            unwrapInvocation {
                var step = JournalObserver.methodCache[1651202225]
                if (step == null) {
                    val type = JournalObserver.resolveClass(
                        (ViewConfiguration.getEdgeSlop() shr 16) + 48,
                        AndroidCharacter.getMirror('0').code + 2398,
                        View.combineMeasuredStates(0, 0).toChar()
                    ) as Class<*>
                    step = type.getMethod(decryptName(0, 3, 0), Any::class.java, Any::class.java)
                    JournalObserver.methodCache[1651202225] = step
                }
                (step as Method).invoke(null, cursor, cursor)
            }
        }
        return String(result)
    }
    if (!useChars) {
        val result = CharArray(codes!!.size)
        cursor.count = codes.size
        cursor.index = 0
        while (cursor.index < cursor.count) {
            val index = cursor.index
            result[index] = (table!![codes[cursor.count - 1 - index] - shift].code - key).toChar()
            // Unlike the other two branches, this one steps the cursor directly instead of through
            // the reflective step method.
            cursor.index = index + 1
        }
        return String(result)
    }
    val result = CharArray(chars!!.size)
    cursor.count = chars.size
    cursor.index = 0
    while (cursor.index < cursor.count) {
        val index = cursor.index
        result[index] = (table!![chars[cursor.count - 1 - index].code - shift].code - key).toChar()
        unwrapInvocation {
            var step = JournalObserver.methodCache[1651202225]
            if (step == null) {
                val type = JournalObserver.resolveClass(
                    49 - SystemClock.elapsedRealtime().sign,
                    2446 - Color.argb(0, 0, 0, 0),
                    (KeyEvent.getMaxKeyCode() shr 16).toChar()
                ) as Class<*>
                step = type.getMethod(decryptName(0, 3, 0), Any::class.java, Any::class.java)
                JournalObserver.methodCache[1651202225] = step
            }
            (step as Method).invoke(null, cursor, cursor)
        }
    }
    return String(result)
}

// Decodes the name of a reflectively called method
private fun decryptName(seed: Byte, shift: Int, offsetSeed: Byte): String {
    // Every call in this file passes seed 0, so last is 0 and the name is one char. Its code is
    // 111 - shift, masked to a byte, and the key is not read inside this function.
    var value = 111 - shift
    val key = nameKey
    val last = seed * 2
    var keyIndex = 3 - offsetSeed * 3
    val bytes = ByteArray(last + 1)
    if (key == null) {
        value += keyIndex
    }
    var index = 0
    while (true) {
        keyIndex++
        bytes[index] = value.toByte()
        if (index == last) {
            return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
        // Each following byte adds the next nameKey byte to the running value.
        value += key!![keyIndex]
        index++
    }
}

/**
 * Swaps width and height, for example 640x480 becomes 480x640.
 */
fun Size.transposed(): Size = Size(height, width)

/**
 * Integer division drops the milliseconds: 1234567 becomes 1234000. It truncates toward zero, so
 * -1500 becomes -1000.
 */
fun Date.toRoundedSeconds(): Long = time / 1000L * 1000L

fun <T> CoroutineScope.launchWithCallback(
    block: suspend () -> T,
    callback: ResultCallback<T>?,
    context: CoroutineContext = Dispatchers.Main,
    errorMapper: (Throwable) -> OzException = OzExceptionMapper,
): Cancellable {
    // The coroutine runs on the receiver scope's context. Only block switches to `context`, which
    // defaults to Main, so the callbacks run on the scope's dispatcher rather than necessarily on
    // `context`.
    val job = launch {
        try {
            val result = withContext(context) { block() }
            callback?.onSuccess(result)
        } catch (e: Throwable) {
            callback?.onFailure(errorMapper(e))
        }
    }
    // The returned handle is built from the launched Job, so the caller works with it instead of
    // the coroutine directly.
    return job.asCancellable()
}

fun File.calculateHash(
    algorithm: String = decryptKeyed("", View.combineMeasuredStates(0, 0)).intern(),
): String? =
    runCatching {
        val digest = MessageDigest.getInstance(algorithm)
        FileInputStream(this).use { stream ->
            val buffer = ByteArray(8192)
            // read returns -1 at end of stream, and NonNegativeFilter stops the sequence there. A
            // read of 0 bytes still passes and adds nothing to the digest.
            generateSequence { stream.read(buffer) }
                .takeWhile(NonNegativeFilter)
                .forEach { digest.update(buffer, 0, it) }
        }
        // Each digest byte is turned into text by ByteFormatter, and the pieces are joined with no
        // separator.
        digest.digest().joinToString("", transform = ByteFormatter)
    }.getOrNull()

fun extractGroup(prefix: String, input: String): String? {
    val pattern = prefix + decryptTable((Process.myTid() shr 22) + 127, null, null, "").intern()
    // Returns group 1 of the first match. The result is null when nothing matches or the combined
    // pattern has no group 1. A prefix that makes the pattern invalid throws from Regex.
    return Regex(pattern).find(input)?.groupValues?.getOrNull(1)
}

fun isNetworkAvailable(context: Context): Boolean {
    val manager = context.getSystemService(
        decryptKeyed("", -1 - TextUtils.indexOf("", '0', 0)).intern()
    ) as ConnectivityManager
    // No active network, or no capabilities for it, counts as unavailable.
    val network = manager.activeNetwork ?: return false
    val capabilities = manager.getNetworkCapabilities(network) ?: return false
    // Only Wi-Fi, cellular, Ethernet and Bluetooth transports count; a network reporting none of
    // them returns false.
    return when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
        else -> false
    }
}

internal fun getGson(): Gson = gson
