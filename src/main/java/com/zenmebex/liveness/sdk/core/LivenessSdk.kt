/*
 * Serves as the SDK's single entry point: it keeps the application context, a shared settings
 * object, and an IO coroutine scope that the network service and the SDK component are both built
 * with. Call init first. It stores the context, loads native code and preferences, applies the
 * saved config to settings, starts the service, and loads the component config, then reports a
 * License or an OzException through the callback. Until then getContext returns null, and
 * requireContext and getInternalService throw. Several string constants are produced at class load
 * by table decoders whose per-character steps are reflected static methods reached through
 * invokeHidden.
 */
package com.zenmebex.liveness.sdk.core

import android.content.Context

import com.zenmebex.internal.Analytics
import com.zenmebex.internal.ConnectionType
import com.zenmebex.internal.JournalLogger
import com.zenmebex.internal.LogEntry
import com.zenmebex.internal.SecurePrefs
import com.zenmebex.internal.FileCacheHelper
import com.zenmebex.internal.InternalService
import com.zenmebex.internal.JournalObserver
import com.zenmebex.internal.NoticeManager
import com.zenmebex.internal.OzAttemptsSettings
import com.zenmebex.internal.SdkComponent
import com.zenmebex.internal.Telemetry
import com.zenmebex.internal.setLayoutDirection
import com.zenmebex.liveness.sdk.exceptions.OzException
import com.zenmebex.liveness.sdk.network.ZenmeBexService
import com.zenmebex.liveness.sdk.network.ServerAuthConfig

import java.lang.ref.WeakReference
import java.lang.reflect.Method

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import license.License
import source.LicenseSource
import app.config.LivenessSession

object LivenessSdk {

    /**
     * Set only by initialize, to the application context rather than the caller's context, so the
     * singleton never holds an activity.
     */
    private var appContext: Context? = null

    /**
     * A weak reference, so registering a cancel target here does not keep it alive; cancelListener
     * forwards cancel calls to it.
     */
    @JvmField
    var weakCancelTarget: WeakReference<Cancellable>? = null

    /**
     * The decoder tables below are filled by loadByteTable and loadTables in the first init block;
     * label and encodedBytes are decoded from them.
     */
    private var byteTable: ByteArray? = null
    private var byteSeed = 0
    private lateinit var indexedChars: CharArray
    private var indexedKey = 0L
    private var pairTable: CharArray? = null
    private var tableKey = '\u0000'

    // Counters that drive the branch checks below
    private var decodeCounter = 0
    private var decodeStep = 1
    private var callCounter = 0
    private var callStep = 1

    /**
     * Kotlin runs object initializers in source order, so this block has to stay above label and
     * encodedBytes, which read these tables.
     */
    init {
        loadByteTable()
        loadTables()
    }

    /**
     * Decoded with decodePairs from pairTable and tableKey; interned so equal strings share one
     * instance.
     */
    @JvmField
    val label: String = decodePairs(25, "", 13).intern()

    @JvmField
    val settings: LivenessSession = LivenessSession()

    /**
     * The call does nothing if no target is set or it has been collected, and runCatching swallows
     * any exception the target throws.
     */
    private val cancelListener: Cancellable = object : Cancellable {
        override fun cancel() {
            runCatching { weakCancelTarget?.get()?.cancel() }
        }
    }

    /**
     * Built on first access by ServiceFactory, which calls requireContext, so reading it before
     * init throws; Kotlin's default lazy is synchronized, so the service is built once.
     */
    private val serviceLazy: Lazy<InternalService> = lazy(ServiceFactory)

    @JvmField
    val encodedBytes: String = decodeIndexed(8, 64, 61236.toChar()).intern()

    /**
     * A SupervisorJob keeps one failing child, such as the analytics launch in initialize, from
     * cancelling the scope and its other children.
     */
    private val job: CompletableJob = SupervisorJob()

    @JvmField
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * The service and sdkComponent get the same settings and scope instances, so settings applied
     * in initialize are made on the object both were given.
     */
    @JvmField
    val service: ZenmeBexService = ZenmeBexService(settings, scope)

    private val sdkComponent: SdkComponent = SdkComponent(scope, settings)

