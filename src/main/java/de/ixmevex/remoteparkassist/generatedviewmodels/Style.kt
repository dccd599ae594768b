/*
 * Maps the two generated style values one to one. Both conversions are exhaustive when
 * expressions, so adding a value on either side fails compilation until both mappings are updated.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedStyle

enum class Style {
    LIGHT,
    DARK;

    companion object {
        internal fun from(generated: GeneratedStyle): Style {
            return when (generated) {
                GeneratedStyle.LIGHT -> LIGHT
                GeneratedStyle.DARK -> DARK
            }
        }
    }

    internal fun toGenerated(): GeneratedStyle {
        return when (this) {
            LIGHT -> GeneratedStyle.LIGHT
            DARK -> GeneratedStyle.DARK
        }
    }
}
