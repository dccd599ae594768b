package de.ixmevex.remoteparkassist.screen

import de.ixmevex.remoteparkassist.Scene3DFragment
import de.ixmevex.remoteparkassist.screen.aborted.AbortedFragment
import de.ixmevex.remoteparkassist.screen.combinedscenarioselection.CombinedDriveScenarioSelectionScreenFragment
import de.ixmevex.remoteparkassist.screen.customdrive.CustomDriveFragment
import de.ixmevex.remoteparkassist.screen.drive.DriveControlFragment
import de.ixmevex.remoteparkassist.screen.enginestart.AbstractEngineStartFragment
import de.ixmevex.remoteparkassist.screen.lockscreen.LockScreenFragment
import de.ixmevex.remoteparkassist.screen.parkingfinished.ParkingFinishedFragment
import de.ixmevex.remoteparkassist.screen.reconnect.ReconnectScreenFragment
import de.ixmevex.remoteparkassist.screen.scenarioselection.AbstractScenarioSelectionFragment

/**
 * Supplies one fragment per screen. Where the return type is abstract, implementations choose the
 * concrete subclass. A null result makes the content screen use the module's default fragment
 * for that screen.
 */
interface ScreenFragmentFactory {

    fun abortedFragment(): AbortedFragment?

    fun combinedDriveScenarioSelectionScreenFragment(): CombinedDriveScenarioSelectionScreenFragment?

    /**
     * Takes the 3D scene fragment, so an implementation can build the custom drive screen with it.
     */
    fun customDriveFragment(scene3DFragment: Scene3DFragment): CustomDriveFragment?

    fun driveControlFragment(): DriveControlFragment?

    fun engineStartFragment(): AbstractEngineStartFragment?

    fun lockScreenFragment(): LockScreenFragment?

    fun parkingFinishedFragment(): ParkingFinishedFragment?

    fun reconnectScreenFragment(): ReconnectScreenFragment?

    fun scenarioSelectionFragment(): AbstractScenarioSelectionFragment?
}
