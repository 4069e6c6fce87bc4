/*
 * Log severity levels; fromLabel maps an exact label back, else null.
 */
package app.logging

enum class Severity(val label: String) {

    Info("Info"),
    Warning("Warning"),
    Error("Error");

    companion object {
        fun fromLabel(label: String?): Severity? = entries.find { it.label == label }
    }
}
