/*
 * Wraps a GeneratedStatusConfiguration and reads its text, hidden flag, level and type once at
 * construction. Level and type are converted to the StatusLevel and StatusType wrappers.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedStatusConfiguration

/** Status text, visibility, level and type read from a [GeneratedStatusConfiguration]. */
data class StatusConfiguration(
    private val generated: GeneratedStatusConfiguration,
) {
    /**
     * Equality and hashCode of this data class come only from the generated constructor value, not
     * from these derived properties.
     */
    val text: String = generated.text
    val hidden: Boolean = generated.hidden
    val level: StatusLevel = StatusLevel.from(generated.level)
    val type: StatusType = StatusType.from(generated.type)

    internal fun toGenerated(): GeneratedStatusConfiguration = generated

    companion object {
        internal fun from(generated: GeneratedStatusConfiguration): StatusConfiguration =
            StatusConfiguration(generated)
    }
}
