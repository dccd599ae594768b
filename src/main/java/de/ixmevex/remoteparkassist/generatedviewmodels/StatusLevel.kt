/*
 * Maps severities one-to-one onto GeneratedStatusLevel and back, so WARNING round-trips to
 * WARNING. Both when expressions lack an else, so an unmapped new constant in either enum is a
 * compile error.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedStatusLevel

/** Severity of a status text. */
enum class StatusLevel {
    INFO,
    WARNING,
    ERROR,
    ;

    internal fun toGenerated(): GeneratedStatusLevel = when (this) {
        INFO -> GeneratedStatusLevel.INFO
        WARNING -> GeneratedStatusLevel.WARNING
        ERROR -> GeneratedStatusLevel.ERROR
    }

    companion object {
        internal fun from(generated: GeneratedStatusLevel): StatusLevel = when (generated) {
            GeneratedStatusLevel.INFO -> INFO
            GeneratedStatusLevel.WARNING -> WARNING
            GeneratedStatusLevel.ERROR -> ERROR
        }
    }
}
