/*
 * Exposes the Hawk-backed storage through ApiProvider without adding members of its own.
 */
package app.prefs

import android.app.Application

internal class HawkAppSecurePreferences(application: Application) : HawkSecureStorage(application), ApiProvider
