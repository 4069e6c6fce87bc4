package app.koin.bootstrap

import app.koin.core.KoinApplication
import app.koin.platform.KoinPlatform

object KoinBootstrap {
    /**
     * Creates and starts a Koin application in the default context using a lambda configuration.
     *
     * @param appDeclaration lambda configuring the Koin application, such as loading modules
     *                       or setting properties.
     * @return the started [KoinApplication] instance.
     */
    fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
        // The application is always started in the platform's default context, and whatever that
        // context's startKoin returns is passed back.
        return KoinPlatform.defaultContext().startKoin(appDeclaration)
    }

}
