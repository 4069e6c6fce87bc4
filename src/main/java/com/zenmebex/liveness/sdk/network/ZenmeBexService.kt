/*
 * Keeps up to two server API sessions, a primary one and a secondary one, and routes SDK requests
 * through them. connect authorizes a ServerAuthConfig, builds the API for its slot and saves the
 * settings encrypted in SharedPreferences; initialize reads them back and reconnects each slot.
 * Folder, analysis, metadata and upload calls wait for the primary session, and batches wait for
 * the secondary one before falling back to the primary. Preference keys, form field names and
 * extra tags come from the companion's string decoders, whose per-character steps are reflective
 * methods found through JournalObserver and cached by integer key.
 */
package com.zenmebex.liveness.sdk.network

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.JsonObject
import com.zenmebex.internal.AnalysisParams
import com.zenmebex.internal.ApiFactory
import com.zenmebex.internal.LabeledValue
import com.zenmebex.internal.BatchRequest
import com.zenmebex.internal.BlockDecoderState
import com.zenmebex.internal.ConnectionType
import com.zenmebex.internal.DeviceInfoProvider
import com.zenmebex.internal.ApiError
import com.zenmebex.internal.JournalObserver
import com.zenmebex.internal.KeyDecoderState
import com.zenmebex.internal.LoginRequest
import com.zenmebex.internal.MediaInfo
import com.zenmebex.internal.MediaSignature
import com.zenmebex.internal.OzApi
import com.zenmebex.internal.PayloadEncoder
import com.zenmebex.internal.ProgressRequestBody
import com.zenmebex.internal.SdkComponents
import com.zenmebex.internal.calculateHash
import com.zenmebex.internal.getGson
import com.zenmebex.internal.launchWithCallback
import com.zenmebex.internal.toRoundedSeconds
import com.zenmebex.liveness.sdk.core.Cancellable
import com.zenmebex.liveness.sdk.core.ResultCallback
import com.zenmebex.liveness.sdk.core.createCallback
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import com.zenmebex.liveness.sdk.exceptions.ApiNotInitializedException
import com.zenmebex.liveness.sdk.network.model.AnalysisRequest
import com.zenmebex.liveness.sdk.network.model.MediaUploadResult
import app.config.LivenessSession
import app.attempt.MediaSource
import com.zenmebex.internal.Telemetry
import com.zenmebex.internal.SessionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import retrofit2.HttpException
import java.lang.reflect.Method
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.TimeoutException

/**
 * Each collaborator defaults to a shared object, and callers can pass other instances; the scope
 * runs every launch made by connect, loadSessionInfo and sendBatch.
 */
