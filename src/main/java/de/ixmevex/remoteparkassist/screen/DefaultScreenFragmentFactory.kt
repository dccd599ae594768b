/*
 * Supplies the module's standard fragment for each screen, and every method returns a non-null
 * instance. For the two abstract return types it picks the Default subclasses. The factory holds
 * no state, and each method builds its fragment independently of the others, so calls can come in
 * any order.
 */
package de.ixmevex.remoteparkassist.screen

import de.ixmevex.remoteparkassist.Scene3DFragment
import de.ixmevex.remoteparkassist.screen.aborted.AbortedFragment
import de.ixmevex.remoteparkassist.screen.combinedscenarioselection.CombinedDriveScenarioSelectionScreenFragment
import de.ixmevex.remoteparkassist.screen.customdrive.CustomDriveFragment
import de.ixmevex.remoteparkassist.screen.drive.DriveControlFragment
import de.ixmevex.remoteparkassist.screen.enginestart.AbstractEngineStartFragment
import de.ixmevex.remoteparkassist.screen.enginestart.DefaultEngineStartFragment
import de.ixmevex.remoteparkassist.screen.lockscreen.LockScreenFragment
import de.ixmevex.remoteparkassist.screen.parkingfinished.ParkingFinishedFragment
import de.ixmevex.remoteparkassist.screen.reconnect.ReconnectScreenFragment
import de.ixmevex.remoteparkassist.screen.scenarioselection.AbstractScenarioSelectionFragment
import de.ixmevex.remoteparkassist.screen.scenarioselection.DefaultScenarioSelectionFragment

/**
 * Every override narrows the interface's nullable return type to non-null, so callers using this
 * factory always get a fragment back.
 */
class DefaultScreenFragmentFactory : ScreenFragmentFactory {

    /**
     * Built with the no-argument constructor, while every other screen is created through its
     * newInstance.
     */
    override fun abortedFragment(): AbortedFragment = AbortedFragment()

    override fun combinedDriveScenarioSelectionScreenFragment(): CombinedDriveScenarioSelectionScreenFragment =
        CombinedDriveScenarioSelectionScreenFragment.newInstance()

    override fun customDriveFragment(scene3DFragment: Scene3DFragment): CustomDriveFragment =
        CustomDriveFragment.newInstance()

    override fun driveControlFragment(): DriveControlFragment = DriveControlFragment.newInstance()

    /**
     * The return type is abstract, so this is where the concrete engine start screen,
     * DefaultEngineStartFragment, is chosen.
     */
    override fun engineStartFragment(): AbstractEngineStartFragment =
        DefaultEngineStartFragment.newInstance()

    override fun lockScreenFragment(): LockScreenFragment = LockScreenFragment.newInstance()

    override fun parkingFinishedFragment(): ParkingFinishedFragment =
        ParkingFinishedFragment.newInstance()

    override fun reconnectScreenFragment(): ReconnectScreenFragment =
        ReconnectScreenFragment.newInstance()

    /**
     * As with engine start, this chooses DefaultScenarioSelectionFragment as the concrete class
     * for the abstract scenario selection type.
     */
    override fun scenarioSelectionFragment(): AbstractScenarioSelectionFragment =
        DefaultScenarioSelectionFragment.newInstance()
}
