/*
 * Holds a parking-assist feature's availability and whether its parking-assist parameter is on.
 * Unlike most setters here, setParkingAssistEnabled is public, so code outside the package can
 * change it.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.ServiceDisabledReason;

public class ParkingAssistFeature extends Feature {
    private boolean isParkingAssistEnabled;

    ParkingAssistFeature(Availability availability, ServiceDisabledReason disabledReason) {
        super(availability, disabledReason);
    }

    public boolean isParkingAssistEnabled() {
        return isParkingAssistEnabled;
    }

    public void setParkingAssistEnabled(boolean parkingAssistEnabled) {
        isParkingAssistEnabled = parkingAssistEnabled;
    }
}
