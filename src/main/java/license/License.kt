package license

/**
 * A licence as the SDK reads it from the licence file: the offline terms that `LicenseChecker`
 * checks, and the options and server connection that `LicenseRepository` reads afterwards.
 */
class License(
    val appIds: List<String>? = null,
    val expires: Long? = null,
    val features: List<String>? = null,
    val configs: Configs? = null,
    val options: Options? = null,
    val connection: Connection? = null,
) {
    class Configs(
        val onlineLicense: OnlineLicense? = null,
        val masterLicensePublicKey: String? = null,
    )

    class OnlineLicense(
        val licenseKey: String? = null,
        val productId: String? = null,
    )

    class Options(
        val verified: Boolean? = null,
        val checkRequired: Boolean? = null,
        val confirmed: Boolean? = null,
    )

    class Connection(
        val server: Server? = null,
        val offline: Boolean? = null,
        val enabled: Boolean? = null,
        val maxAttempts: Int? = null,
    )

    class Server(
        val id: String? = null,
        val name: String? = null,
        val tenant: String? = null,
        val url: String? = null,
        val key: String? = null,
    )
}
