/*
 * Value object for a loud-push-capable feature that also carries a maximum charging current, which
 * its builder in the same package fills in through the package-private setter.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.ServiceDisabledReason;

public class BatteryChargingFeature extends LoudPushFeature {
    private int maxChargingAmpere;

    BatteryChargingFeature(Availability availability, ServiceDisabledReason disabledReason) {
        super(availability, disabledReason);
    }

    public int getMaxChargingAmpere() {
        return maxChargingAmpere;
    }

    void setMaxChargingAmpere(int maxChargingAmpere) {
        this.maxChargingAmpere = maxChargingAmpere;
    }
}
