package com.ixmetix.fast_and_shift.presentation.adapter.groups

import android.annotation.SuppressLint
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.constants.formatWithCurrency
import app.lifecycle.flows.onTextChanged
import app.lifecycle.flows.setOnSafeClickListener as onClick
import com.ixmetix.fast_and_shift.data.model.response.GroupService
import com.ixmetix.fast_and_shift.databinding.ItemGroupDetailBinding

/**
 * The services of a group on the group pay screen. A row shows the provider, the customer and the
 * debt; its switch takes the service into the payment; the amount is typed in place or entered in
 * the amount screen, with the fee beside it; the message of the last payment shows below. The
 * arrow asks for the service again (fresh debt), and the part that swiping reveals deletes it.
 */
class GroupPayAdapter(private val listener: Listener) :
    RecyclerView.Adapter<GroupPayAdapter.ViewHolder>() {

    interface Listener {
        fun onCheckedChange(serviceId: Int, checked: Boolean)
        fun onAmountClick(serviceId: Int)
        fun onAmountChanged(serviceId: Int, amount: Int)
        fun onDeleteClick(serviceId: Int)
        fun onItemChanged(item: GroupService)
        fun onHideKeyboard()
    }

    class ViewHolder(val binding: ItemGroupDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        /** The amount watcher of the bound row, taken off before the next bind sets the text. */
        var amountWatcher: TextWatcher? = null
    }

    private var items: List<GroupService> = emptyList()

    /** Shows the services of [list]; null shows none. */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<GroupService>?) {
        items = list.orEmpty().toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemGroupDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Every callback names the service by its id; a service without one gets no listeners.
        val id = item.id
        with(holder.binding) {
            titleText.text = item.provider?.name
            subtitleText.text = item.details?.customerData
            valueText.text = item.details?.debt.formatWithCurrency()
            summaryText.text = item.fee.formatWithCurrency()

            val message = item.error ?: item.successMessage
            footerText.text = message
            footerText.isVisible = message != null

            holder.amountWatcher?.let(nameInput::removeTextChangedListener)
            toggleSwitch.setOnCheckedChangeListener(null)
            toggleSwitch.isChecked = item.isChecked == true
            nameInput.setText(item.insertedAmount?.takeIf { it > 0 }?.toString().orEmpty())
            if (id == null) {
                // A recycled row drops the listeners it had for the service it showed before.
                nameInput.setOnEditorActionListener(null)
                listOf(labelText, arrowImage, settingsLayout).forEach { it.setOnClickListener(null) }
                return
            }

            holder.amountWatcher = nameInput.onTextChanged { text ->
                listener.onAmountChanged(id, text.toIntOrNull() ?: 0)
            }
            nameInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) listener.onHideKeyboard()
                false
            }
            toggleSwitch.setOnCheckedChangeListener { _, checked -> listener.onCheckedChange(id, checked) }
            labelText.onClick { listener.onAmountClick(id) }
            arrowImage.onClick { listener.onItemChanged(item) }
            settingsLayout.onClick { listener.onDeleteClick(id) }
        }
    }
}
