package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.App
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The user data kept for a biometric login, encrypted with an AES key of the Android key store
 * that only a biometric check unlocks. The ciphertext and its IV are kept in the APP_PREFERENCES
 * file. Where the device has no usable key store, the ciphers are null and the app goes on without
 * biometric login, as its callers do for a null cipher.
 */
class PinRepository : ApiCallExecutor() {
    private var preferences: SharedPreferences? = null
    private val changes = MutableSharedFlow<Boolean>(replay = 1)

    /** Emits true each time new user data is stored. */
    fun repositoryChanges(): SharedFlow<Boolean> = changes.asSharedFlow()

    fun initialize(context: Context) {
        preferences = prefs(context)
    }

    /** Whether a key and stored user data exist, so a biometric login can be offered. */
    fun isKeyAvailable(context: Context): Boolean =
        prefs(context).contains(PreferenceKey.CYPHER_DATA_AES_GCM.key) && key() != null

    /** A cipher that encrypts with a new key; it works once the biometric check has unlocked it. */
    fun getEncryptCipher(context: Context): Cipher? = try {
        Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, newKey()) }
    } catch (e: Exception) {
        null
    }

    /** A cipher that decrypts the stored user data, or null when nothing is stored. */
    fun getDecryptCipher(context: Context): Cipher? {
        val iv = prefs(context).getString(PreferenceKey.USER_IV.key, null) ?: return null
        val key = key() ?: return null
        return Cipher.getInstance(TRANSFORMATION).apply {
            init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, Base64.decode(iv, Base64.NO_WRAP)))
        }
    }

    /** The cipher the biometric prompt unlocks for storing the user data. */
    suspend fun authenticate(context: Context): Cipher? = getEncryptCipher(context)

    suspend fun store(json: String, cipher: Cipher) {
        val encrypted = cipher.doFinal(json.toByteArray(Charsets.UTF_8))
        (preferences ?: prefs(App.context)).edit()
            .putString(PreferenceKey.CYPHER_DATA_AES_GCM.key, Base64.encodeToString(encrypted, Base64.NO_WRAP))
            .putString(PreferenceKey.USER_IV.key, Base64.encodeToString(cipher.iv, Base64.NO_WRAP))
            .apply()
        changes.emit(true)
    }

    fun decryptUserData(cipher: Cipher): String? {
        val data = (preferences ?: prefs(App.context)).getString(PreferenceKey.CYPHER_DATA_AES_GCM.key, null) ?: return null
        return String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), Charsets.UTF_8)
    }

    /** Drops the key and the user data stored under it, e.g. once the key was invalidated. */
    fun removeKey() {
        try {
            KeyStore.getInstance(KEY_STORE).apply { load(null) }.deleteEntry(KEY_ALIAS)
        } catch (e: Exception) {
            // no key store on this device: nothing was stored under a key
        }
        preferences?.edit()
            ?.remove(PreferenceKey.CYPHER_DATA_AES_GCM.key)
            ?.remove(PreferenceKey.USER_IV.key)
            ?.apply()
    }

    private fun prefs(context: Context): SharedPreferences =
        preferences ?: context.getSharedPreferences(PreferenceKey.APP_PREFERENCES.key, Context.MODE_PRIVATE)

    private fun key(): SecretKey? = try {
        KeyStore.getInstance(KEY_STORE).apply { load(null) }.getKey(KEY_ALIAS, null) as? SecretKey
    } catch (e: Exception) {
        null
    }

    private fun newKey(): SecretKey = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE).run {
        init(
            KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setUserAuthenticationRequired(true)
                .build()
        )
        generateKey()
    }

    private companion object {
        const val KEY_STORE = "AndroidKeyStore"
        const val KEY_ALIAS = "user_data_key"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
    }
}
