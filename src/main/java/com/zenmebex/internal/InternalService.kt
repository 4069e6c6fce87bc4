package com.zenmebex.internal

import android.content.Context

/** The SDK's internal service, made once, on first use, with the app context. */
class InternalService(private val context: Context)
