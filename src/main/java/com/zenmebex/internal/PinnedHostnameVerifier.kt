/*
 * Checks TLS hostnames against public-key pins taken from tokens that have not expired, and
 * otherwise leaves the hostname decision to the platform's default verifier. The init block
 * filters tokens by `date` and base64-decodes their hashes into `pins`. verify cleans the peer
 * chain with `cleaner` and compares the value StringCipherUtils.publicKeyHash returns for each
 * X509 certificate against the pins. On the first match it logs a PIN_MATCHED entry and defers to
 * the default verifier; otherwise it throws SSLPeerUnverifiedException with a message built by
 * decodeString. The companion's tables and keys are static and shared by every instance, and
 * reflectively resolved methods are cached in JournalObserver.methodCache.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.liveness.sdk.network.AuthToken
import java.lang.reflect.Method
import java.security.cert.X509Certificate
import java.util.Date
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import okhttp3.internal.tls.CertificateChainCleaner
import okio.ByteString
import okio.ByteString.Companion.decodeBase64

internal class PinnedHostnameVerifier(
    tokens: List<AuthToken>,
    private val cleaner: CertificateChainCleaner,
    private val date: Date = Date(),
    private val policy: JournalLogger = JournalLogger
) : HostnameVerifier {

    /**
     * Assigned once in init. When no token survives filtering the set is empty, and verify then
     * skips pinning entirely.
     */
    private val pins: Set<ByteString>

    companion object {
        private var nameTable: ByteArray? = null
        private var nameKey: Int = 0

        // This block sits after the nameTable and nameKey initializers, and companion properties
        // initialize in textual order, so its assignments are not overwritten.
        init {
            initNameTable()
        }

        // Together with decodeBytes this selects the branch in decodeString: decodeBytes true
        // takes the latin1 path; otherwise decodeChars false takes the int-codes path, and true
        // takes the chars path.
        private var decodeChars: Boolean = true
        private var decodeBytes: Boolean = true
        // Passed through a reflectively resolved method whose int result becomes the shift
        // subtracted from every decoded char.
        private var charKey: Int = 393825425
        // Non-null, so the remapping loop in decodeString always runs, once per element of this
        // array.
        private var charTable: CharArray? = charArrayOf()

        private fun initNameTable() {
            nameTable = byteArrayOf()
            nameKey = 61
        }

        // Rebuilds a string from the encoded character table; the cursor is advanced reflectively.
        private fun decodeString(offset: Int, codes: IntArray?, chars: String?, latin1: String?, out: Array<Any?>) {
            try {
                val bytes = latin1?.toByteArray(charset("ISO-8859-1"))
                val charCodes = chars?.toCharArray()
                val cursor = DecodeCursor()
                var table = charTable
                val intType = Int::class.javaPrimitiveType

                // Each table char is mapped through a static int-taking method resolved by
                // reflection, and the results replace the table for this call only; charTable
                // itself is not updated.
                if (table != null) {
                    val length = table.size
                    val decoded = CharArray(length)
                    for (index in 0 until length) {
                        val args = arrayOf<Any?>(table[index].code)
                        val cache = JournalObserver.methodCache
                        // Resolved methods are cached under fixed keys, so reflection lookup
                        // happens once per key across all calls.
                        var method = cache[-355238990]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(
                                View.resolveSizeAndState(0, 0, 0) + 44,
                                3210 - TextUtils.lastIndexOf("", '0', 0),
                                (48274 - Color.argb(0, 0, 0, 0)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            // With count 0, decodeName produces a one-character name computed from
                            // `first` alone, without reading nameTable.
                            decodeName(7, 0, 0, name)
                            method = owner.getMethod(name[0] as String, intType)
                            cache[-355238990] = method
                        }
                        decoded[index] = (method as Method).invoke(null, *args) as Char
                    }
                    table = decoded
                }

                val key = charKey
                val keyArgs = arrayOf<Any?>(key)
                val keyCache = JournalObserver.methodCache
                var keyMethod = keyCache[257528141]
                if (keyMethod == null) {
                    val owner = JournalObserver.resolveClass(
                        -16777152 - Color.rgb(0, 0, 0),
                        3019 - TextUtils.lastIndexOf("", '0', 0),
                        (57722 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0, name)
                    keyMethod = owner.getMethod(name[0] as String, intType)
                    keyCache[257528141] = keyMethod
                }
                val shift = (keyMethod as Method).invoke(null, *keyArgs) as Int

                if (decodeBytes) {
                    // Only this branch requires latin1 to be non-null; a null here throws, and the
                    // catch rethrows that failure.
                    cursor.end = bytes!!.size
                    val decoded = CharArray(cursor.end)
                    cursor.position = 0
                    while (true) {
                        val position = cursor.position
                        var end = cursor.end
                        if (position >= end) {
                            break
                        }
                        end--
                        decoded[position] = (table!![bytes[end - position] + offset].code - shift).toChar()
                        val cache = JournalObserver.methodCache
                        var advance = cache[1651202225]
                        if (advance == null) {
                            val owner = JournalObserver.resolveClass(
                                TextUtils.lastIndexOf("", '0', 0, 0) + 49,
                                2446 - (ViewConfiguration.getTouchSlop() shr 8),
                                (android.os.Process.myTid() shr 22).toChar()
                            ) as Class<*>
                            // With nameKey set to 61 by initNameTable, first is 1 and second is 0,
                            // so decodeName builds a one-character name.
                            val first = (nameKey and 3).toByte()
                            val second = (first - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first, second, second.toShort(), name)
                            // The loop ends only if invoking this method with the cursor raises
                            // cursor.position; nothing else in this branch advances it.
                            advance = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[1651202225] = advance
                        }
                        (advance as Method).invoke(null, cursor, cursor)
                    }
                    out[0] = String(decoded)
                    return
                }

                // This branch advances the cursor directly rather than reflectively, and it
                // subtracts offset where the other two branches add it.
                if (!decodeChars) {
                    cursor.end = codes!!.size
                    val decoded = CharArray(cursor.end)
                    cursor.position = 0
                    while (true) {
                        var position = cursor.position
                        var end = cursor.end
                        if (position >= end) {
                            break
                        }
                        end--
                        decoded[position] = (table!![codes[end - position] - offset].code - shift).toChar()
                        position++
                        cursor.position = position
                    }
                    out[0] = String(decoded)
                    return
                }

                cursor.end = charCodes!!.size
                val decoded = CharArray(cursor.end)
                cursor.position = 0
                while (true) {
                    val position = cursor.position
                    var end = cursor.end
                    if (position >= end) {
                        out[0] = String(decoded)
                        return
                    }
                    end--
                    decoded[position] = (table!![charCodes[end - position].code - offset].code - shift).toChar()
                    val cache = JournalObserver.methodCache
                    var advance = cache[1651202225]
                    if (advance == null) {
                        val owner = JournalObserver.resolveClass(
                            KeyEvent.keyCodeFromString("") + 48,
                            KeyEvent.getModifierMetaStateMask().toByte() + 2447,
                            View.MeasureSpec.getMode(0).toChar()
                        ) as Class<*>
                        val first = (nameKey and 3).toByte()
                        val second = (first - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first, second, second.toShort(), name)
                        advance = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[1651202225] = advance
                    }
                    (advance as Method).invoke(null, cursor, cursor)
                }
            } catch (failure: Throwable) {
                // Reflective invoke wraps thrown exceptions, so the cause is rethrown to surface
                // the underlying failure; a failure with no cause is rethrown unchanged.
                throw failure.cause ?: failure
            }
        }

        // Builds a reflective method name from the name table.
        private fun decodeName(first: Byte, second: Byte, count: Short, out: Array<Any?>) {
            // Output length is count*4+1. Each step writes the current value, then adds nameTable
            // at a pre-incremented index starting from 3-2*second.
            var index = 3 - second * 2
            var value = 109 - first
            val table = nameTable
            val length = count * 4 + 1
            val bytes = ByteArray(length)
            var position: Int
            if (table == null) {
                // The null-table path can only complete when count is 0. Any longer name would
                // reach table!! and throw.
                value = length + value
                position = 0
            } else {
                position = 0
            }
            while (true) {
                index++
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == length) {
                    // This constructor takes a high byte of 0, so each char is the unsigned byte
                    // value, from 0 to 255.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                value += table!![index]
                position = next
            }
        }
    }

    /**
     * Returns the set fixed at construction, so expiry is judged against `date` and not the
     * current time.
     */
    fun getPins(): Set<ByteString> {

        val result = pins
        return result
    }

    override fun verify(
        hostname: String,
        session: SSLSession?
    ): Boolean {

        if (pins.isEmpty()) {

            // With no active pins, the result depends only on the platform's default hostname
            // verifier.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }

        // A null session is treated the same as a session with no peer certificates.
        val peerCertificates = session?.peerCertificates
        if (peerCertificates == null || peerCertificates.isEmpty()) {
            val out = arrayOfNulls<Any>(1)
            // Color.red(0) is 0, so the table offset here is 127.
            decodeString(Color.red(0) + 127, null, null, "", out)

            throw SSLPeerUnverifiedException((out[0] as String).intern())
        }


        // OkHttp's cleaner throws SSLPeerUnverifiedException when it cannot build a trusted chain,
        // so that failure escapes before any pin is checked.
        val validatedCertificateChain = cleaner.clean(peerCertificates.toList(), hostname)
        // This count includes every certificate in the cleaned chain, while the loop index below
        // counts only X509 ones.
        val chainSize = validatedCertificateChain.size

        // The first pinned certificate in cleaned-chain order decides the outcome, so later
        // certificates are not examined.
        for ((index, certificate) in validatedCertificateChain.filterIsInstance<X509Certificate>().withIndex()) {
            val hash = StringCipherUtils.publicKeyHash(certificate)
            if (!pins.contains(hash)) continue
            val subjectDN = certificate.subjectDN
            val extractCommonName = StringCipherUtils.extractCommonName(subjectDN)
            val myIndex = (index + 1)
            // The 1-based position and the chain size are joined with no separator: a match at
            // index 0 in a chain of 3 gives "13".
            val s = myIndex.toString() + "" + chainSize

            JournalLogger.enqueueWithLevel(
                type = LogEntry.LogEntryType.PIN_MATCHED,
                entryData = LogEntry.LogEntryData(cNa = extractCommonName, pinIn = s)
            )
            // A pin match does not force acceptance; the default verifier can still reject the
            // hostname and return false.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }

        val out = arrayOfNulls<Any>(1)
        // getPackedPositionChild returns -1 for packed position 0L, a group position, so this
        // offset is also 127.
        decodeString(126 - ExpandableListView.getPackedPositionChild(0L), null, null, "", out)
        throw SSLPeerUnverifiedException((out[0] as String).intern())
    }

    init {
        val destination = ArrayList<AuthToken>()
        for (token in tokens) {
            // after is strict, so a token expiring exactly at `date` is dropped.
            if (!token.expiresAt.after(date)) continue
            destination.add(token)
        }

        // decodeBase64 returns null for malformed input, and the !! then fails construction.
        // Duplicate hashes collapse into one pin.
        pins = destination.map { it.hash.decodeBase64()!! }.toSet()

    }
}
