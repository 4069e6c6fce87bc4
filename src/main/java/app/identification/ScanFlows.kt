/*
 * Wraps callback-based liveness analysis and MRZ document recognition as cold flows. Each callback
 * pushes results into the flow's producer channel, and errors close it, so collectors receive them
 * as exceptions. awaitClose holds each producer open until the channel closes or collection stops.
 */
package app.identification

import android.graphics.Bitmap
import com.zenmebex.liveness.sdk.exceptions.OzException
import com.ralnevio.documentreader.api.DocumentReaderManager
import com.ralnevio.documentreader.api.errors.DocumentReaderException
import docreader.json.ScanResults
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import liveness.analysis.LivenessAnalysis
import recognition.RecognitionRequest
import app.session.AnalysisResult

fun LivenessAnalysis.asFlow(): Flow<AnalysisResult> = callbackFlow {
    // The handle returned by run is kept so that awaitClose can cancel the analysis when the
    // collector goes away.
    val resultCancel = this@asFlow.run(object : LivenessAnalysis.AnalysisCallback {
        override fun onSuccess(result: AnalysisResult) {
            // trySendBlocking blocks the callback thread while the buffer is full rather than
            // dropping a result.
            this@callbackFlow.trySendBlocking(result)
        }
        override fun onError(error: OzException) {
            this@callbackFlow.close(error)
        }
    })
    // callbackFlow requires the block to suspend here; without it the producer would end right
    // after starting the analysis.
    awaitClose {
        resultCancel.cancel()
    }
}

fun DocumentReaderManager.readMrz(document: Bitmap, onError: (DocumentReaderException?) -> Unit): Flow<ScanResults> = callbackFlow {
    recognize(RecognitionRequest.Builder("Mrz").setBitmap(document).build()) { action, results, er ->
        this@callbackFlow.onCompletion(onError, action, results, er)
    }
    awaitClose { close() }
}

private fun ProducerScope<ScanResults>.onCompletion(onError: (DocumentReaderException?) -> Unit, action: Int, results: ScanResults?, error: DocumentReaderException?) {
    // Closing does not return, so the action is still dispatched and onError may get this same
    // error.
    if (error != null) close(error)

    // action codes reported by the document reader callback
    when (action) {
        0 -> {
            // A result is emitted only when it is present and its status equals 1; otherwise
            // onError receives the error, which may be null.
            if (results != null && results.status == 1) this@onCompletion.trySendBlocking(results)
            else onError(error)
        }
        // Actions 3 and 4 only notify onError; any other action is ignored and the flow stays
        // open.
        3, 4 -> {
            onError(error)
        }
        else -> {
        }
    }
}
