/*
 * Hashes all remaining stream bytes after reading them into memory, using the matching byte-array
 * helper, and leaves the stream open.
 */
package de.ixmevex.utility.extensions

import java.io.InputStream

fun InputStream.sha1(upperCased: Boolean = false): String = readBytes().sha1String(upperCased)

fun InputStream.sha256(upperCased: Boolean = false): String = readBytes().sha256String(upperCased)

fun InputStream.sha512(upperCased: Boolean = false): String = readBytes().sha512String(upperCased)
