package com.vw.remote.pilotedparking

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.bindBleServices
import com.vw.remote.external.ParkFinishListener
import com.vw.remote.pilotedparking.screens.VWParkingFinishedFragment
import de.ixmevex.remoteparkassist.RemoteParkAssistConfiguration
import de.ixmevex.remoteparkassist.RemoteParking
import de.ixmevex.remoteparkassist.RemoteVehicleConforming
import de.ixmevex.remoteparkassist.RemoteVehicleDelegate
import de.ixmevex.remoteparkassist.configuration.RemoteParkAssistLifecycleCallback
import de.ixmevex.remoteparkassist.generatedviewmodels.AbortReason
import de.ixmevex.remoteparkassist.screen.drive.DriveControlFragment
import de.ixmevex.remoteparkassist.screen.enginestart.AbstractEngineStartFragment
import de.ixmevex.remoteparkassist.screen.lockscreen.LockScreenFragment
import de.ixmevex.remoteparkassist.screen.scenarioselection.AbstractScenarioSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A piloted-parking session with the module's own screens (its screen factory and strings) on the
 * park-assist core, driven through the core's screens on the simulated vehicle unit to its end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VWRemoteApplication::class)
class PilotedParkingTest {

    class HostActivity : AppCompatActivity(), ParkFinishListener {
        var parkFinished = false
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_VW)
            super.onCreate(savedInstanceState)
        }
        override fun parkFinished() { parkFinished = true }
    }

    private var finished: Pair<AbortReason, Boolean?>? = null

    private val vehicle = object : RemoteVehicleConforming {
        override fun connect() {}
        override fun disconnect() {}
        override fun sendData(payload: ArrayList<Byte>, address: Long, priority: Byte) {}
        override fun setDelegate(delegate: RemoteVehicleDelegate?) {}
    }

    @Before
    fun setUp() {
        bindBleServices()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private inline fun <reified T : Fragment> HostActivity.screen(): T =
        supportFragmentManager.all().filterIsInstance<T>().single { it.isAdded }

    /** Starts remote parking as a host does, with the module's screens, and drives it to the drive screen. */
    private fun startAndDriveToTheDriveScreen(): ActivityController<HostActivity> {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val activity = controller.get()
        val configuration = RemoteParkAssistConfiguration(
            RemoteParkAssistConfiguration.defaultSceneConfiguration(activity),
            RemoteParkAssistConfiguration.defaultVehicleConfiguration(),
            RemoteParkAssistConfiguration.defaultCustomPopupDelegate(activity),
            VWLocalizedStringsAdapter(activity),
            VWScreenFragmentFactory(),
            RemoteParkAssistConfiguration.defaultPulloutDriveFlow(),
            RemoteParkAssistConfiguration.defaultGEM()
        )
        val callback = object : RemoteParkAssistLifecycleCallback {
            override fun onRemoteParkAssistHasFinished(abortReason: AbortReason, canBeResumed: Boolean?) {
                finished = abortReason to canBeResumed
            }
        }
        val fragment = RemoteParking(configuration, callback).startWithVehicle(vehicle)
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        idle()

        activity.screen<LockScreenFragment>().lockScreenViewModel!!.userExecutedUnlockAction()
        idle()
        val engineStart = activity.screen<AbstractEngineStartFragment>().engineStartViewModel!!
        engineStart.startEngineTouchDown()
        Thread.sleep(engineStart.requiredEngineStartTouchDownDurationInMs() + 500)
        engineStart.startEngineTouchUp()
        idle()
        val selection = activity.screen<AbstractScenarioSelectionFragment>().scenarioSelectionViewModel!!
        selection.selectScenario(selection.availableScenarios().first())
        idle()
        return controller
    }

    @Test
    fun aSessionRunsToItsEndAndTheFinishButtonClosesIt() {
        val activity = startAndDriveToTheDriveScreen().get()
        val drive = activity.screen<DriveControlFragment>().driveControlViewModel!!
        repeat(2) {
            drive.startDriving()
            drive.finishDriving()
            idle()
        }

        activity.screen<VWParkingFinishedFragment>().requireView()
            .findViewById<View>(R.id.layoutParkingFinishedFinish).findViewById<View>(R.id.view_button_touch_field).performClick()
        idle()

        assertEquals(AbortReason.APP_INITIATED to false, finished)
        assertTrue(activity.parkFinished)
    }

    @Test
    fun anAbortWhileInTheBackgroundReachesTheAppWhenItReturns() {
        val controller = startAndDriveToTheDriveScreen()
        controller.get().screen<DriveControlFragment>().driveControlViewModel!!.startDriving()

        controller.pause().stop()
        idle()
        assertNull(finished)

        controller.start().resume()
        idle()
        assertEquals(AbortReason.BACKGROUND to true, finished)
    }
}
