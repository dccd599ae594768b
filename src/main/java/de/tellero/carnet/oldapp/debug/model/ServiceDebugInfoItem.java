/*
 * Wraps a ServiceInfo as a debug list row and exposes the service id plus a short status text
 * built from the status and the disabled reason.
 */
package de.tellero.carnet.oldapp.debug.model;

import de.tellero.carnet.oldapp.state.vehicle.operationlist.ServiceInfo;

public class ServiceDebugInfoItem extends DebugInfoItem {

  private ServiceInfo service;

  public ServiceDebugInfoItem(ServiceInfo service) {
    this.service = service;
  }

  public String getServiceId() {
    return service.getServiceId();
  }

  /**
   * Returns "Enabled" when the status is Enabled. Otherwise it maps the disabled reason to a short
   * tag, so NO_ACTIVE_LICENSE gives "license", and any reason without a case gives "unknown
   * status".
   */
  public String getServiceStatus() {
    if (service.getStatus() == ServiceInfo.ServiceStatus.Enabled) {
      return "Enabled";
    }

    switch (service.getDisabledReason()) {
      case DISABLED_BY_ADMIN:
        return "disabled_admin";
      case DISABLED_BY_CUSTOMER_VIA_MIB:
        return "disabled_mib";
      case DISABLED_BY_CUSTOMER_VIA_PORTAL:
        return "disabled_portal";
      case INITIAL_CONFIGURATION_NEEDED:
        return "initial";
      case NO_ACTIVE_LICENSE:
        return "license";
      case PRIMARY_USER_NOT_VERIFIED:
        return "primary";
      case TERMS_CONDITIONS_NOT_ACCEPTED:
        return "terms";
      default:
        break;
    }

    return "unknown status";
  }

  @Override
  public int getViewType() {
    return VIEW_TYPE_SERVICE;
  }

  public ServiceInfo getService() {
    return this.service;
  }
}
