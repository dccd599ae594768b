/*
 * Receives press and release of the forward and backward correction buttons.
 */
package de.ixmevex.remoteparkassist.screen.customdrive.correction

interface CorrectionViewDelegate {

    fun forwardButtonTouchDown()

    fun forwardButtonTouchUp()

    fun backwardsButtonTouchDown()

    fun backwardsButtonTouchUp()
}
