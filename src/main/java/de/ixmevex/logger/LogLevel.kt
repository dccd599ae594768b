package de.ixmevex.logger

/** Severity of a log message; [rawValue] is the matching android.util.Log priority. */
enum class LogLevel(val rawValue: Int) {
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6)
}
