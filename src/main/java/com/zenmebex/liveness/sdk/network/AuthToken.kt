package com.zenmebex.liveness.sdk.network

import java.util.Date

/** A pinned public-key hash (Base64 SHA-256) of the SDK server's certificate chain, until it expires. */
class AuthToken(val hash: String, val expiresAt: Date)
