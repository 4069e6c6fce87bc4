/*
 * Converts a camera frame in YUV_420_888 with three planes into a four-channel OpenCV Mat; any
 * other format or plane count returns an empty Mat. The chroma pixel stride picks the path. A
 * stride of 2 means interleaved chroma, which is converted straight from the plane buffers. Any
 * other stride first copies Y, U and V into one planar I420 byte array.
 */
package app.imaging

import android.graphics.ImageFormat
import androidx.camera.core.ImageProxy
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

fun ImageProxy.toMat(): Mat {
    var data: ByteArray
    var mat = Mat()

    if (format == ImageFormat.YUV_420_888 && planes.size == 3) {
        val pixelStride = planes[1].pixelStride

        // With a stride of 2, U and V alternate in one shared region, so each chroma plane can be
        // read as half-size two-channel pixels.
        if (pixelStride == 2) {
            //One plane - NV21 or NV12
            val yBuffer = planes[0].buffer
            val uvBuffer = planes[1].buffer
            val vuBuffer = planes[2].buffer

            val yMat = Mat(height, width, CvType.CV_8UC1, yBuffer)
            val uvMat = Mat(height/2, width/2, CvType.CV_8UC2, uvBuffer)
            val vuMat = Mat(height/2, width/2, CvType.CV_8UC2, vuBuffer)

            // The plane whose buffer starts first holds both chroma values, so the buffers' start
            // addresses pick NV12 versus NV21.
            val vuSize = vuMat.dataAddr() - uvMat.dataAddr()
            if(vuSize > 0) Imgproc.cvtColorTwoPlane(yMat, uvMat, mat, Imgproc.COLOR_YUV2RGBA_NV12)
            else Imgproc.cvtColorTwoPlane(yMat, vuMat, mat, Imgproc.COLOR_YUV2RGBA_NV21)

        } else {
            //I420 or YV12
            //We i420 here --> packed or padded
            data = ByteArray(this.width * (this.height + this.height / 2))
            val yBuffer = planes[0].buffer
            val uBuffer = planes[1].buffer
            val vBuffer = planes[2].buffer
            yBuffer.get(data, 0, getWidth() * getHeight())

            // These are the bytes after the chroma data in each row. For example, a rowStride of
            // 384 at width 640 gives 64.
            val padding = planes[1].rowStride - width / 2

            var offset = getWidth() * getHeight()

            if(padding == 0) {
                uBuffer.get(data, offset, getWidth() * getHeight() / 4)
                offset += getWidth() * getHeight() / 4

                vBuffer.get(data, offset, getWidth() * getHeight() / 4)
            } else {
                for (row in 0 until height / 2) {
                    uBuffer.get(data, offset, getWidth() / 2)
                    offset += width / 2
                    // Padding is skipped only between rows, so the position never has to move past
                    // the last row's data.
                    if(row < height / 2 - 1) uBuffer.position(uBuffer.position() + padding)
                }

                for (row in 0 until height / 2) {
                    vBuffer.get(data, offset, getWidth() / 2)
                    offset += width / 2
                    if(row < height / 2 - 1) vBuffer.position(vBuffer.position() + padding)
                }
            }

            val mData = Mat((this.height + (this.height / 2)), width, CvType.CV_8UC1)
            mData.put(0, 0, data)
            Imgproc.cvtColor(mData, mat, Imgproc.COLOR_YUV2BGR_I420, 4)
        }
    }
    return mat
}
