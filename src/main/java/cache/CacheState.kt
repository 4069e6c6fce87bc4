package cache

import android.os.SystemClock

/**
 * When each section was last loaded. A section counts as expired when it was never loaded or its
 * last load is older than the lifetime; asking marks it loaded now, as the caller loads it then.
 */
object CacheState {
    private const val LIFETIME_MILLIS = 5 * 60 * 1000L
    private val loadedAt = mutableMapOf<CacheKey, Long>()

    fun isExpired(key: CacheKey): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = loadedAt[key]
        if (last != null && now - last < LIFETIME_MILLIS) return false
        loadedAt[key] = now
        return true
    }
}
