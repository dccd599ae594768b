/*
 * Forwards log output from native C++ code into the Kotlin logger. Calling activateGen1Logging
 * installs the native handler, after which native code calls jniLog for each entry, which is built
 * into a LogMessage and passed to L.log. The shortFunctionDeclaration flag decides whether
 * function names are trimmed.
 */
import de.ixmevex.logger.L
import de.ixmevex.logger.LogLevel
import de.ixmevex.logger.LogMessage

val MODULE_NAME = L.ModuleName("Gen1")

object Logging {
    // Read on every forwarded entry; set before the native handler is installed, so the earliest
    // native messages already use it.
    private var shortFunctionDeclaration = false

    internal fun activateGen1Logging(shortFunctionDeclaration: Boolean = false) {
        this.shortFunctionDeclaration = shortFunctionDeclaration
        nativeSetCppLogHandler()
    }

    private external fun nativeSetCppLogHandler()

    // Called from native code to forward C++ log output
    @Suppress("unused")
    @JvmStatic
    fun jniLog(moduleName: String, logLevel: Int, fileName: String, functionName: String, lineNumber: Int, message: String) {

        logMessage(L.ModuleName(moduleName), logLevel, functionName, message, fileName, lineNumber)
            .let { L.log(it) }
    }

    private fun logMessage(moduleName: L.ModuleName, logLevel: Int, functionName: String, message: String, fileName: String, lineNumber: Int): LogMessage {
        // Example: "ns::Foo::bar(int)" becomes "bar()"; without "(" or "::" the whole name is kept
        // and "()" is appended.
        val shortenedFunctionDeclaration = if (shortFunctionDeclaration) {
            "${functionName.substringBefore("(").substringAfterLast("::")}()"
        } else {
            functionName
        }

        return LogMessage(
            moduleName,
            getLogLevel(logLevel),
            { "$shortenedFunctionDeclaration: $message" },
            fileName.substringAfterLast("/"),
            lineNumber,
            Thread.currentThread().name,
            null,
            false,
            System.currentTimeMillis(),
        )
    }

    private fun getLogLevel(logLevel: Int): LogLevel {
        // Native levels 0 to 4 run from most to least severe; any other value, including
        // negatives, falls back to VERBOSE.
        return when (logLevel) {
            0 -> LogLevel.ERROR
            1 -> LogLevel.WARN
            2 -> LogLevel.INFO
            3 -> LogLevel.DEBUG
            4 -> LogLevel.VERBOSE
            else -> LogLevel.VERBOSE
        }
    }
}
