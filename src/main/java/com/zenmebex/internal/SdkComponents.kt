package com.zenmebex.internal

/** The SDK's shared parts, as the service is handed them. */
object SdkComponents
