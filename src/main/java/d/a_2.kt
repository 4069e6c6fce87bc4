package d

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * A [androidx.activity.result.contract.ActivityResultContract] that launches the given
 * [android.content.Intent] unchanged and wraps the outcome in an [ActivityResult].
 */
class a_2 : ActivityResultContract<Intent, ActivityResult>() {
    /**
     * The caller's Intent is launched as is, with no extras added.
     */
    override fun createIntent(context: Context, input: Intent): Intent = input

    /**
     * Any result code, including a cancel, is returned unchanged together with the data.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        ActivityResult(resultCode, intent)

    companion object
}
