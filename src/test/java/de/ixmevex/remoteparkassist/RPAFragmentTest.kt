/*
 * Starts remote parking the way an app would. It builds a configuration from the module's default
 * factories, gets a fragment from RemoteParking.startWithVehicle and puts it into an activity. The
 * vehicle object only records connect and disconnect, ignores sent data, and never calls a
 * delegate. The test then runs the main looper and expects the vehicle to be connected and the
 * screen container to be in the fragment's view.
 */
package de.ixmevex.remoteparkassist

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import de.ixmevex.remoteparkassist.configuration.RemoteParkAssistLifecycleCallback
import de.ixmevex.remoteparkassist.generatedviewmodels.AbortReason
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starting remote parking with a vehicle as an app does: the module's fragment builds the park-assist
 * core for it, shows its screen frame and connects to the vehicle.
 */
@RunWith(RobolectricTestRunner::class)
class RPAFragmentTest {

    /**
     * Set by connect and cleared by disconnect. It is the only thing the test checks about the
     * vehicle.
     */
    private var vehicleConnected = false

    private val vehicle = object : RemoteVehicleConforming {
        override fun connect() { vehicleConnected = true }
        override fun disconnect() { vehicleConnected = false }
        override fun sendData(payload: ArrayList<Byte>, address: Long, priority: Byte) {}
        override fun setDelegate(delegate: RemoteVehicleDelegate?) {}
    }

    @Test
    fun startingWithAVehicleConnectsToIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each part is the module's own default for this activity, so only the vehicle and the
        // callback come from the test.
        val configuration = RemoteParkAssistConfiguration(
            RemoteParkAssistConfiguration.defaultSceneConfiguration(activity),
            RemoteParkAssistConfiguration.defaultVehicleConfiguration(),
            RemoteParkAssistConfiguration.defaultCustomPopupDelegate(activity),
            RemoteParkAssistConfiguration.defaultLocalizedStringsAdapter(activity),
            RemoteParkAssistConfiguration.defaultScreenFragmentFactory(),
            RemoteParkAssistConfiguration.defaultPulloutDriveFlow(),
            RemoteParkAssistConfiguration.defaultGEM()
        )
        // No abort is asserted here, so the finish callback does nothing.
        val callback = object : RemoteParkAssistLifecycleCallback {
            override fun onRemoteParkAssistHasFinished(abortReason: AbortReason, canBeResumed: Boolean?) {}
        }

        val fragment = RemoteParking(configuration, callback).startWithVehicle(vehicle)
        // commitNow runs the transaction synchronously, so the fragment's view exists when the
        // next line runs.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        // Advances the main looper's clock by 5 s and runs the tasks that fall due, including
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))

        assertTrue(vehicleConnected)
        assertTrue(fragment.requireView().findViewById<android.view.View>(R.id.rpa_screen_framelayout_container) != null)
    }
}
