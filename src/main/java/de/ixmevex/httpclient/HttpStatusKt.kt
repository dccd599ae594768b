@file:JvmName("HttpStatusKt")

package de.ixmevex.httpclient

/**
 * The status for a raw code; equal to the matching constant, e.g. 404 == HttpStatus.NOT_FOUND.
 */
fun Int.getHttpStatus(): HttpStatus = HttpStatus(this)
