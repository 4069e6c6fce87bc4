package problemdata

import java.io.Serializable

/** A kind of problem the user can report: its id for analytics, its title and what the screen asks for. */
data class Problem(
    val id: String,
    val title: String,
    val message: String
) : Serializable
