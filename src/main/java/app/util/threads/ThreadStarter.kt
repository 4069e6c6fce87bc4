/*
 * Wraps a lambda in a Thread, applies optional daemon, priority, name and context class loader
 * settings, starts it by default and returns it either way.
 */
package app.util.threads

abstract class ThreadStarter {
    companion object
    {
        @JvmStatic
        fun startThread(start: Boolean = true,
                        daemon: Boolean = false,
                        loader: ClassLoader? = null,
                        name: String? = null,
                        priority: Int = -1,
                        block: () -> Unit)
        = object : Thread() {
            override fun run() = block()
        }.apply {
            if (daemon) isDaemon = true
            // A priority of 0 or below, including the default -1, keeps the inherited priority.
            if (priority > 0) this.priority = priority
            if (name != null) this.name = name
            if (loader != null) contextClassLoader = loader
            if (start) start()
        }
    }
}
