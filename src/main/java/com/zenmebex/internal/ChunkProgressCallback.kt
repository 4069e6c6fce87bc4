package com.zenmebex.internal

import liveness.analysis.LivenessAnalysis
import operations.InternalOperation

/**
 * Wraps each reported pair of values, together with the operation, its index
 * and the size of the list, into a result passed to the callback.
 */
internal class ChunkProgressCallback(
    private val cb: (LivenessAnalysis.AnalysisResult) -> Unit,
    private val task: InternalOperation,
    private val fromEnd: Int,
    private val paths: List<*>
) : (Int, Int) -> Unit {

    override fun invoke(firstResult: Int, secondResult: Int) {
        cb(
            LivenessAnalysis.AnalysisResult.ErrorResult(
                task,
                fromEnd,
                paths.size,
                firstResult,
                secondResult
            )
        )
    }
}
