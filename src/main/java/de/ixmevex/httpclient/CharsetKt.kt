/*
 * Converts between the Charset wrapper, Java charsets and plain strings.
 */
@file:JvmName("CharsetKt")

package de.ixmevex.httpclient

import java.util.Locale

/**
 * Uppercases in Locale.US; forName throws on unknown names.
 */
fun Charset.getCharset(): java.nio.charset.Charset = java.nio.charset.Charset.forName(rawValue.uppercase(Locale.US))

/**
 * "UTF-8" yields the shared UTF_8 constant; unmatched names are wrapped as given.
 */
fun String.getCharset(): Charset = when {
    this.lowercase(Locale.US) == Charset.ISO_8859_5.rawValue.lowercase(Locale.US) -> Charset.ISO_8859_5
    this.lowercase(Locale.US) == Charset.UTF_8.rawValue.lowercase(Locale.US) -> Charset.UTF_8
    this.lowercase(Locale.US) == Charset.UTF_16.rawValue.lowercase(Locale.US) -> Charset.UTF_16
    else -> Charset(this)
}
