/*
 * Persists the chosen language under CHOOSE_LANGUAGE in the default shared preferences and builds
 * contexts whose configuration uses it. changeLanguage stores the code, applies it to this context
 * and to the Application base context, then mirrors it in AppState.language.
 */
package app.core

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.preference.PreferenceManager
import androidx.core.content.edit
import java.util.Locale
import org.koin.core.context.GlobalContext

/**
 * Returns "hy" until a choice has been stored; the device locale serves only as the getString
 * fallback.
 */
fun Context.getLanguage(): String? {
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
    val locale = resources.locale
    return if (sharedPreferences.contains("CHOOSE_LANGUAGE")) {
        sharedPreferences.getString("CHOOSE_LANGUAGE", locale.toString())
    } else {
        "hy"
    }
}

val Resources.locale: Locale
    get() = configuration.locales[0]

fun Context.setLanguage(language: String) {
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
    sharedPreferences.edit { putString("CHOOSE_LANGUAGE", language) }
}

fun Context.wrapContext() = getLanguage()?.let(this::createLocalizedContext) ?: this

fun Context.changeLanguage(language: String) {
    setLanguage(language)
    // The returned contexts are discarded. The effect comes from Locale.setDefault and from
    // updateConfiguration changing the existing resources.
    createLocalizedContext(language)
    GlobalContext.get().get<Application>().baseContext.createLocalizedContext(language)
    AppState.language = language
}

fun Context.createLocalizedContext(language: String): Context =
    Locale(language).apply(Locale::setDefault).let(this::updateContextLocale)

@Suppress("DEPRECATION")
private fun Context.updateContextLocale(locale: Locale): Context {
    val resources = resources
    // Works on a copy, then applies it both to a new context and, through updateConfiguration, to
    // these resources in place.
    val config = Configuration(resources.configuration)
    config.setLocale(locale)
    val context = createConfigurationContext(config)
    resources.updateConfiguration(config, resources.displayMetrics)
    return context
}
