/*
 * Closes the receiver and discards any Exception from close(); Errors still propagate.
 */
@file:JvmName("ClosableExtensionsKt")

package de.ixmevex.utility.extensions

import java.io.Closeable

fun Closeable.closeSilently() { try { close() } catch (_: Exception) {} }
