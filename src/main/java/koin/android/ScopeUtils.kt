package koin.android

import android.app.Application
import errors.InstanceCreationException
import org.koin.core.scope.Scope

val Scope.application: Application
    get() {
        return try {
            get()
        } catch (e: Exception) {
            // Any failure to resolve Application, including a non-Application context, surfaces as
            // this exception.
            throw InstanceCreationException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
        }
    }
