/*
 * Converts one character to its title-case string, handling characters whose uppercase form is
 * several characters long.
 */
@file:JvmName("x_2")

package kotlin.text

import java.util.Locale

public fun Char.a(): String = when {
    else -> {
        val uppercase = this.toString().uppercase(Locale.ROOT)
        if (uppercase.length > 1) {
            // U+0149 keeps its two-character uppercase form unchanged.
            if (this == '\u0149') {
                uppercase
            } else {
                // 'ß' uppercases to "SS", giving "Ss".
                uppercase[0] + uppercase.substring(1).lowercase(Locale.ROOT)
            }
        } else {
            Character.toTitleCase(this).toString()
        }
    }
}
