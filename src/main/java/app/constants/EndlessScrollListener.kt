/*
 * Triggers paging in a RecyclerView backed by a LinearLayoutManager: on every scroll it checks
 * whether the last item is visible and, unless a load is running or no pages remain, asks the
 * subclass to load more.
 */
package app.constants

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    abstract fun isLoading(): Boolean

    abstract fun loadMore()

    abstract fun isLastPage(): Boolean

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount: Int = layoutManager.childCount
        val totalItemCount: Int = layoutManager.itemCount
        val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()

        // With 10 visible rows starting at position 40 of 50, 10 + 40 >= 50 triggers. Because this
        // runs on every scroll event, loadMore repeats until isLoading or isLastPage returns true.
        // The >= 0 check skips the -1 reported when no item is visible.
        if (!isLastPage() && !isLoading() && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount
            && firstVisibleItemPosition >= 0
        ) {
            loadMore()
        }
    }
}
