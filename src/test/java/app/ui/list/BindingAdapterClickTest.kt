package app.ui.list

import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * BindingAdapter gives every row the throttled click listener (setOnSafeClickListener): a double
 * tap on a row reaches the adapter once, and a tap a second later reaches it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingAdapterClickTest {

    private class RowBinding(private val row: TextView) : ViewBinding {
        override fun getRoot(): TextView = row
    }

    private val clicked = mutableListOf<Pair<String, Int>>()

    private val adapter = object : BaseListAdapter<String, RowBinding>() {
        override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
            RowBinding(TextView(parent.context))

        override fun bindBinding(binding: RowBinding, item: String?, position: Int) {
            binding.root.text = item
        }

        override fun onItemClicked(item: String, position: Int) {
            clicked += item to position
        }
    }

    @Test
    fun aDoubleTapOnARowReachesTheAdapterOnce() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.submitList(listOf("first", "second"))
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        list.measure(size, size)
        list.layout(0, 0, 1000, 1000)
        val row = list.getChildAt(1)

        row.performClick()
        row.performClick()
        assertEquals(listOf("second" to 1), clicked)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.performClick()
        assertEquals(listOf("second" to 1, "second" to 1), clicked)
    }
}
