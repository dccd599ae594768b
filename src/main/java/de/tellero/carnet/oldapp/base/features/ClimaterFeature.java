/*
 * Holds a climate-control feature's availability, its loud push flag, and whether starting and
 * stopping window heating are each supported. Both operation flags stay false until the builder
 * sets them together through setSupportedOperations.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.ServiceDisabledReason;

public class ClimaterFeature extends LoudPushFeature {
    private boolean startWindowHeatingSupported;
    private boolean stopWindowHeatingSupported;

    ClimaterFeature(Availability availability, ServiceDisabledReason disabledReason) {
        super(availability, disabledReason);
    }

    public boolean isStartWindowHeatingSupported() {
        return this.startWindowHeatingSupported;
    }

    public boolean isStopWindowHeatingSupported() {
        return this.stopWindowHeatingSupported;
    }

    void setSupportedOperations(boolean startWindowHeatingSupported, boolean stopWindowHeatingSupported) {
        this.startWindowHeatingSupported = startWindowHeatingSupported;
        this.stopWindowHeatingSupported = stopWindowHeatingSupported;
    }
}
