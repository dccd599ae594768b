/*
 * Carries the availability and disabled reason from Feature, plus one flag telling whether the
 * vehicle health report operation is supported; the flag stays false until it is set.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.ServiceDisabledReason;

public class VehicleHealthReportFeature extends Feature {
    private boolean isVHROperationSupported;

    VehicleHealthReportFeature(Feature.Availability availability, ServiceDisabledReason disabledReason) {
        super(availability, disabledReason);
    }

    public boolean isVHROperationSupported() {
        return isVHROperationSupported;
    }

    public void setVHROperationSupported(boolean VHROperationSupported) {
        isVHROperationSupported = VHROperationSupported;
    }
}
