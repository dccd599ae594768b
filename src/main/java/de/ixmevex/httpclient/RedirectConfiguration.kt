package de.ixmevex.httpclient

/**
 * How a request manager treats redirect responses.
 */
enum class RedirectConfiguration {
    FOLLOW_REDIRECTION
}
