package de.ixmevex.remoteparkassist.configuration

import de.ixmevex.remoteparkassist.generated.GeneratedStringRepresentation

/** Where the park-assist texts come from: the app's own strings, the module's, or the bare ids. */
enum class StringRepresentation {
    CUSTOM_STRINGS,
    DEVELOPER_STRINGS,
    DEVELOPER_STRING_IDS,
    ;

    internal fun toGenerated(): GeneratedStringRepresentation = when (this) {
        CUSTOM_STRINGS -> GeneratedStringRepresentation.CUSTOM_STRINGS
        DEVELOPER_STRINGS -> GeneratedStringRepresentation.DEVELOPER_STRINGS
        DEVELOPER_STRING_IDS -> GeneratedStringRepresentation.DEVELOPER_STRING_IDS
    }
}
