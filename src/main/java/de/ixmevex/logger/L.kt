/*
 * Provides a process-wide logger that turns each call into a LogMessage and prints it to every
 * registered LogSink on a background executor. Every public overload first calls
 * generateLogInformation on the caller's thread, which captures the calling class, line number and
 * thread name from a stack trace. It then hands off to one of the five level methods d, e, i, v or
 * w, which build the LogMessage only when isAllowedToLog passes. log queues a LogMessageRunnable
 * on logService, and that runnable calls printToSinks, so sinks receive messages on the executor
 * rather than on the calling thread. Shared state is the sink set plus six volatile switches: one
 * master switch and one per level. Messages built with msg are formatted with Locale.US and fall
 * back to the raw format string, with a warning, when formatting throws.
 */
package de.ixmevex.logger

import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService

object L {

    /**
     * Module used by the five level methods when no moduleName is passed, so every overload
     * without a ModuleName parameter logs under "Main".
     */
    private val defaultModule: ModuleName = ModuleName("Main")
    /**
     * Module for messages the logger writes about itself: sink changes in setup, addSink and
     * removeSink, and format failures inside msg. These pass through the same switches and sinks
     * as any other message. Sink changes therefore appear only while VERBOSE is allowed, and
     * format failures only while WARN is allowed.
     */
    private val MODULE: ModuleName = ModuleName("Logger")
    /**
     * Read-only view of defaultModule for callers that want to pass the default explicitly.
     * Because ModuleName is a data class, a freshly built ModuleName("Main") compares equal to it.
     */
    @JvmStatic
    val DEFAULT_MODULE: ModuleName
        get() = defaultModule

    /**
     * Registered outputs. CopyOnWriteArraySet lets printToSinks iterate on the executor thread
     * while other threads call setup, addSink or removeSink. Each iteration walks a snapshot,
     * never throws ConcurrentModificationException, and visits sinks in insertion order.
     * Membership is decided by the sinks' equals, so adding an equal sink twice keeps a single
     * entry.
     */
    private val sinks: MutableSet<LogSink> = CopyOnWriteArraySet()

    /**
     * Executor that runs every accepted message. It is an internal var, so code in this module can
     * replace it. log reads the field on every call, so a replacement applies only to messages
     * submitted afterwards. Tasks already handed to the previous executor stay with that executor.
     */
    @JvmStatic
    internal var logService: ExecutorService =
        LogExceptionsExecutor("L")

    @Volatile
    private var loggingEnabled = true
    @Volatile
    private var verboseLoggingEnabled = true
    @Volatile
    private var debugLoggingEnabled = true
    @Volatile
    private var infoLoggingEnabled = true
    @Volatile
    private var warnLoggingEnabled = true
    @Volatile
    private var errorLoggingEnabled = true

    /**
     * Master switch: while it is false, isAllowedToLog rejects every level. The per-level switches
     * are left untouched, so setting this back to true restores whatever mix of levels was
     * configured before.
     */
    @JvmStatic
    var isLoggingEnabled: Boolean
        get() = loggingEnabled
        set(value) {
            // A plain assignment that only affects checks made afterwards. LogMessageRunnable does
            // not re-check the switches, so messages already queued on logService are still
            // printed after logging is turned off.
            loggingEnabled = value
        }

    /**
     * Each per-level switch gates exactly one LogLevel in isAllowedToLog and only matters while
     * isLoggingEnabled is true. Setting a level switch to true has no effect while the master
     * switch is false.
     */
    @JvmStatic
    var isVerboseLoggingEnabled: Boolean
        get() = verboseLoggingEnabled
        set(value) {
            verboseLoggingEnabled = value
        }

    @JvmStatic
    var isDebugLoggingEnabled: Boolean
        get() = debugLoggingEnabled
        set(value) {
            debugLoggingEnabled = value
        }

    @JvmStatic
    var isInfoLoggingEnabled: Boolean
        get() = infoLoggingEnabled
        set(value) {
            infoLoggingEnabled = value
        }

    @JvmStatic
    var isWarnLoggingEnabled: Boolean
        get() = warnLoggingEnabled
        set(value) {
            warnLoggingEnabled = value
        }

    @JvmStatic
    var isErrorLoggingEnabled: Boolean
        get() = errorLoggingEnabled
        set(value) {
            errorLoggingEnabled = value
        }

    /**
     * Replaces the whole sink set with sinkList. Duplicate or equal entries in the list collapse
     * to one. An empty list leaves the logger with no outputs: later messages are still accepted
     * and queued, but printToSinks then has nothing to call.
     */
    @JvmStatic
    fun setup(sinkList: List<LogSink>)
    {
        sinks.clear()
        sinks.addAll(sinkList)
        // This is logged after the set is refilled, so when VERBOSE is allowed it reaches the new
        // sinks. The lambda reads sinks.size when it is invoked, not when setup runs, so a sink
        // added or removed in between changes the reported count. Every frame above this call
        // belongs to L, so the recorded class and line are those of the code that called setup.
        v(MODULE) { "setup(): ${sinks.size} sinks set up" }
    }

    @JvmStatic
    fun addSink(sink: LogSink) {
        // add returns false for a sink that is already present by equals. A repeated addSink is
        // therefore silent and leaves the set unchanged.
        if (sinks.add(sink)) {
            // Class.simpleName is empty for anonymous classes, so such sinks appear as empty
            // parentheses in this message.
            v(MODULE) { "addSink(): Added new sink (${sink::class.java.simpleName})" }
        }
    }

    @JvmStatic
    fun removeSink(sink: LogSink) {
        // This is logged before the removal, and it is logged even when the sink is not
        // registered. The message is only queued here. Whether the departing sink still prints it
        // depends on whether logService runs the task before the next statement removes the sink.
        v(MODULE) { "removeSink(): Removing sink (${sink::class.java.simpleName})" }
        sinks.remove(sink)
    }

