package sms

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** The SMS consent broadcast reaches the listener the way OtpVerificationFragment registers it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmsRetrieverReceiverTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private var consent: Intent? = null
    private var timedOut = false

    private fun registered() = SmsRetrieverReceiver().apply {
        setListener(object : SmsRetrieverReceiver.SmsListener {
            override fun onConsentIntent(intent: Intent?) {
                consent = intent
            }

            override fun onTimeout() {
                timedOut = true
            }
        })
        ContextCompat.registerReceiver(
            context, this, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    private fun broadcast(status: Int, consentIntent: Intent? = null) {
        context.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).apply {
            putExtra(SmsRetriever.EXTRA_STATUS, Status(status))
            consentIntent?.let { putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, it) }
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun successHandsTheConsentIntentToTheListener() {
        registered()
        broadcast(CommonStatusCodes.SUCCESS, Intent("consent").putExtra("sender", "FastShift"))
        assertEquals("consent", consent?.action)
        assertEquals("FastShift", consent?.getStringExtra("sender"))
    }

    @Test
    fun timeoutAndOtherStatusesGiveNoConsent() {
        registered()
        broadcast(CommonStatusCodes.TIMEOUT)
        assertTrue(timedOut)
        assertNull(consent)
        timedOut = false
        broadcast(CommonStatusCodes.ERROR)
        assertNull(consent)
        assertTrue(!timedOut)
    }
}
