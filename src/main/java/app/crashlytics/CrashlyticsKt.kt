package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import firebase.FirebaseEntryPoint

/**
 * The getter ignores its receiver and returns the shared FirebaseCrashlytics instance on each
 * access.
 */
val FirebaseEntryPoint.crashlytics
    inline get() = FirebaseCrashlytics.getInstance()
