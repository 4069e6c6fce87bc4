package app.identification

import app.attempt.CaptureMode
import app.attempt.MediaSource
import app.session.AnalysisMedia
import app.session.CaptureType
import app.session.VerificationReport
import com.zenmebex.liveness.sdk.exceptions.OzException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * How the analysis report the identification screen reads is made from a group of media: the
 * outcome of each media, and a failed analysis.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalysisReportTest {
    private val selfie = MediaSource.FileSource(CaptureMode.PHOTO, "/cache/selfie.jpg")
    private val page = MediaSource.FileSource(CaptureMode.PHOTO, "/cache/page.jpg")
    private val group = AnalysisMedia(AnalysisMedia.Quality.PRIMARY, AnalysisMedia.SessionState.ACTIVE, listOf(selfie, page))

    @Test
    fun eachMediaTakesItsOwnOutcomeAndTheOthersTheGroups() {
        val report = VerificationReport(true, group, 0.9f, mapOf(page to Pair(false, 0.2f)))
        assertEquals(CaptureType.SUCCESS, report.mode)
        assertEquals(listOf(CaptureType.SUCCESS, CaptureType.FAILED), report.items.map { it.type })
        assertEquals(listOf(null, 0.2f), report.items.map { it.score })
        assertEquals(listOf(selfie, page), report.items.map { it.session!!.media })
    }

    @Test
    fun aFailedAnalysisMarksEveryMediaAsAnError() {
        val report = VerificationReport(OzException(20, "The licence has expired"), group)
        assertEquals(CaptureType.ERROR, report.mode)
        assertEquals("The licence has expired", report.error!!.text)
        assertEquals(listOf(CaptureType.ERROR, CaptureType.ERROR), report.items.map { it.type })
        assertEquals(AnalysisMedia.Quality.PRIMARY, report.category)
    }
}
