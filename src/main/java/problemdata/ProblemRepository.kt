package problemdata

import android.content.Context
import com.ixmetix.fast_and_shift.R

/** The kinds of problem the "have a problem" screen offers, from the app's texts. */
object ProblemRepository {
    fun getProblems(context: Context): List<Problem> = listOf(
        Problem("payment", context.getString(R.string.problem_payment_title), context.getString(R.string.problem_payment_message)),
        Problem("top_up", context.getString(R.string.problem_top_up_title), context.getString(R.string.problem_top_up_message)),
        Problem("account", context.getString(R.string.problem_account_title), context.getString(R.string.problem_account_message)),
        Problem("other", context.getString(R.string.problem_other_title), context.getString(R.string.problem_other_message)),
    )
}
