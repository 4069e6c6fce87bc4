package com.ixmetix.fast_and_shift.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.ixmetix.fast_and_shift.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Every binding class in the build inflates its own layout: each view it looks up is there, of the type it casts to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingLayoutsTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        // an activity, as the app inflates them: the nav hosts need a FragmentActivity
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val inflater = LayoutInflater.from(context)
        val folder = File(javaClass.getResource("BindingLayoutsTest.class")!!.toURI()).parentFile
            .let { File(it.path.replace("test-classes", "classes")) }
        val names = folder.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.sorted()
        assertTrue(names.isNotEmpty())
        for (name in names) {
            val binding = Class.forName("${javaClass.`package`!!.name}.$name")
            val inflate = binding.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java)) }
            val inflateInto = binding.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.size == 3 }
            try {
                when {
                    inflate != null -> inflate.invoke(null, inflater)
                    inflateInto != null -> inflateInto.invoke(null, inflater, FrameLayout(context), false)
                    else -> {
                        val layout = name.removeSuffix("Binding").replace(Regex("(?<!^)([A-Z])"), "_$1").lowercase()
                        val id = context.resources.getIdentifier(layout, "layout", context.packageName)
                        binding.getMethod("bind", View::class.java)
                            .invoke(null, inflater.inflate(id, FrameLayout(context), false))
                    }
                }
            } catch (e: Exception) {
                throw AssertionError("$name does not inflate its layout", (e as? java.lang.reflect.InvocationTargetException)?.cause ?: e)
            }
        }
    }
}
