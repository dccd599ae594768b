/*
 * Defines the module name that this package's error logging is tagged with.
 */
@file:JvmName("ImageClientKt")

package de.ixmevex.imagecache

import de.ixmevex.logger.L

internal val MODULE_NAME = L.ModuleName("ImageCache")
