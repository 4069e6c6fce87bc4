/*
 * Maps a level key string to an icon, a title resource and a badge, with a default for any other
 * key or null.
 */
package app.loyalty

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ixmetix.fast_and_shift.DrawableIds

/**
 * Returns null when the receiver context is null; the key is compared against the LoyaltyLevel
 * keys, such as rising_star.
 */
fun Context?.getLevelIcon(level: String?): Drawable? = this?.let {
    ContextCompat.getDrawable(it, when (level) {
        LoyaltyLevel.RisingStar.key -> DrawableIds.levelIconRisingStar
        LoyaltyLevel.Champion.key -> DrawableIds.levelIconChampion
        LoyaltyLevel.Legend.key -> DrawableIds.levelIconLegend
        else -> DrawableIds.levelIconDefault
    })
}

/**
 * Only the rising star and champion keys have their own titles; every other key, legend included,
 * gets the default title.
 */
val String?.levelTitleRes
    get() = when (this) {
    LoyaltyLevel.RisingStar.key -> DrawableIds.levelTitleRisingStar
    LoyaltyLevel.Champion.key -> DrawableIds.levelTitleChampion
    else -> DrawableIds.levelTitleDefault
}

fun Context?.getLevelBadge(level: String?): Drawable? = this?.let {
    ContextCompat.getDrawable(it, when (level) {
        LoyaltyLevel.RisingStar.key -> DrawableIds.levelBadgeRisingStar
        LoyaltyLevel.Champion.key -> DrawableIds.levelBadgeChampion
        LoyaltyLevel.Legend.key -> DrawableIds.levelBadgeLegend
        else -> DrawableIds.levelBadgeDefault
    })
}
