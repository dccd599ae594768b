package de.ixmevex.remoteparkassist.gem

/**
 * Debug settings with every flag set to false.
 */
class DisabledDebugSettings : DebugSettings {
    /**
     * Fixed at false, so the grid view is never shown.
     */
    override val showFuSiGridView: Boolean = false
}
