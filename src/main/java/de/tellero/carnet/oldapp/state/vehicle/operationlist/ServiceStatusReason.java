/*
 * Lists the reasons a service can be disabled, as they appear in the reason elements of the
 * service status, and maps each one to a ServiceDisabledReason. ServiceInfo.getDisabledReason
 * returns the mapped value of the first reason present, or UNKNOWN when there is none.
 */
package de.tellero.carnet.oldapp.state.vehicle.operationlist;

import de.tellero.carnet.oldapp.state.vehicle.ServiceDisabledReason;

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

    ServiceStatusReason(ServiceDisabledReason disabledReason) {
        this.disabledReason = disabledReason;
    }

    public ServiceDisabledReason getDisabledReason() {
        return disabledReason;
    }
}
