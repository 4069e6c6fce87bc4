/*
 * Adapts an IntentSenderRequest to the activity result API. createIntent wraps the request in an
 * Intent under a fixed action and extra name, and parseResult hands back the result code and data
 * Intent unchanged as an ActivityResult.
 */
package d

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract

/**
 * A [ActivityResultContract] that allows you to use an [IntentSenderRequest] instead of an [Intent].
 */
class b_2 : ActivityResultContract<IntentSenderRequest, ActivityResult>() {
    /**
     * These action and extra names are the ones the androidx result registry checks for, so it
     * starts the IntentSender instead of an activity.
     */
    override fun createIntent(context: Context, input: IntentSenderRequest): Intent =
        Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
            .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input)

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        ActivityResult(resultCode, intent)

    companion object
}
