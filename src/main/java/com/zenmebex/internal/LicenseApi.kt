package com.zenmebex.internal

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The licence server named in the licence file: it checks an online licence and returns a token. */
interface LicenseApi {
    @POST(".")
    suspend fun checkLicense(@Body request: LicenseRequest): Response<LicenseResponse>
}

class LicenseRequest(
    val tenant: String?,
    val serverId: String?,
    val companyName: String,
    val appId: String,
    val deviceId: String,
)

class LicenseResponse(val token: String? = null)

/** The payload part of the licence server's token. */
class TokenPayload(
    val revoked: Boolean? = null,
    val issuedAt: Long = 0L,
    val expiresAt: Long = 0L,
    val claims: String? = null,
    val attempts: String? = null,
    val accessToken: String? = null,
) {
    fun isRevoked(): Boolean = revoked == true
}

class Claim(val key: String, val value: String)

/** A usage counter of an online licence and its limit. */
class AttemptCounter(
    val name: String? = null,
    val type: Type? = null,
    val used: Int = 0,
    val limit: Int = 0,
) {
    enum class Type { REQUIRED, OPTIONAL }
}

enum class LicenseMode { ONLINE, OFFLINE, NONE }
