package actions

import androidx.annotation.DrawableRes

/**
 * One quick action on home: the id is what the click reports, the icon and title what the row
 * shows.
 */
data class ActionItem(
    val id: Int,
    @DrawableRes val icon: Int,
    val title: String
)
