/*
 * Maps each link error kind onto GeneratedConnectionErrorType, pairing CamelCase names with
 * upper-case ones, for example ConnectionLost with CONNECTION_LOST. This enum has only the outward
 * conversion.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedConnectionErrorType

/** Kind of a vehicle link error. */
enum class ConnectionErrorType {
    Unknown,
    Timeout,
    ConnectionLost,
    AuthenticationFailed,
    ;

    internal fun toGenerated(): GeneratedConnectionErrorType = when (this) {
        Unknown -> GeneratedConnectionErrorType.UNKNOWN
        Timeout -> GeneratedConnectionErrorType.TIMEOUT
        ConnectionLost -> GeneratedConnectionErrorType.CONNECTION_LOST
        AuthenticationFailed -> GeneratedConnectionErrorType.AUTHENTICATION_FAILED
    }
}
