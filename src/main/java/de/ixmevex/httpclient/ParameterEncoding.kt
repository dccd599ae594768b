package de.ixmevex.httpclient

/**
 * Where a request's parameters go: URL into the query string, URL_FORM into an
 * application/x-www-form-urlencoded body.
 */
enum class ParameterEncoding {
    URL,
    URL_FORM
}
