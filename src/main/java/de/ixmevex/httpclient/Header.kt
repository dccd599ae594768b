/*
 * Represents HTTP header names as values whose equality and hashing ignore case, so "content-type"
 * and "Content-Type" work as the same map key. Common names are kept as shared constants. The
 * String.header extension, which fromString also goes through, returns the matching constant for a
 * known name and otherwise a new Header that wraps the input.
 */
package de.ixmevex.httpclient

import java.util.Locale

data class Header(
    val rawValue: String
) {
    /**
     * These constants hold the canonical spelling that is returned whenever a known name is
     * resolved.
     */
    companion object {
        val ACCEPT = Header("Accept")
        val ACCEPT_CHARSET = Header("Accept-Charset")
        val ACCEPT_ENCODING = Header("Accept-Encoding")
        val ACCEPT_LANGUAGE = Header("Accept-Language")
        val AUTHORIZATION = Header("Authorization")
        val CONTENT_LENGTH = Header("Content-Length")
        val CONTENT_TYPE = Header("Content-Type")
        val CONTENT_DISPOSITION = Header("Content-Disposition")
        val CONTENT_TRANSFER_ENCODING = Header("Content-Transfer-Encoding")
        val USER_AGENT = Header("User-Agent")
        val IF_NONE_MATCH = Header("If-None-Match")
        val E_TAG = Header("ETag")
        val LOCATION = Header("Location")
        val DATE = Header("Date")

        fun fromString(header: String) = header.header
    }

    // Header names compare case-insensitively.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Header) return false
        if (!rawValue.equals(other.rawValue, ignoreCase = true)) return false
        return true
    }

    /**
     * Names that equals treats as equal, such as "ETag" and "etag", hash alike. The fixed
     * Locale.US keeps the result independent of the device's default locale.
     */
    override fun hashCode(): Int = rawValue.lowercase(Locale.US).hashCode()
}

/**
 * Because the match runs on the lowercased input, "accept" or "ACCEPT" yields ACCEPT, which keeps
 * its spelling "Accept". An unknown name keeps the caller's original casing.
 */
internal val String.header: Header
    get() = when (this.lowercase(Locale.US)) {
        Header.ACCEPT.rawValue.lowercase(Locale.US) -> Header.ACCEPT
        Header.ACCEPT_CHARSET.rawValue.lowercase(Locale.US) -> Header.ACCEPT_CHARSET
        Header.ACCEPT_ENCODING.rawValue.lowercase(Locale.US) -> Header.ACCEPT_ENCODING
        Header.ACCEPT_LANGUAGE.rawValue.lowercase(Locale.US) -> Header.ACCEPT_LANGUAGE
        Header.AUTHORIZATION.rawValue.lowercase(Locale.US) -> Header.AUTHORIZATION
        Header.CONTENT_LENGTH.rawValue.lowercase(Locale.US) -> Header.CONTENT_LENGTH
        Header.CONTENT_TYPE.rawValue.lowercase(Locale.US) -> Header.CONTENT_TYPE
        Header.CONTENT_DISPOSITION.rawValue.lowercase(Locale.US) -> Header.CONTENT_DISPOSITION
        Header.CONTENT_TRANSFER_ENCODING.rawValue.lowercase(Locale.US) -> Header.CONTENT_TRANSFER_ENCODING
        Header.USER_AGENT.rawValue.lowercase(Locale.US) -> Header.USER_AGENT
        Header.IF_NONE_MATCH.rawValue.lowercase(Locale.US) -> Header.IF_NONE_MATCH
        Header.E_TAG.rawValue.lowercase(Locale.US) -> Header.E_TAG
        Header.LOCATION.rawValue.lowercase(Locale.US) -> Header.LOCATION
        Header.DATE.rawValue.lowercase(Locale.US) -> Header.DATE
        else -> Header(this)
    }
