/*
 * Separate UI helpers: normalising phone numbers to a +374 or 0 prefix with optional inserted
 * format characters, turning drawable resources into map marker icons, reading a picked contact's
 * number, and sharing a PDF through a FileProvider. The helpers share no state and can be called
 * in any order.
 */
package app.lifecycle.flows

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import android.telephony.PhoneNumberUtils
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import java.io.File

fun String.formatPhoneNumber(
    format: String = "",
    includeCountryCode: Boolean = true
): String {
    if (this.isEmpty()) return ""

    // Keeps only the digits, so "+374 91-23-45-67" becomes "37491234567".
    var digits = this.replace("[^\\d]".toRegex(), "")

    // Drop a leading country code or trunk zero before the prefix is added again
    digits = if (digits.startsWith("374") && digits.length == 11) {
        digits.substringAfter("374")
    } else if (digits.startsWith("0")) {
        digits.substringAfter("0")
    } else {
        digits
    }

    // For example, "091234567" has its leading 0 dropped, giving "91234567", which becomes
    // "+37491234567" here.
    val base = if (includeCountryCode) "+374$digits" else "0$digits"

    // Every format character other than 'X' is inserted at its own position
    val result = StringBuilder(base)
    var index = 0
    // Positions follow the format string, and each insertion shifts later characters. For example,
    // format "XXXX XX" applied to "+37491234567" inserts a space at index 4, giving "+374
    // 91234567". Format characters that fall past the end are dropped.
    for (char in format) {
        if (char != 'X' && index < result.length) {
            result.insert(index, char)
        }
        index++
    }

    return result.toString()
}

fun Context.loadDrawableAsBitmap(resId: Int?): BitmapDescriptor? {
    // A null resource id yields null instead of throwing.
    resId ?: return null
    val drawable = ContextCompat.getDrawable(this, resId)
    // toBitmap renders the drawable at its intrinsic size.
    val bitmap = drawable?.toBitmap()
    return bitmap?.let { BitmapDescriptorFactory.fromBitmap(it) }
}

fun getContactPhone(activity: Activity?, data: Uri?): String? {
    if (activity == null || data == null) return null

    val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
    // use closes the cursor. A null cursor or an empty result leaves phoneNumber null.
    val phoneNumber = activity.contentResolver.query(data, projection, null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            cursor.getString(
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            )
        } else {
            null
        }
    }

    return phoneNumber?.let { PhoneNumberUtils.formatNumber(it) }
}

fun Activity.sharePdfFile(file: File?, applicationId: String): Unit? {
    // Does nothing and returns null when file is null. The authority "$applicationId.provider"
    // must match a FileProvider declared in the manifest, or getUriForFile throws
    // IllegalArgumentException.
    return file?.let {
        val uri = FileProvider.getUriForFile(
            this,
            "$applicationId.provider",
            it
        )

        val intent = Intent(Intent.ACTION_SEND).apply {
            // The read grant lets the receiving app open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "application/pdf"
        }

        startActivity(intent)
    }
}
