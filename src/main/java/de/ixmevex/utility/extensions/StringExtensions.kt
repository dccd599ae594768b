/*
 * Hashes strings after encoding them in a charset, UTF-8 by default, and decodes hex or Base64
 * text to bytes.
 */
package de.ixmevex.utility.extensions

import android.util.Base64
import java.nio.charset.Charset
import java.util.Locale

fun String.sha1(
    charset: Charset = Charsets.UTF_8,
    upperCased: Boolean = false
): String = toByteArray(charset).sha1String(upperCased)

fun String.sha256(charset: Charset = Charsets.UTF_8, upperCased: Boolean = false): String =
    toByteArray(charset).sha256String(upperCased)

fun String.sha512(charset: Charset = Charsets.UTF_8, upperCased: Boolean = false): String =
    toByteArray(charset).sha512String(upperCased)

/**
 * Each two-character chunk becomes one byte, so "0aFF" gives [10, -1]; non-hex characters throw.
 */
fun String.hexDecode(): ByteArray =
    chunked(2).map { it.uppercase(Locale.ROOT).toInt(16).toByte() }
        .toByteArray()

fun String.base64Decode(flags: Int = Base64.NO_WRAP): ByteArray =
    Base64.decode(this, flags)