class ZenmeBexService(
    private val config: LivenessSession,
    private val scope: CoroutineScope,
    private val apiClient: ApiFactory = ApiFactory,
    private val settingsProvider: DeviceInfoProvider = DeviceInfoProvider,
    private val nativeLib: NativeLibWrapper = NativeLibWrapper,
    private val dependencies: SdkComponents = SdkComponents,
    private val payloadEncoder: PayloadEncoder = PayloadEncoder()
) {

    /**
     * Config last applied to the primary slot by connect, or null after a null connect.
     */
    private var lastRequest: ServerAuthConfig? = null
    /**
     * Config last applied to the secondary slot by connect.
     */
    private var pendingRequest: ServerAuthConfig? = null
    /**
     * Secondary API; awaitSession prefers it, so only sendBatch uses it in this class.
     */
    private var pendingSession: OzApi? = null
    /**
     * Primary API that every awaitActiveSession caller waits on.
     */
    private var activeSession: OzApi? = null

    /**
     * Stays null until initialize, and while null, restoreConnection and persistConnection return
     * early without touching storage.
     */
    private var prefs: SharedPreferences? = null


    /**
     * Must run before connect for connections to be saved. Each restore starts an asynchronous
     * connect, so the sessions can still be null when this returns; the two-second waits cover
     * that gap.
     */
    fun initialize(context: Context) {
        // Uses the same decoder call as the upload payload field in uploadMedia, so both give the
        // same name.
        prefs = context.getSharedPreferences(decodeTeaString("", AndroidCharacter.getMirror('0').code - 41), Context.MODE_PRIVATE)
        restoreConnection(ConnectionType.PRIMARY)
        restoreConnection(ConnectionType.SECONDARY)
    }

    /**
     * A null connection clears the session of the given slot. The launched block returns the
     * authorization token, but the listener only gets Unit on success or the thrown error.
     */
    fun connect(connection: ServerAuthConfig?, type: ConnectionType, listener: ResultCallback<Unit>? = null, restored: Boolean = false) =
        scope.launchWithCallback({
            // Authorization runs before the API is built and before any field is written. If login
            // throws, the slot keeps its previous session and nothing is saved.
            val token = connection?.let { authorize(it, type) }
            val api = connection?.let { apiClient.createApi(it, type) }

            if (type == ConnectionType.PRIMARY) {
                lastRequest = connection
                // Goes through setActiveSession so that a new primary API also loads session info.
                setActiveSession(api)
            } else {
                pendingRequest = connection
                pendingSession = api
            }

            // Restored connections came from storage, so they are not written back.
            if (!restored) persistConnection(type, connection)
            token
        }, createCallback({
            listener?.onSuccess(Unit)
        }, {
            listener?.onFailure(it)
        }))


    /**
     * Waits for the primary session, fetches session info and passes it to config. Failures,
     * including no session within two seconds, are dropped by the empty failure handler.
     */
    fun loadSessionInfo() =
        scope.launchWithCallback({ awaitActiveSession().getSessionInfo() }, createCallback({ info: SessionInfo ->
            config.onSessionInfo(info)
        }, {
        }))


    /**
     * The session check happens before launching. With neither session present, the listener fails
     * at once with ApiNotInitializedException and null is returned instead of a Cancellable.
     */
    fun sendBatch(list: List<*>, listener: ResultCallback<Unit>?): Cancellable? =
        if (hasPendingSession() || hasActiveSession()) scope.launchWithCallback({
            // Uses the secondary session if it shows up within two seconds, otherwise the primary
            // one.
            awaitSession().sendBatch(BatchRequest(list))
            Unit
        }, listener)
        else {
            listener?.onFailure(ApiNotInitializedException())
            null
        }

    /**
     * Waits up to two seconds for the primary API to become available.
     */
    private suspend fun awaitActiveSession(): OzApi =
        withTimeoutOrNull(2000L) {
            // Checks every 200 ms, so about ten checks fit before the timeout. A null read here
            // after a passed check also ends in the exception.
            while (!hasActiveSession()) delay(200L)
            activeSession
        } ?: throw ApiNotInitializedException()

    /**
     * Waits up to two seconds for the secondary API and falls back to the primary one.
     */
    private suspend fun awaitSession(): OzApi =
        withTimeoutOrNull(2000L) {
            // If the secondary session is still missing, the primary wait starts next, so the
            // worst case is about four seconds before ApiNotInitializedException.
            while (!hasPendingSession()) delay(200L)
            pendingSession
        } ?: awaitActiveSession()

    /**
     * Only a non-null API starts loadSessionInfo; clearing the primary slot fetches nothing.
     */
    private fun setActiveSession(api: OzApi?) {
        activeSession = api
        if (api != null) loadSessionInfo()
    }

    /**
     * Throws ApiNotInitializedException when no primary session appears within two seconds; the
     * same holds for fetchFolder and fetchAnalyses.
     */
    suspend fun analyze(folderId: String?, request: AnalysisRequest?) = awaitActiveSession().analyze(folderId, request)

    fun hasActiveSession(): Boolean {
        return activeSession != null
    }

    fun hasPendingSession(): Boolean {
        return pendingSession != null
    }

    suspend fun fetchFolder(folderId: String?) = awaitActiveSession().fetchFolder(folderId)

    suspend fun fetchAnalyses(folderId: String?) = awaitActiveSession().fetchAnalyses(folderId)

    /**
     * Builds the analysis parameters (live unless config is in test mode) as JSON, then copies
     * each meta entry as a string property into one nested object. If that nested object is
     * absent, the meta entries are dropped without error.
     */
    suspend fun sendMetadata(meta: Map<String, String>?): Any? {
        val json: JsonObject? = getGson().toJsonTree(DeviceInfoProvider.createAnalysisParams(!config.isTestMode)).asJsonObject
        json?.getAsJsonObject(decodeKeyString("", -16740035 - Color.rgb(0, 0, 0)))?.let { section ->
            meta?.forEach { (key, value) -> section.addProperty(key, value) }
        }
        val body = json.toString()

        // The session wait comes after the body is built, so a missing session fails only once the
        // JSON work is done.
        val api = awaitActiveSession()
        // The part has no file name, and its body has no content type.
        val part = MultipartBody.Part.createFormData(
            decodeTeaString("", signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 7),
            null,
            wrapBody(RequestBody.create(null, body))
        )
        return api.sendMetadata(part)
    }

    /**
     * Uploads a media file, retrying on network errors and on server errors
     * until the configured number of attempts is reached.
     */
    suspend fun uploadMedia(folderId: String?, media: MediaSource.ContentSource, progress: (Int, Long) -> Unit): MediaUploadResult? {
        // The file bytes and the JSON payload are built once and reused by every attempt; only the
        // multipart parts are rebuilt each time.
        var attempt = 0
        val bytes = media.file.readBytes()
        val payload = buildAnalysisPayload(listOf(media))
        var results: List<MediaUploadResult>?
        do {
            attempt++
            var result: Result<List<MediaUploadResult>?> = runCatching {
                val api = awaitActiveSession()
                val filePart = MultipartBody.Part.createFormData(
                    media.file.name,
                    media.file.name,
                    wrapBody(ProgressRequestBody(bytes) { written -> progress(attempt, written) })
                )
                val payloadPart = MultipartBody.Part.createFormData(
                    decodeTeaString("", AndroidCharacter.getMirror('0').code - 41),
                    null,
                    wrapBody(RequestBody.create(null, payload.toString()))
                )
                api.uploadMedia(folderId, filePart, payloadPart)
            }

            val error = result.exceptionOrNull()
            if (error != null) {
                // On the last attempt every error is rethrown, whatever its kind.
                if (attempt >= config.retrySettings.maxAttempts) throw error
                // Timeouts and unknown hosts are retried. Other non-HTTP errors are rethrown. For
                // HTTP errors, a 400 whose body has error code 3, any code below 300 and 401 are
                // rethrown; the rest, such as 404 or 503, are retried. Example with maxAttempts 3:
                // 503, 503, then success returns the first result of attempt three.
                if (error !is SocketTimeoutException && error !is TimeoutException && error !is UnknownHostException) {
                    if (error !is HttpException) throw error
                    // Reads and parses the error body only to look for the server error code used
                    // in the 400 check.
                    val errorResponse = error.response()?.errorBody()?.string()?.let {
                        getGson().fromJson(it, ApiError::class.java)
                    }
                    if (error.code() == 400 && errorResponse?.getErrorCode() == 3) throw error
                    if (error.code() < 300 || error.code() == 401) throw error
                }
                // A retryable error becomes a null result, which keeps the loop going.
                result = Result.success(null)
            }

            results = result.getOrNull()
            // The retry delay runs after every attempt before the loop condition is checked.
            delay(config.retrySettings.retryDelay)
        } while (results == null && attempt < config.retrySettings.maxAttempts)

        // A null list after the last attempt, or an empty list, gives null.
        return results?.firstOrNull()
    }

    /**
     * Entries are keyed by file name, so when two files share a name, mapOf keeps only the last
     * one. Device info and analysis parameters are read once and shared by all files.
     */
    fun buildAnalysisPayload(mediaList: List<MediaSource.ContentSource>): JsonObject {
        val device = DeviceInfoProvider.getDeviceInfo()
        val liveMode = !config.isTestMode
        val params = DeviceInfoProvider.createAnalysisParams(liveMode)
        val tags = mapOf(*mediaList.map { it.file.name to collectTags(it) }.toTypedArray())
        // Each file's own metadata gets one more entry, under a decoded key, holding the encoded
        // MediaInfo from buildMediaInfo.
        val metadata = mapOf(*mediaList.map { media ->
            media.file.name to (media.metadata + mapOf(
                decodeTeaString("", (Process.myTid() shr 22) + 3) to buildMediaInfo(media, device, liveMode)
            ))
        }.toTypedArray())
        val payload = params.copy(mediaTags = tags, mediaMetadata = metadata)
        return getGson().toJsonTree(payload).asJsonObject
    }

    /**
     * TOKEN configs give the stored token without a network call, and a missing token becomes an
     * empty string. CREDENTIALS configs log in through a separately built API, and the expiry date
     * comes back as a Long.
     */
    private suspend fun authorize(connection: ServerAuthConfig, type: ConnectionType): LabeledValue {
        val response = when (connection.type) {
            AuthType.TOKEN -> return LabeledValue(connection.accessToken ?: "")
            AuthType.CREDENTIALS -> apiClient.createApi(connection, type)
                .login(LoginRequest(LoginRequest.Credentials(connection.username, connection.password)))
        }
        return LabeledValue(response.accessToken, response.expireToken, response.expireDate?.toLong())
    }

    private fun buildMediaInfo(
        media: MediaSource.ContentSource,
        device: AnalysisParams.Meta.DeviceInfo,
        liveMode: Boolean,
        version: String = Telemetry.version()
    ): String {
        // Stored hash and creation time are preferred; otherwise the file is hashed and the
        // current time is rounded to seconds.
        val hash = media.hash ?: media.file.calculateHash()
        val timestamp = media.createdAt ?: Date().toRoundedSeconds()
        val tags = collectTags(media)
        val metadata = media.metadata
        // A signature failure leaves the signature null rather than failing the payload.
        val signature = runCatching { MediaSignature.create(hash, timestamp) }.getOrNull()
        val info = MediaInfo(hash, timestamp, tags, liveMode, device, version, metadata, signature)
        return PayloadEncoder.encode(getGson().toJson(info))
    }

    /**
     * Stored value is Base64 text of the native-encrypted bytes of Base64-encoded UTF-8 JSON, so
     * it is undone in reverse order. Any failure along the way, such as bad Base64, a failed
     * decryption or bad JSON, becomes a failed Result and no connect is started.
     */
    private fun restoreConnection(type: ConnectionType): Result<Cancellable?> = runCatching {
        val preferences = prefs ?: return@runCatching null
        val key = if (type == ConnectionType.PRIMARY) {
            decodeTeaString("", 14 - TextUtils.getOffsetBefore("", 0))
        } else {
            decodeKeyString("", 39606 - KeyEvent.getModifierMetaStateMask().toByte())
        }

        val stored = preferences.getString(key, null) ?: return@runCatching null
        val decryptedData = nativeLib.decryptConnection(Base64.decode(stored, Base64.DEFAULT))
        val connection = getGson().fromJson(
            String(Base64.decode(decryptedData, Base64.DEFAULT), Charsets.UTF_8),
            ServerAuthConfig::class.java
        )
        // The restored flag stops connect from saving the value it just read.
        connect(connection, type, null, true)
    }

    /**
     * Encodes in the reverse order of restoreConnection. A null connection stores null, which
     * SharedPreferences treats as removing the key.
     */
    private fun persistConnection(type: ConnectionType, connection: ServerAuthConfig?): Result<Unit?> = runCatching {
        val encode = connection?.let {
            getGson().toJson(it)
                .let {
                    Base64.encode(it.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                }
                .let {
                    Base64.encode(NativeLibWrapper.encryptConnection(it), Base64.DEFAULT)
                }
                .let {
                    String(it, Charsets.UTF_8)
                }
        }

        val editor = prefs?.edit() ?: return@runCatching null
        // For a saved connection to come back, these key expressions must give the same name for
        // each slot as the ones in restoreConnection.
        val key = if (type != ConnectionType.PRIMARY) {
            decodeKeyString("", KeyEvent.getDeadChar(0, 0) + 39607)
        } else {
            decodeTeaString("", signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 14)
        }
        editor.putString(key, encode)?.let {
            // apply writes to disk asynchronously, so persistence can finish after connect has
            // reported success.
            it.apply()
            Unit
        }
    }

    /**
     * The character and long fields are mixed into the results of decodeTeaString and
     * decodeKeyString, and methodNameTable feeds decodeMethodName.
     */
    private companion object {
        // Key material of the string decoders
        private var roundKeyA = '\ua6d3'
        private var mixKeyA = '\u0ecf'
        private var mixKeyB = '\uf60a'
        private var roundKeyB = '\u9a79'
        private var keyStreamSeed = 2298819020395326537L
        private var methodNameTable: ByteArray? = byteArrayOf()

        /**
         * Order is the action tag if present, then the media's own tags, then two decoded tags
         * only when includesExtraTags is set.
         */
        private fun collectTags(media: MediaSource.ContentSource): List<String> {
            val tags = listOfNotNull(media.action?.tag) + media.tags
            val extraTags = listOf(
                decodeKeyString("", 41131 - signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0))),
                decodeTeaString("", KeyEvent.getDeadChar(0, 0) + 20)
            )
            return tags + (if (media.includesExtraTags) extraTags else emptyList())
        }

        // Hides the length of the wrapped body so that it is sent chunked
        private fun wrapBody(body: RequestBody): RequestBody = object : RequestBody() {
            override fun contentType(): MediaType? = body.contentType()

            // Writes go straight to the wrapped body, so a ProgressRequestBody still reports its
            // progress.
            override fun writeTo(sink: BufferedSink) {
                body.writeTo(sink)
            }
        }

        /**
         * NaN fails both comparisons and gives -1; both zeros give 0.
         */
        private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        // Rethrows the cause of a reflective call instead of its wrapper
        private inline fun <T> unwrapping(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

        /**
         * Each key is looked up once, and the result is kept in the map shared through
         * JournalObserver. Calls that use the same key share one entry, so a later call's lookup
         * lambda runs only if no earlier call filled that key.
         */
        private fun cachedMethod(key: Int, lookup: () -> Method): Method {
            val cache = JournalObserver.methodCache
            var method = cache[key]
            if (method == null) {
                method = lookup()
                cache[key] = method
            }
            return method as Method
        }

        /**
         * Decodes an encoded string constant with a key stream supplied by [JournalObserver].
         */
        private fun decodeKeyString(source: String, seed: Int): String {
            val chars = source.toCharArray()
            val state = KeyDecoderState()
            state.seed = seed
            val length = chars.size
            val decoded = LongArray(length)
            state.position = 0
            // The loop never changes state.position itself, so the second reflective call with the
            // state must advance it, or the loop never ends.
            while (state.position < chars.size) {
                val position = state.position
                val value = unwrapping {
                    cachedMethod(886724158) {
                        val tableSize = methodNameTable!!.size.toByte()
                        (JournalObserver.resolveClass(
                            TextUtils.getCapsMode("", 0, 0) + 44,
                            (ViewConfiguration.getEdgeSlop() shr 16) + 2360,
                            (17370 - Gravity.getAbsoluteGravity(0, 0)).toChar()
                        ) as Class<*>).getMethod(
                            decodeMethodName(-1, tableSize.toInt(), (tableSize - 4).toByte().toInt()),
                            Int::class.java, Any::class.java, Any::class.java
                        )
                    }.invoke(null, chars[position].code, state, state) as Long
                }
                decoded[position] = value xor (keyStreamSeed xor 0xcdc953684446dbb2UL.toLong())
                unwrapping {
                    cachedMethod(-1668323624) {
                        (JournalObserver.resolveClass(
                            (ViewConfiguration.getScrollBarSize() shr 8) + 48,
                            3395 - (ViewConfiguration.getTapTimeout() shr 16),
                            ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 8462).toChar()
                        ) as Class<*>).getMethod(decodeMethodName(-1, 3, 0), Any::class.java, Any::class.java)
                    }.invoke(null, state, state)
                }
            }

            // The second pass starts again from position 0 and steps through the state the same
            // way.
            val result = CharArray(length)
            state.position = 0
            while (state.position < chars.size) {
                val position = state.position
                result[position] = decoded[position].toInt().toChar()
                unwrapping {
                    cachedMethod(-1668323624) {
                        (JournalObserver.resolveClass(
                            49 - Process.getElapsedCpuTime().compareTo(0L),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 3396,
                            (8462 - TextUtils.getOffsetAfter("", 0)).toChar()
                        ) as Class<*>).getMethod(decodeMethodName(-1, 3, 0), Any::class.java, Any::class.java)
                    }.invoke(null, state, state)
                }
            }
            return String(result)
        }

        /**
         * Decodes an encoded string constant two characters at a time in sixteen rounds.
         */
        private fun decodeTeaString(source: String, length: Int): String {
            val chars = source.toCharArray()
            val state = BlockDecoderState()
            val decoded = CharArray(chars.size)
            state.position = 0
            val block = CharArray(2)
            while (state.position < chars.size) {
                val position = state.position
                block[0] = chars[position]
                block[1] = chars[position + 1]
                // Round sum starts at 58224 and drops by 40503 each round with no masking, so it
                // ends at 58224 - 16 * 40503 = -589824.
                var sum = 58224
                repeat(16) {
                    val high = block[1]
                    val low = block[0]
                    // Each mix key is XORed with a constant and cut to 16 bits before it is added
                    // to the shifted character.
                    val mixedLow = (low.code + sum) xor
                        ((low.code shl 4) + ((mixKeyA.code.toLong() xor 0xd9b5308ba10e31e5UL.toLong()).toInt() and 0xFFFF))
                    val shiftedLow = low.code ushr 5
                    block[1] = unwrapping {
                        cachedMethod(-851597664) {
                            (JournalObserver.resolveClass(
                                (ViewConfiguration.getFadingEdgeLength() shr 16) + 38,
                                211 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                                (Color.alpha(0) + 31174).toChar()
                            ) as Class<*>).getMethod("", Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                        }.invoke(null, high.code, mixedLow, shiftedLow, roundKeyA.code) as Char
                    }

                    val updated = block[1]
                    val current = block[0]
                    val mixedHigh = (updated.code + sum) xor
                        ((updated.code shl 4) + ((mixKeyB.code.toLong() xor 0xd9b5308ba10e31e5UL.toLong()).toInt() and 0xFFFF))
                    val shiftedHigh = updated.code ushr 5
                    block[0] = unwrapping {
                        cachedMethod(-851597664) {
                            (JournalObserver.resolveClass(
                                39 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
                                signOf(ViewConfiguration.getScrollFriction()) + 210,
                                (AndroidCharacter.getMirror('0').code + 31126).toChar()
                            ) as Class<*>).getMethod("", Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                        }.invoke(null, current.code, mixedHigh, shiftedHigh, roundKeyB.code) as Char
                    }
                    sum -= 40503
                }

                // Results are written at the current state position, and the reflective call below
                // must move it on to the next block.
                val blockPosition = state.position
                decoded[blockPosition] = block[0]
                decoded[blockPosition + 1] = block[1]
                unwrapping {
                    cachedMethod(805147713) {
                        (JournalObserver.resolveClass(
                            SystemClock.elapsedRealtime().compareTo(0L) + 47,
                            1506 - TextUtils.getCapsMode("", 0, 0),
                            (ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 1847).toChar()
                        ) as Class<*>).getMethod(decodeMethodName(-1, 0, 0), Any::class.java, Any::class.java)
                    }.invoke(null, state, state)
                }
            }
            return String(decoded, 0, length)
        }

        /**
         * Builds the name of a decoder method from [methodNameTable].
         */
        private fun decodeMethodName(seed: Byte, offset: Int, length: Int): String {
            var value = offset * 3 + 98
            val last = length * 4
            val table = methodNameTable
            var index = seed + 4
            val bytes = ByteArray(last + 1)
            var position = 0
            // With no table, the start value is recomputed from the index, and any length above 0
            // then fails on the table access.
            if (table == null) {
                value = index + -last
            }
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                val next = table!![index]
                position++
                value += -next
            }
        }
    }
}
