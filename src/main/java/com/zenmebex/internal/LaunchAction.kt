package com.zenmebex.internal

import liveness.analysis.LivenessAnalysis

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Delivers each analysis result to the callback on the main dispatcher.
 */
internal class LaunchAction(
    private val callback: LivenessAnalysis.AnalysisCallback
) : (LivenessAnalysis.AnalysisResult) -> Unit {

    override fun invoke(result: LivenessAnalysis.AnalysisResult) {
        CoroutineScope(Dispatchers.Main).launch {
            callback.onResult(result)
        }
    }
}
