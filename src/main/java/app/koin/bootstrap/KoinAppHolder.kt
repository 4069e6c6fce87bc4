package app.koin.bootstrap

import org.koin.core.Koin
import org.koin.core.KoinApplication

/**
 * Starts one Koin application and hands out its [Koin] afterwards.
 */
interface KoinAppHolder {
    fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication

    fun get(): Koin
}
