/*
 * Opens a notification's action link by passing it as a URI to the main activity's deeplink
 * handling.
 */
package app.base

import android.net.Uri
import app.replenish.viewmodel.ReplenishViewModel
import com.ixmetix.fast_and_shift.data.model.clean.Notifications
import androidx.viewbinding.ViewBinding

abstract class NotificationBaseFragment<V : ReplenishViewModel, B : ViewBinding> :
    BaseVmFragment<V, B>() {

    protected fun showActionLink(data: Notifications?) {
        // Nothing happens when the notification, its details or its action link is null.
        data?.details?.actionLink?.let { link ->
            val deeplinkUri = Uri.parse(link)
            if (getMainActivity()?.handleDeeplink(deeplinkUri) == true) {
            }
        }
    }
}
