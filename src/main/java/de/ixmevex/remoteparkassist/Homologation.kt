package de.ixmevex.remoteparkassist

/**
 * Contains the homologation information.
 */
public object Homologation {
    /**
     * A compile-time constant, so callers inline this value when they compile.
     */
    public const val version: String = "1.0.0"
}
