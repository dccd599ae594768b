package de.ixmevex.gen1

/** Something that releases its native counterpart when it is finalized. */
interface Finalizable {
    fun finalize()
}
