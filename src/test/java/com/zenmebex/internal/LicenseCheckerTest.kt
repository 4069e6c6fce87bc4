package com.zenmebex.internal

import license.License
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The offline terms of a licence file as `LicenseChecker` reads them, before the native
 * verification. Every licence here is shaped by the test and holds no signature.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LicenseCheckerTest {

    private val appId = "com.example.app"
    private val inAYear = System.currentTimeMillis() / 1000 + 365L * 24 * 3600

    private fun license(
        appIds: List<String>? = listOf(appId),
        expires: Long? = inAYear,
        features: List<String>? = listOf("liveness"),
        publicKey: String? = null,
    ) = License(appIds, expires, features, License.Configs(masterLicensePublicKey = publicKey))

    private fun check(license: License, signed: String? = null) =
        LicenseChecker().verifyLicense(license, appId, null, signed)

    @Test
    fun termsForThisAppThatHaveNotExpiredPass() {
        check(license())
    }

    @Test
    fun expiredLicenceIsRefused() {
        assertThrows(Exception::class.java) { check(license(expires = inAYear - 2L * 365 * 24 * 3600)) }
    }

    @Test
    fun licenceMissingItsTermsOrForAnotherAppIsRefused() {
        assertThrows(Exception::class.java) { check(license(appIds = listOf("com.example.other"))) }
        assertThrows(Exception::class.java) { check(license(features = null)) }
        assertThrows(Exception::class.java) { check(license(expires = null)) }
        assertThrows(Exception::class.java) { check(license(), signed = "c2lnbmVk") }
    }
}
