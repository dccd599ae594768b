/*
 * Loads the native libraries once, when the companion object is first initialized.
 */
package de.ixmevex.ddamanagement

class DDAManagement {

    companion object {
        init {
            loadNativeLibraries()
        }
    }
}
