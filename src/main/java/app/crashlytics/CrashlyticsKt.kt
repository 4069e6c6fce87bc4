/*
 * Adds a crashlytics property to Firebase that returns the FirebaseCrashlytics singleton.
 */
package app.crashlytics

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics

val Firebase.crashlytics
    inline get() = FirebaseCrashlytics.getInstance()
