/*
 * Runs remote parking sessions through AppModule's view models without any UI, using a vehicle
 * object that records only connect and disconnect. setUp builds the module, with identity string
 * translation and a delegate that records how a session finished, and subscribes to screen
 * changes. Helpers connect, unlock, start the engine with a timed press and pick the first
 * scenario, running the main looper after each step so posted work completes. Tests then drive,
 * hold the start button too briefly, or send the app to the background, and check the recorded
 * screens and the finish result.
 */
package de.ixmevex.remoteparkassist

import android.os.Looper
import de.ixmevex.remoteparkassist.configuration.AppModule
import de.ixmevex.remoteparkassist.configuration.LocalizedStringsAdapter
import de.ixmevex.remoteparkassist.configuration.StringRepresentation
import de.ixmevex.remoteparkassist.generatedviewmodels.AbortReason
import de.ixmevex.remoteparkassist.generatedviewmodels.AppState
import de.ixmevex.remoteparkassist.generatedviewmodels.EngineStartViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.PulloutDriveFlow
import de.ixmevex.remoteparkassist.generatedviewmodels.RemoteParkAssistModuleDelegate
import de.ixmevex.remoteparkassist.generatedviewmodels.Screen
import de.ixmevex.remoteparkassist.generatedviewmodels.ScreenControlViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.ScreenControlViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.VehicleConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A remote parking session through the module's view models, on the simulated vehicle unit. */
@RunWith(RobolectricTestRunner::class)
class RemoteParkingSessionTest {

    /**
     * One entry for each screenDidChange call, in order.
     */
    private val screens = mutableListOf<Screen>()
    /**
     * Stays null until the module reports that the session finished, with its abort reason and
     * whether it can be resumed.
     */
    private var finished: Pair<AbortReason, Boolean>? = null
    private var vehicleConnected = false
    private var holdTooShort = false

    private val vehicle = object : RemoteVehicleConforming {
        override fun connect() { vehicleConnected = true }
        override fun disconnect() { vehicleConnected = false }
        override fun sendData(payload: ArrayList<Byte>, address: Long, priority: Byte) {}
        override fun setDelegate(delegate: RemoteVehicleDelegate?) {}
    }

    private val strings = object : LocalizedStringsAdapter {
        // With developer string ids and a translation that returns each id unchanged, no real
        // texts are needed.
        override val stringRepresentation = StringRepresentation.DEVELOPER_STRING_IDS
        override fun translatedStringFor(stringId: String) = stringId
    }

    // view models hold their observers weakly, so the test keeps its own
    private val screenObserver = object : ScreenControlViewModelObserver {
        override fun screenDidChange() {
            // Reads screenControl, which setUp assigns before the observer is added.
            screens += screenControl.currentScreen()
        }
    }

    private val engineStartObserver = object : EngineStartViewModelObserver {
        override fun activityIndicatorVisibleDidChange(isVisible: Boolean) {}
        override fun didRequestEngineStart() {}
        override fun engineStartButtonEnabledDidChange(isEnabled: Boolean) {}
        override fun startEngineTouchDownDurationInsufficient() { holdTooShort = true }
    }

    private lateinit var appModule: AppModule
    private lateinit var screenControl: ScreenControlViewModel

    @Before
    fun setUp() {
        // The module wraps the test vehicle, turns off remote window closing and uses the
        // SCENARIO_SELECTION_FIRST pullout flow.
        appModule = AppModule(
            RuntimeEnvironment.getApplication(),
            RemoteVehicleConformingWrapper(vehicle),
            VehicleConfiguration(isRemoteWindowClosingSupported = false),
            strings,
            RemoteParkAssistModuleDelegate(object : RPAModuleDelegate {
                override fun onRemoteParkAssistHasFinished(abortReason: AbortReason, canBeResumed: Boolean) {
                    finished = abortReason to canBeResumed
                }
            }),
            PulloutDriveFlow.SCENARIO_SELECTION_FIRST
        )
        screenControl = appModule.contentViewModel.screenControlViewModel
        screenControl.addObserver(screenObserver, false)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The press length is real elapsed time between touch down and touch up, so it is made with a
     * thread sleep.
     */
    private fun startEngine(holdMs: Long) {
        val engineStart = screenControl.engineStartViewModel
        engineStart.startEngineTouchDown()
        Thread.sleep(holdMs)
        engineStart.startEngineTouchUp()
    }

    private fun driveToScenario() {
        appModule.connectToCar()
        idle()
        screenControl.lockscreenViewModel.userExecutedUnlockAction()
        idle()
        // 500 ms over the required hold keeps the press long enough even with timing jitter.
        startEngine(screenControl.engineStartViewModel.requiredEngineStartTouchDownDurationInMs() + 500)
        idle()
        val selection = screenControl.scenarioSelectionViewModel
        // Picks the first available scenario, whichever it is.
        selection.selectScenario(selection.availableScenarios().first())
        idle()
    }

    @Test
    fun parkingSessionRunsToTheEnd() {
        driveToScenario()
        val driveControl = screenControl.driveViewModel.driveControlViewModel
        // Two rounds of starting and finishing driving. The test expects the session to reach the
        // finished screen after them.
        repeat(2) {
            driveControl.startDriving()
            driveControl.finishDriving()
            idle()
        }

        assertTrue(vehicleConnected)
        assertEquals(
            listOf(Screen.LOCK, Screen.ENGINE_START, Screen.SCENARIO_SELECTION, Screen.DRIVE, Screen.FINISHED),
            screens
        )
        assertTrue(screenControl.finishedViewModel.isManeuverPullout)
        // A session that ran to its end did not call the finish delegate during the test.
        assertEquals(null, finished)
    }

    @Test
    fun engineStartHeldTooShortKeepsTheEngineStartScreen() {
        // Subscribed in this test only, to catch the report that the press was too short.
        screenControl.engineStartViewModel.addObserver(engineStartObserver, false)
        appModule.connectToCar()
        screenControl.lockscreenViewModel.userExecutedUnlockAction()
        // A 0 ms press is below any required hold.
        startEngine(0)
        idle()

        assertTrue(holdTooShort)
        assertEquals(Screen.ENGINE_START, screenControl.currentScreen())
    }

    @Test
    fun goingToTheBackgroundAbortsTheSession() {
        driveToScenario()
        screenControl.driveViewModel.driveControlViewModel.startDriving()
        // Moving to the background while driving is expected to abort with BACKGROUND and report
        // that the session can be resumed.
        appModule.appStateController.appStateChanged(AppState.IN_BACKGROUND)
        idle()

        assertEquals(Screen.ABORTED, screens.last())
        assertEquals(AbortReason.BACKGROUND to true, finished)
    }
}