    /**
     * Combines the master switch with the switch for the given level; both must be true. Example:
     * with isLoggingEnabled true and isDebugLoggingEnabled false, DEBUG gives false and ERROR
     * gives true. With isLoggingEnabled false, every level gives false. The when has no else
     * branch, so it compiles only while these five cases cover LogLevel; adding a level needs a
     * branch and a switch here.
     */
    @JvmStatic
    fun isAllowedToLog(logLevel: LogLevel): Boolean =
        loggingEnabled && when (logLevel) {
            LogLevel.VERBOSE -> verboseLoggingEnabled
            LogLevel.DEBUG -> debugLoggingEnabled
            LogLevel.INFO -> infoLoggingEnabled
            LogLevel.WARN -> warnLoggingEnabled
            LogLevel.ERROR -> errorLoggingEnabled
        }

    /**
     * Public entry for a prebuilt LogMessage, so it repeats the level check even though the five
     * level methods already made it. On success it only queues a LogMessageRunnable and returns at
     * once. Printing happens later on logService, and the Future returned by submit is dropped, so
     * the caller never waits for sink output and never sees sink failures.
     */
    @JvmStatic
    fun log(logMessage: LogMessage) {
        if (isAllowedToLog(logLevel = logMessage.logLevel)) {
            // This is the only hand-off between threads. Everything before it, including the stack
            // walk in generateLogInformation, ran on the caller's thread. Everything after it,
            // including any evaluation of the message function by sinks, runs where logService
            // schedules it.
            logService.submit(LogMessageRunnable(logMessage))
        }
    }

    // Log message whose text is only built when it is printed.
    abstract class Message : () -> String {
        /**
         * invoke forwards to onPrintMessage, so a Message can be passed wherever a () -> Any?
         * message is expected, and its text is produced only when something invokes it.
         * Subclasses, including ones written in Java, implement only onPrintMessage.
         */
        override fun invoke() =
            onPrintMessage()
        abstract fun onPrintMessage(): String
    }

    /**
     * Builds a deferred Message for a format with one argument; nothing is formatted until invoke.
     * A null arg is replaced by the string "null" before formatting. Example: msg("%d items", 3)
     * yields "3 items". msg("%.2f", 1.5) yields "1.50" whatever the default locale is, because
     * Locale.US is used.
     */
    @JvmStatic
    fun msg(format: String?, arg: Any? = null) =
        object : Message() {
            override fun onPrintMessage(): String {
                var result = ""
                // A null format yields the empty string, because result starts empty and the let
                // does not run. A blank format such as "  " is returned unchanged without calling
                // String.format.
                if(format.isNullOrBlank()) {
                    format?.let { result = it }
                } else {
                    try {
                        // Any format exception lands in the catch. Example: msg("%d", "x") throws
                        // IllegalFormatConversionException, so the text becomes the raw "%d" and a
                        // warning is logged. msg("%d", null) fails the same way, because null was
                        // turned into the string "null", which %d rejects.
                        result = String.format(Locale.US, format, arg ?: "null")
                    } catch (exception: Exception) {
                        // The warning is logged through w with a plain lambda rather than through
                        // msg, so a failing format cannot trigger another format attempt. It runs
                        // on whatever thread invokes the Message. The first frame outside L
                        // belongs to the anonymous Message class nested in L, whose name starts
                        // with "L$", so the recorded class name is "L". The warning is subject to
                        // the WARN switch.
                        w(MODULE, exception) {
                            "printToSinks(): Unable to format string $format with $arg"
                        }
                        format?.let { result = it }
                    }
                }
                return result
            }
        }

    /**
     * Vararg form of msg. Formatting happens only when the format is non-blank and at least one
     * argument is present. Otherwise the format is returned as is, with null becoming "". Text
     * such as "100%" with an empty args array therefore passes through instead of failing.
     * Example: msg("%s has %d", "a", 2) yields "a has 2".
     */
    @JvmStatic
    fun msg(format: String?, vararg args: Any?) =
        object : Message() {
            override fun onPrintMessage(): String {
                var result = ""
                if(format.isNullOrBlank() || args.isEmpty()) {
                    format?.let { result = it }
                } else {
                    val arguments = args.map { it ?: "null" }
                    try {
                        // Formats the original args with Locale.US. String.format ignores extra
                        // arguments. Too few arguments raise MissingFormatArgumentException and
                        // take the catch path: msg("%s %s", "a") returns the raw "%s %s" and logs
                        // a warning.
                        result = String.format(Locale.US, format, *args)
                    } catch (exception: Exception) {
                        // Same fallback as the single-argument msg: the warning lists the
                        // arguments through listOf, and the caller gets the unformatted format
                        // string.
                        w(MODULE, exception) {
                            "printToSinks(): Unable to format string $format with ${listOf(*args)}"
                        }
                        format?.let { result = it }
                    }
                }
                return result
            }
        }

    /**
     * Core DEBUG method that every d overload ends in. The level check comes first, so when DEBUG
     * is off no LogMessage is built and the message function is never invoked here. Class name,
     * line number and thread name are copied from logInformation, which the overloads compute on
     * the calling thread. The message function itself is passed on unevaluated.
     */
    fun d(
        moduleName: ModuleName = defaultModule,
        logInformation: LogInformation,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any?
    ) {
        val logLevel = LogLevel.DEBUG
        if (isAllowedToLog(logLevel)) {
            log(
                LogMessage(
                    moduleName = moduleName,
                    logLevel = logLevel,
                    message = message,
                    className = logInformation.className,
                    throwable = throwable,
                    lineNumber = logInformation.lineNumber,
                    threadName = logInformation.threadName,
                    containsSensitiveInformation = containsSensitiveInformation
                )
            )
        }
    }

