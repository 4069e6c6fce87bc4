package journal

/**
 * Decides when the SDK keeps its text log for the journal file: for a while after each journal
 * entry is queued, so that the text log around an event is kept with it.
 */
class JournalBuffer {
    private var lastEntryAt = 0L
    private var collecting = false

    fun markEntry() {
        lastEntryAt = System.currentTimeMillis()
    }

    fun update() {
        collecting = lastEntryAt != 0L && System.currentTimeMillis() - lastEntryAt < WINDOW_MILLIS
    }

    fun isCollecting(): Boolean = collecting

    private companion object {
        const val WINDOW_MILLIS = 60_000L
    }
}
