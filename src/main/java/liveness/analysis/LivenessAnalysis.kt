package liveness.analysis

import app.attempt.MediaSource
import app.session.AnalysisMedia
import app.session.VerificationReport
import com.zenmebex.liveness.sdk.core.Cancellable
import com.zenmebex.liveness.sdk.core.LivenessSdk
import com.zenmebex.liveness.sdk.exceptions.OzException
import com.zenmebex.liveness.sdk.network.model.AnalysisRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A server analysis of captured media. Each media group is uploaded into one folder of the
 * session the SDK opened, the folder is analysed with the given parameters, and one report per
 * group comes back to the callback on the main thread.
 */
class LivenessAnalysis private constructor(
    private val params: Map<String, String>,
    private val media: List<AnalysisMedia>
) {

    class Builder {
        private val params = LinkedHashMap<String, String>()
        private val media = ArrayList<AnalysisMedia>()

        fun addParams(values: Map<String, String>) = apply { params.putAll(values) }

        fun addMedia(item: AnalysisMedia) = apply { media.add(item) }

        fun build() = LivenessAnalysis(params.toMap(), media.toList())
    }

    /** Progress of a running analysis, delivered through [AnalysisCallback.onResult]. */
    sealed class AnalysisResult {
        class ErrorResult(
            val operation: Any?,
            val index: Int,
            val count: Int,
            val progress: Int,
            val total: Int
        ) : AnalysisResult()
    }

    interface AnalysisCallback {
        fun onResult(result: AnalysisResult) {}

        fun onSuccess(result: app.session.AnalysisResult)

        fun onError(error: OzException)
    }

    fun run(callback: AnalysisCallback): Cancellable {
        val job = LivenessSdk.scope.launch {
            val result = runCatching { analyse() }
            withContext(Dispatchers.Main) {
                result.fold(callback::onSuccess) { error ->
                    callback.onError(error as? OzException ?: OzException(error.message, error))
                }
            }
        }
        return Cancellable { job.cancel() }
    }

    private suspend fun analyse(): app.session.AnalysisResult {
        val service = LivenessSdk.service
        var summary: String? = null
        val reports = media.map { group ->
            runCatching {
                var folderId: String? = null
                group.items.filterIsInstance<MediaSource.ContentSource>().forEach { item ->
                    folderId = service.uploadMedia(folderId, item) { _, _ -> }?.folderId ?: folderId
                }
                val request = AnalysisRequest(listOf(AnalysisRequest.Analysis(group.quality.name, params)))
                val results = service.analyze(folderId, request)
                summary = summary ?: results.firstOrNull()?.getResolution()
                VerificationReport(results.isNotEmpty() && results.all { it.isCompleted && it.getErrorCode() == null },
                        group, null, null)
            }.getOrElse { VerificationReport(it, group) }
        }
        return app.session.AnalysisResult(reports, summary)
    }
}
