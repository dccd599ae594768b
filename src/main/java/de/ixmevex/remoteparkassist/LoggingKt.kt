/*
 * Provides the RemoteParkAssist logger module name through a read-only getter.
 */
@file:JvmName("LoggingKt")

package de.ixmevex.remoteparkassist

import de.ixmevex.logger.L

private val moduleName: L.ModuleName = L.ModuleName("RemoteParkAssist")

val MODULE_NAME: L.ModuleName
    get() = moduleName
