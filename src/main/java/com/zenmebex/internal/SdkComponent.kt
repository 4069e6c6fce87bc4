package com.zenmebex.internal

import android.content.Context
import app.config.LivenessSession
import kotlinx.coroutines.CoroutineScope
import license.License
import source.LicenseSource

/** The SDK's licence, as `LivenessSdk` loads it at start from the sources the app gives. */
class SdkComponent(scope: CoroutineScope, private val settings: LivenessSession) {

    private val licenses = LicenseRepository.create(scope)

    fun loadConfig(context: Context, sources: List<LicenseSource>, applicationId: String?): License =
        licenses.loadLicense(context, sources, applicationId)

    /** Throws LicenseException while no licence is loaded. */
    fun requireLicense() = licenses.requireLicense()

    // What the loaded licence's options allow the capture screen; each throws LicenseException
    // while no licence is loaded.
    fun showVersion(): Boolean = licenses.isVerified

    fun showLogo(): Boolean = licenses.isCheckRequired()

    fun allowCustomLogo(): Boolean = licenses.isConfirmed()
}
