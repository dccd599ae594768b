package de.ixmevex.remoteparkassist.gem

/**
 * Flags for debug-only views; each implementation decides which are on.
 */
interface DebugSettings {
    /**
     * Whether the FuSi grid debug view is shown.
     */
    val showFuSiGridView: Boolean
}
