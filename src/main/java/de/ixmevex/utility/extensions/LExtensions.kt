/*
 * Turns Failure and SDKError values into log entries at five levels (VERBOSE, DEBUG, INFO, WARN,
 * ERROR) through extension overloads on L. Each overload builds a message lambda: when the error
 * is a ContextualizedError, the lambda puts the error's description after a line separator, and
 * otherwise it appends the error's own text. The overload then hands that lambda to one of the log
 * functions near the end. Those functions check isAllowedToLog first, use throwableFrom to pull a
 * Throwable out of the error, add the result of generateLogInformation and dispatch to L's v, d,
 * i, w or e for the level. throwableFrom walks Failure, ContextualizedError and SDKError values
 * recursively and falls back to reflection over the value's declared methods, logging a warning
 * and returning null if that step throws.
 */
package de.ixmevex.utility.extensions

import de.ixmevex.logger.L
import de.ixmevex.logger.LogLevel
import de.ixmevex.utility.error.ContextualizedError
import de.ixmevex.utility.error.SDKError
import de.ixmevex.utility.error.underlyingSDKError
import de.ixmevex.utility.error.underlyingThrowable
import de.ixmevex.utility.result.Failure

// region Logger: VERBOSE

// region Logger: Failure

fun L.v(
    failure: Failure<*, *>,
    message: () -> Any?
) = log(logLevel = LogLevel.VERBOSE, failure = failure) {

    // When failure.error is a ContextualizedError, the text is message(), the platform line
    // separator and the error's description. With message "Sync failed", description "timeout" and
    // a newline separator, that gives "Sync failed", a line break, then "timeout". Any other error
    // gives "Sync failed - " followed by the string form of the whole Failure, not only of its
    // error.
    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

/**
 * Builds the same text as the lambda overload, but message is an L.Message that the builder calls
 * as message(). That call sits inside the lambda passed to log, and log forwards that lambda only
 * after isAllowedToLog(LogLevel.VERBOSE) passes.
 */
fun L.v(
    failure: Failure<*, *>,
    message: L.Message
) = log(logLevel = LogLevel.VERBOSE, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

/**
 * Without caller text, the lambda returns either a String or the Failure itself, which is why the
 * builder's result type is Any? rather than String.
 */
fun L.v(
    failure: Failure<*, *>
) = log(logLevel = LogLevel.VERBOSE, failure = failure) {

    // The contextual result starts with the line separator, so a description "timeout" yields an
    // empty first line followed by "timeout".
    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        // The Failure object is handed over unformatted; the doc comment on log describes message
        // as a string or an object whose description is added to the entry.
        failure
    }
}

/**
 * containsSensitiveInformation plays no part in building the text. log passes it unchanged to L's
 * VERBOSE member, and overloads that omit it get log's default of false.
 */
fun L.v(
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(logLevel = LogLevel.VERBOSE, failure = failure, containsSensitiveInformation = containsSensitiveInformation) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.v(
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(logLevel = LogLevel.VERBOSE, failure = failure, containsSensitiveInformation = containsSensitiveInformation) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

/**
 * Combines the two variations shown above: no caller text and an explicit sensitivity flag. A
 * non-contextual failure therefore reaches the logger as the bare Failure object, with the flag
 * set as given.
 */
fun L.v(
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean
) = log(logLevel = LogLevel.VERBOSE, failure = failure, containsSensitiveInformation = containsSensitiveInformation) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        failure
    }
}

/**
 * Supplying moduleName replaces log's default of L.DEFAULT_MODULE. The module travels unchanged
 * through the final log into L.v, while the text is built exactly as in the overloads without a
 * module.
 */
fun L.v(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    message: () -> Any?
) = log(logLevel = LogLevel.VERBOSE, moduleName = moduleName, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.v(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    message: L.Message
) = log(logLevel = LogLevel.VERBOSE, moduleName = moduleName, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

/**
 * This variant is module-tagged and has no caller text. A contextual error described as "quota
 * exceeded" produces the separator followed by "quota exceeded", filed under the given module.
 */
fun L.v(
    moduleName: L.ModuleName,
    failure: Failure<*, *>
) = log(logLevel = LogLevel.VERBOSE, moduleName = moduleName, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        failure
    }
}

/**
 * Every parameter of log except the trailing lambda is passed by name here, so none of its
 * defaults apply and the argument order is free.
 */
fun L.v(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(
    logLevel = LogLevel.VERBOSE,
    moduleName = moduleName,
    failure = failure,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.v(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(
    logLevel = LogLevel.VERBOSE,
    moduleName = moduleName,
    failure = failure,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

/**
 * Module, failure and sensitivity flag are all forwarded, and no caller-supplied code runs while
 * the text is built.
 */
fun L.v(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean
) = log(
    logLevel = LogLevel.VERBOSE,
    moduleName = moduleName,
    failure = failure,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        // Here the Failure itself is the payload given to L.v, alongside whatever throwable log
        // extracted from failure.error, which may be null.
        failure
    }
}

// endregion


// region Logger: SDKError

fun L.v(
    sdkError: SDKError,
    message: () -> Any?
) = log(logLevel = LogLevel.VERBOSE, sdkError = sdkError) {

    // sdkError is a parameter, so the is-check smart-casts it and description is read directly,
    // without the explicit cast the Failure overloads apply to failure.error. The text takes the
    // same two shapes: message, separator and description, or "message - " plus the SDKError's
    // string form.
    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

/**
 * Routes through the log overload that takes sdkError, which calls throwableFrom(sdkError). There,
 * an SDKError that is also a ContextualizedError (and not a Throwable) gives its
 * underlyingThrowable, or, if that is null, whatever its underlyingSDKError resolves to.
 */
fun L.v(
    sdkError: SDKError,
    message: L.Message
) = log(logLevel = LogLevel.VERBOSE, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

/**
 * With no caller text, a plain SDKError is returned as the payload object itself instead of a
 * string.
 */
fun L.v(
    sdkError: SDKError
) = log(logLevel = LogLevel.VERBOSE, sdkError = sdkError) {

    // A multi-line description is interpolated verbatim after the leading separator; nothing is
    // trimmed or indented.
    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        sdkError
    }
}

/**
 * Adds only the sensitivity flag; the text matches the two-argument SDKError overload above.
 */
fun L.v(
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(logLevel = LogLevel.VERBOSE, sdkError = sdkError, containsSensitiveInformation = containsSensitiveInformation) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.v(
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(logLevel = LogLevel.VERBOSE, sdkError = sdkError, containsSensitiveInformation = containsSensitiveInformation) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.v(
    sdkError: SDKError,
    containsSensitiveInformation: Boolean
) = log(logLevel = LogLevel.VERBOSE, sdkError = sdkError, containsSensitiveInformation = containsSensitiveInformation) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        sdkError
    }
}

/**
 * moduleName comes before sdkError here. Overloads are told apart by parameter types, and the text
 * is built exactly as without a module.
 */
fun L.v(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    message: () -> Any?
) = log(logLevel = LogLevel.VERBOSE, moduleName = moduleName, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.v(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    message: L.Message
) = log(logLevel = LogLevel.VERBOSE, moduleName = moduleName, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.v(
    moduleName: L.ModuleName,
    sdkError: SDKError
) = log(logLevel = LogLevel.VERBOSE, moduleName = moduleName, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        sdkError
    }
}

/**
 * The full SDKError form at VERBOSE: module, error, flag and caller lambda are all forwarded by
 * name.
 */
fun L.v(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(
    logLevel = LogLevel.VERBOSE,
    moduleName = moduleName,
    sdkError = sdkError,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.v(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(
    logLevel = LogLevel.VERBOSE,
    moduleName = moduleName,
    sdkError = sdkError,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

/**
 * No caller text and an explicit flag. For a plain SDKError, log therefore receives the error
 * object as payload and the result of throwableFrom(sdkError) as the throwable.
 */
fun L.v(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean
) = log(
    logLevel = LogLevel.VERBOSE,
    moduleName = moduleName,
    sdkError = sdkError,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        // When the reflective lookup in throwableFrom finds nothing, this object is still the
        // payload; only the throwable passed to L.v becomes null.
        sdkError
    }
}

// endregion


// endregion

// region Logger: DEBUG

// region Logger: Failure

fun L.d(
    failure: Failure<*, *>,
    message: () -> Any?
) = log(logLevel = LogLevel.DEBUG, failure = failure) {

    // The DEBUG copy of the VERBOSE Failure builders. log gets LogLevel.DEBUG, so
    // isAllowedToLog(LogLevel.DEBUG) gates both building the text and looking up the throwable,
    // and the final dispatch calls d.
    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

/**
 * The L.Message variant at DEBUG; message() is called exactly once per built text, in either
 * branch.
 */
fun L.d(
    failure: Failure<*, *>,
    message: L.Message
) = log(logLevel = LogLevel.DEBUG, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.d(
    failure: Failure<*, *>
) = log(logLevel = LogLevel.DEBUG, failure = failure) {

    // A contextual error described as "bad token" yields the separator followed by "bad token".
    // Any other error leaves the Failure object itself as the payload.
    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        failure
    }
}

/**
 * The flag is a named argument, so its position among log's parameters does not affect the call.
 */
fun L.d(
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(logLevel = LogLevel.DEBUG, failure = failure, containsSensitiveInformation = containsSensitiveInformation) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.d(
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(logLevel = LogLevel.DEBUG, failure = failure, containsSensitiveInformation = containsSensitiveInformation) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.d(
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean
) = log(logLevel = LogLevel.DEBUG, failure = failure, containsSensitiveInformation = containsSensitiveInformation) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        failure
    }
}

/**
 * The module-tagged DEBUG variant; the module is only forwarded and does not change the text built
 * here.
 */
fun L.d(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    message: () -> Any?
) = log(logLevel = LogLevel.DEBUG, moduleName = moduleName, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.d(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    message: L.Message
) = log(logLevel = LogLevel.DEBUG, moduleName = moduleName, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.d(
    moduleName: L.ModuleName,
    failure: Failure<*, *>
) = log(logLevel = LogLevel.DEBUG, moduleName = moduleName, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        failure
    }
}

/**
 * With every option given, the call to log uses no defaults. The next overload differs only in
 * taking an L.Message instead of a lambda.
 */
fun L.d(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(
    logLevel = LogLevel.DEBUG,
    moduleName = moduleName,
    failure = failure,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.d(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(
    logLevel = LogLevel.DEBUG,
    moduleName = moduleName,
    failure = failure,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.d(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean
) = log(
    logLevel = LogLevel.DEBUG,
    moduleName = moduleName,
    failure = failure,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        // The Failure object is the payload again. log extracts the throwable separately through
        // throwableFrom(failure), which unwraps failure.error.
        failure
    }
}

// endregion


// region Logger: SDKError

fun L.d(
    sdkError: SDKError,
    message: () -> Any?
) = log(logLevel = LogLevel.DEBUG, sdkError = sdkError) {

    // For a plain SDKError whose string form is "E42" and a message "retry", the text is "retry -
    // E42".
    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.d(
    sdkError: SDKError,
    message: L.Message
) = log(logLevel = LogLevel.DEBUG, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

/**
 * Returns either a separator-led description string or the SDKError itself; no caller code is
 * evaluated.
 */
fun L.d(
    sdkError: SDKError
) = log(logLevel = LogLevel.DEBUG, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        sdkError
    }
}

fun L.d(
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(logLevel = LogLevel.DEBUG, sdkError = sdkError, containsSensitiveInformation = containsSensitiveInformation) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.d(
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(logLevel = LogLevel.DEBUG, sdkError = sdkError, containsSensitiveInformation = containsSensitiveInformation) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

/**
 * The sensitivity flag is forwarded unchanged; the builder is the same as in the one-argument
 * overload.
 */
fun L.d(
    sdkError: SDKError,
    containsSensitiveInformation: Boolean
) = log(logLevel = LogLevel.DEBUG, sdkError = sdkError, containsSensitiveInformation = containsSensitiveInformation) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        sdkError
    }
}

/**
 * The module is given explicitly, so L.DEFAULT_MODULE is not used; the text is built as in the
 * module-less DEBUG overloads.
 */
fun L.d(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    message: () -> Any?
) = log(logLevel = LogLevel.DEBUG, moduleName = moduleName, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.d(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    message: L.Message
) = log(logLevel = LogLevel.DEBUG, moduleName = moduleName, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.d(
    moduleName: L.ModuleName,
    sdkError: SDKError
) = log(logLevel = LogLevel.DEBUG, moduleName = moduleName, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        sdkError
    }
}

/**
 * All four inputs go to log by name. When DEBUG is not allowed, log returns before the lambda or
 * throwableFrom(sdkError) is touched.
 */
fun L.d(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(
    logLevel = LogLevel.DEBUG,
    moduleName = moduleName,
    sdkError = sdkError,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.d(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(
    logLevel = LogLevel.DEBUG,
    moduleName = moduleName,
    sdkError = sdkError,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.d(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean
) = log(
    logLevel = LogLevel.DEBUG,
    moduleName = moduleName,
    sdkError = sdkError,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        // For non-contextual errors, the SDKError object itself becomes the DEBUG payload.
        sdkError
    }
}

// endregion


// endregion

// region Logger: INFO

// region Logger: Failure

fun L.i(
    failure: Failure<*, *>,
    message: () -> Any?
) = log(logLevel = LogLevel.INFO, failure = failure) {

    // The INFO level uses the same two text shapes, checked with isAllowedToLog(LogLevel.INFO) and
    // dispatched to L's i. For example, message "Loaded" with a non-contextual failure gives
    // "Loaded - " plus the failure's string form.
    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.i(
    failure: Failure<*, *>,
    message: L.Message
) = log(logLevel = LogLevel.INFO, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

/**
 * No caller text at INFO: a contextual failure becomes a separator-led description, and anything
 * else stays the Failure object.
 */
fun L.i(
    failure: Failure<*, *>
) = log(logLevel = LogLevel.INFO, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        failure
    }
}

/**
 * The sensitivity flag is passed through to i; the text does not depend on it.
 */
fun L.i(
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(logLevel = LogLevel.INFO, failure = failure, containsSensitiveInformation = containsSensitiveInformation) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.i(
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(logLevel = LogLevel.INFO, failure = failure, containsSensitiveInformation = containsSensitiveInformation) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.i(
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean
) = log(logLevel = LogLevel.INFO, failure = failure, containsSensitiveInformation = containsSensitiveInformation) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        failure
    }
}

/**
 * The module-tagged INFO variant with a lambda message; the caller's lambda is invoked only from
 * inside the builder passed to log.
 */
fun L.i(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    message: () -> Any?
) = log(logLevel = LogLevel.INFO, moduleName = moduleName, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.i(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    message: L.Message
) = log(logLevel = LogLevel.INFO, moduleName = moduleName, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.i(
    moduleName: L.ModuleName,
    failure: Failure<*, *>
) = log(logLevel = LogLevel.INFO, moduleName = moduleName, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        failure
    }
}

/**
 * The full INFO Failure form: log receives module, failure and flag by name and applies no
 * defaults.
 */
fun L.i(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(
    logLevel = LogLevel.INFO,
    moduleName = moduleName,
    failure = failure,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.i(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(
    logLevel = LogLevel.INFO,
    moduleName = moduleName,
    failure = failure,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.i(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean
) = log(
    logLevel = LogLevel.INFO,
    moduleName = moduleName,
    failure = failure,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        // A non-contextual failure is passed as the INFO payload object.
        failure
    }
}

// endregion


// region Logger: SDKError

fun L.i(
    sdkError: SDKError,
    message: () -> Any?
) = log(logLevel = LogLevel.INFO, sdkError = sdkError) {

    // The is-check smart-casts the parameter. Message "Loaded" with a contextual SDKError
    // described as "cache miss" gives "Loaded", the separator and then "cache miss".
    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.i(
    sdkError: SDKError,
    message: L.Message
) = log(logLevel = LogLevel.INFO, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

/**
 * The single-argument INFO form: log falls back to L.DEFAULT_MODULE and to false for the flag.
 */
fun L.i(
    sdkError: SDKError
) = log(logLevel = LogLevel.INFO, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        sdkError
    }
}

fun L.i(
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(logLevel = LogLevel.INFO, sdkError = sdkError, containsSensitiveInformation = containsSensitiveInformation) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.i(
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(logLevel = LogLevel.INFO, sdkError = sdkError, containsSensitiveInformation = containsSensitiveInformation) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

/**
 * The flag is given, and log defaults the module to L.DEFAULT_MODULE.
 */
fun L.i(
    sdkError: SDKError,
    containsSensitiveInformation: Boolean
) = log(logLevel = LogLevel.INFO, sdkError = sdkError, containsSensitiveInformation = containsSensitiveInformation) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        sdkError
    }
}

/**
 * The module is given, and log defaults the flag to false.
 */
fun L.i(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    message: () -> Any?
) = log(logLevel = LogLevel.INFO, moduleName = moduleName, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.i(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    message: L.Message
) = log(logLevel = LogLevel.INFO, moduleName = moduleName, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.i(
    moduleName: L.ModuleName,
    sdkError: SDKError
) = log(logLevel = LogLevel.INFO, moduleName = moduleName, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        sdkError
    }
}

/**
 * The full INFO SDKError form; nothing is defaulted.
 */
fun L.i(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(
    logLevel = LogLevel.INFO,
    moduleName = moduleName,
    sdkError = sdkError,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.i(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(
    logLevel = LogLevel.INFO,
    moduleName = moduleName,
    sdkError = sdkError,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.i(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean
) = log(
    logLevel = LogLevel.INFO,
    moduleName = moduleName,
    sdkError = sdkError,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        // A plain SDKError is passed as the INFO payload.
        sdkError
    }
}

// endregion


// endregion

// region Logger: WARN

// region Logger: Failure

fun L.w(
    failure: Failure<*, *>,
    message: () -> Any?
) = log(logLevel = LogLevel.WARN, failure = failure) {

    // At WARN the text is built as at the other levels. log is called with LogLevel.WARN, so
    // isAllowedToLog(LogLevel.WARN) decides whether anything runs, and the dispatch calls w.
    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.w(
    failure: Failure<*, *>,
    message: L.Message
) = log(logLevel = LogLevel.WARN, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

/**
 * No caller text: contextual failures give a separator-led description, and other failures give
 * the Failure object.
 */
fun L.w(
    failure: Failure<*, *>
) = log(logLevel = LogLevel.WARN, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        failure
    }
}

/**
 * The flag is forwarded to w unchanged.
 */
fun L.w(
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(logLevel = LogLevel.WARN, failure = failure, containsSensitiveInformation = containsSensitiveInformation) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.w(
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(logLevel = LogLevel.WARN, failure = failure, containsSensitiveInformation = containsSensitiveInformation) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.w(
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean
) = log(logLevel = LogLevel.WARN, failure = failure, containsSensitiveInformation = containsSensitiveInformation) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        failure
    }
}

/**
 * The module is given, so L.DEFAULT_MODULE is bypassed.
 */
fun L.w(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    message: () -> Any?
) = log(logLevel = LogLevel.WARN, moduleName = moduleName, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.w(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    message: L.Message
) = log(logLevel = LogLevel.WARN, moduleName = moduleName, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.w(
    moduleName: L.ModuleName,
    failure: Failure<*, *>
) = log(logLevel = LogLevel.WARN, moduleName = moduleName, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        failure
    }
}

/**
 * The full WARN Failure form, with module, failure, flag and lambda all passed through.
 */
fun L.w(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(
    logLevel = LogLevel.WARN,
    moduleName = moduleName,
    failure = failure,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.w(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(
    logLevel = LogLevel.WARN,
    moduleName = moduleName,
    failure = failure,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.w(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean
) = log(
    logLevel = LogLevel.WARN,
    moduleName = moduleName,
    failure = failure,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        // The Failure object is the WARN payload.
        failure
    }
}

// endregion


// region Logger: SDKError

fun L.w(
    sdkError: SDKError,
    message: () -> Any?
) = log(logLevel = LogLevel.WARN, sdkError = sdkError) {

    // With message "Slow response" and a plain SDKError whose string form is "Timeout", the text
    // is "Slow response - Timeout".
    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.w(
    sdkError: SDKError,
    message: L.Message
) = log(logLevel = LogLevel.WARN, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

/**
 * The single-argument WARN form, relying on both log defaults.
 */
fun L.w(
    sdkError: SDKError
) = log(logLevel = LogLevel.WARN, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        sdkError
    }
}

fun L.w(
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(logLevel = LogLevel.WARN, sdkError = sdkError, containsSensitiveInformation = containsSensitiveInformation) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.w(
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(logLevel = LogLevel.WARN, sdkError = sdkError, containsSensitiveInformation = containsSensitiveInformation) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

/**
 * Only the flag is given; the module falls back to L.DEFAULT_MODULE.
 */
fun L.w(
    sdkError: SDKError,
    containsSensitiveInformation: Boolean
) = log(logLevel = LogLevel.WARN, sdkError = sdkError, containsSensitiveInformation = containsSensitiveInformation) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        sdkError
    }
}

/**
 * Only the module is given; the flag falls back to false.
 */
fun L.w(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    message: () -> Any?
) = log(logLevel = LogLevel.WARN, moduleName = moduleName, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.w(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    message: L.Message
) = log(logLevel = LogLevel.WARN, moduleName = moduleName, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.w(
    moduleName: L.ModuleName,
    sdkError: SDKError
) = log(logLevel = LogLevel.WARN, moduleName = moduleName, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        sdkError
    }
}

/**
 * The full WARN SDKError form.
 */
fun L.w(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(
    logLevel = LogLevel.WARN,
    moduleName = moduleName,
    sdkError = sdkError,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.w(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(
    logLevel = LogLevel.WARN,
    moduleName = moduleName,
    sdkError = sdkError,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.w(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean
) = log(
    logLevel = LogLevel.WARN,
    moduleName = moduleName,
    sdkError = sdkError,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        // The SDKError object is the WARN payload.
        sdkError
    }
}

// endregion


// endregion

// region Logger: ERROR

// region Logger: Failure

fun L.e(
    failure: Failure<*, *>,
    message: () -> Any?
) = log(logLevel = LogLevel.ERROR, failure = failure) {

    // log is called with LogLevel.ERROR, and after the check the final log dispatches to e, the
    // last level handled there.
    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.e(
    failure: Failure<*, *>,
    message: L.Message
) = log(logLevel = LogLevel.ERROR, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

/**
 * A contextual failure gives the separator plus its description; any other failure gives the
 * Failure object.
 */
fun L.e(
    failure: Failure<*, *>
) = log(logLevel = LogLevel.ERROR, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        failure
    }
}

/**
 * The flag is forwarded to e unchanged.
 */
fun L.e(
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(logLevel = LogLevel.ERROR, failure = failure, containsSensitiveInformation = containsSensitiveInformation) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.e(
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(logLevel = LogLevel.ERROR, failure = failure, containsSensitiveInformation = containsSensitiveInformation) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.e(
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean
) = log(logLevel = LogLevel.ERROR, failure = failure, containsSensitiveInformation = containsSensitiveInformation) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        failure
    }
}

/**
 * The module is given; the text does not depend on it.
 */
fun L.e(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    message: () -> Any?
) = log(logLevel = LogLevel.ERROR, moduleName = moduleName, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.e(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    message: L.Message
) = log(logLevel = LogLevel.ERROR, moduleName = moduleName, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.e(
    moduleName: L.ModuleName,
    failure: Failure<*, *>
) = log(logLevel = LogLevel.ERROR, moduleName = moduleName, failure = failure) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        failure
    }
}

/**
 * The full ERROR Failure form, with no defaults applied.
 */
fun L.e(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(
    logLevel = LogLevel.ERROR,
    moduleName = moduleName,
    failure = failure,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.e(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(
    logLevel = LogLevel.ERROR,
    moduleName = moduleName,
    failure = failure,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (failure.error is ContextualizedError) {
        "${message()}${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        "${message()} - $failure"
    }
}

fun L.e(
    moduleName: L.ModuleName,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean
) = log(
    logLevel = LogLevel.ERROR,
    moduleName = moduleName,
    failure = failure,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (failure.error is ContextualizedError) {
        "${System.lineSeparator()}${(failure.error as ContextualizedError).description}"
    } else {
        // The Failure object is the ERROR payload.
        failure
    }
}

// endregion


// region Logger: SDKError

fun L.e(
    sdkError: SDKError,
    message: () -> Any?
) = log(logLevel = LogLevel.ERROR, sdkError = sdkError) {

    // With message "Upload aborted" and a contextual SDKError described as "disk full", the text
    // is "Upload aborted", the separator, then "disk full".
    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.e(
    sdkError: SDKError,
    message: L.Message
) = log(logLevel = LogLevel.ERROR, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

/**
 * The single-argument ERROR form, relying on both log defaults.
 */
fun L.e(
    sdkError: SDKError
) = log(logLevel = LogLevel.ERROR, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        sdkError
    }
}

fun L.e(
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(logLevel = LogLevel.ERROR, sdkError = sdkError, containsSensitiveInformation = containsSensitiveInformation) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.e(
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(logLevel = LogLevel.ERROR, sdkError = sdkError, containsSensitiveInformation = containsSensitiveInformation) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

/**
 * Only the flag is given; the module falls back to L.DEFAULT_MODULE.
 */
fun L.e(
    sdkError: SDKError,
    containsSensitiveInformation: Boolean
) = log(logLevel = LogLevel.ERROR, sdkError = sdkError, containsSensitiveInformation = containsSensitiveInformation) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        sdkError
    }
}

/**
 * Only the module is given; the flag falls back to false.
 */
fun L.e(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    message: () -> Any?
) = log(logLevel = LogLevel.ERROR, moduleName = moduleName, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.e(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    message: L.Message
) = log(logLevel = LogLevel.ERROR, moduleName = moduleName, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.e(
    moduleName: L.ModuleName,
    sdkError: SDKError
) = log(logLevel = LogLevel.ERROR, moduleName = moduleName, sdkError = sdkError) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        sdkError
    }
}

/**
 * The full ERROR SDKError form.
 */
fun L.e(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) = log(
    logLevel = LogLevel.ERROR,
    moduleName = moduleName,
    sdkError = sdkError,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.e(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean,
    message: L.Message
) = log(
    logLevel = LogLevel.ERROR,
    moduleName = moduleName,
    sdkError = sdkError,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (sdkError is ContextualizedError) {
        "${message()}${System.lineSeparator()}${sdkError.description}"
    } else {
        "${message()} - $sdkError"
    }
}

fun L.e(
    moduleName: L.ModuleName,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean
) = log(
    logLevel = LogLevel.ERROR,
    moduleName = moduleName,
    sdkError = sdkError,
    containsSensitiveInformation = containsSensitiveInformation
) {

    if (sdkError is ContextualizedError) {
        "${System.lineSeparator()}${sdkError.description}"
    } else {
        // The SDKError is the ERROR payload. throwableFrom(sdkError) supplies the throwable
        // separately, or null when it finds none.
        sdkError
    }
}

// endregion


// endregion

// region Logger: Caller

/**
 * Writes a log message.
 *
 * @param logLevel       The log level of the message. See [LogLevel] for all options.
 * @param moduleName     The module that this log message is associated with (defaulting to [L.DEFAULT_MODULE]).
 * @param failure        A failure to be logged.
 * @param message        A string or an object, whose description will be added to the log message.
 */
fun L.log(
    logLevel: LogLevel,
    moduleName: L.ModuleName = L.DEFAULT_MODULE,
    failure: Failure<*, *>,
    containsSensitiveInformation: Boolean = false,
    message: () -> Any?
) {

    // The level check runs first. For a level the logger may not emit, neither
    // throwableFrom(failure), which can fall back to reflection, nor the caller's lambda is
    // touched.
    if (isAllowedToLog(logLevel)) {
        // throwableFrom(failure) unwraps failure.error. A null result is passed on as a null
        // throwable rather than ending the call.
        log(logLevel, moduleName, throwableFrom(failure), containsSensitiveInformation, message)
    }
}

/**
 * Takes the throwable straight from contextualizedError.underlyingThrowable. Unlike throwableFrom,
 * it does not fall back to underlyingSDKError, so an error that carries only an SDKError goes out
 * with a null throwable.
 */
fun L.log(
    logLevel: LogLevel,
    moduleName: L.ModuleName = L.DEFAULT_MODULE,
    contextualizedError: ContextualizedError,
    containsSensitiveInformation: Boolean = false,
    message: () -> Any?
) {

    if (isAllowedToLog(logLevel)) {
        log(logLevel, moduleName, contextualizedError.underlyingThrowable, containsSensitiveInformation, message)
    }
}

/**
 * Every SDKError overload above lands here. throwableFrom(sdkError) covers Throwable,
 * ContextualizedError and reflective lookups, and runs only once isAllowedToLog(logLevel) has
 * passed.
 */
fun L.log(
    logLevel: LogLevel,
    moduleName: L.ModuleName = L.DEFAULT_MODULE,
    sdkError: SDKError,
    containsSensitiveInformation: Boolean = false,
    message: () -> Any?
) {

    if (isAllowedToLog(logLevel)) {
        log(logLevel, moduleName, throwableFrom(sdkError), containsSensitiveInformation, message)
    }
}

/**
 * Performs no level check itself; each of the three overloads above calls it only after
 * isAllowedToLog(logLevel) has returned true.
 */
fun L.log(
    logLevel: LogLevel,
    moduleName: L.ModuleName,
    throwable: Throwable?,
    containsSensitiveInformation: Boolean,
    message: () -> Any?
) {

    // The literal equals the JVM class name Kotlin gives to the top-level functions of
    // LExtensions.kt in package de.ixmevex.utility.extensions. Renaming the file or the package
    // changes that class name but not this string.
    val information = generateLogInformation(
        "de.ixmevex.utility.extensions.LExtensionsKt",
        logLevel
    )

    // The same logLevel drives both the earlier isAllowedToLog check and this choice. Each level
    // goes to L's matching v, d, i, w or e overload that takes the module, the generated
    // information, the throwable, the flag and the lambda.
    when (logLevel) {
        LogLevel.VERBOSE -> v(moduleName, information, throwable, containsSensitiveInformation, message)
        LogLevel.DEBUG -> d(moduleName, information, throwable, containsSensitiveInformation, message)
        LogLevel.INFO -> i(moduleName, information, throwable, containsSensitiveInformation, message)
        LogLevel.WARN -> w(moduleName, information, throwable, containsSensitiveInformation, message)
        // ERROR is the last level handled; any other LogLevel value falls to the empty else branch
        // and writes nothing.
        LogLevel.ERROR -> e(moduleName, information, throwable, containsSensitiveInformation, message)
        else -> {}
    }
}

// endregion

// region Module Name

val MODULE_NAME = L.ModuleName("Utility")

// endregion

// region Throwable extraction

fun throwableFrom(value: Any?): Throwable? = when {
    // Resolution order matters. A Failure is unwrapped first, a Throwable is returned as is even
    // if it also implements ContextualizedError, and a ContextualizedError prefers its own
    // throwable. A null value, including a null failure.error or a null underlyingSDKError reached
    // by recursion, ends the chain with null.
    value == null -> null
    // Recursing on failure.error lets a Failure whose error is a Throwable, ContextualizedError or
    // SDKError reuse the branches below; a Failure that holds a Failure is unwrapped twice.
    value is Failure<*, *> -> throwableFrom(value.error)
    value is Throwable -> value
    // Example: a ContextualizedError with a null underlyingThrowable and an SDKError S underneath
    // yields throwableFrom(S). That call goes through the reflection branch unless S is itself a
    // Throwable or a ContextualizedError.
    value is ContextualizedError -> value.underlyingThrowable ?: throwableFrom(value.underlyingSDKError)
    else -> {
        // Everything else, including plain SDKError values, is searched reflectively. The try
        // covers lookup, invocation and recursion, so any Exception becomes a logged warning and a
        // null result.
        try {
            // Both vals are declared without initializers and assigned exactly once in every
            // branch of the when below. Kotlin's definite-assignment check rejects a new branch
            // that leaves either one unset.
            val sdkError: SDKError?
            val throwable: Throwable?
            // Uses the first parameterless method that returns a ContextualizedError, an SDKError or a Throwable.
            value.javaClass.declaredMethods.firstOrNull {
                // declaredMethods lists only the methods declared on the runtime class, not
                // inherited ones, and the JDK returns them in no particular order, so with several
                // candidates the chosen one is not fixed. Kotlin properties compile to
                // parameterless getters, so a property of one of these types qualifies, and
                // isAssignableFrom also admits subtypes.
                it.parameterTypes.isEmpty() && (
                    ContextualizedError::class.java.isAssignableFrom(it.returnType) ||
                        SDKError::class.java.isAssignableFrom(it.returnType) ||
                        Throwable::class.java.isAssignableFrom(it.returnType)
                    )
            }.let { getter ->
                when {
                    // No qualifying method: both values end as null, and the final when returns
                    // null.
                    getter == null -> {
                        sdkError = null
                        throwable = null
                    }
                    // Checked before SDKError, so a return type assignable to both takes this path
                    // and yields both the throwable and the SDKError. A null returned by the
                    // getter leaves both values null through the safe calls.
                    ContextualizedError::class.java.isAssignableFrom(getter.returnType) -> {
                        (getter(value) as ContextualizedError?).let {
                            // getter(value) invokes the reflected Method on value with no
                            // arguments. For a private method the invocation throws
                            // IllegalAccessException, which the catch below turns into a warning
                            // and null.
                            throwable = it?.underlyingThrowable
                            sdkError = it?.underlyingSDKError
                        }
                    }
                    // A getter typed as SDKError supplies only sdkError; the throwable stays null
                    // and is derived later by recursion.
                    SDKError::class.java.isAssignableFrom(getter.returnType) -> {
                        sdkError = getter(value) as SDKError?
                        throwable = null
                    }
                    else -> {
                        // The remaining case is a Throwable return type, since the filter above
                        // admits only these three kinds.
                        throwable = getter(value) as Throwable?
                        sdkError = null
                    }
                }
            }

            when {
                // A directly found throwable wins over any SDKError found.
                throwable != null -> throwable
                // Stops recursion when the getter returned a value equal to the object being
                // searched. For an SDKError X whose only matching method returns X, recursing
                // would repeat the same search, so the result is null. The comparison uses equals,
                // not identity.
                sdkError == null || sdkError == value -> null
                else -> throwableFrom(sdkError)
            }
        } catch (exception: Exception) {
            // null.also runs the warning as a side effect and still yields null as the function's
            // result. Only Exception subclasses are caught; an Error thrown during lookup or
            // recursion propagates.
            null.also {
                // The warning is filed under MODULE_NAME, carries the caught exception, and embeds
                // value through its string form.
                L.w(MODULE_NAME, exception) { "throwableFrom(): Failed to extract throwable from $value." }
            }
        }
    }
}

// endregion
