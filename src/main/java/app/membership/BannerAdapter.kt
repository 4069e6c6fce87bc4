/*
 * Shows one banner image, loaded by Coil from a URL, and sends taps on it to onActionClick.
 * setImageUrl stores the URL and rebinds the single item. Until a non-empty URL has been set,
 * binding loads nothing and attaches no click listener.
 */
package app.membership

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.flows.setOnSafeClickListener as setClickListener
import coil.Coil
import coil.request.ImageRequest
import com.ixmetix.fast_and_shift.R

class BannerAdapter(
    private val onActionClick: () -> Unit,
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    private var imageUrl: String? = null

    fun setImageUrl(url: String) {
        imageUrl = url
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_powerfull_banner, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bindUrl(imageUrl)
    }

    /**
     * There is always exactly one row, even before any URL is known, so the list space exists from
     * the start.
     */
    override fun getItemCount(): Int = 1

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.requireViewById(R.id.imageView)

        fun bindUrl(url: String?) {
            // With a null or empty URL, the image and click handler are left as they were.
            if (url.isNullOrEmpty()) return
            val request = ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .build()
            Coil.imageLoader(imageView.context).enqueue(request)
            imageView.setClickListener { onActionClick() }
        }
    }
}
