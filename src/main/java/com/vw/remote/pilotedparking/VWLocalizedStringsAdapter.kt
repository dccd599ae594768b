/*
 * Resolves string IDs to Android string resources looked up by name. It returns the ID itself when
 * the ID is empty or no such resource exists.
 */
package com.vw.remote.pilotedparking

import android.content.Context
import android.content.res.Resources
import de.ixmevex.logger.L
import de.ixmevex.remoteparkassist.configuration.LocalizedStringsAdapter
import de.ixmevex.remoteparkassist.configuration.StringRepresentation

class VWLocalizedStringsAdapter(context: Context) : LocalizedStringsAdapter {

    /**
     * Keeps the application context, so the adapter holds no reference to an Activity.
     */
    private val applicationContext = context.applicationContext

    /**
     * getIdentifier returns 0 for an unknown name, and getString(0) then throws NotFoundException.
     * For example, an unknown "foo" returns "foo" and logs a warning.
     */
    override fun translatedStringFor(stringId: String): String {
        return try {
            if (stringId.isNotEmpty()) {
                val resources = applicationContext.resources
                val stringID = resources.getIdentifier(stringId, "string", applicationContext.packageName)
                applicationContext.getString(stringID)
            } else {
                stringId
            }
        } catch(ex: Resources.NotFoundException) {
            L.w("Could not find stringId: $stringId in resource!")
            stringId
        }
    }

    override val stringRepresentation: StringRepresentation
        get() = StringRepresentation.CUSTOM_STRINGS

}
