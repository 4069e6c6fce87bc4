@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package image.keys

import android.content.ContentResolver
import android.net.Uri
import coil.key.Keyer
import coil.request.Options
import coil.util.nightMode

/** A [Keyer] for [Uri]s that appends a key of the current configuration to resource type [Uri]s. */
internal class UriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: Options): String? {
        // Resource URIs can resolve differently in night mode, so the key includes it to keep
        // cached entries apart.
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val context = options.context
            return "$data-${context.resources.configuration.nightMode}"
        } else {
            return data.toString()
        }
    }
}
