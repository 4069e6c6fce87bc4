/*
 * Loads a license from file or resource sources, keeps the parsed License as the session, and
 * checks it online against the license server it names. loadLicense must succeed first, because
 * every query method except getStatus, and verifyAsync, goes through requireLicense and throws
 * while no session is held. verifyAsync posts a license request through the API that loadLicense
 * built, decodes the returned token payload, checks revocation, expiry, allowed app ids and
 * attempt counters, and maps each failure to a numbered OzException. Errors without a mapping go
 * to handleError, which either logs them or throws.
 */
package com.zenmebex.internal

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import com.zenmebex.liveness.sdk.exceptions.LicenseException
import com.zenmebex.liveness.sdk.exceptions.NoNetworkException
import com.zenmebex.liveness.sdk.exceptions.OzException
import java.io.File
import java.io.FileNotFoundException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import license.License
import retrofit2.Response
import source.LicenseSource

/**
 * The constructor is private, so instances come from create; every dependency except scope and
 * preferences has a default, and only sessionStore and dispatchers get fresh instances.
 */
internal class LicenseRepository private constructor(
    private val scope: CoroutineScope,
    private val preferences: SecurePrefs,
    private val networkClient: NetworkServiceFactory = NetworkServiceFactory,
    private val cryptoHelper: SecurePrefs = SecurePrefs,
    private val keyProvider: DeviceInfo = DeviceInfo,
    private val nativeWrapper: NativeLibWrapper = NativeLibWrapper,
    private val logger: JournalLogger = JournalLogger,
    private val sessionStore: LicenseChecker = LicenseChecker(),
    private val dispatchers: DispatcherPair = DispatcherPair()
) {
    /**
     * Holds the LicenseApi built in loadLicense for the server url; it stays null when the first
     * loaded license had no server or creation threw, and verifyAsync then fails at checkNotNull.
     */
    private var initError: LicenseApi? = null
    /**
     * The failure from the most recent failed loadLicense call, quoted by requireLicense.
     */
    private var lastError: Throwable? = null
    /**
     * Cleared at the start of each load and set only when a source parses and verifies.
     */
    private var session: License? = null
    private val gson = Gson()

    val isVerified: Boolean
        get() {
            requireLicense()
            return session?.options?.verified == true
        }

    fun requireLicense() {
        if (session == null) {
            // The message includes the last load error so callers see why no license is held.
            throw LicenseException("" + (lastError?.message ?: "") + ')')
        }
    }

    private fun getServer(): License.Server? {
        requireLicense()
        return session?.connection?.server
    }

    /**
     * Failures are wrapped in the returned Result by runCatching and recoverCatching, so awaiting
     * the Deferred yields a failed Result rather than throwing.
     */
    fun verifyAsync(): Deferred<Result<Unit>> = scope.async {
        runCatching {
            // A license without a server finishes successfully without any network call.
            val server = getServer() ?: return@runCatching
            // a changed server id is stored again and the flag reset
            if (cryptoHelper.getString("") != server.id) {
                cryptoHelper.putPairs("" to server.id, "" to false)
            }
            // An IllegalStateException here is not one of the mapped types, so recoverCatching
            // sends it to handleError.
            val api = checkNotNull(initError) { "" }
            val companyName = server.name ?: ""
            val response = api.checkLicense(keyProvider.createLicenseRequest(server.tenant, server.id, companyName))
            // Example: 404 goes to handleError, 503 falls through with no error so verification
            // succeeds, and 429 becomes code 15.
            if (response.code() >= 400) {
                when (val code = response.code()) {
                    400 -> {
                        val errorBody = response.errorBody()?.string()
                        // An unreadable or non-JSON body gives a null pair, so no code matches and
                        // the flow reaches the reason check and then handleError.
                        val json = runCatching { errorBody?.let { JsonParser.parseString(it).asJsonObject } }.getOrNull()
                        val (errorCode, errorReason) = json?.let {
                            (if (it.has("")) it.get("").asString else null) to
                                (if (it.has("")) it.get("").asString else null)
                        } ?: (null to null)
                        when (errorCode) {
                            "" -> throw OzException(32, "")
                            "" -> throw OzException(19, "")
                            "" -> throw OzException(18, "")
                            "" -> throw OzException(22, "")
                            "" -> throw OzException(17, "")
                        }
                        if (errorReason == "" || errorReason == "") {
                            throw OzException(14, "")
                        }
                        // Passes the text already read because string() consumes the response
                        // body, and a second read would not return it.
                        handleError(response, errorBody)
                    }
                    409, 429 -> throw OzException(15, "")
                    else -> if (code !in 500 until 600) handleError(response)
                }
            } else {
                try {
                    val token = response.body()?.token
                    // The token is handed to the native library before any payload check, with an
                    // empty string when the body has no token.
                    nativeWrapper.setLicenseToken(token ?: "", server.key)
                    // the payload is the second part of the token
                    val payloadPart = token?.split("")?.getOrNull(1)
                        ?: throw OzException(27, "")
                    val decoded = Base64.decode(payloadPart, Base64.DEFAULT)
                    val payload = gson.fromJson(String(decoded, Charsets.UTF_8), TokenPayload::class.java)
                    if (payload.isRevoked()) {
                        throw OzException(21, "")
                    }
                    // Times are compared in seconds: issuedAt 1000 and expiresAt 900 fail, as does
                    // any expiresAt earlier than the current epoch second.
                    if (payload.expiresAt < payload.issuedAt || payload.expiresAt < System.currentTimeMillis() / 1000) {
                        throw OzException(20, "")
                    }
                    val claims: List<Claim> = gson.fromJson(payload.claims, object : TypeToken<List<Claim>>() {}.type)
                    // Groups claim values by key, so a key appearing twice keeps both values;
                    // allowedApps collects the values of every key with the given prefix.
                    val claimValues = claims.groupBy({ it.key }, { it.value })
                    val allowedApps = claimValues.filterKeys { it.startsWith("") }.flatMap { it.value }
                    val attempts = gson.fromJson<List<AttemptCounter>>(
                        payload.attempts,
                        object : TypeToken<List<AttemptCounter>>() {}.type
                    ) ?: emptyList()
                    // A claim value of "0", "-3" or "abc" falls back to 5000 ms; "2000" gives
                    // 2000.
                    val interval = claimValues[""]?.firstOrNull()?.toLongOrNull()?.takeIf { it > 0 } ?: 5000L
                    if (allowedApps.isEmpty()) {
                        throw OzException(27, "")
                    }
                    if (!allowedApps.contains(keyProvider.getAppId())) {
                        throw OzException(29, "" + keyProvider.getAppId() + "")
                    }
                    // Counters without a type are ignored, and OPTIONAL counters are skipped when
                    // the stored flag is true. Example: used 3 and limit 3 gives 4 > 3 and fails
                    // with code 22, while used 2 and limit 3 passes.
                    attempts.filter { it.type != null }.forEach { attempt ->
                        if (attempt.type == AttemptCounter.Type.OPTIONAL && cryptoHelper.getBoolean("")) {
                            return@forEach
                        }
                        if (attempt.used + 1 > attempt.limit) {
                            throw OzException(22, "" + attempt.name + "")
                        }
                        // Each passing counter starts its own job in GlobalScope, so cancelling
                        // scope does not cancel it.
                        launchAttemptSync(api, payload.accessToken, server.tenant ?: "", attempt, interval, companyName)
                    }
                } catch (e: Exception) {
                    // Numbered codes pass through unchanged, while Base64, JSON or null-payload
                    // errors become code 24.
                    if (e is OzException) throw e
                    throw OzException(24, "")
                }
            }
        }.recoverCatching { error ->
            when (error) {
                is OzException -> throw error
                is SocketTimeoutException -> throw OzException(23, "")
                is NoNetworkException -> throw OzException(23, "")
                is TimeoutException -> throw OzException(16, "")
            }
            // When event logging is enabled, handleError returns, so this failure turns into a
            // successful Result; otherwise it throws code 26.
            handleError(null)
        }.onFailure { logger.enqueueText(it.message) }
    }

    private fun launchAttemptSync(
        api: LicenseApi,
        token: String?,
        tenant: String,
        attempt: AttemptCounter,
        interval: Long,
        companyName: String
    ): Job = GlobalScope.launch(dispatchers.io) {
        delay(interval)
    }

    /**
     * When event logging is enabled, records the status code and error text and returns; otherwise
     * it throws code 26.
     */
    private fun handleError(response: Response<*>?, errorBody: String? = null) {
        if (preferences.isEventLoggingEnabled()) {
            JournalLogger.enqueueWithLevel(
                LogEntry.LogEntryType.LICENSE_ERROR,
                LogEntry.LogEntryData(
                    message = errorBody ?: response?.errorBody()?.string(),
                    http = LogEntry.LogEntryData.HttpInfo(code = response?.code())
                )
            )
            return
        }
        throw OzException(26, "")
    }

    /**
     * Unlike the other queries this does not require a session and reports NONE without one; a
     * server entry wins over an offline entry.
     */
    fun getStatus(): LicenseMode {
        val connection = session?.connection
        return when {
            connection?.server != null -> LicenseMode.ONLINE
            connection?.offline != null -> LicenseMode.OFFLINE
            else -> LicenseMode.NONE
        }
    }

    fun hasResult(): Boolean {
        requireLicense()
        return session?.connection?.server != null
    }

    fun isCheckRequired(): Boolean {
        requireLicense()
        // A missing options block or flag counts as required.
        return session?.options?.checkRequired ?: true
    }

    fun isConfirmed(): Boolean {
        requireLicense()
        return session?.options?.confirmed == true
    }

    fun isSuccess(): Boolean {
        requireLicense()
        // A missing connection or flag counts as not enabled.
        return session?.connection?.enabled ?: false
    }

    /**
     * Reads one source into a Result so loadLicense can try every source and gather all failure
     * messages.
     */
    private fun readLicense(context: Context, source: LicenseSource, applicationId: String?): Result<License> {
        return runCatching {
            val json = when (source) {
                is LicenseSource.Resource -> {
                    // A resId of 0 is rejected before opening, since it cannot name a raw
                    // resource.
                    val bytes = context.resources.takeIf { source.resId != 0 }
                        ?.openRawResource(source.resId)
                        ?.readBytes()
                        ?: throw LicenseException("")
                    String(bytes, Charsets.UTF_8)
                }
                is LicenseSource.FilePath -> {
                    val bytes = File(source.path).readBytes().takeIf { it.isNotEmpty() }
                        ?: throw LicenseException("" + source.path + "")
                    String(bytes, Charsets.UTF_8)
                }
            }
            // Null for resource sources; used in error messages and passed to the session check.
            val filePath = (source as? LicenseSource.FilePath)?.path
            val envelope = gson.fromJson(json, LicenseEnvelope::class.java)
            // The envelope content is decoded with NO_WRAP, and the License JSON inside it is
            // parsed, before both verification steps run.
            val decoded = Base64.decode(envelope.content, Base64.NO_WRAP)
            val license = gson.fromJson(String(decoded, Charsets.UTF_8), License::class.java)
            // The field checks run before the native signature check, so a license that fails both
            // reports the field error.
            sessionStore.verifyLicense(license, context.packageName, filePath, applicationId)
            if (!nativeWrapper.verifyLicense(envelope)) {
                throw LicenseException("" + (filePath?.let { "" + it } ?: "") + "")
            }
            license
        }.recoverCatching { error ->
            val filePath = (source as? LicenseSource.FilePath)?.path
            // Every failure leaves as a LicenseException, and an existing LicenseException keeps
            // its own message.
            when (error) {
                is FileNotFoundException -> throw LicenseException("" + filePath + "")
                is JsonSyntaxException ->
                    throw LicenseException("" + (filePath?.let { "" + it } ?: "") + "" + error.message + ')')
                is LicenseException -> throw error
                else -> throw LicenseException("" + (filePath?.let { "" + it } ?: "") + "" + error.message + ')')
            }
        }
    }

    fun loadLicense(context: Context, sources: List<LicenseSource>, applicationId: String?): License {
        return runCatching {
            // Clearing first means a failed reload leaves no session rather than the previous one.
            session = null
            if (sources.isEmpty()) {
                throw LicenseException("")
            }
            // The sort is stable and false orders before true, so file paths are tried before
            // resources; map is eager, so every source is read even after one succeeds.
            val results = sources.sortedBy { it is LicenseSource.Resource }
                .map { readLicense(context, it, applicationId) }
            // The first successful source wins; if all fail, their messages are joined into one
            // exception.
            results.firstOrNull { it.isSuccess }?.getOrNull()
                ?: throw LicenseException(results.joinToString { it.exceptionOrNull()?.message ?: "" })
        }.onSuccess { license ->
            session = license
            preferences.setMaxAttempts(license.connection?.maxAttempts)
            val server = license.connection?.server
            if (server != null) {
                val url = server.url ?: ""
                // A failing factory leaves initError null instead of failing the load; with no
                // server, initError keeps any value from an earlier load.
                initError = runCatching { networkClient.createLicenseApi(url) }.getOrNull()
            }
        }.onFailure {
            lastError = it
        }.getOrThrow()
    }

    companion object {
        /**
         * Uses SecurePrefs as preferences and the defaults for everything else.
         */
        fun create(scope: CoroutineScope): LicenseRepository = LicenseRepository(scope, SecurePrefs)
    }
}
