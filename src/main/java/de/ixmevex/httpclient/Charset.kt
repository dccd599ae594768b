/*
 * Charset name wrapper with three predefined values; fromString maps names onto them
 * case-insensitively.
 */
package de.ixmevex.httpclient

data class Charset(val rawValue: String) {
    companion object {
        val ISO_8859_5 = Charset("iso-8859-5")
        val UTF_8 = Charset("utf-8")
        val UTF_16 = Charset("utf-16")

        fun fromString(charset: String): Charset = charset.getCharset()
    }
}
