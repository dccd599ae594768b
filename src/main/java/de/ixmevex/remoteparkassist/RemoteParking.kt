/*
 * Holds one configuration and one lifecycle callback and turns a vehicle into the main RPA
 * fragment. Its companion runs initRemoteParkAssist when the class is first initialized and offers
 * a switch for logging.
 */
package de.ixmevex.remoteparkassist

import androidx.fragment.app.Fragment
import de.ixmevex.remoteparkassist.configuration.RemoteParkAssistLifecycleCallback

/**
 * Use this class whenever you want to start the main RPA fragment (RPAFragment::class).
 *
 * @param remoteParkAssistConfiguration
 * @param remoteParkAssistLifecycleCallback
 */
class RemoteParking (
    private val remoteParkAssistConfiguration: RemoteParkAssistConfiguration,
    private val remoteParkAssistLifecycleCallback: RemoteParkAssistLifecycleCallback
) {
    companion object {
        init {
            initRemoteParkAssist()
        }

        fun activateRPALogging(shortFunctionDeclaration: Boolean = false) {
            Logging.activateRPALogging(shortFunctionDeclaration)
        }
    }

    /**
     * Passes the stored configuration and callback unchanged, so every fragment started from this
     * instance shares them.
     */
    fun startWithVehicle(vehicle: RemoteVehicleConforming): Fragment {
        return RPAFragment.newInstance(vehicle, remoteParkAssistConfiguration, remoteParkAssistLifecycleCallback)
    }
}
