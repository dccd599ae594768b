/*
 * Holds the data a help screen shows and relays user actions to registered observers, which carry
 * out the actual UI work such as handling a tapped section header or starting a call.
 */
package com.vw.remote.help

import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.vehicle.Vehicle
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel
import java.util.Locale

class HelpViewModel(val selectedSection: Section = Section.NONE, val vehicle: Vehicle? = null) : DefaultObservableViewModel<HelpViewModel.Observer>() {

    /**
     * Falls back to a default name from string resources when no vehicle is given.
     */
    val vehicleName: String = vehicle?.let { vehicle.name } ?: VWRemoteApplication.string(R.string.help_remove_vehicle_default_vehicle_name)
    /**
     * Both region lookups read the default locale's country once, at construction, so a later
     * locale change does not reach this instance.
     */
    val rpaSupported: Boolean = SupportManager.rpaSupportedInRegion(Locale.getDefault().country)
    val supportDetails: SupportManager.PhoneSupportDetails? = SupportManager.supportDetailsForRegion(Locale.getDefault().country)

    fun sectionHeaderClicked(sectionHeaderView: HelpSectionHeaderView) {
        notifyObservers {
            it.sectionHeaderClicked(sectionHeaderView)
        }
    }

    fun phoneNumberClicked(number: String) {
        notifyObservers {
            it.startCallingAppWithNumber(number)
        }
    }

    interface Observer {
        fun sectionHeaderClicked(sectionHeaderView: HelpSectionHeaderView)
        fun startCallingAppWithNumber(number: String)
        fun openMailApp(recipient: String)
    }

    enum class Section(val index: Int) {
        NONE(-1),
        PRECONDITIONS(0),
        PAIRING(1),
        PARKING(2),
        PULLOUT(3),
        REMOVE_VEHICLE(4)
    }
}
