package versioning

/**
 * A version given as numbers, major first; a missing number counts as unknown (-1).
 */
open class BaseVersion(vararg numbers: Int) {
    val major: Int = numbers.getOrNull(0) ?: UNKNOWN
    val minor: Int = numbers.getOrNull(1) ?: UNKNOWN

    /**
     * A 0.x version is compatible only with the same 0.x; otherwise the majors must be equal and
     * this minor must not be newer than [ourVersion]'s.
     */
    fun isCompatibleWith(ourVersion: BaseVersion): Boolean =
        if (major == 0) ourVersion.major == 0 && minor == ourVersion.minor
        else major == ourVersion.major && minor <= ourVersion.minor

    private companion object {
        const val UNKNOWN = -1
    }
}
