package problemdata

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import com.ixmetix.fast_and_shift.databinding.ItemHaveProblemBinding

/** The rows of the "have a problem" list; a tap hands the problem on. */
class ProblemAdapter(
    private val onClick: (Problem) -> Unit
) : ListAdapter<Problem, ProblemAdapter.ProblemViewHolder>(ProblemDiffCallback()) {

    inner class ProblemViewHolder(private val binding: ItemHaveProblemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(problem: Problem) {
            binding.message.text = problem.title
            binding.root.setOnClick { onClick(problem) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProblemViewHolder(ItemHaveProblemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ProblemViewHolder, position: Int) = holder.bind(getItem(position))

    private class ProblemDiffCallback : DiffUtil.ItemCallback<Problem>() {
        override fun areItemsTheSame(oldItem: Problem, newItem: Problem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Problem, newItem: Problem) = oldItem == newItem
    }
}
