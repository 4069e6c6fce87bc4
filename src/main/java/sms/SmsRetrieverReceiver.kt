/*
 * Listens for SMS Retriever broadcasts and passes them to a single registered SmsListener. A
 * success status hands over the consent Intent taken from the extras, and a timeout calls
 * onTimeout. setListener must be called before broadcasts arrive, because events that come in
 * while no listener is set are dropped.
 */
package sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.os.BundleCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsRetrieverReceiver : BroadcastReceiver() {

    /**
     * Each setListener call replaces this one listener, and null turns delivery off.
     */
    private var listener: SmsListener? = null

    fun setListener(listener: SmsListener?) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status = extras?.let {
                // From API 33 it uses the typed BundleCompat lookup; older versions read the value
                // untyped and cast it with as?, so a value of the wrong type becomes null.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    BundleCompat.getParcelable(it, SmsRetriever.EXTRA_STATUS, Status::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    val p = it.getParcelable<android.os.Parcelable>(SmsRetriever.EXTRA_STATUS)
                    p as? Status
                }
            }
            // Missing extras or a missing status make this null, which matches no branch, so
            // nothing is delivered.
            val statusCode = status?.statusCode

            // Status codes other than SUCCESS and TIMEOUT are ignored.
            when (statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val consentIntent = extras?.let {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                            BundleCompat.getParcelable(it, SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            val p = it.getParcelable<android.os.Parcelable>(SmsRetriever.EXTRA_CONSENT_INTENT)
                            p as? Intent
                        }
                    }
                    // consentIntent can be null when the extra is absent or of the wrong type, so
                    // the listener must handle null.
                    listener?.onConsentIntent(consentIntent)
                }
                CommonStatusCodes.TIMEOUT -> listener?.onTimeout()
            }
        }
    }
    
    interface SmsListener {
        fun onConsentIntent(intent: Intent?)
        fun onTimeout()
    }
}