    /**
     * ERROR counterpart of d. Apart from the level constant the body is identical, so a change to
     * how LogMessage is built has to be repeated in all five level methods.
     */
    fun e(
        moduleName: ModuleName = defaultModule,
        logInformation: LogInformation,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any?
    ) {
        val logLevel = LogLevel.ERROR
        if (isAllowedToLog(logLevel)) {
            log(
                LogMessage(
                    moduleName = moduleName,
                    logLevel = logLevel,
                    message = message,
                    className = logInformation.className,
                    throwable = throwable,
                    lineNumber = logInformation.lineNumber,
                    threadName = logInformation.threadName,
                    containsSensitiveInformation = containsSensitiveInformation
                )
            )
        }
    }

    /**
     * INFO level method with the same shape as d: check the level, build the LogMessage, and hand
     * it to log, which checks the same level once more before queuing.
     */
    fun i(
        moduleName: ModuleName = defaultModule,
        logInformation: LogInformation,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any?
    ) {
        val logLevel = LogLevel.INFO
        if (isAllowedToLog(logLevel)) {
            log(
                LogMessage(
                    moduleName = moduleName,
                    logLevel = logLevel,
                    message = message,
                    className = logInformation.className,
                    throwable = throwable,
                    lineNumber = logInformation.lineNumber,
                    threadName = logInformation.threadName,
                    containsSensitiveInformation = containsSensitiveInformation
                )
            )
        }
    }

    /**
     * VERBOSE level method. The logger's own messages from setup, addSink and removeSink arrive
     * here through the module-and-lambda overload, tagged with MODULE.
     */
    fun v(
        moduleName: ModuleName = defaultModule,
        logInformation: LogInformation,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any?
    ) {
        val logLevel = LogLevel.VERBOSE
        if (isAllowedToLog(logLevel)) {
            log(
                LogMessage(
                    moduleName = moduleName,
                    logLevel = logLevel,
                    message = message,
                    className = logInformation.className,
                    throwable = throwable,
                    lineNumber = logInformation.lineNumber,
                    threadName = logInformation.threadName,
                    containsSensitiveInformation = containsSensitiveInformation
                )
            )
        }
    }

    /**
     * WARN level method. Format-failure warnings raised inside msg end here, with MODULE as the
     * module and the formatting exception as the throwable.
     */
    fun w(
        moduleName: ModuleName = defaultModule,
        logInformation: LogInformation,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any?
    ) {
        val logLevel = LogLevel.WARN
        if (isAllowedToLog(logLevel)) {
            log(
                LogMessage(
                    moduleName = moduleName,
                    logLevel = logLevel,
                    message = message,
                    className = logInformation.className,
                    throwable = throwable,
                    lineNumber = logInformation.lineNumber,
                    threadName = logInformation.threadName,
                    containsSensitiveInformation = containsSensitiveInformation
                )
            )
        }
    }

    /**
     * Runs on the logService thread through LogMessageRunnable. Sinks are called one after another
     * over a snapshot of the set. If one sink's print throws, the loop stops and later sinks do
     * not get this message. With no sinks registered it does nothing.
     */
    internal fun printToSinks(logMessage: LogMessage) {
        sinks.forEach { it.print(logMessage) }
    }

    /**
     * Evaluates a message function and turns the result into text without letting it throw. A null
     * result becomes "". An Exception from the function becomes "Log message invocation failed: "
     * followed by the exception's toString. Errors are not caught. Example: a lambda returning 42
     * gives "42".
     */
    internal fun toStringSafe(message: () -> Any?) =
        try {
            message()?.toString() ?: ""
        } catch (e: Exception) {
            "Log message invocation failed: $e"
        }

    /**
     * Captures where a log call came from, on the caller's thread, before anything is queued. With
     * the default argument, the ignored name is L's own class name, so both filters match the same
     * class. A wrapper can pass its own class name to have it skipped too; the match is exact, so
     * the wrapper's nested and lambda classes are not skipped.
     */
    fun generateLogInformation(classNameToIgnoreInStackTrace: String = javaClass.name, logLevel: LogLevel): LogInformation {
        if (isAllowedToLog(logLevel)) {
            // A new Throwable's stack trace starts at this method, so L's own frames (this method
            // and the overload that called it) come first and are filtered out below.
            val stackTrace = Throwable().stackTrace
            // Picks the first frame whose class is neither L nor the ignored class, which is the
            // nearest real caller. If no frame qualifies, it throws IllegalStateException back to
            // the code that called the logging method, on its own thread.
            val stackTraceElement = stackTrace.firstOrNull { it.className != classNameToIgnoreInStackTrace && it.className != javaClass.name }
                ?: throw IllegalStateException("Only calls from L or $classNameToIgnoreInStackTrace are not expected")
            // Keeps the simple class name up to the first "$". Example: frame class
            // "a.b.Foo$Bar$1" splits on "." to "Foo$Bar$1" and is trimmed to "Foo", so calls from
            // nested classes and lambdas are attributed to the outer class.
            val className = stackTraceElement.className.split(".").last().substringBefore("$")
            // Source line of the call site. The JVM reports a negative number when line
            // information is unavailable.
            val lineNumber = stackTraceElement.lineNumber
            // The thread name is read here, on the caller's thread, because the message is printed
            // later on a logService thread that would not identify the caller.
            val threadName = Thread.currentThread().name
            return LogInformation(className = className, lineNumber = lineNumber, threadName = threadName)
        }
        // Disabled level: the stack walk is skipped, and a placeholder built from the level's
        // string form, with line -1, is returned. The level method checks the same switches again
        // and drops the message. This placeholder therefore reaches a sink only if the level is
        // switched on between the two checks.
        val className = "Logging of $logLevel is disabled"
        val threadName = Thread.currentThread().name
        return LogInformation(className = className, lineNumber = -1, threadName = threadName)
    }

