package de.ixmevex.remoteparkassist

import de.ixmevex.logger.L
import de.ixmevex.logger.LogLevel
import de.ixmevex.logger.LogMessage

/**
 * Configures the logging behaviour for remote park assist.
 */
internal object Logging {
    /**
     * Set only by activateRPALogging and read for every native message.
     */
    private var shortFunctionNames = false

    private external fun nativeSetCppLogHandler()

    // Called from native code for every log message
    @JvmStatic
    fun jniLog(
        moduleName: String,
        logLevel: Int,
        fileName: String,
        functionName: String,
        lineNumber: Int,
        message: String
    ) {
        val logMessage = createLogMessage(
            L.ModuleName(moduleName),
            logLevel,
            functionName,
            message,
            fileName,
            lineNumber
        )
        L.log(logMessage)
    }

    private fun createLogMessage(
        module: L.ModuleName,
        level: Int,
        function: String,
        message: String,
        file: String,
        line: Int
    ): LogMessage {
        val functionName = if (shortFunctionNames) {
            // For example "ns::Parker::run(int)" becomes "run()".
            function.substringBefore('(').substringAfterLast("::") + "()"
        } else {
            function
        }
        // Keeps only the file name, so "src/core/park.cpp" becomes "park.cpp".
        val fileName = file.substringAfterLast('/')
        return LogMessage(
            module,
            when (level) {
                0 -> LogLevel.ERROR
                1 -> LogLevel.WARN
                2 -> LogLevel.INFO
                3 -> LogLevel.DEBUG
                4 -> LogLevel.VERBOSE
                else -> LogLevel.VERBOSE
            },
            { "$functionName: $message" },
            fileName,
            line,
            Thread.currentThread().name,
            null,
            false,
            System.currentTimeMillis()
        )
    }

    /**
     * Activate the logging of the RPA SDK.
     *
     * Registers the native log handler so that the RPA SDK log messages are passed to [L].
     */
    internal fun activateRPALogging(
        shortFunctionDeclaration: Boolean = false
    ) {
        // Set before the handler is registered, so the first native messages already use the
        // chosen format.
        this.shortFunctionNames = shortFunctionDeclaration
        nativeSetCppLogHandler()
    }
}
