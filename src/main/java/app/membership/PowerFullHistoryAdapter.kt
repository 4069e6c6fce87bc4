/*
 * Pages PowerFullOrder history into rows. Orders without completedAt are shown as running, with an
 * elapsed days/hours/minutes counter and an estimated charge. Finished orders show a completed or
 * cancelled state and an optional pay button. The estimate drops five free minutes, then charges a
 * flat half-hour price or a per-minute price capped at the started day. After any paging load
 * error, a coroutine refreshes the data every minute until stopRefreshLoop cancels it.
 */
package app.membership

import app.constants.formatWithCurrency
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.constants.Currency
import app.constants.PaymentSourceType
import app.constants.PricingPlan
import app.core.showPowerFullPackagesDialog
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setOnSafeClickListener as setClickListener
import app.lifecycle.flows.parseDateToMillis
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.PowerFullOrder
import com.ixmetix.fast_and_shift.databinding.ItemPowerfullHistoryBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.math.min

class PowerFullHistoryAdapter(
    val onActionClick: (PowerFullOrder) -> Unit,
) : PagingDataAdapter<PowerFullOrder, PowerFullHistoryAdapter.OrderViewHolder>(OrderDiffCallback()) {

    /**
     * The pending refresh timer; it is replaced on each start so only one timer runs.
     */
    private var refreshJob: Job? = null

    init {
        // This listener runs on every load-state change. Each new refresh or append error restarts
        // the minute-long wait.
        addLoadStateListener { state ->
            if (state.refresh is LoadState.Error || state.append is LoadState.Error) {
                startRefreshLoop()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = ItemPowerfullHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class OrderViewHolder(
        private val binding: ItemPowerfullHistoryBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // getItem is null for a placeholder; the recycled row then keeps its old content.
            val item = getItem(position) ?: return
            binding.subtitleText.text = String.format(
                binding.root.context.getString(R.string.powerfull_client_info_format_date),
                item.createdAt
            )
            binding.noteText.text = item.addressDetails?.name
            binding.titleText.text = item.addressDetails?.address
            // The presence of completedAt picks the layout; status only separates completed from
            // cancelled inside bindCompleted.
            if (item.completedAt != null) {
                bindCompleted(item)
            } else {
                bindActive(item)
            }
        }

        private fun bindActive(order: PowerFullOrder) {
            // Both branches set every shared view's visibility and colour, because a holder can be
            // reused between running and finished orders.
            binding.activeInfoContainer.visibility = View.VISIBLE
            binding.chevronImage.setImageTintList(binding.root.context.getColorStateList(R.color.colorYellow))
            binding.endStatusIcon.visibility = View.GONE
            binding.endStatus.visibility = View.GONE
            binding.payState.visibility = View.GONE
            binding.payButton.visibility = View.GONE
            binding.totalAmount.setTextColor(binding.root.context.getColorStateList(R.color.colorYellow))
            binding.totalAmount.setText(R.string.powerfull_client_current_time_format_currency)

            // Elapsed time since creation. For example, 97,620,000 ms gives days 1, hours 27 % 24
            // = 3 and minutes 1627 % 60 = 7, shown as 01, 03 and 07.
            val durationMs = System.currentTimeMillis() - parseDateToMillis(order.createdAt)
            val days = TimeUnit.MILLISECONDS.toDays(durationMs)
            val hours = TimeUnit.MILLISECONDS.toHours(durationMs) % 24
            val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs) % 60
            binding.amountText.text = days.toTwoDigitString()
            binding.detailText.text = hours.toTwoDigitString()
            binding.feeText.text = minutes.toTwoDigitString()

            // A missing end date counts as 0, so such orders always take the priced branch. A
            // membership ending in the future shows a fixed text instead of a price.
            val membershipMs = order.membershipEndDate?.let { parseDateToMillis(it) } ?: 0L
            if (membershipMs > System.currentTimeMillis()) {
                binding.amount.setTextColor(binding.root.context.getColorStateList(R.color.colorRed))
                binding.amount.setText(R.string.powerfull_client_membership_active_currency_amount_format_currency)
            } else {
                // An order with a related order is charged a flat day price; otherwise the price
                // comes from elapsed time.
                val amount = if (order.relatedOrderId != null) {
                    PricingPlan.Day.price
                } else {
                    priceForRemaining(durationMs)
                }
                binding.amount.setTextColor(binding.root.context.getColorStateList(R.color.colorSecondary))
                binding.amount.setAmountTextWithDefaults(amount, paymentTypeFor(order))
            }

            binding.pricingPlan.setClickListener {
                val activity = binding.root.context as FragmentActivity?
                activity?.let { AnalyticsEvents.logSelectContent(it, "powerfull_history_packages_button_click") }
                activity?.showPowerFullPackagesDialog()
            }
        }

        private fun paymentTypeFor(order: PowerFullOrder): Currency {
            // Card-attached payment methods show the AmdC currency; every other method shows Amd.
            return if (PaymentSourceType.isAttachedCard(order.paymentMethod)) Currency.AmdC else Currency.Amd
        }

        private fun bindCompleted(order: PowerFullOrder) {
            binding.activeInfoContainer.visibility = View.GONE
            // Any status other than "completed" is tinted grey and labelled cancelled.
            val isCompleted = order.status == ORDER_STATUS_COMPLETE
            val tintColor = if (isCompleted) {
                binding.root.context.getColorStateList(R.color.colorSecondary)
            } else {
                binding.root.context.getColorStateList(R.color.colorGray)
            }
            binding.chevronImage.setImageTintList(tintColor)
            binding.endStatusIcon.setImageTintList(tintColor)
            binding.endStatusIcon.visibility = View.VISIBLE
            binding.endStatus.visibility = View.VISIBLE
            binding.endStatus.text = String.format(
                binding.root.context.getString(R.string.powerfull_client_completed_format_date),
                order.completedAt
            )
            binding.payState.visibility = View.VISIBLE
            binding.payState.setText(
                if (isCompleted) R.string.powerfull_client_completed else R.string.powerfull_client_cancelled
            )
            binding.payState.setTextColor(tintColor)

            // The pay button appears only for a non-completed order with a positive amount. A tap
            // logs analytics and passes the order to onActionClick.
            if (!isCompleted && order.amount != null && order.amount > 0) {
                binding.payButton.setClickListener {
                    val activity = binding.root.context as Activity?
                    activity?.let { AnalyticsEvents.logSelectContent(it, "powerfull_history_pay_button_click") }
                    onActionClick(order)
                }
                binding.payButton.text = binding.root.context.getString(R.string.pay) + " " + order.amount.formatWithCurrency()
                binding.payButton.visibility = View.VISIBLE
            } else {
                binding.payButton.visibility = View.GONE
            }

            binding.totalAmount.setTextColor(binding.root.context.getColorStateList(R.color.colorSecondary))
            binding.totalAmount.setAmountTextWithDefaults(order.amount, paymentTypeFor(order))
        }
    }

    // Waits a minute, then refreshes the list on the main thread and restarts the timer.
    private fun startRefreshLoop() {
        // Cancelling first keeps a single timer chain alive.
        refreshJob?.cancel()
        refreshJob = CoroutineScope(Dispatchers.IO).launch {
            delay(REFRESH_INTERVAL_MS)
            // Calling startRefreshLoop inside the loop cancels this job and launches a new one, so
            // the loop body runs once per job. Each tick refreshes, then waits another minute. The
            // chain continues after successful loads too, and only stopRefreshLoop ends it.
            while (isActive) {
                withContext(Dispatchers.Main) {
                    refresh()
                    startRefreshLoop()
                }
            }
        }
    }

    fun stopRefreshLoop() {
        // This is the only way to end the loop, because its scope is tied to no lifecycle.
        refreshJob?.cancel()
    }

    private fun Long.toTwoDigitString(): String {
        // Values 0–9 get a leading zero, so 7 becomes "07" and 12 stays "12".
        if (this < 10L) {
            return "0$this"
        }
        return this.toString()
    }

    // Charges per minute, but never more than the price of the started day.
    private fun priceForDuration(days: Long, hours: Long, minutes: Long): Double {
        // At most 30 minutes within the first day costs the flat HalfHour price. At 0 h 31 min,
        // per-minute pricing applies instead.
        if (days == 0L && hours == 0L && minutes <= HALF_HOUR_MINUTES) {
            return PricingPlan.HalfHour.price
        }
        val dayPrice = PricingPlan.Day.price
        val minutePrice = PricingPlan.Minute.price
        // For example, 1 day 2 h 10 min costs 1 × day + 130 × minute, capped at 2 × day.
        val computed = days * dayPrice + (hours * 60 + minutes) * minutePrice
        val maxDayPrice = (days + 1) * dayPrice
        return min(computed, maxDayPrice)
    }

    // The first five minutes are free.
    private fun priceForRemaining(ms: Long): Double {
        // For example, 4 minutes elapsed is free, 20 minutes becomes 15 and costs the half-hour
        // price, and 40 minutes becomes 35 and is priced per minute.
        val adjusted = ms - FREE_MINUTES_MS
        if (adjusted <= 0) {
            return PricingPlan.Free.price
        }
        return priceForDuration(
            TimeUnit.MILLISECONDS.toDays(adjusted),
            TimeUnit.MILLISECONDS.toHours(adjusted) % 24,
            TimeUnit.MILLISECONDS.toMinutes(adjusted) % 60,
        )
    }

    private class OrderDiffCallback : DiffUtil.ItemCallback<PowerFullOrder>() {
        override fun areItemsTheSame(oldItem: PowerFullOrder, newItem: PowerFullOrder): Boolean {
            // Rows are matched by order id.
            return oldItem.id == newItem.id
        }

        /**
         * Contents count as unchanged only when the status matches and the new item has
         * completedAt. Running orders therefore always rebind on refresh, which updates their
         * counters and prices.
         */
        override fun areContentsTheSame(oldItem: PowerFullOrder, newItem: PowerFullOrder): Boolean {
            return oldItem.status == newItem.status &&
                !newItem.completedAt.isNullOrEmpty()
        }
    }

    companion object {
        private const val HALF_HOUR_MINUTES = 30L
        private const val FREE_MINUTES_MS = 5 * 60 * 1000L
        private const val REFRESH_INTERVAL_MS = 60_000L
        private const val ORDER_STATUS_COMPLETE = "completed"
    }
}
