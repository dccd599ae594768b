package de.ixmevex.remoteparkassist.screen.parkingfinished

/**
 * Callbacks from the parking finished screen. Closing the window reports press and release
 * separately.
 */
interface ParkingFinishedViewDelegate {

  /**
   * The start pull out button has been pressed.
   */
  fun startPulloutButtonPressed()

  /**
   * The start close window button has been pressed.
   */
  fun closeWindowButtonPressed()
  /**
   * The start close window button has been released.
   */
  fun closeWindowButtonReleased()
}
