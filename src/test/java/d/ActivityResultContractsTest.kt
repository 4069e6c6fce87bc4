package d

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The two contracts as LocationBaseFragment registers them: the location-settings dialog and app settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivityResultContractsTest {

    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
    private val activity = controller.get()
    private var result: ActivityResult? = null

    @Test
    fun settingsDialogIsStartedAsIntentSenderAndItsOkComesBack() {
        val launcher = activity.registerForActivityResult(b_2()) { result = it }
        controller.start().resume()
        val sender = PendingIntent.getActivity(activity, 0, Intent("com.example.RESOLVE"), PendingIntent.FLAG_IMMUTABLE).intentSender

        launcher.launch(IntentSenderRequest.Builder(sender).build())

        // The registry starts the IntentSender itself, not an activity holding the request.
        val started = shadowOf(activity).lastIntentSenderRequest
        assertSame(sender, started.intentSender)
        activity.activityResultRegistry.dispatchResult(started.requestCode, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, result!!.resultCode)
    }

    @Test
    fun appSettingsIntentGoesOutUnchangedAndItsCancelComesBack() {
        val launcher = activity.registerForActivityResult(a_2()) { result = it }
        controller.start().resume()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))

        launcher.launch(intent)

        val started = shadowOf(activity).nextStartedActivityForResult
        assertSame(intent, started.intent)
        activity.activityResultRegistry.dispatchResult(started.requestCode, Activity.RESULT_CANCELED, null)
        assertEquals(Activity.RESULT_CANCELED, result!!.resultCode)
    }
}
