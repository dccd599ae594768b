/*
 * Resolves a string ID to the text of the Android string resource with that name in the
 * application's package. If no resource is found, the ID itself is returned.
 */
package de.ixmevex.remoteparkassist.configuration

import android.content.Context
import android.content.res.Resources
import de.ixmevex.logger.L

internal class DefaultLocalizedStringsAdapter(context: Context) : LocalizedStringsAdapter {
    private val applicationContext = context.applicationContext
    override val stringRepresentation: StringRepresentation =
        StringRepresentation.DEVELOPER_STRINGS

    /**
     * Empty IDs skip the lookup. getIdentifier returns 0 for an unknown name, and getString(0)
     * then throws Resources.NotFoundException. That exception is caught and logged, so a missing
     * name comes back unchanged.
     */
    override fun translatedStringFor(stringId: String): String {
        var stringIdLocal = stringId
        if (stringId.isNotEmpty()) {
            try {
                val resources = applicationContext.resources
                val resourceID: Int =
                    resources.getIdentifier(stringId, "string", applicationContext.packageName)
                val string: String = applicationContext.getString(resourceID)
                stringIdLocal = string
            } catch (e: Resources.NotFoundException) {
                L.w("Could not find stringId: $stringId in resource!")
            }
        }
        return stringIdLocal
    }
}
