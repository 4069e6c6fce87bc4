package history

import com.ixmetix.fast_and_shift.presentation.screen.my_loyalty_program.BenefitsFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.my_loyalty_program.LoyaltyChampionFragment
import com.ixmetix.fast_and_shift.presentation.screen.my_loyalty_program.LoyaltyLevelsFragment
import com.ixmetix.fast_and_shift.presentation.screen.referral_program.MyReferralsFragment
import loans.ScreenJobs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Loyalty levels, benefits and referrals, each screen opened in the running app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyScreensTest : ScreenJobs() {

    @Test
    fun theLevelsShowWhatTheUserHasSpent() {
        seedHistory()
        open<LoyaltyLevelsFragment>(R.id.loyaltyLevelsFragment)
        waitForText("5000/100000")
    }

    @Test
    fun theChampionLevelShowsItsGoal() {
        open<LoyaltyChampionFragment>(R.id.loyaltyChampionFragment)
        waitForText("1 000 000.00")
    }

    @Test
    fun theBenefitsOfALevelAreListed() {
        open<LoyaltyLevelsFragment>(R.id.loyaltyLevelsFragment).binding.benefits.tap()
        waitForText("Cashback on utilities")
        shown<BenefitsFragment>().binding.tabLayout.getTabAt(1)!!.select()
        waitForText("Book Shop")
    }

    @Test
    fun theReferralsScreenOpens() {
        open<MyReferralsFragment>(R.id.ic)
        waitForText("Share")
    }
}
