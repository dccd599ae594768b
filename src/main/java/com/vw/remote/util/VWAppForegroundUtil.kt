/*
 * Holds one shared foreground flag, false until setAppIsInForeground is called, and logs each
 * change at debug level.
 */
package com.vw.remote.util

import de.ixmevex.logger.L

object VWAppForegroundUtil {
    var isAppInForeground: Boolean = false
        private set

    fun setAppIsInForeground(isAppInForeground: Boolean) {
        L.d { "setAppIsInForeground(): App is in foreground = $isAppInForeground" }

        this.isAppInForeground = isAppInForeground
    }
}
