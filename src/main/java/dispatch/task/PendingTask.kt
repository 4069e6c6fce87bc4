package dispatch.task

/** A piece of the SDK's work that must run on the main thread. */
fun interface PendingTask {
    suspend fun run(): Any?
}
