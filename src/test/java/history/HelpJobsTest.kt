package history

import android.app.Application
import app.repository.ContactsRepository
import app.repository.FaqRepository
import app.repository.ProfileViewModel as ProfileRepository
import faq.FaqViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import problemdata.ProblemRepository
import viewmodel.ReferralsViewModel
import viewmodels.ProblemSubmitViewModel

/** Help jobs against the backend stand-in: read the FAQ, report a problem, see one's referrals. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpJobsTest : StandInJobs() {

    @Test
    fun faqIsRead() {
        val vm = FaqViewModel(FaqRepository(koin.get()))
        vm.loadFaqs()
        waitFor { runBlocking { vm.faqs.first().isNotEmpty() } }
        assertEquals("How do I top up my balance?", runBlocking { vm.faqs.first() }.first().question)
    }

    @Test
    fun problemReportReachesTheServiceDesk() {
        val problem = ProblemRepository.getProblems(RuntimeEnvironment.getApplication()).first()
        val vm = ProblemSubmitViewModel(problem, ContactsRepository(koin.get()))
        val answer = next(vm.events()) { vm.submit("My payment of 5000 AMD is missing") }
        assertTrue(answer, answer.contains(problem.title))
    }

    @Test
    fun referralsOfTheUser() {
        val vm = ReferralsViewModel(ProfileRepository(koin.get()))
        val referrals = next(vm.referralsFlow) { vm.fetch() }
        assertEquals(emptyList<Any>(), referrals)
    }
}
