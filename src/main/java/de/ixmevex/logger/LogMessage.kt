/*
 * Carries one logging call to sinks together with its level, module, source location, thread and
 * time. The message is a lambda that is passed to L.toStringSafe again on every read of logMessage
 * and in equals, hashCode and toString, so it runs each time. The tag and the printed text are
 * derived on demand rather than stored.
 */
package de.ixmevex.logger

import android.util.Log

/** Message object to forward logging call to sinks */
class LogMessage @JvmOverloads constructor(
        val moduleName: L.ModuleName,
        val logLevel: LogLevel,
        val message: () -> Any?,
        val className: String,
        val lineNumber: Int,
        val threadName: String,
        val throwable: Throwable? = null,
        val containsSensitiveInformation: Boolean = false,
        val millisTimestamp: Long = System.currentTimeMillis()
) {
    /** Message string that is printed to log */
    val logMessage: String
        get() {
            var logString = L.toStringSafe(message)
            // With a throwable, a newline separates it from the message only when the message is
            // not blank. For example, a blank message plus an exception gives text that begins
            // with "Message: ".
            throwable?.let {
                if (logString.isNotBlank()) logString += "\n"

                logString += "Message: ${it.localizedMessage}"
                logString += "\nStacktrace: " + Log.getStackTraceString(it)
            }
            return logString
        }

    /** Tag string used for Android logging */
    val tag: String
        get() = "[${moduleName.value}] $className:$lineNumber ($threadName)"

    /**
     * Compares the message lambdas by their rendered strings, not by identity. So two distinct
     * lambdas that yield the same text count as equal when every other field also matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogMessage) return false

        if (moduleName != other.moduleName) return false
        if (logLevel != other.logLevel) return false
        if (throwable != other.throwable) return false
        if (containsSensitiveInformation != other.containsSensitiveInformation) return false
        if (className != other.className) return false
        if (lineNumber != other.lineNumber) return false
        if (threadName != other.threadName) return false
        if (millisTimestamp != other.millisTimestamp) return false
        if (L.toStringSafe(message) != L.toStringSafe(other.message)) return false

        return true
    }

    /**
     * Uses the same fields as equals, including the rendered message string, so equal messages get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = moduleName.hashCode()
        result = 31 * result + logLevel.hashCode()
        result = 31 * result + (throwable?.hashCode() ?: 0)
        result = 31 * result + containsSensitiveInformation.hashCode()
        result = 31 * result + className.hashCode()
        result = 31 * result + lineNumber
        result = 31 * result + threadName.hashCode()
        result = 31 * result + millisTimestamp.hashCode()
        result = 31 * result + L.toStringSafe(message).hashCode()
        return result
    }

    /**
     * Renders the message lambda too, so printing this object runs the lambda.
     */
    override fun toString(): String {
        return "LogMessage(" +
                "millisTimestamp=$millisTimestamp, " +
                "moduleName=$moduleName, " +
                "logLevel=$logLevel, " +
                "throwable=$throwable, " +
                "containsSensitiveInformation=$containsSensitiveInformation, " +
                "message=${L.toStringSafe(message)}, " +
                "className='$className', " +
                "lineNumber=$lineNumber, " +
                "threadName='$threadName'" +
                ")"
    }
}
