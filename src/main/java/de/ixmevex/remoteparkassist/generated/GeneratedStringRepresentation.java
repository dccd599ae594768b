package de.ixmevex.remoteparkassist.generated;

/**
 * Where the core's texts come from.
 */
public enum GeneratedStringRepresentation {
    CUSTOM_STRINGS,
    DEVELOPER_STRINGS,
    DEVELOPER_STRING_IDS,
    ;
}
