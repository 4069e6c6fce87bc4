/*
 * Serves as the base for stores kept in Hawk. Building any instance initialises Hawk with the
 * application, and subclasses then read and write through the protected helpers. Each getter falls
 * back to the supplied default when Hawk returns null for a key.
 */
package app.prefs

import android.app.Application
import com.orhanobut.hawk.Hawk

internal abstract class HawkSecureStorage(application: Application) {

    init {
        Hawk.init(application).build()
    }

    fun clearAll() {
        // Hawk is one static store, so this erases entries written by every Hawk-backed subclass,
        // not just this one.
        Hawk.deleteAll()
    }

    @Suppress("SameParameterValue")
    protected fun getByteArray(key: PreferenceKey, defValue: ByteArray = byteArrayOf()): ByteArray {
        return Hawk.get<ByteArray>(key.key) ?: defValue
    }

    @Suppress("SameParameterValue")
    protected fun getString(key: PreferenceKey, defValue: String = "") : String {
        return Hawk.get<String>(key.key) ?: defValue
    }

    @Suppress("SameParameterValue")
    protected fun setByteArray(key: PreferenceKey, value: ByteArray) {
        Hawk.put(key.key, value)
    }

    @Suppress("SameParameterValue")
    protected fun setString(key: PreferenceKey, value: String) {
        Hawk.put(key.key, value)
    }
}
