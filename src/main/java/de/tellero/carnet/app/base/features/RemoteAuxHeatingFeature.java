/*
 * Holds what the service's operation list says about remote auxiliary heating: availability and
 * disabled reason from Feature, plus three flags. RemoteAuxHeatingFeatureBuilder.build sets these
 * flags through the package-private setters right after construction. Until a setter runs, its
 * flag reads false, the Java default.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.ServiceDisabledReason;

public class RemoteAuxHeatingFeature extends Feature {

    private boolean startHeatingSecurityLevelReached;
    private boolean activateTimerSecurityLevelReached;
    /**
     * Set by the builder to true unless the timer-count parameter is exactly "2".
     */
    private boolean mqbVehicle;


    RemoteAuxHeatingFeature(final Availability availability, final ServiceDisabledReason disabledReason) {
        super(availability, disabledReason);
    }

    public boolean isStartHeatingSecurityLevelReached() {
        return startHeatingSecurityLevelReached;
    }

    void setStartHeatingSecurityLevelReached(final boolean startHeatingSecurityLevel) {
        this.startHeatingSecurityLevelReached = startHeatingSecurityLevel;
    }

    public boolean isActivateTimerSecurityLevelReached() {
        return activateTimerSecurityLevelReached;
    }

    void setActivateTimerSecurityLevelReached(final boolean activateTimerSecurityLevel) {
        this.activateTimerSecurityLevelReached = activateTimerSecurityLevel;
    }

    public boolean isMQBVehicle() {
        return this.mqbVehicle;
    }

    void setMQBVehicle(final boolean mqbVehicle) {
        this.mqbVehicle = mqbVehicle;
    }
}
