package app.lifecycle.flows

/** The fewest characters a password may have. */
private const val PASSWORD_MIN_LENGTH = 8

fun String.hasMinLength(): Boolean = length >= PASSWORD_MIN_LENGTH

fun String.hasUppercase(): Boolean = any { it.isUpperCase() }

fun String.hasLowercase(): Boolean = any { it.isLowerCase() }

fun String.hasDigit(): Boolean = any { it.isDigit() }

/** A symbol is any character that is neither a letter, a digit nor white space. */
fun String.hasSymbol(): Boolean = any { !it.isLetterOrDigit() && !it.isWhitespace() }

/** A password is valid when it keeps every rule above. */
fun String.isValidPassword(): Boolean =
    hasMinLength() && hasUppercase() && hasLowercase() && hasDigit() && hasSymbol()
