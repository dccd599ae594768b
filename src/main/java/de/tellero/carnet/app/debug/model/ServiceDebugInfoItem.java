/*
 * Debug list entry that wraps one service and shows its ID plus a short status label.
 */
package de.tellero.carnet.app.debug.model;

import de.tellero.carnet.app.state.vehicle.operationlist.ServiceInfo;

public class ServiceDebugInfoItem extends DebugInfoItem {

    private ServiceInfo service;

    public ServiceDebugInfoItem(ServiceInfo service) {
        this.service = service;
    }

    public String getServiceId() {
        return service.getServiceId();
    }

    /**
     * Returns "Enabled" for an enabled service, otherwise a short label for the disabled reason,
     * such as "license" for NO_ACTIVE_LICENSE.
     */
    public String getServiceStatus() {

        if (service.getStatus() == ServiceInfo.ServiceStatus.Enabled) {
            return "Enabled";
        } else {
            switch (service.getDisabledReason()) {
                case TERMS_CONDITIONS_NOT_ACCEPTED:
                    return "terms";
                case PRIMARY_USER_NOT_VERIFIED:
                    return "primary";
                case NO_ACTIVE_LICENSE:
                    return "license";
                case INITIAL_CONFIGURATION_NEEDED:
                    return "initial";
                case DISABLED_BY_CUSTOMER_VIA_PORTAL:
                    return "disabled_portal";
                case DISABLED_BY_CUSTOMER_VIA_MIB:
                    return "disabled_mib";
                case DISABLED_BY_ADMIN:
                    return "disabled_admin";
            }
        }

        // Reached when the service is disabled and its reason matches none of the cases above, so
        // the row still shows a value.
        return "unknown status";
    }

    @Override
    public int getViewType() {
        return DebugInfoItem.VIEW_TYPE_SERVICE;
    }

    public ServiceInfo getService() {
        return service;
    }
}
