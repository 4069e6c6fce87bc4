package com.ralnevio.documentreader.api

import android.app.Application
import android.graphics.Bitmap
import com.ralnevio.common.http.RequestResponseData
import com.ralnevio.documentreader.api.internal.utils.FileBitmapUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What the reader hands the native core: the answers to its commands and the pixels of a page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreExchangeTest {

    @Test
    fun anImageDecodeIsAnsweredWithoutWaitingForTheNetworkTimeout() {
        val request = RequestResponseData().apply { command = 401; json = """{"image":"V0xU"}""".toByteArray() }
        val started = System.currentTimeMillis()
        val answer = UniversalDataTransceiver().send(request)
        assertTrue(System.currentTimeMillis() - started < 5_000)
        // no WLT decoder is installed, so the decode is refused
        assertEquals(1, answer.command)
    }

    @Test
    fun aPageInAConfigWithFewerBytesPerPixelIsHandedOverAsArgb() {
        val page = Bitmap.createBitmap(4, 3, Bitmap.Config.RGB_565).apply { eraseColor(0xFF336699.toInt()) }
        val pixels = FileBitmapUtils.bitmapToArgbBytes(page)
        assertEquals(4 * 3 * 4, pixels.size)
    }
}
