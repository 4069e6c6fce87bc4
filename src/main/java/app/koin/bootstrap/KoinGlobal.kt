package app.koin.bootstrap

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException

/**
 * Default Koin app initializer
 */
object KoinGlobal : KoinAppHolder {
    private var koin: Koin? = null
    private var koinApplication: KoinApplication? = null

    /**
     * Defines and starts your Koin application
     */
    override fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
        // avoid concurrent start
        synchronized(this) {
            val app = KoinApplication.init()
            // The app is registered before the declaration runs. A second start therefore fails
            // before any modules load, and if the declaration throws, the app stays registered.
            startApplication(app)
            app.appDeclaration()
            // Eager instances are created only after the declaration has loaded its modules.
            app.createEagerInstances()
            return app
        }
    }


    /**
     * Start a Koin Application as StandAlone
     *
     * @param koinApplication - Koin Application instance
     */
    private fun startApplication(koinApplication: KoinApplication) {
        // Only the first start succeeds. koin is never cleared, so every later call throws.
        if (koin != null) {
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        }
        this.koinApplication = koinApplication
        this.koin = koinApplication.koin
    }

    /**
     * Retrieve started Koin Application instance
     */
    override fun get(): Koin =
        koin ?: error("KoinApplication has not been started")
}
