/*
 * Declares an interface with a builder a_2 that assembles a g_2 from an application Context. Each
 * component starts as null or copied from an existing g_2. b() then fills any null with a default;
 * the memory cache, the DiskCache and y_2 get lazy defaults, so they are built on first use.
 */
package coil

import android.content.Context
import coil.request.i_2
import coil.util.j_2
import coil.util.p_2
import coil.util.t_2
import disk.DiskCache
import okhttp3.y_2

interface e_2 {
    suspend fun b(request: i_2): Any?
    fun a(request: i_2): coil.request.e_2
    fun c(): coil.memory.c_2?
    val components: b_2
    class a_2(context: Context) {
        /**
         * Only the application context is held, so the builder keeps no reference to a
         * shorter-lived Context.
         */
        private val a = context.applicationContext
        private var b = j_2.b()
        private var c_4: Lazy<coil.memory.c_2>? = null
        private var d: Lazy<DiskCache>? = null
        private var e: Lazy<y_2>? = null
        private var f: c_2.c_3? = null
        private var g: b_2? = null
        private var h = p_2()
        /**
         * Starts from an existing g_2's context and copies its components, so b() reuses them
         * instead of creating defaults.
         */
        constructor(imageLoader: g_2) : this(imageLoader.i()) {
            b = imageLoader.j()
            c_4 = imageLoader.n()
            d = imageLoader.k()
            e = imageLoader.g()
            f = imageLoader.l()
            g = imageLoader.h()
            h = imageLoader.o()
            imageLoader.m()
        }

        fun c(registry: b_2) = apply {
            this.g = registry
        }

        fun b(): e_2 {
            return g_2(
                a,
                b,
                c_4 ?: lazy {
                    coil.memory.c_2.a_2(a).a()
                },
                d ?: lazy {
                    t_2.a(a)
                },
                e ?: lazy {
                    y_2()
                },
                f ?: c_2.c_3.b,
                g ?: b_2(),
                h,
                null
            )
        }
    }
}
