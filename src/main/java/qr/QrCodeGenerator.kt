package qr

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws [data] as a square QR code bitmap of [size] pixels; in dark mode the modules are light
 * on a dark background.
 */
class QrCodeGenerator {

    fun generate(size: Int, data: String, isDarkMode: Boolean): Bitmap {
        val matrix = QRCodeWriter().encode(
            data, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1)
        )
        val dot = if (isDarkMode) Color.WHITE else Color.BLACK
        val background = if (isDarkMode) Color.BLACK else Color.WHITE
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) dot else background
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
