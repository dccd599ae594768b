/*
 * Holds a loud-push climate feature plus two flags that say whether starting and stopping window
 * heating are supported; both stay false until the package builder sets them.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.ServiceDisabledReason;

public class ClimaterFeature extends LoudPushFeature {

    private boolean startWindowHeatingSupported;
    private boolean stopWindowHeatingSupported;

    ClimaterFeature(Availability availability,
            ServiceDisabledReason serviceDisabledReason) {
        super(availability, serviceDisabledReason);
    }

    public boolean isStartWindowHeatingSupported() {
        return startWindowHeatingSupported;
    }

    public boolean isStopWindowHeatingSupported() {
        return stopWindowHeatingSupported;
    }

    /**
     * Sets both flags in one call, start first and stop second, and only code in this package can
     * change them.
     */
    void setSupportedOperations(boolean start, boolean stop) {
        this.startWindowHeatingSupported = start;
        this.stopWindowHeatingSupported = stop;
    }
}
