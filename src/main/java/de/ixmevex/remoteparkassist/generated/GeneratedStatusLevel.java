package de.ixmevex.remoteparkassist.generated;

/**
 * Severity of a status text.
 */
public enum GeneratedStatusLevel {
    INFO,
    WARNING,
    ERROR,
    ;
}
