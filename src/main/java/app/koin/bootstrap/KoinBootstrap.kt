package app.koin.bootstrap

import org.koin.core.KoinApplication
import org.koin.mp.KoinPlatformTools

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
        return KoinPlatformTools.defaultContext().startKoin(appDeclaration)
    }

}
