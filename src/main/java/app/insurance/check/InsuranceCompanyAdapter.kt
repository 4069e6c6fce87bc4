/*
 * Shows insurance companies as rows with an icon, a name, a parsed price and a radio button, and
 * reports row taps by position. The adapter never changes a company's selected flag. The listener
 * must update the items and notify the adapter before the radio buttons can change.
 */
package app.insurance.check

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.flows.parseAmount
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.setOnSafeClickListener as setClickListener
import coil.load
import com.ixmetix.fast_and_shift.data.model.response.InsuranceCompany
import com.ixmetix.fast_and_shift.databinding.ItemChooseInsuranceCompanyBinding

class InsuranceCompanyAdapter(
    private val companies: List<InsuranceCompany>,
    val listener: (position: Int) -> Unit
) : RecyclerView.Adapter<InsuranceCompanyAdapter.InsuranceViewHolder>() {

    inner class InsuranceViewHolder(private val binding: ItemChooseInsuranceCompanyBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Reads the item again on each bind, so the radio button shows selected as it was at bind
         * time.
         */
        fun bind(position: Int) {
            companies[position].run {
                binding.imageView.load(icon)
                binding.textView2.text = name
                binding.textView1.setAmountText(parseAmount(price))
                binding.radioButton.isChecked = selected
                // Passes the bound position, an index into companies, and not the item.
                binding.root.setClickListener { listener(position) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsuranceViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding = ItemChooseInsuranceCompanyBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return InsuranceViewHolder(binding)
    }

    override fun getItemCount(): Int = companies.size

    override fun onBindViewHolder(holder: InsuranceViewHolder, position: Int) {
        holder.bind(position)
    }
}
