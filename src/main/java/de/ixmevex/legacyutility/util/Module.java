package de.ixmevex.legacyutility.util;

import de.ixmevex.logger.L;

/**
 * Module tag for the log lines of the legacy utilities.
 */
final class Module {

    static final L.ModuleName MODULE_NAME = new L.ModuleName("LegacyUtility");

    private Module() {
    }
}
