/*
 * Adapts the caller's LocalizedStringsAdapter to the generated string-adapter interface. On each
 * call it picks the source of translated text from the caller's string representation.
 */
package de.ixmevex.remoteparkassist.configuration

import android.content.Context
import de.ixmevex.remoteparkassist.generated.GeneratedStringAdapter
import de.ixmevex.remoteparkassist.generated.GeneratedStringRepresentation

internal class StringAdapterWrapper(
    context: Context,
    private val localizedStringsAdapter: LocalizedStringsAdapter
) : GeneratedStringAdapter {

    /**
     * Built even when the caller's adapter never selects DEVELOPER_STRINGS.
     */
    private val defaultLocalizedStringsAdapter = DefaultLocalizedStringsAdapter(context)

    override fun stringRepresentation(): GeneratedStringRepresentation =
        localizedStringsAdapter.stringRepresentation.toGenerated()

    /**
     * The representation is read on every call. CUSTOM_STRINGS asks the caller's adapter,
     * DEVELOPER_STRINGS looks the ID up in Android resources, and DEVELOPER_STRING_IDS returns the
     * ID unchanged, e.g. "foo" stays "foo".
     */
    override fun translatedStringFor(stringId: String): String =
        when (localizedStringsAdapter.stringRepresentation) {
            StringRepresentation.CUSTOM_STRINGS -> localizedStringsAdapter.translatedStringFor(stringId)
            StringRepresentation.DEVELOPER_STRINGS -> defaultLocalizedStringsAdapter.translatedStringFor(stringId)
            StringRepresentation.DEVELOPER_STRING_IDS -> stringId
        }
}
