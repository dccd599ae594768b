/*
 * Derives cache metadata from HTTP response headers. The expiry comes from a Cache-Control max-age
 * counted from the Date header, then from Expires, then from a far-future default. Cacheability
 * combines the Cache-Control directives and that expiry with the current time. Dates are parsed in
 * the RFC 1123 pattern in GMT, giving null and a logged error on failure.
 */
@file:JvmName("LoadImageRequestKt")

package de.ixmevex.imagecache

import de.ixmevex.httpclient.Header
import de.ixmevex.logger.L
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

internal const val HTTP_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz"

internal val HEADER_CACHE_CONTROL = Header("Cache-Control")
internal val HEADER_EXPIRES = Header("Expires")
internal val HEADER_DATE = Header("Date")

// A max-age directive relative to the Date header takes precedence over the Expires header.
internal fun calculateExpirationDate(headers: Map<Header, String>): Date {
    // Takes the first comma-separated token that starts with the MAX_AGE or S_MAX_AGE value and
    // carries an '=' part. Its number is read as seconds, so a value of 600 becomes 600000 ms.
    val maxAge = headers[HEADER_CACHE_CONTROL]?.split(",")
        ?.firstOrNull { token ->
            token.trim().run {
                startsWith(CacheControlValue.MAX_AGE.value, ignoreCase = true) ||
                    startsWith(CacheControlValue.S_MAX_AGE.value, ignoreCase = true)
            } &&
                token.trim().split("=".toRegex()).size > 1
        }
        ?.let { TimeUnit.SECONDS.toMillis(it.trim().split("=".toRegex())[1].toLong()) }
    // If max-age is found but Date is missing or unparseable, the Expires header is used instead.
    if (maxAge != null) {
        val date = headers[HEADER_DATE]?.let { parseHttpDate(it) }
        if (date != null) {
            return Date(date.time + maxAge)
        }
    }
    // An absent or unparseable Expires header gives Long.MAX_VALUE, which isCacheable sees as
    // still in the future.
    return headers[HEADER_EXPIRES]?.let {
        parseHttpDate(it)
    } ?: Date(Long.MAX_VALUE)
}

internal fun isCacheable(headers: Map<Header, String>, expirationDate: Date): Boolean {
    val expiresAt = expirationDate.time
    headers[HEADER_CACHE_CONTROL]?.let { cacheControl ->
        if (cacheControl.contains(CacheControlValue.NO_STORE.value, ignoreCase = true) || cacheControl.contains(CacheControlValue.NO_CACHE.value, ignoreCase = true)) {
            return false
        }
        if (cacheControl.contains(CacheControlValue.MAX_AGE.value, ignoreCase = true) || cacheControl.contains(CacheControlValue.S_MAX_AGE.value, ignoreCase = true) || cacheControl.contains(CacheControlValue.PUBLIC.value, ignoreCase = true)) {
            // With these directives, the response is cacheable only while the computed expiry lies
            // after the current time.
            return expiresAt > System.currentTimeMillis()
        }
    }
    headers[HEADER_EXPIRES]?.let {
        return expiresAt > System.currentTimeMillis()
    }
    // Responses with neither relevant directives nor an Expires header count as cacheable.
    return true
}

internal fun parseHttpDate(dateString: String): Date? {
    // A fresh formatter per call keeps parse state unshared. Locale.US is needed for the English
    // day and month names.
    val httpDateFormat = SimpleDateFormat(HTTP_DATE_FORMAT, Locale.US).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }
    return try {
        httpDateFormat.parse(dateString)
    } catch (e: Exception) {
        null.also {
            L.e(MODULE_NAME, e) { "parseHttpDate(): $dateString does not match http date format $HTTP_DATE_FORMAT." }
        }
    }
}
