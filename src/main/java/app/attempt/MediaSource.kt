package app.attempt

import android.os.Parcelable
import java.io.File
import kotlinx.parcelize.Parcelize

/**
 * A piece of media the liveness check captured or the app adds to an analysis: a file the app
 * took, a media at a URI, or a recorded capture with its file, hashes and tags.
 */
sealed class MediaSource : Parcelable {

    @Parcelize
    data class FileSource(
        val type: CaptureMode,
        val url: String,
        val label: String? = null,
        val metadata: Map<String, String> = emptyMap(),
    ) : MediaSource()

    @Parcelize
    data class UriSource(
        val type: CaptureMode,
        val uri: String,
        val fallbackUrl: String? = null,
        val label: String? = null,
        val hash: String? = null,
        val metadata: Map<String, String> = emptyMap(),
        val name: String? = null,
        val size: Long? = null,
    ) : MediaSource()

    @Parcelize
    data class ContentSource(
        val type: CaptureMode,
        val file: File,
        val action: ActionType? = null,
        val uri: String? = null,
        val url: String? = null,
        val cacheUrl: String? = null,
        val fallbackUrl: String? = null,
        val label: String? = null,
        val hash: String? = null,
        val md5: String? = null,
        val createdAt: Long? = null,
        val tags: List<String> = emptyList(),
        val includesExtraTags: Boolean = false,
        val metadata: Map<String, String> = emptyMap(),
        val name: String? = null,
        val size: Long? = null,
    ) : MediaSource()
}
