package com.zenmebex.internal

import kotlin.text.MatchResult

/**
 * Extracts the first capture group from a [MatchResult].
 */
internal object GroupOneExtractor : (MatchResult) -> String {
    private fun extractGroup(result: MatchResult): String = result.groupValues[1]

    override fun invoke(result: MatchResult): String = extractGroup(result)
}
