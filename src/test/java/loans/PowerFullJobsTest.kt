package loans

import android.app.Application
import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.powerfull.MembershipViewModel
import app.powerfull.PaymentMethodsViewModel
import app.powerfull.PowerFullOrderViewModel
import app.powerfull.PowerFullPaymentViewModel
import app.powerfull.PreferenceViewModel
import app.repository.PowerFullRepository
import com.ixmetix.fast_and_shift.data.model.response.Balance
import com.ixmetix.fast_and_shift.data.model.response.PowerFullOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A power bank rented at a station: stations, packages, the order from the cabinet's QR, its payment, the history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PowerFullJobsTest : StandInJobs() {

    private fun free(stations: PreferenceViewModel) = next(stations.eventFlow) { stations.selectItem(1) }!!.availablePowerBanksCount

    /** The orders the history screen shows, paged through its view model as its list adapter pages them. */
    private fun history(vm: PaymentMethodsViewModel): List<PowerFullOrder> {
        val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<PowerFullOrder>() {
            override fun areItemsTheSame(a: PowerFullOrder, b: PowerFullOrder) = a.id == b.id
            override fun areContentsTheSame(a: PowerFullOrder, b: PowerFullOrder) = a == b
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = Unit
            override fun onRemoved(position: Int, count: Int) = Unit
            override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
            override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
        }, Dispatchers.Main, Dispatchers.Main)
        val job = CoroutineScope(Dispatchers.Main).launch { vm.pagingData.collectLatest { differ.submitData(it) } }
        val deadline = System.currentTimeMillis() + 10_000
        while (differ.snapshot().items.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        job.cancel()
        return differ.snapshot().items
    }

    @Test
    fun aPowerBankIsRentedFromAStationPaidForAndSeenInTheHistory() {
        val stations = PreferenceViewModel(get(), get())
        assertEquals(2, next(stations.stateFlow) { stations.clearCache() }!!.size)
        assertEquals(6, free(stations))
        val packages = MembershipViewModel(get(), get()).let { vm -> next(vm.stateFlow) { vm.refreshOrders() } }
        assertEquals(2, packages!!.memberships!!.size)

        assertNotNull(next(get<PowerFullRepository>().messagesFlow) { PowerFullOrderViewModel("https://powerfull.example/cabinet/PF-001", get()) })
        assertEquals(5, free(stations))

        val orders = PaymentMethodsViewModel(get())
        val taken = history(orders).single()
        assertEquals("in_progress", taken.status)
        // The bank goes back into the cabinet 40 minutes later; the rental then waits for its payment.
        server.backend.returnPowerBank(taken.powerbankId!!, "PF-001", System.currentTimeMillis() + 40 * 60_000)
        assertEquals(6, free(stations))
        orders.refresh()
        val order = history(orders).single()
        assertEquals("unpaid", order.status)
        val pay = PowerFullPaymentViewModel(order, orders.allowedPaymentMethods, get(), get())
        pay.selectedItem = Balance(0.0)
        assertEquals("completed", next(pay.repoFlow) { pay.submitPayment() }!!.status)
        orders.refresh()
        assertEquals("completed", history(orders).single().status)
    }
}
