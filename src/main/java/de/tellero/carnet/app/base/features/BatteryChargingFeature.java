/*
 * Holds a loud-push feature's availability and reason plus the maximum charging current; only the
 * builder in this package can set that current after construction.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.ServiceDisabledReason;

public class BatteryChargingFeature extends LoudPushFeature {

    private int maxChargingAmpere;

    BatteryChargingFeature(Availability availability,
            ServiceDisabledReason serviceDisabledReason) {
        super(availability, serviceDisabledReason);
    }

    public int getMaxChargingAmpere() {
        return maxChargingAmpere;
    }

    void setMaxChargingAmpere(int maxChargingAmpere) {
        this.maxChargingAmpere = maxChargingAmpere;
    }
}
