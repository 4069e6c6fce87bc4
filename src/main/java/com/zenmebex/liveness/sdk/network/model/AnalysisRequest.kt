package com.zenmebex.liveness.sdk.network.model

/** The analyses to run on a folder of uploaded media, each with its parameters. */
class AnalysisRequest(val analyses: List<Analysis>) {
    class Analysis(val type: String, val params: Map<String, String>)
}
