/*
 * Content-type string wrapper with common predefined values and a multipart builder.
 */
package de.ixmevex.httpclient

/**
 * As a data class, two instances with the same raw string are equal.
 */
data class ContentType(val rawValue: String) {
    companion object {
        val APPLICATION_JSON = ContentType("application/json")
        val APPLICATION_X_WWW_FORM_URL_ENCODED = ContentType("application/x-www-form-urlencoded")
        val IMAGE_JPEG = ContentType("image/jpeg")
        val IMAGE_PNG = ContentType("image/png")
        val IMAGE_GIF = ContentType("image/gif")
        val TEXT_HTML = ContentType("text/html")
        val TEXT_PLAIN = ContentType("text/plain")

        /**
         * The boundary is inserted verbatim, e.g. "abc" gives "multipart/form-data; boundary=abc".
         */
        fun multipartFormData(boundary: String): ContentType = ContentType("multipart/form-data; boundary=$boundary")
    }
}
