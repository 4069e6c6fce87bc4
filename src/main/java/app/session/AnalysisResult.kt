package app.session

/** What a server analysis returns: one report per analysed media group, and the server's overall resolution. */
class AnalysisResult(val reports: List<VerificationReport>, val summary: String? = null)