    init {
        val step = callCounter + 55
        callStep = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Returns null before init; use requireContext where a context is mandatory.
     */
    fun getContext(): Context? {
        val step = callStep + 17
        callCounter = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return appContext
    }

    fun getComponent(): SdkComponent {
        val step = callStep + 85
        var counter = step % 128
        callCounter = counter
        val component = sdkComponent
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        counter += 57
        callStep = counter % 128
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
        return component
    }

    /**
     * The first call builds the service through serviceLazy; later calls reuse it.
     */
    fun getInternalService(): InternalService {
        val step = callStep + 115
        callCounter = step % 128
        if (step % 2 != 0) {
            serviceLazy.value
            throw NullPointerException()
        }
        return serviceLazy.value
    }

    /**
     * Throws a RuntimeException with a decoded message when init has not stored a context yet.
     */
    fun requireContext(): Context {
        var counter = callCounter
        callStep = (counter + 101) % 128
        val context = appContext
        if (context != null) {
            counter += 63
            callStep = counter % 128
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
            return context
        }
        throw RuntimeException(decodeIndexed(64, 0, 0.toChar()).intern())
    }

    @JvmStatic
    val sdkVersion: String
        get() {
            callCounter = (callStep + 125) % 128
            // Taken from Telemetry rather than from any value stored here.
            val version = Telemetry.version()
            val step = callStep + 15
            callCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return version
        }

    @JvmStatic
    val isReady: Boolean
        get() {
            callCounter = (callStep + 101) % 128
            // Delegates to the service's session state; no local flag is kept.
            val ready = service.hasActiveSession()
            callCounter = (callStep + 119) % 128
            return ready
        }

    /**
     * Each step runs inside runCatching, so the first throwing step skips the rest. The context is
     * stored first, and the config is applied to settings before the service and component are
     * initialized with it. On failure the error is wrapped in an OzException for onFailure and
     * null is returned; on success the License from loadConfig goes to onSuccess and is returned.
     */
    private fun initialize(
        context: Context,
        confirmationMethodsIds: List<LicenseSource>,
        option: String?,
        callback: ResultCallback<License>?
    ): License? {
        val result = runCatching {
            appContext = context.applicationContext
            FileCacheHelper.getSdkVersion(context.applicationContext)
            NativeLibWrapper.loadNativeLibrary()
            NoticeManager.showNotice()
            SecurePrefs.init(context)
            settings.applySettings(SecurePrefs.getConfig())
            JournalLogger.enqueueWithLevel(LogEntry.LogEntryType.INIT, LogEntry.LogEntryData())
            service.initialize(context)
            // Launched on the SDK scope and not awaited, so analytics runs after init returns and
            // its failure does not change the result.
            scope.launch { Analytics.collect(context) }
            sdkComponent.loadConfig(context, confirmationMethodsIds, option)
        }
        if (result.isSuccess) {
            callStep = (callCounter + 19) % 128
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            val step = callStep + 35
            callCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            callback?.onFailure(OzException(error.message, error))
        }
        if (result.isSuccess) {
            // getOrThrow cannot throw here because success was checked on this line.
            callback?.onSuccess(result.getOrThrow())
        }
        val value = result.getOrNull()
        val step = callStep + 27
        callCounter = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return value
    }

    @JvmStatic
    fun init(context: Context, confirmationMethodsIds: List<LicenseSource>, callback: ResultCallback<License>?) {
        callCounter = (callStep + 113) % 128
        initialize(context, confirmationMethodsIds, null, callback)
        callCounter = (callStep + 83) % 128
    }

    @JvmStatic
    fun createSession(
        settings: ServerAuthConfig,
        callback: ResultCallback<Unit>?
    ): Cancellable {
        callCounter = (callStep + 115) % 128
        val session = service.connect(settings, ConnectionType.PRIMARY, callback)
        callCounter = (callStep + 29) % 128
        return session
    }

    internal fun loadByteTable() {
        byteTable = byteArrayOf()
        byteSeed = 37
    }

    internal fun loadTables() {
        indexedKey = 8655437081039456757L
        indexedChars = charArrayOf()
        tableKey = '\uDDE7'
        pairTable = charArrayOf()
    }

    // Builds a short method name from the byte table
    private fun decodeBytes(shift: Int, start: Int, count: Int): String {
        val table = byteTable
        val size = count * 4 + 1
        var value = 120 - shift
        var position = start * 4 + 4
        val bytes = ByteArray(size)
        if (table == null) {
            value += position
            position++
        }
        var index = 0
        while (true) {
            val next = index + 1
            bytes[index] = value.toByte()
            if (next == size) {
                return String(bytes, Charsets.ISO_8859_1)
            }
            value += table!![position]
            position++
            index = next
        }
    }

    // Decodes a string from the indexed char table through the hidden helper methods
    private fun decodeIndexed(length: Int, offset: Int, key: Char): String {
        val state = OzAttemptsSettings()
        val values = LongArray(length)
        state.dispatchDisplayHint = 0
        while (state.dispatchDisplayHint < length) {
            val index = state.dispatchDisplayHint
            val step = decodeStep + 39
            decodeCounter = step % 128
            val source = if (step % 2 != 0) indexedChars[offset * index] else indexedChars[offset + index]
            val mixed = invokeHidden(
                2108520347, 46, 3165, 42119.toChar(), { decodeBytes(0, 0, 0) },
                arrayOf(Int::class.java), arrayOf(source.code)
            ) as Long
            values[index] = invokeHidden(
                1754185712, 47, 3647, 0.toChar(), { decodeBytes(2, 0, 0) },
                arrayOf(Long::class.java, Long::class.java, Long::class.java, Int::class.java),
                arrayOf(mixed, index.toLong(), indexedKey, key.code)
            ) as Long
            advance(state)
        }
        val chars = CharArray(length)
        state.dispatchDisplayHint = 0
        while (state.dispatchDisplayHint < length) {
            val index = state.dispatchDisplayHint
            decodeCounter = (decodeStep + 123) % 128
            chars[index] = values[index].toInt().toChar()
            advance(state)
        }
        return String(chars)
    }

    /**
     * Steps the shared state object through a reflected method; both decoders depend on it to
     * advance their loop index.
     */
    private fun advance(state: OzAttemptsSettings) {
        invokeHidden(
            637251923, 51, 4098, 0.toChar(), { "" },
            arrayOf(Any::class.java, Any::class.java), arrayOf(state, state)
        )
    }

    /**
     * Maps one char through a reflected method; used for the pair table and for the table width.
     */
    private fun lookupTableChar(value: Char): Char {
        return invokeHidden(
            -239393785, 44, 2360, 17370.toChar(), { decodeBytes(19, 0, 0) },
            arrayOf(Int::class.java), arrayOf(value.code)
        ) as Char
    }

    // Decodes a string pairwise against the char table
    private fun decodePairs(shift: Int, source: String?, length: Int): String {
        val chars = source?.toCharArray()
        val state = setLayoutDirection()
        val original = pairTable
        var table = original
        if (original != null) {
            val mapped = CharArray(original.size)
            var tableIndex = 0
            while (tableIndex < original.size) {
                val step = decodeStep + 79
                decodeCounter = step % 128
                mapped[tableIndex] = lookupTableChar(original[tableIndex])
                if (step % 2 != 0) {
                    tableIndex = 0
                } else {
                    tableIndex++
                }
            }
            table = mapped
        }
        val width = lookupTableChar(tableKey).code
        val result = CharArray(length)
        val pairLength: Int
        if (length % 2 != 0) {
            pairLength = length - 1
            // With length 13, pairLength is 12, so index 12 is decoded here and indices 0 to 11
            // are handled as six pairs.
            result[pairLength] = (chars!![pairLength].code - shift).toChar()
        } else {
            pairLength = length
        }
        if (pairLength > 1) {
            decodeCounter = (decodeStep + 35) % 128
            state.cancel = 0
            while (state.cancel < pairLength) {
                val position = state.cancel
                val first = chars!![position]
                state.dispatchDisplayHint = first
                val second = chars[position + 1]
                state.getVerticalPosition = second
                // A pair of equal chars skips the grid and has shift subtracted from each char.
                if (first == second) {
                    val step = decodeCounter + 25
                    decodeStep = step % 128
                    if (step % 2 == 0) {
                        result[position] = (first.code shr shift).toChar()
                        result[position] = (second.code shl shift).toChar()
                    } else {
                        result[position] = (first.code - shift).toChar()
                        result[position + 1] = (second.code - shift).toChar()
                    }
                } else {
                    // This reflected call fills the state's row and column fields (setX, setY,
                    // getDrawableState, acceptExpiresAt) for the pair; the branches below read
                    // them.
                    val lookup = invokeHidden(
                        2143453370, 47, 249, 0.toChar(), { "" },
                        arrayOf(
                            Any::class.java, Any::class.java, Int::class.java,
                            Any::class.java, Any::class.java, Int::class.java,
                            Any::class.java, Any::class.java, Int::class.java,
                            Any::class.java, Any::class.java, Int::class.java,
                            Any::class.java
                        ),
                        arrayOf(
                            state, state, width,
                            state, state, width,
                            state, state, width,
                            state, state, width,
                            state
                        )
                    ) as Int
                    val column = state.acceptExpiresAt
                    if (lookup == column) {
                        // When the reflected result matches acceptExpiresAt, a second reflected
                        // call gives the first index, and the second char is read from row setY at
                        // that column.
                        val firstIndex = invokeHidden(
                            1617131751, 45, 57, 57115.toChar(), { "" },
                            arrayOf(
                                Any::class.java, Any::class.java, Int::class.java, Int::class.java,
                                Any::class.java, Any::class.java, Int::class.java, Int::class.java,
                                Any::class.java, Int::class.java, Any::class.java
                            ),
                            arrayOf(
                                state, state, width, width,
                                state, state, width, width,
                                state, width, state
                            )
                        ) as Int
                        val secondIndex = state.setY * width + state.acceptExpiresAt
                        val target = state.cancel
                        result[target] = table!![firstIndex]
                        result[target + 1] = table[secondIndex]
                    } else {
                        val row = state.setX
                        val otherRow = state.setY
                        // When both chars share a row, each column moves one step back with
                        // wraparound. With width 5, column 0 becomes (0 + 5 - 1) % 5 = 4, the last
                        // column.
                        if (row == otherRow) {
                            state.getDrawableState = (state.getDrawableState + width - 1) % width
                            val firstColumn = state.getDrawableState
                            state.acceptExpiresAt = (column + width - 1) % width
                            val secondColumn = state.acceptExpiresAt
                            val target = state.cancel
                            result[target] = table!![row * width + firstColumn]
                            result[target + 1] = table[otherRow * width + secondColumn]
                            decodeCounter = (decodeStep + 1) % 128
                        } else {
                            // Otherwise the first output takes row setX at column acceptExpiresAt,
                            // and the second takes row setY at column getDrawableState.
                            val secondIndex = otherRow * width + state.getDrawableState
                            val target = state.cancel
                            result[target] = table!![row * width + column]
                            result[target + 1] = table[secondIndex]
                        }
                    }
                }
                // Moves to the next pair; pairLength is even, so state.cancel never lands on the
                // odd tail char.
                state.cancel += 2
            }
        }
        var index = 0
        while (index < length) {
            val step = decodeCounter + 95
            decodeStep = step % 128
            if (step % 2 == 0) {
                result[index] = (result[index].code xor 0x44b2).toChar()
                index += 95
                continue
            }
            // The XOR is applied after decoding, so it also covers the tail char set on the
            // odd-length path.
            result[index] = (result[index].code xor 0x359a).toChar()
            index++
        }
        return String(result)
    }

    /**
     * Decodes eight strings from one shared entryChars table at class load. Each offset is the
     * previous offset plus the previous length: 0 + 41 = 41, 41 + 46 = 87, and so on up to 257 +
     * 41 = 298, so the slices never overlap.
     */
    object StringTable {
        private var entryBytes: ByteArray? = null
        private var entrySeed = 0
        private lateinit var entryChars: CharArray
        private var entryKey = 0L
        private var readCounter = 0
        private var readStep = 1
        private var initCounter = 0
        private var initStep = 1

        /**
         * Must stay above FIRST to EIGHTH, since initializers run in source order and readIndexed
         * needs entryChars and entryKey.
         */
        init {
            loadEntryBytes()
            loadEntryChars()
        }

        @JvmField
        val FIRST: String = readIndexed(41, 0, 31882.toChar()).intern()

        @JvmField
        val SECOND: String = readIndexed(46, 41, 0.toChar()).intern()

        @JvmField
        val THIRD: String = readIndexed(36, 87, 0.toChar()).intern()

        @JvmField
        val FOURTH: String = readIndexed(37, 123, 0.toChar()).intern()

        @JvmField
        val FIFTH: String = readIndexed(43, 160, 18965.toChar()).intern()

        @JvmField
        val SIXTH: String = readIndexed(54, 203, 0.toChar()).intern()

        @JvmField
        val SEVENTH: String = readIndexed(41, 257, 0.toChar()).intern()

        @JvmField
        val EIGHTH: String = readIndexed(42, 298, 0.toChar()).intern()

        init {
            val step = initStep + 79
            initCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        internal fun loadEntryChars() {
            entryKey = 2449209634759239197L
            entryChars = charArrayOf()
        }

        internal fun loadEntryBytes() {
            entryBytes = byteArrayOf()
            entrySeed = 109
        }

        // Builds a short method name from the byte table
        private fun readBytes(shift: Int, start: Int, seed: Int): String {
            val size = 1 - shift * 3
            var value = seed * 2 + 118
            val table = entryBytes
            var position = start + 4
            val bytes = ByteArray(size)
            if (table == null) {
                value += size
            }
            var index = 0
            while (true) {
                position++
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == size) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += table!![position]
                index = next
            }
        }

        // Decodes a string from the entry table through the hidden helper methods
        private fun readIndexed(length: Int, offset: Int, key: Char): String {
            val state = OzAttemptsSettings()
            val values = LongArray(length)
            state.dispatchDisplayHint = 0
            while (state.dispatchDisplayHint < length) {
                val index = state.dispatchDisplayHint
                readStep = (readCounter + 79) % 128
                val source = entryChars[offset + index]
                // This call shares cache key 2108520347 with decodeIndexed, so whichever runs
                // first resolves the method, and the other's methodName lambda is never called.
                val mixed = invokeHidden(
                    2108520347, 46, 3165, 42119.toChar(), { readBytes(0, -1, 1) },
                    arrayOf(Int::class.java), arrayOf(source.code)
                ) as Long
                values[index] = invokeHidden(
                    1754185712, 47, 3647, 0.toChar(), { readBytes(0, -1, 0) },
                    arrayOf(Long::class.java, Long::class.java, Long::class.java, Int::class.java),
                    arrayOf(mixed, index.toLong(), entryKey, key.code)
                ) as Long
                step(state)
            }
            val chars = CharArray(length)
            state.dispatchDisplayHint = 0
            while (state.dispatchDisplayHint < length) {
                val index = state.dispatchDisplayHint
                chars[index] = values[index].toInt().toChar()
                step(state)
                readCounter = (readStep + 27) % 128
            }
            return String(chars)
        }

        /**
         * Advances state.dispatchDisplayHint for readIndexed's loops through the same reflected
         * method as advance.
         */
        private fun step(state: OzAttemptsSettings) {
            invokeHidden(
                637251923, 51, 4098, 0.toChar(), { "" },
                arrayOf(Any::class.java, Any::class.java), arrayOf(state, state)
            )
        }
    }

    /**
     * Keys of the capture screen: its argument (the checks to run) and the fragment result it
     * hands back (the request key, the activity result state, the captured media, the message).
     */
    object Keys {
        const val CHECK_TYPES = "liveness.check_types"
        const val RESULT_REQUEST = "liveness.result"
        const val STATE = "liveness.state"
        const val VERIFICATION_RESULT = "liveness.media"
        const val MESSAGE = "liveness.message"
    }
}

// Resolves a method through JournalObserver, caches it by key and invokes it statically
private fun invokeHidden(
    cacheKey: Int,
    classId: Int,
    classOffset: Int,
    classKey: Char,
    methodName: () -> String,
    parameterTypes: Array<Class<*>>,
    arguments: Array<Any?>
): Any? {
    try {
        // Methods are cached by cacheKey, so the class is resolved and the name built only on the
        // first call for a key; methodName is a lambda so the name is computed only on a cache
        // miss.
        val cache = JournalObserver.methodCache
        var method = cache[cacheKey]
        if (method == null) {
            method = (JournalObserver.resolveClass(classId, classOffset, classKey) as Class<*>)
                .getMethod(methodName(), *parameterTypes)
            cache[cacheKey] = method
        }
        // A null receiver means the resolved method must be static.
        return (method as Method).invoke(null, *arguments)
    } catch (e: Throwable) {
        // Reflection wraps the target's exception; rethrowing the cause lets callers see the
        // method's own exception, while throwables without a cause are rethrown as they are.
        throw e.cause ?: e
    }
}
