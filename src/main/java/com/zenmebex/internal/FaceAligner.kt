/*
 * Aligns a face in a bitmap to a fixed three-point template and returns a 112×112 bitmap. It also
 * provides a center-crop helper. alignFace first pads the image into a square whose side is the
 * larger of its width and height, with the image at the top-left. It then rescales the template
 * points from a 112-pixel frame into that square. Next it builds an affine matrix that maps the
 * caller's three points onto the template, draws the square through it, and downsamples the result
 * to 112. The padded square and the warped bitmap are recycled before the scaled bitmap is
 * returned.
 */
package com.zenmebex.internal

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF

object FaceAligner {
    /**
     * The points hold three (x, y) pairs given as fractions of the bitmap's width and height;
     * warpToTemplate multiplies them by those dimensions to get pixels.
     */
    @JvmStatic
    fun alignFace(bitmap: Bitmap, points: Array<DoubleArray>): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // This is the side of the working square; for example, a 640×480 input gives 640.
        val size = maxOf(width, height)
        val template = arrayOf(
            doubleArrayOf(38.2946, 51.6963),
            doubleArrayOf(73.5318, 51.5014),
            doubleArrayOf(56.0252, 71.7366),
        )
        // The template is defined in a 112-pixel frame, so each coordinate is multiplied by
        // size/112; with size 640, 38.2946 becomes about 218.8.
        scaleLandmarks(template, size.toDouble(), 112.0)

        // The image is drawn at the origin, so its pixel coordinates stay the same and the
        // fractional points still land on the face.
        val squareBitmap = createSquareBitmap(bitmap, size)
        val aligned = warpToTemplate(squareBitmap, width, height, points, template, size)
        val scaled = scaleBitmap(aligned, 112)

        squareBitmap.recycle()
        aligned.recycle()
        return scaled
    }

    /**
     * Changes the template in place: each of the first three rows' two coordinates is divided by
     * `to` and then multiplied by `from`.
     */
    private fun scaleLandmarks(template: Array<DoubleArray>, from: Double, to: Double) {
        for (i in 0 until 3) {
            for (j in 0 until 2) {
                template[i][j] = (template[i][j] / to) * from
            }
        }
    }

    /**
     * Any area beyond the source's width or height stays transparent in the new ARGB_8888 square.
     */
    private fun createSquareBitmap(bitmap: Bitmap, size: Int): Bitmap {
        val bitmap1 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap1)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        return bitmap1
    }

    /**
     * The output canvas is outputSize square. Only the first three source and template pairs are
     * used.
     */
    private fun warpToTemplate(
        square: Bitmap,
        originalWidth: Int,
        originalHeight: Int,
        src: Array<DoubleArray>,
        template: Array<DoubleArray>,
        outputSize: Int
    ): Bitmap {
        val bitmap = Bitmap.createBitmap(outputSize, outputSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Converts the fractional landmarks to pixel positions in the unpadded image, which the
        // padded square shares.
        val src_float = floatArrayOf(
            src[0][0].toFloat() * originalWidth, src[0][1].toFloat() * originalHeight,
            src[1][0].toFloat() * originalWidth, src[1][1].toFloat() * originalHeight,
            src[2][0].toFloat() * originalWidth, src[2][1].toFloat() * originalHeight
        )
        val tmp_float = floatArrayOf(
            template[0][0].toFloat(), template[0][1].toFloat(),
            template[1][0].toFloat(), template[1][1].toFloat(),
            template[2][0].toFloat(), template[2][1].toFloat()
        )
        val matrix = Matrix()
        // Given three point pairs, setPolyToPoly solves for the affine transform that moves each
        // source point onto its template point.
        matrix.setPolyToPoly(src_float, 0, tmp_float, 0, 3)
        canvas.drawBitmap(square, matrix, null)
        return bitmap
    }

    private fun scaleBitmap(bitmap: Bitmap, size: Int): Bitmap {
        // Passing false means no filtering is applied while shrinking from the square side down to
        // 112.
        val scaled = Bitmap.createScaledBitmap(bitmap, size, size, false)
        return scaled
    }

    /**
     * Scales the image by the larger of the two ratios so it covers the whole target, centers it,
     * and drops the overflow. For example, 200×100 into 100×100 gives a scale of max(0.5, 1.0) =
     * 1.0, left −50 and top 0, so the middle 100 columns remain.
     */
    @JvmStatic
    fun centerCrop(bitmap: Bitmap, targetHeight: Int, targetWidth: Int): Bitmap {
        val originalWidth = bitmap.width.toFloat()
        val originalHeight = bitmap.height.toFloat()
        val scale = maxOf(targetWidth / originalWidth, targetHeight / originalHeight)
        val scaledWidth = originalWidth * scale
        val scaledHeight = originalHeight * scale
        val left = (targetWidth - scaledWidth) / 2
        val top = (targetHeight - scaledHeight) / 2
        val right = scaledWidth + left
        val bottom = scaledHeight + top
        val matrix = RectF(left, top, right, bottom)
        val config = bitmap.config
        // The new bitmap takes the source's config, and the non-null assertion throws if that
        // config is null.
        val bitmap1 = Bitmap.createBitmap(targetWidth, targetHeight, config!!)
        val canvas = Canvas(bitmap1)
        canvas.drawBitmap(bitmap, null, matrix, null)
        return bitmap1
    }
}
