/*
 * Exposes a Long handle, which Vehicle takes from its native create call.
 */
package de.ixmevex.gen1

interface Referencing {
    val nativeReference: Long
}
