/*
 * Implements SettingsStore on the same private SharedPreferences file that SharedAppPreferences
 * uses. It holds a boolean flag, a referral id and a string set of item ids. putFlag, hasKey and
 * setItems all work on that one set: putFlag adds or drops a single id, hasKey tests membership,
 * and setItems trims the set.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

internal class SharedUserPreferences(context: Context) : SettingsStore {

    private val preferences: SharedPreferences = context.getSharedPreferences(PreferenceKey.APP_PREFERENCES.key, Context.MODE_PRIVATE)
    override fun clear() {
        preferences.edit {
            // Empties the whole file, so the times and count kept by SharedAppPreferences are
            // removed as well.
            clear()
        }
    }

    override fun isEnabled(): Boolean {
        return preferences.getBoolean(PreferenceKey.WALLET_BALANCE_SHOW_KEY.key, false)
    }

    override fun putFlag(itemId: String, value: Boolean) {
        val key = PreferenceKey.CARD_BALANCE_VISIBILITIES.key
        val current = preferences.getStringSet(key, mutableSetOf()) ?: mutableSetOf()
        // The set returned by getStringSet must not be modified in place, so it is copied before
        // it changes.
        val updated = current.toMutableSet().apply {
            if (value) add(itemId) else remove(itemId)
        }
        preferences.edit {
            putStringSet(key, updated)
        }
    }

    override fun getValue(): String? {
        // Returns an empty string, not null, when no referral id has been saved.
        return preferences.getString(PreferenceKey.REFERRAL_ID.key, "")
    }

    override fun setEnabled(value: Boolean) {
        preferences.edit {
            putBoolean(PreferenceKey.WALLET_BALANCE_SHOW_KEY.key, value)
        }
    }

    override fun hasKey(itemId: String): Boolean {
        val ids = preferences.getStringSet(PreferenceKey.CARD_BALANCE_VISIBILITIES.key, mutableSetOf())
        return ids != null && itemId in ids
    }

    override fun saveInstallReferrer(referralId: String) {
        preferences.edit {
            putString(PreferenceKey.REFERRAL_ID.key, referralId)
        }
    }

    override fun setItems(items: List<String>?) {
        if (items.isNullOrEmpty()) {
            preferences.edit {
                remove(PreferenceKey.CARD_BALANCE_VISIBILITIES.key)
            }
        } else {
            val key = PreferenceKey.CARD_BALANCE_VISIBILITIES.key
            val currentIds = preferences.getStringSet(key, mutableSetOf()) ?: return
            // Keeps only the stored ids that also appear in items: stored {a, b} with items [b, c]
            // gives {b}, so c is never added.
            val updatedIds = currentIds
                .toMutableSet()
                .also { it.removeIf { id -> id !in items } }

            preferences.edit {
                putStringSet(key, updatedIds)
            }
        }
    }

    override fun reset() {
        preferences.edit {
            remove(PreferenceKey.REFERRAL_ID.key)
        }
    }

}
