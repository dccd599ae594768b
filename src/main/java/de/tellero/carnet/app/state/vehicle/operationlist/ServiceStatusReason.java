/*
 * Maps each reason value of a service's status to the app's ServiceDisabledReason. The constant
 * names are the reason texts read from XML. ServiceInfo.getDisabledReason reports only the mapping
 * of the first reason in the list, and callers outside see only the ServiceDisabledReason.
 */
package de.tellero.carnet.app.state.vehicle.operationlist;

import de.tellero.carnet.app.state.vehicle.ServiceDisabledReason;

import org.simpleframework.xml.Root;

@Root(name = "reason")
public enum ServiceStatusReason {
    termsAndConditionsNotAccepted(ServiceDisabledReason.TERMS_CONDITIONS_NOT_ACCEPTED),
    primaryUserNotVerified(ServiceDisabledReason.PRIMARY_USER_NOT_VERIFIED),
    noActiveLicense(ServiceDisabledReason.NO_ACTIVE_LICENSE),
    initiallyDisabled(ServiceDisabledReason.INITIAL_CONFIGURATION_NEEDED),
    switchedOff(ServiceDisabledReason.DISABLED_BY_CUSTOMER_VIA_PORTAL),
    deactivated(ServiceDisabledReason.DISABLED_BY_ADMIN),
    localVehicleDisabled(ServiceDisabledReason.DISABLED_BY_CUSTOMER_VIA_MIB);

    private final ServiceDisabledReason disabledReason;

    ServiceStatusReason(ServiceDisabledReason reason) {
        this.disabledReason = reason;
    }

    public ServiceDisabledReason getDisabledReason() {
        return this.disabledReason;
    }
}
