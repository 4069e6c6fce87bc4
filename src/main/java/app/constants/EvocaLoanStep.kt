/*
 * Maps a loan status response onto the step the flow shows.
 */
package app.constants

import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanStatusResponse

enum class EvocaLoanStep {
    First,
    Second,
    Third,
    Completed,
    None;

    companion object {
        fun fromResponse(response: EvocaLoanStatusResponse?): EvocaLoanStep {
            // Statuses 1, 2, 3 and 6 map to steps. Any other status, or a null response or status,
            // gives None.
            return when (response?.status) {
                1 -> EvocaLoanStep.First
                2 -> EvocaLoanStep.Second
                3 -> EvocaLoanStep.Third
                6 -> EvocaLoanStep.Completed
                else -> None
            }
        }
    }
}
