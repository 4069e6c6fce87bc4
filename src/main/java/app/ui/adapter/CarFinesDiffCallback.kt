/*
 * Tells DiffUtil that two fine rows are the same entry when their ids match, and that a row needs
 * rebinding only when its error or success message changes.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.CarFinesModel

class CarFinesDiffCallback : DiffUtil.ItemCallback<CarFinesModel>() {

    override fun areItemsTheSame(oldItem: CarFinesModel, newItem: CarFinesModel): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * If error or success message changed, content is different.
     */
    override fun areContentsTheSame(oldItem: CarFinesModel, newItem: CarFinesModel): Boolean {
        // Other fields are not compared, so a change only there leaves the old row on screen.
        return oldItem.error == newItem.error && oldItem.successMessage == newItem.successMessage
    }
}
