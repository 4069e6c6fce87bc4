/*
 * Loads images named by android.resource URIs: the factory accepts only URIs with that scheme, and
 * fetch reads the authority as a package name and the last path segment as an integer resource id.
 * fetch looks up the resource's file path and derives a MIME type from it. XML resources are
 * inflated as drawables and returned as a DrawableResult, with vectors first rasterized to a
 * bitmap. Anything else is opened as a raw stream and returned as a SourceResult. Both paths
 * report DataSource.DISK.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.fetch.resource

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.decode.ResourceMetadata
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import coil.util.DrawableUtils
import coil.util.getDrawableCompat
import coil.util.getMimeTypeFromUrl
import coil.util.getXmlDrawableCompat
import coil.util.isVector
import okio.buffer
import okio.source

internal class ResourceFetcher(
    private val uri: Uri,
    private val request: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // A missing or blank authority stops the fetch with an IllegalStateException from
        // throwInvalidUri.
        val authority = uri.authority
            ?.takeUnless(String::isBlank)
            ?: throwInvalidUri(uri)
        val id = uri.pathSegments.lastOrNull()?.toIntOrNull() ?: throwInvalidUri(uri)

        val context = request.context
        // The app's own package uses its Resources directly; another package's Resources come from
        // the PackageManager, which throws if that package is not installed.
        val res = if (authority == context.packageName) {
            context.resources
        } else {
            context.packageManager.getResourcesForApplication(authority)
        }

        val value = TypedValue()
        // With resolveRefs set to true, references are followed to the final value, whose string
        // holds the resource's file path.
        res.getValue(id, value, true)
        val path = value.string
        // Keeps everything from the last '/' onward, slash included: "res/drawable/a.png" becomes
        // "/a.png", which is enough for the extension lookup.
        val filePath = path.subSequence(path.lastIndexOf('/'), path.length).toString()
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromUrl(filePath)

        if (mimeType == "text/xml") {
            var drawable = if (authority == context.packageName) {
                // Own-package drawables go through the context, while another package's XML is
                // inflated against that package's Resources.
                context.getDrawableCompat(id)
            } else {
                context.getXmlDrawableCompat(res, id)
            }

            // Vector drawables are rasterized into a bitmap.
            if (drawable.isVector) {
                // Renders at the requested config, size and scale, so the result is reported as
                // sampled, unlike the non-vector branch.
                val bitmap = DrawableUtils.convertToBitmap(
                    drawable,
                    request.config,
                    request.size,
                    request.scale,
                    request.allowInexactSize,
                )
                drawable = BitmapDrawable(context.resources, bitmap)
                return DrawableResult(
                    drawable = drawable,
                    isSampled = true,
                    dataSource = DataSource.DISK
                )
            } else {
                return DrawableResult(
                    drawable = drawable,
                    isSampled = false,
                    dataSource = DataSource.DISK
                )
            }
        } else {
            // A fresh TypedValue is filled by openRawResource, and its density is passed into
            // ResourceMetadata for decoding.
            val value = TypedValue()
            val rawSource = res.openRawResource(id, value)
                .source()
                .buffer()
            val source = ImageSource(rawSource, context, ResourceMetadata(authority, id, value.density))
            return SourceResult(
                source = source,
                mimeType = mimeType,
                dataSource = DataSource.DISK
            )
        }
    }

    class ResourceFetcherFactory : Fetcher.Factory<Uri> {
        override fun create(
            data: Uri,
            options: Options,
            imageLoader: ImageLoader,
        ): Fetcher? {
            // Returning null lets other fetcher factories handle URIs with any other scheme.
            if (!isAndroidResourceUri(data)) return null
            return ResourceFetcher(data, options)
        }

        private fun isAndroidResourceUri(uri: Uri): Boolean {
            return uri.scheme == "android.resource"
        }
    }

    private fun throwInvalidUri(uri: Uri): Nothing {
        throw IllegalStateException("Invalid android.resource URI: $uri")
    }

    companion object
}
