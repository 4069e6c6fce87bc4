/*
 * Runs two groups of checks and reports code 103 through StatusCodeTracker when any primary check
 * returns true, or when every fallback check returns true.
 */
package com.zenmebex.internal

import android.content.Context

internal class ChecksRunner(context: Context) {
    private val checks = listOf(SuspiciousEnvironmentDetector(context), RootDetector3())
    private val fallbackChecks = listOf(RootDetector(), RootChecker())

    fun runChecks() {
        for (check in checks) {
            if (check.check()) {
                StatusCodeTracker.reportCode103()
                return
            }
        }
        for (check in fallbackChecks) {
            // A fallback check that throws counts as false, and any false result ends the run
            // without a report.
            if (!runCatching(check::check).getOrDefault(false)) {
                return
            }
        }
        StatusCodeTracker.reportCode103()
    }

}
