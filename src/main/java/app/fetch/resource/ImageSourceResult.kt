/*
 * Holds an image source, an optional MIME type and a data source; equality and hashCode both use
 * all three fields, so two results with equal parts compare equal.
 */
package app.fetch.resource

import app.decode.DataSource
import app.decode.ImageSource

internal class ImageSourceResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource,
) : TimeoutPolicy() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageSourceResult &&
            source == other.source &&
            mimeType == other.mimeType &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        // A null mimeType adds 0, and 31 is the usual multiplier for combining the field hashes.
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
