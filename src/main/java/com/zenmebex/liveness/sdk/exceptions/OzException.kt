package com.zenmebex.liveness.sdk.exceptions

/** The SDK's error as it reaches the app: a message, its cause, and the SDK's error code if it has one. */
open class OzException @JvmOverloads constructor(
    message: String?,
    cause: Throwable? = null,
    val errorCode: Int? = null,
) : Exception(message, cause) {

    constructor(errorCode: Int, message: String) : this(message, null, errorCode)
}
