package logging

import timber.log.Timber

/**
 * The app's logger, written from its callers: a thin layer over Timber. tag() names the next line
 * only, as Timber's own tag does.
 */
object Logger2 {
    val instance: Logger2 get() = this

    fun tag(tag: String): Logger2 {
        Timber.tag(tag)
        return this
    }

    fun log(tag: String, message: String) = Timber.tag(tag).d(message)

    fun debug(message: String) = Timber.d(message)

    fun warn(tag: String, message: String) = Timber.tag(tag).w(message)

    fun error(message: String) = Timber.e(message)

    fun error(e: Throwable, tag: String, message: String) = Timber.tag(tag).e(e, message)

    fun e(message: String) = Timber.e(message)

    fun logError(e: Throwable) = Timber.e(e)
}
