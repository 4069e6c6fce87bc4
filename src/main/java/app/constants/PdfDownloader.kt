/*
 * Saves an HTTP response body to a PDF in the app's external files directory, copying it in
 * 4096-byte chunks and logging progress. It returns true only if the full copy and flush succeed;
 * streams are closed before the callback receives the file.
 */
package app.constants

import android.app.Activity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.ResponseBody
import timber.log.Timber

// The callback receives the destination file whether or not the download succeeded.
fun Activity.downloadPdf(body: ResponseBody, call: (File) -> Unit): Boolean {
    try {
        // The name is fixed, so each download replaces the previous file, since FileOutputStream
        // truncates an existing one.
        val destinationFile =
            File(
                getExternalFilesDir(null),
                File.separator.toString() + "IxmeTix.pdf"

            )
        var input: InputStream? = null
        var output: FileOutputStream? = null
        try {
            val data = ByteArray(4096)
            // OkHttp reports -1 when the length is unknown, so the log may read "8192 of -1".
            val fileSize: Long = body.contentLength()
            input = body.byteStream()
            output = FileOutputStream(destinationFile)
            var total: Long = 0
            var count: Int
            // read may return fewer than 4096 bytes, so only count bytes are written; -1 marks the
            // end of the stream.
            while (input.read(data).also { count = it } != -1) {
                output.write(data, 0, count)
                total += count.toLong()
                Timber.tag("")
                Timber.d("file download: $total of $fileSize")
            }
            output.flush()
            return true
        } catch (e: IOException) {
            Timber.tag("")
            Timber.d("file download: ${e.message}")
            return false
        } finally {
            input?.close()
            output?.close()

            call.invoke(destinationFile)
        }
    } catch (e: IOException) {
        Timber.tag("")
        Timber.d("file download: ${e.message}")
        return false
    }
}
