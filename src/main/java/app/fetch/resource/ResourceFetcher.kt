package app.fetch.resource

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap
import app.decode.DataSource
import app.decode.ImageSources
import app.decode.ResourceMetadata
import coil.ImageLoader
import coil.request.m
import coil.util.d_2
import coil.util.k_2
import okio.buffer
import okio.source

/**
 * Serves android.resource URIs: the authority names the package and the last path segment must be
 * a numeric resource id.
 */
internal class ResourceFetcher(
    private val uri: Uri,
    private val request: m,
) : Destinations {

    override suspend fun fetch(): TimeoutPolicy {
        // A missing or blank authority throws IllegalStateException.
        val authority = uri.authority
            ?.takeUnless(String::isBlank)
            ?: throwInvalidUri(uri)
        val id = uri.pathSegments.lastOrNull()?.toIntOrNull() ?: throwInvalidUri(uri)

        val context = request.g()
        // The app's own package uses its context resources. Other packages are resolved through
        // the package manager.
        val res = if (authority == context.packageName) {
            context.resources
        } else {
            context.packageManager.getResourcesForApplication(authority)
        }

        val value = TypedValue()
        res.getValue(id, value, true)
        val path = value.string
        // This keeps the text from the last '/' onward, so "res/drawable/icon.xml" becomes
        // "/icon.xml" for the extension lookup.
        val filePath = path.subSequence(path.lastIndexOf('/'), path.length).toString()
        val mimeType = k_2.k(MimeTypeMap.getSingleton(), filePath)

        // XML resources are inflated as drawables instead of being decoded from raw bytes.
        if (mimeType == "text/xml") {
            var drawable = if (authority == context.packageName) {
                d_2.a(context, id)
            } else {
                d_2.d(context, res, id)
            }

            // Vector drawables are rasterized into a bitmap.
            if (k_2.w(drawable)) {
                val bitmap = coil.util.m.a.a(
                    drawable,
                    request.f(),
                    request.o(),
                    request.n(),
                    request.c(),
                )
                drawable = BitmapDrawable(context.resources, bitmap)
                // Rasterized vectors are reported as sampled. Other drawables are returned
                // unchanged with isSampled false.
                return AppDrawables(
                    drawable = drawable,
                    isSampled = true,
                    dataSource = DataSource.DISK
                )
            } else {
                return AppDrawables(
                    drawable = drawable,
                    isSampled = false,
                    dataSource = DataSource.DISK
                )
            }
        } else {
            // A fresh TypedValue lets openRawResource fill in the density passed to
            // ResourceMetadata.
            val value = TypedValue()
            val rawSource = res.openRawResource(id, value)
                .source()
                .buffer()
            val source = ImageSources.create(rawSource, context, ResourceMetadata(authority, id, value.density))
            return ImageSourceResult(
                source = source,
                mimeType = mimeType,
                dataSource = DataSource.DISK
            )
        }
    }

    class ResourceFetcherFactory : Destinations.Factory<Uri> {
        override fun create(
            data: Uri,
            options: m,
            imageLoader: ImageLoader,
        ): Destinations? {
            // Any scheme other than android.resource gets null, so no fetcher is created.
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
