/*
 * Log severities, ordered by ordinal from FatalError down to Debug.
 */
package app.scan;

public enum LogLevel {
    FatalError,
    Error,
    Warning,
    Info,
    Debug
}
