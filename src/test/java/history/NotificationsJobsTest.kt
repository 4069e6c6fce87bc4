package history

import android.app.Application
import app.replenish.viewmodel.ReplenishViewModel
import app.repository.AutoFillRepository
import app.repository.BankingRepository
import app.repository.NotificationRepository
import app.repository.PosRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Reading notifications against the backend stand-in, through the view model the notifications
 * screen's base (NotificationBaseFragment) is built on: the list, then one read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationsJobsTest : StandInJobs() {

    @Test
    fun notificationsAreListedAndOneIsRead() {
        seedHistory()
        val notes = NotificationRepository(koin.get())
        val fastEx = AutoFillRepository(koin.get())
        val vm = ReplenishViewModel(
            PosRepository(koin.get()), notes, fastEx,
            BankingRepository(koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), fastEx)
        )

        val page = next(notes.notifications) { vm.applyFilters(emptyMap(), 1, false) }
        assertEquals(2, page.notifications.size)
        assertFalse(page.notifications.first().isRead == true)

        val read = next(notes.events) { vm.markNotificationRead(page.notifications.first()) }
        assertEquals(page.notifications.first().id, read.id)
        runBlocking { notes.fetchUnreadCount() }
        assertEquals(1, notes.unreadCount.value)
    }
}
