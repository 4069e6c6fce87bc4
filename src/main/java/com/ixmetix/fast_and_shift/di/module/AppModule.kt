/*
 * Registers the app's core dependencies in Koin, mostly as singletons built from the Android
 * application or context. The storage bindings are registered under their interface types, so
 * later get() calls can resolve them by type. Only TransientService is a factory.
 */
package com.ixmetix.fast_and_shift.di.module

import android.app.Application
import android.content.Context
import com.ixmetix.fast_and_shift.data.exceptions.ExceptionHandler
import app.prefs.ApiProvider
import app.prefs.HawkAppSecurePreferences as ApplicationWrapper
import app.prefs.Preferences as BlockchainRepositoryImpl
import app.prefs.SettingsStore as GenralUseStorage
import app.prefs.HawkUserSecurePreferences
import app.prefs.KeyStore as SecuredStorage
import app.prefs.SharedUserPreferences as Settings
import app.prefs.TimestampStore as TimeStamp
import app.prefs.SharedAppPreferences as TimeStampWrapper
import app.core.NetworkMonitor as NetworkInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import app.prefs.PinRepository as TransientService

/**
 * Koin module with the app's core singletons and factories.
 */
val appModule: Module = module {
    // get() resolves ExceptionHandler's one dependency by type from the Koin graph.
    single { ExceptionHandler(get()) }
    single<ApiProvider> {
        // Resolve the Android context from Koin.
        ApplicationWrapper(androidApplication())
    }
    // Provide a singleton instance of TimeStamp using application instance
    single<TimeStamp> {
        val application = get<Application>()
        TimeStampWrapper(application)
    }
    single<SecuredStorage> {
        HawkUserSecurePreferences(androidApplication())
    }
    single<GenralUseStorage> {
        val context : Context = get()
        Settings(context)
    }
    single {
        // The four get() calls are resolved by constructor parameter type, so each one needs a
        // matching binding in the loaded modules.
        BlockchainRepositoryImpl(get()
            ,get()
            ,get()
            ,get())
    }
    single { NetworkInterceptor(get()) }
    // A factory creates a new TransientService on every injection, instead of sharing one
    // instance.
    factory { TransientService() }
}
