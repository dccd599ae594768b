/*
 * Receives the finish and start actions of a custom-drive request panel.
 */
package de.ixmevex.remoteparkassist.screen.customdrive.request

interface RequestViewDelegate {

    fun finishCustomDrive()
    fun startCustomDrive()
}
