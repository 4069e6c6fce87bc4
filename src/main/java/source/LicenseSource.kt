package source

/** Where the SDK reads a licence file from: an app raw resource or a file path. */
sealed class LicenseSource {
    class Resource(val resId: Int) : LicenseSource()

    class FilePath(val path: String) : LicenseSource()
}
