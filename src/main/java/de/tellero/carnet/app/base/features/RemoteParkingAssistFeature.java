/*
 * Adds one flag to Feature's availability and disabled reason: whether remote parking assist is
 * enabled. It reads false until the public setter runs, which RemoteParkingAssistFeatureBuilder
 * does from the operation list.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.ServiceDisabledReason;

public class RemoteParkingAssistFeature extends Feature {

    private boolean isParkingAssistEnabled;

    RemoteParkingAssistFeature(Availability availability, ServiceDisabledReason disabledReason) {
        super(availability, disabledReason);
    }

    public boolean isParkingAssistEnabled() {
        return this.isParkingAssistEnabled;
    }

    public void setParkingAssistEnabled(final boolean enabled) {
        this.isParkingAssistEnabled = enabled;
    }
}