    /**
     * Wraps the module label. Data-class equality makes two ModuleName values with the same text
     * interchangeable.
     */
    data class ModuleName(val value: String)
    /**
     * Call-site data produced by generateLogInformation and copied field by field into LogMessage.
     */
    data class LogInformation(val className: String, val lineNumber: Int, val threadName: String)

    /**
     * The Java-facing overloads from here on all follow one pattern: compute LogInformation for
     * the matching level, wrap a String format in msg where needed, and delegate to the level
     * method. This first group takes only a message string and logs under the default module, with
     * no throwable and the sensitive flag false.
     */
    @JvmStatic
    fun d(message: String?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), message = msg(message))
    }

    @JvmStatic
    fun e(message: String?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), message =  msg(message))
    }

    @JvmStatic
    fun i(message: String?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), message =  msg(message))
    }

    @JvmStatic
    fun v(message: String?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), message =  msg(message))
    }

    @JvmStatic
    fun w(message: String?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), message =  msg(message))
    }

    /**
     * Single-argument form. The argument is formatted lazily by msg, so d("user %s", name) calls
     * toString on name only when the message is invoked, and never if DEBUG is off. A null arg is
     * formatted as the string "null".
     */
    @JvmStatic
    fun d(message: String?, arg: Any?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), message =  msg(message, arg))
    }

    @JvmStatic
    fun e(message: String?, arg: Any?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), message =  msg(message, arg))
    }

    @JvmStatic
    fun i(message: String?, arg: Any?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), message =  msg(message, arg))
    }

    @JvmStatic
    fun v(message: String?, arg: Any?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), message =  msg(message, arg))
    }

    @JvmStatic
    fun w(message: String?, arg: Any?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), message =  msg(message, arg))
    }

    /**
     * Vararg form. The spread passes the caller's array to msg as its argument list, so from Java
     * d("%s=%s", k, v) formats two values when the message is invoked. Called with no extra
     * arguments, msg returns the format unformatted.
     */
    @JvmStatic
    fun d(message: String?, vararg args: Any?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), message =  msg(message, *args))
    }

    @JvmStatic
    fun e(message: String?, vararg args: Any?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), message =  msg(message, *args))
    }

    @JvmStatic
    fun i(message: String?, vararg args: Any?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), message =  msg(message, *args))
    }

    @JvmStatic
    fun v(message: String?, vararg args: Any?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), message =  msg(message, *args))
    }

    @JvmStatic
    fun w(message: String?, vararg args: Any?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), message =  msg(message, *args))
    }

    /**
     * Throwable-only form. The message function is { "" }, so the text is empty and the throwable
     * carries the content. A null throwable is accepted and yields an entry with empty text and no
     * throwable.
     */
    @JvmStatic
    fun d(throwable: Throwable?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, message = { "" })
    }

    @JvmStatic
    fun e(throwable: Throwable?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, message = { "" })
    }

    @JvmStatic
    fun i(throwable: Throwable?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, message = { "" })
    }

    @JvmStatic
    fun v(throwable: Throwable?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, message = { "" })
    }

    @JvmStatic
    fun w(throwable: Throwable?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, message = { "" })
    }

    /**
     * Throwable first, then the format string. The throwable is stored separately in LogMessage
     * and is never used as a format argument.
     */
    @JvmStatic
    fun d(throwable: Throwable?, message: String?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, message =  msg(message))
    }

    @JvmStatic
    fun e(throwable: Throwable?, message: String?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, message =  msg(message))
    }

    @JvmStatic
    fun i(throwable: Throwable?, message: String?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, message =  msg(message))
    }

    @JvmStatic
    fun v(throwable: Throwable?, message: String?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, message =  msg(message))
    }

    @JvmStatic
    fun w(throwable: Throwable?, message: String?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, message =  msg(message))
    }

    /**
     * Throwable plus one format argument. Only arg fills the format's slot; the throwable never
     * does.
     */
    @JvmStatic
    fun d(throwable: Throwable?, message: String?, arg: Any?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, message =  msg(message, arg))
    }

    @JvmStatic
    fun e(throwable: Throwable?, message: String?, arg: Any?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, message =  msg(message, arg))
    }

    @JvmStatic
    fun i(throwable: Throwable?, message: String?, arg: Any?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, message =  msg(message, arg))
    }

    @JvmStatic
    fun v(throwable: Throwable?, message: String?, arg: Any?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, message =  msg(message, arg))
    }

    @JvmStatic
    fun w(throwable: Throwable?, message: String?, arg: Any?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, message =  msg(message, arg))
    }

    /**
     * Throwable plus vararg format arguments, formatted lazily by the vararg msg.
     */
    @JvmStatic
    fun d(throwable: Throwable?, message: String?, vararg args: Any?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, message =  msg(message, *args))
    }

    @JvmStatic
    fun e(throwable: Throwable?, message: String?, vararg args: Any?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, message =  msg(message, *args))
    }

    @JvmStatic
    fun i(throwable: Throwable?, message: String?, vararg args: Any?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, message =  msg(message, *args))
    }

    @JvmStatic
    fun v(throwable: Throwable?, message: String?, vararg args: Any?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, message =  msg(message, *args))
    }

    @JvmStatic
    fun w(throwable: Throwable?, message: String?, vararg args: Any?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, message =  msg(message, *args))
    }

    /**
     * The sensitive-flag forms take the Boolean first. Because the first parameter types differ,
     * d("text", true) does not land here; it lands in a (message, argument) overload that formats
     * "text" with true as an argument.
     */
    @JvmStatic
    fun d(containsSensitiveInformation: Boolean, message: String?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message))
    }

    @JvmStatic
    fun e(containsSensitiveInformation: Boolean, message: String?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message))
    }

    @JvmStatic
    fun i(containsSensitiveInformation: Boolean, message: String?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message))
    }

    @JvmStatic
    fun v(containsSensitiveInformation: Boolean, message: String?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message))
    }

    @JvmStatic
    fun w(containsSensitiveInformation: Boolean, message: String?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message))
    }

    /**
     * Sensitive flag plus one format argument. The flag is only stored in LogMessage; nothing in
     * this object reads it, so its effect on output depends on the sinks.
     */
    @JvmStatic
    fun d(containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, arg))
    }

    @JvmStatic
    fun e(containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, arg))
    }

    @JvmStatic
    fun i(containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, arg))
    }

    @JvmStatic
    fun v(containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, arg))
    }

    @JvmStatic
    fun w(containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, arg))
    }

    /**
     * Sensitive flag with vararg arguments. Only a leading Boolean sets the flag; a Boolean passed
     * after the message is treated as another format argument.
     */
    @JvmStatic
    fun d(containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, *args))
    }

    @JvmStatic
    fun e(containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, *args))
    }

    @JvmStatic
    fun i(containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, *args))
    }

    @JvmStatic
    fun v(containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, *args))
    }

    @JvmStatic
    fun w(containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, *args))
    }

    /**
     * Flag then throwable, with empty text. The throwable-then-flag overloads further down do the
     * same with the order swapped.
     */
    @JvmStatic
    fun d(containsSensitiveInformation: Boolean, throwable: Throwable?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = { "" })
    }

    @JvmStatic
    fun e(containsSensitiveInformation: Boolean, throwable: Throwable?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = { "" })
    }

    @JvmStatic
    fun i(containsSensitiveInformation: Boolean, throwable: Throwable?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = { "" })
    }

    @JvmStatic
    fun v(containsSensitiveInformation: Boolean, throwable: Throwable?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = { "" })
    }

    @JvmStatic
    fun w(containsSensitiveInformation: Boolean, throwable: Throwable?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = { "" })
    }

    /**
     * Throwable, flag, then the format string: the flag-and-message behaviour plus an attached
     * throwable.
     */
    @JvmStatic
    fun d(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message =  msg(message))
    }

    @JvmStatic
    fun e(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message =  msg(message))
    }

    @JvmStatic
    fun i(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message =  msg(message))
    }

    @JvmStatic
    fun v(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message =  msg(message))
    }

    @JvmStatic
    fun w(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message =  msg(message))
    }

    /**
     * As above, with one format argument passed to msg.
     */
    @JvmStatic
    fun d(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, arg))
    }

    @JvmStatic
    fun e(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, arg))
    }

    @JvmStatic
    fun i(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, arg))
    }

    @JvmStatic
    fun v(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, arg))
    }

    @JvmStatic
    fun w(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, arg))
    }

    /**
     * As above, with vararg format arguments passed to the vararg msg.
     */
    @JvmStatic
    fun d(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, *args))
    }

    @JvmStatic
    fun e(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, *args))
    }

    @JvmStatic
    fun i(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, *args))
    }

    @JvmStatic
    fun v(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, *args))
    }

    @JvmStatic
    fun w(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, *args))
    }

    /**
     * Lambda forms pass the function through unchanged, so its body runs only if the level is
     * enabled and something invokes it later. Example: L.d { expensiveDump() } costs only the
     * switch checks when DEBUG is off, since generateLogInformation then skips the stack walk.
     */
    @JvmStatic
    fun d(message: () -> Any?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), message = message)
    }

    @JvmStatic
    fun e(message: () -> Any?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), message = message)
    }

    @JvmStatic
    fun i(message: () -> Any?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), message = message)
    }

    @JvmStatic
    fun v(message: () -> Any?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), message = message)
    }

    @JvmStatic
    fun w(message: () -> Any?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), message = message)
    }

    /**
     * Message forms. A Message is a () -> String, so the lambda overloads would also accept it,
     * but this overload is more specific and wins. Example: L.d(L.msg("%d", n)) lands here and
     * formats n only when the Message is invoked.
     */
    @JvmStatic
    fun d(message: Message) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), message = message)
    }

    @JvmStatic
    fun e(message: Message) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), message = message)
    }

    @JvmStatic
    fun i(message: Message) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), message = message)
    }

    @JvmStatic
    fun v(message: Message) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), message = message)
    }

    @JvmStatic
    fun w(message: Message) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), message = message)
    }

    /**
     * Throwable with a lazy lambda. The throwable reference is captured now; the text is produced
     * later.
     */
    @JvmStatic
    fun d(throwable: Throwable?, message: () -> Any?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, message = message)
    }

    @JvmStatic
    fun e(throwable: Throwable?, message: () -> Any?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, message = message)
    }

    @JvmStatic
    fun i(throwable: Throwable?, message: () -> Any?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, message = message)
    }

    @JvmStatic
    fun v(throwable: Throwable?, message: () -> Any?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, message = message)
    }

    @JvmStatic
    fun w(throwable: Throwable?, message: () -> Any?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, message = message)
    }

    /**
     * Throwable with a Message built by msg or by a subclass.
     */
    @JvmStatic
    fun d(throwable: Throwable?, message: Message) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, message = message)
    }

    @JvmStatic
    fun e(throwable: Throwable?, message: Message) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, message = message)
    }

    @JvmStatic
    fun i(throwable: Throwable?, message: Message) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, message = message)
    }

    @JvmStatic
    fun v(throwable: Throwable?, message: Message) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, message = message)
    }

    @JvmStatic
    fun w(throwable: Throwable?, message: Message) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, message = message)
    }

    /**
     * Sensitive flag with a lambda message, forwarded unevaluated.
     */
    @JvmStatic
    fun d(containsSensitiveInformation: Boolean, message: () -> Any?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun e(containsSensitiveInformation: Boolean, message: () -> Any?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun i(containsSensitiveInformation: Boolean, message: () -> Any?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun v(containsSensitiveInformation: Boolean, message: () -> Any?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun w(containsSensitiveInformation: Boolean, message: () -> Any?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    /**
     * Sensitive flag with a Message, forwarded unevaluated.
     */
    @JvmStatic
    fun d(containsSensitiveInformation: Boolean, message: Message) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun e(containsSensitiveInformation: Boolean, message: Message) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun i(containsSensitiveInformation: Boolean, message: Message) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun v(containsSensitiveInformation: Boolean, message: Message) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun w(containsSensitiveInformation: Boolean, message: Message) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    /**
     * Throwable then flag, with empty text. Equivalent to the flag-then-throwable overloads.
     */
    @JvmStatic
    fun d(throwable: Throwable?, containsSensitiveInformation: Boolean) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = { "" })
    }

    @JvmStatic
    fun e(throwable: Throwable?, containsSensitiveInformation: Boolean) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = { "" })
    }

    @JvmStatic
    fun i(throwable: Throwable?, containsSensitiveInformation: Boolean) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = { "" })
    }

    @JvmStatic
    fun v(throwable: Throwable?, containsSensitiveInformation: Boolean) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = { "" })
    }

    @JvmStatic
    fun w(throwable: Throwable?, containsSensitiveInformation: Boolean) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = { "" })
    }

    /**
     * Throwable, flag and lambda, forwarded by parameter name to the level method.
     */
    @JvmStatic
    fun d(throwable: Throwable?, containsSensitiveInformation: Boolean, message: () -> Any?) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun e(throwable: Throwable?, containsSensitiveInformation: Boolean, message: () -> Any?) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun i(throwable: Throwable?, containsSensitiveInformation: Boolean, message: () -> Any?) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun v(throwable: Throwable?, containsSensitiveInformation: Boolean, message: () -> Any?) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun w(throwable: Throwable?, containsSensitiveInformation: Boolean, message: () -> Any?) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    /**
     * Throwable, flag and Message, forwarded by parameter name to the level method.
     */
    @JvmStatic
    fun d(throwable: Throwable?, containsSensitiveInformation: Boolean, message: Message) {
        d(logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun e(throwable: Throwable?, containsSensitiveInformation: Boolean, message: Message) {
        e(logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun i(throwable: Throwable?, containsSensitiveInformation: Boolean, message: Message) {
        i(logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun v(throwable: Throwable?, containsSensitiveInformation: Boolean, message: Message) {
        v(logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun w(throwable: Throwable?, containsSensitiveInformation: Boolean, message: Message) {
        w(logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    /**
     * Module forms: the same groups as above, but the given ModuleName replaces the default
     * "Main". The logger's own messages use the lambda variants of this family with MODULE.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, message: String?) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), message =  msg(message))
    }

    @JvmStatic
    fun e(moduleName: ModuleName, message: String?) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), message =  msg(message))
    }

    @JvmStatic
    fun i(moduleName: ModuleName, message: String?) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), message =  msg(message))
    }

    @JvmStatic
    fun v(moduleName: ModuleName, message: String?) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), message =  msg(message))
    }

    @JvmStatic
    fun w(moduleName: ModuleName, message: String?) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), message =  msg(message))
    }

    /**
     * Module plus one format argument, formatted lazily with Locale.US.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, message: String?, arg: Any?) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), message =  msg(message, arg))
    }

    @JvmStatic
    fun e(moduleName: ModuleName, message: String?, arg: Any?) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), message =  msg(message, arg))
    }

    @JvmStatic
    fun i(moduleName: ModuleName, message: String?, arg: Any?) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), message =  msg(message, arg))
    }

    @JvmStatic
    fun v(moduleName: ModuleName, message: String?, arg: Any?) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), message =  msg(message, arg))
    }

    @JvmStatic
    fun w(moduleName: ModuleName, message: String?, arg: Any?) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), message =  msg(message, arg))
    }

    /**
     * Module plus vararg format arguments.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, message: String?, vararg args: Any?) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), message =  msg(message, *args))
    }

    @JvmStatic
    fun e(moduleName: ModuleName, message: String?, vararg args: Any?) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), message =  msg(message, *args))
    }

    @JvmStatic
    fun i(moduleName: ModuleName, message: String?, vararg args: Any?) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), message =  msg(message, *args))
    }

    @JvmStatic
    fun v(moduleName: ModuleName, message: String?, vararg args: Any?) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), message =  msg(message, *args))
    }

    @JvmStatic
    fun w(moduleName: ModuleName, message: String?, vararg args: Any?) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), message =  msg(message, *args))
    }

    /**
     * Module and throwable, with empty text.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, throwable: Throwable?) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, message = { "" })
    }

    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, message = { "" })
    }

    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, message = { "" })
    }

    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, message = { "" })
    }

    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, message = { "" })
    }

    /**
     * Module, throwable and format string.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, throwable: Throwable?, message: String?) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, message =  msg(message))
    }

    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, message: String?) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, message =  msg(message))
    }

    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, message: String?) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, message =  msg(message))
    }

    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, message: String?) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, message =  msg(message))
    }

    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?, message: String?) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, message =  msg(message))
    }

    /**
     * Module, throwable and one format argument. The throwable is kept apart from the argument.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, throwable: Throwable?, message: String?, arg: Any?) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, message =  msg(message, arg))
    }

    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, message: String?, arg: Any?) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, message =  msg(message, arg))
    }

    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, message: String?, arg: Any?) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, message =  msg(message, arg))
    }

    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, message: String?, arg: Any?) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, message =  msg(message, arg))
    }

    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?, message: String?, arg: Any?) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, message =  msg(message, arg))
    }

    /**
     * Module, throwable and vararg format arguments.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, throwable: Throwable?, message: String?, vararg args: Any?) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, message =  msg(message, *args))
    }

    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, message: String?, vararg args: Any?) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, message =  msg(message, *args))
    }

    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, message: String?, vararg args: Any?) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, message =  msg(message, *args))
    }

    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, message: String?, vararg args: Any?) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, message =  msg(message, *args))
    }

    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?, message: String?, vararg args: Any?) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, message =  msg(message, *args))
    }

    /**
     * Module with the sensitive flag and a format string.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message))
    }

    @JvmStatic
    fun e(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message))
    }

    @JvmStatic
    fun i(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message))
    }

    @JvmStatic
    fun v(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message))
    }

    @JvmStatic
    fun w(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message))
    }

    /**
     * Module, sensitive flag and one format argument.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, arg))
    }

    @JvmStatic
    fun e(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, arg))
    }

    @JvmStatic
    fun i(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, arg))
    }

    @JvmStatic
    fun v(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, arg))
    }

    @JvmStatic
    fun w(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, arg))
    }

    /**
     * Module, sensitive flag and vararg format arguments.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, *args))
    }

    @JvmStatic
    fun e(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, *args))
    }

    @JvmStatic
    fun i(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, *args))
    }

    @JvmStatic
    fun v(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, *args))
    }

    @JvmStatic
    fun w(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message =  msg(message, *args))
    }

    /**
     * From here several overloads call the level method positionally. They rely on its parameter
     * order: moduleName, logInformation, throwable, containsSensitiveInformation, message.
     * Reordering those parameters means updating these calls. This one logs module, flag and
     * throwable with empty text.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, containsSensitiveInformation: Boolean, throwable: Throwable?) {
        d(moduleName, generateLogInformation(logLevel = LogLevel.DEBUG), throwable, containsSensitiveInformation, { "" })
    }

    @JvmStatic
    fun e(moduleName: ModuleName, containsSensitiveInformation: Boolean, throwable: Throwable?) {
        e(moduleName, generateLogInformation(logLevel = LogLevel.ERROR), throwable, containsSensitiveInformation, { "" })
    }

    @JvmStatic
    fun i(moduleName: ModuleName, containsSensitiveInformation: Boolean, throwable: Throwable?) {
        i(moduleName, generateLogInformation(logLevel = LogLevel.INFO), throwable, containsSensitiveInformation, { "" })
    }

    @JvmStatic
    fun v(moduleName: ModuleName, containsSensitiveInformation: Boolean, throwable: Throwable?) {
        v(moduleName, generateLogInformation(logLevel = LogLevel.VERBOSE), throwable, containsSensitiveInformation, { "" })
    }

    @JvmStatic
    fun w(moduleName: ModuleName, containsSensitiveInformation: Boolean, throwable: Throwable?) {
        w(moduleName, generateLogInformation(logLevel = LogLevel.WARN), throwable, containsSensitiveInformation, { "" })
    }

    /**
     * Module, throwable, flag and format string, passed positionally.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        d(moduleName, generateLogInformation(logLevel = LogLevel.DEBUG), throwable, containsSensitiveInformation, msg(message))
    }

    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        e(moduleName, generateLogInformation(logLevel = LogLevel.ERROR), throwable, containsSensitiveInformation, msg(message))
    }

    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        i(moduleName, generateLogInformation(logLevel = LogLevel.INFO), throwable, containsSensitiveInformation, msg(message))
    }

    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        v(moduleName, generateLogInformation(logLevel = LogLevel.VERBOSE), throwable, containsSensitiveInformation, msg(message))
    }

    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        w(moduleName, generateLogInformation(logLevel = LogLevel.WARN), throwable, containsSensitiveInformation, msg(message))
    }

    /**
     * Module, throwable, flag and one format argument, passed positionally.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        d(moduleName, generateLogInformation(logLevel = LogLevel.DEBUG), throwable, containsSensitiveInformation, msg(message, arg))
    }

    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        e(moduleName, generateLogInformation(logLevel = LogLevel.ERROR), throwable, containsSensitiveInformation, msg(message, arg))
    }

    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        i(moduleName, generateLogInformation(logLevel = LogLevel.INFO), throwable, containsSensitiveInformation, msg(message, arg))
    }

    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        v(moduleName, generateLogInformation(logLevel = LogLevel.VERBOSE), throwable, containsSensitiveInformation, msg(message, arg))
    }

    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        w(moduleName, generateLogInformation(logLevel = LogLevel.WARN), throwable, containsSensitiveInformation, msg(message, arg))
    }

    /**
     * Module, throwable, flag and vararg format arguments, passed positionally.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        d(moduleName, generateLogInformation(logLevel = LogLevel.DEBUG), throwable, containsSensitiveInformation, msg(message, *args))
    }

    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        e(moduleName, generateLogInformation(logLevel = LogLevel.ERROR), throwable, containsSensitiveInformation, msg(message, *args))
    }

    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        i(moduleName, generateLogInformation(logLevel = LogLevel.INFO), throwable, containsSensitiveInformation, msg(message, *args))
    }

    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        v(moduleName, generateLogInformation(logLevel = LogLevel.VERBOSE), throwable, containsSensitiveInformation, msg(message, *args))
    }

    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        w(moduleName, generateLogInformation(logLevel = LogLevel.WARN), throwable, containsSensitiveInformation, msg(message, *args))
    }

    /**
     * Module, throwable and flag with empty text. Same effect as the module-flag-throwable form
     * with the order swapped.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean) {
        d(moduleName, generateLogInformation(logLevel = LogLevel.DEBUG), throwable, containsSensitiveInformation, { "" })
    }

    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean) {
        e(moduleName, generateLogInformation(logLevel = LogLevel.ERROR), throwable, containsSensitiveInformation, { "" })
    }

    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean) {
        i(moduleName, generateLogInformation(logLevel = LogLevel.INFO), throwable, containsSensitiveInformation, { "" })
    }

    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean) {
        v(moduleName, generateLogInformation(logLevel = LogLevel.VERBOSE), throwable, containsSensitiveInformation, { "" })
    }

    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean) {
        w(moduleName, generateLogInformation(logLevel = LogLevel.WARN), throwable, containsSensitiveInformation, { "" })
    }

    /**
     * Module, throwable, flag and lambda, forwarded positionally and unevaluated.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: () -> Any?) {
        d(moduleName, generateLogInformation(logLevel = LogLevel.DEBUG), throwable, containsSensitiveInformation, message)
    }

    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: () -> Any?) {
        e(moduleName, generateLogInformation(logLevel = LogLevel.ERROR), throwable, containsSensitiveInformation, message)
    }

    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: () -> Any?) {
        i(moduleName, generateLogInformation(logLevel = LogLevel.INFO), throwable, containsSensitiveInformation, message)
    }

    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: () -> Any?) {
        v(moduleName, generateLogInformation(logLevel = LogLevel.VERBOSE), throwable, containsSensitiveInformation, message)
    }

    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: () -> Any?) {
        w(moduleName, generateLogInformation(logLevel = LogLevel.WARN), throwable, containsSensitiveInformation, message)
    }

    /**
     * Module with a lambda. setup, addSink and removeSink reach the verbose variant of this form
     * with MODULE.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, message: () -> Any?) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), message = message)
    }

    @JvmStatic
    fun e(moduleName: ModuleName, message: () -> Any?) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), message = message)
    }

    @JvmStatic
    fun i(moduleName: ModuleName, message: () -> Any?) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), message = message)
    }

    @JvmStatic
    fun v(moduleName: ModuleName, message: () -> Any?) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), message = message)
    }

    @JvmStatic
    fun w(moduleName: ModuleName, message: () -> Any?) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), message = message)
    }

    /**
     * Module with a Message.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, message: Message) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), message = message)
    }

    @JvmStatic
    fun e(moduleName: ModuleName, message: Message) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), message = message)
    }

    @JvmStatic
    fun i(moduleName: ModuleName, message: Message) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), message = message)
    }

    @JvmStatic
    fun v(moduleName: ModuleName, message: Message) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), message = message)
    }

    @JvmStatic
    fun w(moduleName: ModuleName, message: Message) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), message = message)
    }

    /**
     * Module, throwable and lambda. The format-failure warning inside msg uses the warn variant of
     * this form.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, throwable: Throwable?, message: () -> Any?) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, message = message)
    }

    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, message: () -> Any?) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, message = message)
    }

    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, message: () -> Any?) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, message = message)
    }

    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, message: () -> Any?) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, message = message)
    }

    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?, message: () -> Any?) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, message = message)
    }

    /**
     * Module, throwable and Message.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, throwable: Throwable?, message: Message) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), throwable = throwable, message = message)
    }

    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, message: Message) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), throwable = throwable, message = message)
    }

    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, message: Message) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), throwable = throwable, message = message)
    }

    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, message: Message) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), throwable = throwable, message = message)
    }

    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?, message: Message) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), throwable = throwable, message = message)
    }

    /**
     * Module, sensitive flag and lambda.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: () -> Any?) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun e(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: () -> Any?) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun i(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: () -> Any?) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun v(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: () -> Any?) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun w(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: () -> Any?) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    /**
     * Module, sensitive flag and Message.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: Message) {
        d(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.DEBUG), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun e(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: Message) {
        e(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.ERROR), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun i(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: Message) {
        i(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.INFO), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun v(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: Message) {
        v(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.VERBOSE), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    @JvmStatic
    fun w(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: Message) {
        w(moduleName = moduleName, logInformation = generateLogInformation(logLevel = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message = message)
    }

    /**
     * Module, throwable, flag and Message, passed positionally in the level method's parameter
     * order.
     */
    @JvmStatic
    fun d(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: Message) {
        d(moduleName, generateLogInformation(logLevel = LogLevel.DEBUG), throwable, containsSensitiveInformation, message)
    }

    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: Message) {
        e(moduleName, generateLogInformation(logLevel = LogLevel.ERROR), throwable, containsSensitiveInformation, message)
    }

    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: Message) {
        i(moduleName, generateLogInformation(logLevel = LogLevel.INFO), throwable, containsSensitiveInformation, message)
    }

    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: Message) {
        v(moduleName, generateLogInformation(logLevel = LogLevel.VERBOSE), throwable, containsSensitiveInformation, message)
    }

    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: Message) {
        w(moduleName, generateLogInformation(logLevel = LogLevel.WARN), throwable, containsSensitiveInformation, message)
    }

    /**
     * Task queued by log. It holds one LogMessage and, when logService runs it, passes it to
     * printToSinks. Sinks are therefore called on the executor thread, using the set as it is at
     * that moment rather than when the message was logged.
     */
    private class LogMessageRunnable(val logMessage: LogMessage) : Runnable {
        override fun run() {
            printToSinks(logMessage = logMessage)
        }

        /**
         * Describes the queued task by its tag, level value, throwable and message text. The text
         * comes through toStringSafe, so a throwing message function does not make toString throw,
         * but the message function does run each time this is called.
         */
        override fun toString(): String {
            return "LogMessageRunnable(tag='${logMessage.tag}', priority=${logMessage.logLevel.rawValue}, throwable=${logMessage.throwable}, message=${toStringSafe(logMessage.message)})"
        }
    }
}
