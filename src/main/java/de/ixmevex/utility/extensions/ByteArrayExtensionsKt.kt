/*
 * Byte-array helpers: hex encoding, hashing and Base64. The hash functions digest with
 * MessageDigest and feed the string variants through asHex.
 */
@file:JvmName("ByteArrayExtensionsKt")

package de.ixmevex.utility.extensions

import android.util.Base64
import java.security.MessageDigest
import java.util.Locale

fun ByteArray.asHex(upperCased: Boolean = false): String {
    val builder = StringBuilder()
    for (byte in this) {
        // A negative byte formats as its unsigned value: bytes 10 and -1 give "0aff".
        builder.append(String.format("%02x", byte))
    }
    return if (upperCased) builder.toString().uppercase(Locale.ROOT) else builder.toString()
}

fun ByteArray.sha1() = hashWithAlgorithm("SHA-1")
fun ByteArray.sha256() = hashWithAlgorithm("SHA-256")
fun ByteArray.sha512() = hashWithAlgorithm("SHA-512")

fun ByteArray.sha1String(upperCased: Boolean = false) = hashWithAlgorithmString("SHA-1", upperCased)
fun ByteArray.sha256String(upperCased: Boolean = false) = hashWithAlgorithmString("SHA-256", upperCased)
fun ByteArray.sha512String(upperCased: Boolean = false) = hashWithAlgorithmString("SHA-512", upperCased)

/**
 * A fresh MessageDigest per call, so nothing is shared across threads; an unknown name throws
 * NoSuchAlgorithmException.
 */
fun ByteArray.hashWithAlgorithm(algorithm: String): ByteArray = MessageDigest.getInstance(algorithm).digest(this)

fun ByteArray.hashWithAlgorithmString(algorithm: String, upperCased: Boolean = false): String =
    hashWithAlgorithm(algorithm).asHex(upperCased)

/**
 * NO_WRAP leaves out line breaks. Android's decode throws IllegalArgumentException on bad padding.
 */
fun ByteArray.base64EncodeToString(
    flags: Int = Base64.NO_WRAP,
): String = Base64.encodeToString(this, flags)

fun ByteArray.base64Encode(
    flags: Int = Base64.NO_WRAP,
): ByteArray = Base64.encode(this, flags)

fun ByteArray.base64Decode(
    flags: Int = Base64.NO_WRAP,
): ByteArray = Base64.decode(this, flags)
