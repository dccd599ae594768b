/*
 * Adds one flag to Feature's availability and disabled reason: whether the vehicle health report
 * operation is supported. It reads false until VehicleHealthReportFeatureBuilder sets it through
 * the public setter.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.ServiceDisabledReason;

public class VehicleHealthReportFeature extends Feature {

    private boolean isVHROperationSupported;

    VehicleHealthReportFeature(final Availability availability, final ServiceDisabledReason disabledReason) {
        super(availability, disabledReason);
    }

    public boolean isVHROperationSupported() {
        return isVHROperationSupported;
    }

    public void setVHROperationSupported(boolean isSupported) {
        isVHROperationSupported = isSupported;
    }
}
