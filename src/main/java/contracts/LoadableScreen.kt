package contracts

/**
 * A screen whose data can be reloaded from outside, with or without showing the loading state.
 */
interface LoadableScreen {
    fun setLoading(isLoading: Boolean)
}
