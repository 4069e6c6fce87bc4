package koin.android

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level
import org.koin.dsl.bind

@OptIn(KoinInternalApi::class)
fun KoinApplication.androidContext(androidContext: Context): KoinApplication {
    if (koin.logger.isAt(Level.INFO)) {
        koin.logger.info("[init] declare Android Context")
    }
    // An Application is registered as both Application and Context, so either type resolves to
    // this one instance.
    if (androidContext is Application) {
        // Context is an Application instance
        // Create the module for the provided context
        val module = org.koin.dsl.module {
            single<Application> { androidContext } bind Context::class
        }

        // Load the module into Koin
        koin.loadModules(listOf(module))
    } else {
        // Other contexts are bound only as Context, so resolving Application fails.
        val module = org.koin.dsl.module {
            single<Context> { androidContext }
        }

        // Load the module into Koin
        koin.loadModules(listOf(module))
    }
    return this
}
