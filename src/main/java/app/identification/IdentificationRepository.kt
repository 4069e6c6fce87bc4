/*
 * Runs a liveness analysis on captured media, reads the machine-readable zone from a captured
 * image, and sends the name plus the extracted document number to the identification service.
 * Document data moves from recognizeDocument through readMrz and checkDocument to identify, which
 * emits the service reply on result. Analysis updates go to progress and the access token goes to
 * token. None of the three shared flows has replay, so only collectors that are already subscribed
 * see an emission. resetFlows pushes null to all three.
 */
package app.identification

import android.graphics.BitmapFactory
import app.api.IdentificationRepository as IdenService
import app.session.AnalysisMedia
import app.session.AnalysisResult
import com.ixmetix.fast_and_shift.data.exceptions.NotRecognizeDocumentNumberException
import com.ixmetix.fast_and_shift.data.model.response.IdenTokenResponse
import com.ixmetix.fast_and_shift.presentation.screen.login.identification.IdentifyRequest
import app.attempt.MediaSource
import com.ralnevio.documentreader.api.DocumentReaderManager
import com.ralnevio.documentreader.api.errors.DocumentReaderException
import docreader.json.DocumentField
import docreader.json.DocumentValue
import docreader.json.ScanResults
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import liveness.analysis.LivenessAnalysis

class IdentificationRepository(private val idenService: IdenService) {
    /**
     * Adds two media entries, at primary and secondary quality, that share the same folders list
     * and the extract_best_shot parameter.
     */
    private fun createRequest(folders: List<MediaSource>) = LivenessAnalysis.Builder()
        .addParams(mapOf(Pair("extract_best_shot", "true")))
        .addMedia(
            AnalysisMedia(
                AnalysisMedia.Quality.PRIMARY, AnalysisMedia.SessionState.ACTIVE, folders
            )
        )
        .addMedia(
            AnalysisMedia(
                AnalysisMedia.Quality.SECONDARY, AnalysisMedia.SessionState.ACTIVE, folders
            )
        )
        .build()

    private fun getBitmapFromFile(file: String) = BitmapFactory.decodeFile(file)

    // Uses the second image when more than one was captured
    private fun selectImagePath(folders: List<String>) = if (folders.size > 1) folders[1] else folders[0]

    /**
     * With no subscribers, emit returns at once and the value is lost. With subscribers, emit
     * suspends until each of them has taken the value.
     */
    private val _analysis = MutableSharedFlow<AnalysisResult?>()
    val progress = _analysis.asSharedFlow()

    private val _result = MutableSharedFlow<String?>()
    val result = _result.asSharedFlow()

    private val _token = MutableSharedFlow<String?>()
    val token = _token.asSharedFlow()

    suspend fun startAnalysis(folders: List<MediaSource>) {
        // collectLatest cancels a pending emit when a newer analysis update arrives, so slow
        // collectors may miss updates in between.
        createRequest(folders).asFlow().collectLatest {
            _analysis.emit(it)
        }
    }

    suspend fun fetchToken() {
        val response = idenService.fetchOzToken()
        (response.data as IdenTokenResponse?)?.let {
            _token.emit(it.accessToken)
        }
    }

    suspend fun resetFlows() {
        _token.emit(null)
        _analysis.emit(null)
        _result.emit(null)
    }

    suspend fun recognizeDocument(
        lastName: String,
        folders: List<String>,
        firstName:String,
        callback: (DocumentReaderException?) -> Unit
    ) {

        val bitmap = getBitmapFromFile(selectImagePath(folders))
        // Every scan result that readMrz produces runs through checkDocument. Reader errors go to
        // the caller's callback instead.
        DocumentReaderManager.getInstance().readMrz(bitmap!!, callback).collectLatest {
            checkDocument(it, lastName,firstName)
        }
    }

    private suspend fun checkDocument(result: ScanResults, lastName: String,firstName: String) {
        // A result with no fields returns quietly and no request is sent. A result with one or two
        // fields throws.
        val items = result.elements?.fields ?: return
        if (items.size <= 2) {
            throw NotRecognizeDocumentNumberException("")
        }

        // The number is the first value of the third field. For example, with fields [f0, f1, f2],
        // this uses f2.values[0].
        val passportNumber = ((items[2] as DocumentField).values[0] as DocumentValue).value
        identify(lastName,firstName, passportNumber.toString())
    }

    private suspend fun identify(lastName: String, firstName: String, passportNumber: String) {
        val dto = IdentifyRequest(lastName, firstName, passportNumber)
        val response = idenService.sendDataToAnalyse(dto)
        _result.emit(response.data.toString())
    }
}
