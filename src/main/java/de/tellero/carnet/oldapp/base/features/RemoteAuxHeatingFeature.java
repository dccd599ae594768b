/*
 * Holds an auxiliary heating feature's availability, whether the current security level allows
 * starting heating and activating a timer, and the MQB flag. All three booleans default to false
 * until the builder sets them, and each has its own package-private setter.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.ServiceDisabledReason;

public class RemoteAuxHeatingFeature extends Feature {

    private boolean activateTimerSecurityLevelReached;
    private boolean startHeatingSecurityLevelReached;
    private boolean mqbVehicle;

    RemoteAuxHeatingFeature(Availability availability, ServiceDisabledReason disabledReason) {
        super(availability, disabledReason);
    }

    public boolean isStartHeatingSecurityLevelReached() {
        return startHeatingSecurityLevelReached;
    }

    void setStartHeatingSecurityLevelReached(boolean startHeatingSecurityLevelReached) {
        this.startHeatingSecurityLevelReached = startHeatingSecurityLevelReached;
    }

    public boolean isActivateTimerSecurityLevelReached() {
        return activateTimerSecurityLevelReached;
    }

    void setActivateTimerSecurityLevelReached(boolean activateTimerSecurityLevelReached) {
        this.activateTimerSecurityLevelReached = activateTimerSecurityLevelReached;
    }

    public boolean isMQBVehicle() {
        return mqbVehicle;
    }

    void setMQBVehicle(boolean isMQB) {
        this.mqbVehicle = isMQB;
    }
}
