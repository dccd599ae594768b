package com.vw.remote.pilotedparking

import com.vw.remote.pilotedparking.screens.VWAbortedFragment
import com.vw.remote.pilotedparking.screens.VWCustomDriveFragment
import com.vw.remote.pilotedparking.screens.VWDriveControlFragment
import com.vw.remote.pilotedparking.screens.VWEngineStartFragment
import com.vw.remote.pilotedparking.screens.VWLockScreenFragment
import com.vw.remote.pilotedparking.screens.VWParkingFinishedFragment
import com.vw.remote.pilotedparking.screens.VWReconnectScreenFragment
import com.vw.remote.pilotedparking.screens.VWScenarioSelectionFragment
import de.ixmevex.remoteparkassist.Scene3DFragment
import de.ixmevex.remoteparkassist.screen.ScreenFragmentFactory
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
 * Supplies this app's screens to the park assist flow. Each method builds a new fragment on every
 * call, so no instance is shared between screens. combinedDriveScenarioSelectionScreenFragment
 * returns null because that screen is not offered. abortedFragment uses the constructor directly,
 * while the other screens come from newInstance.
 */
class VWScreenFragmentFactory : ScreenFragmentFactory {
    /**
     * To show the reconnect screen
     */
    override fun reconnectScreenFragment(): ReconnectScreenFragment? =
        VWReconnectScreenFragment.newInstance()

    /**
     * To show the lock screen
     */
    override fun lockScreenFragment(): LockScreenFragment? = VWLockScreenFragment.newInstance()

    /**
     * To show the engine start screen
     */
    override fun engineStartFragment(): AbstractEngineStartFragment? =
        VWEngineStartFragment.newInstance()

    /**
     * To show the initial screen for the parking process
     */
    override fun scenarioSelectionFragment(): AbstractScenarioSelectionFragment? =
        VWScenarioSelectionFragment.newInstance()

    /**
     * To show the initial screen for the drive process
     * Not provided, so null is returned
     */
    override fun combinedDriveScenarioSelectionScreenFragment(): CombinedDriveScenarioSelectionScreenFragment? =
        null

    /**
     * To show the drive control screen during parking process
     */
    override fun driveControlFragment(): DriveControlFragment? =
        VWDriveControlFragment.newInstance()

    /**
     * To show the drive control screen during drive process
     */
    override fun customDriveFragment(scene3DFragment: Scene3DFragment): CustomDriveFragment? =
        VWCustomDriveFragment.newInstance()

    /**
     * To show the parking finished screen
     */
    override fun parkingFinishedFragment(): ParkingFinishedFragment? =
        VWParkingFinishedFragment.newInstance()

    /**
     * To show aborted screen
     */
    override fun abortedFragment(): AbortedFragment? = VWAbortedFragment()
}
