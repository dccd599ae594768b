/*
 * Base feature type for services that can send loud push notifications. It adds one flag, set by
 * builders in this package, to the common availability and disabled reason.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.ServiceDisabledReason;

public class LoudPushFeature extends Feature {
    private boolean isLoudPushEnabled;

    LoudPushFeature(Availability availability, ServiceDisabledReason disabledReason) {
        super(availability, disabledReason);
    }

    public boolean isLoudPushEnabled() {
        return isLoudPushEnabled;
    }

    void setLoudPushEnabled(boolean loudPushEnabled) {
        isLoudPushEnabled = loudPushEnabled;
    }

}
