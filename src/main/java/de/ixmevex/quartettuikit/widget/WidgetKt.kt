@file:JvmName("WidgetKt")

package de.ixmevex.quartettuikit.widget

import de.ixmevex.logger.L

/**
 * Module tag for the log lines of the UI kit's widgets.
 */
internal val MODULE_NAME = L.ModuleName("QuartettUIKit")
