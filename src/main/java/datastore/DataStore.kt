package datastore

import android.content.Intent
import android.net.Uri

/**
 * Builds the intents that open the phone dialler and the mail app at the bank's contacts; the
 * screen that asks starts them.
 */
class DataStore {

    /** The dialler with [phone] filled in; the user places the call. */
    fun openPhoneIntent(phone: String, start: (Intent) -> Unit) {
        start(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
    }

    /** A new mail to [email]. */
    fun openEmailIntent(email: String, start: (Intent) -> Unit) {
        start(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)))
    }
}
