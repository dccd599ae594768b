/*
 * Derives a Feature snapshot for one Service from a vehicle's operation list. Every lookup starts
 * with findService for the service given at construction. Each helper falls back to a neutral
 * value (UNAVAILABLE, UNKNOWN, false or null) when the list is null or the service is not listed.
 * Subclasses override build to create a richer feature and reuse these helpers to fill in its
 * extra fields. The builder holds no state besides the service, so one instance can build from
 * several lists.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.ServiceDisabledReason;
import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.Parameter;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.SecurityLevel;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.ServiceInfo;

public class FeatureBuilder {

    public static FeatureBuilder forService(Service service) {
        return new FeatureBuilder(service);
    }

    protected Service service;

    FeatureBuilder(Service service) {
        this.service = service;
    }

    public Feature build(OperationList operationList) {
        return new Feature(computeAvailability(operationList), getDisabledReason(operationList));
    }

    /**
     * Garage and flight mode take precedence over the service status: in either mode a listed
     * service is DEACTIVATED and an unlisted one UNAVAILABLE. Otherwise an Enabled status gives
     * ENABLED and Disabled gives DEACTIVATED, while a missing status or any other value falls
     * through to UNAVAILABLE. For example, a listed Enabled service in garage mode yields
     * DEACTIVATED.
     */
    protected Feature.Availability computeAvailability(OperationList operationList) {
        if (operationList != null) {
            ServiceInfo serviceInfo = operationList.findService(service);

            if (!operationList.isGarage() && !operationList.isFlightmode()) {

                if (serviceInfo != null && serviceInfo.getStatus() != null) {
                    switch (serviceInfo.getStatus()) {
                        case Enabled:
                            return Feature.Availability.ENABLED;
                        case Disabled:
                            return Feature.Availability.DEACTIVATED;
                        default:
                            break;
                    }
                }
            } else if (serviceInfo != null) {
                return Feature.Availability.DEACTIVATED;
            }
        }
        return Feature.Availability.UNAVAILABLE;
    }

    protected ServiceDisabledReason getDisabledReason(OperationList operationList) {
        if (operationList != null) {
            ServiceInfo serviceInfo = operationList.findService(service);
            if (serviceInfo != null) {
                return serviceInfo.getDisabledReason();
            }
        }
        return ServiceDisabledReason.UNKNOWN;
    }

    protected boolean isOperationSupported(OperationList operationList, ServiceOperation serviceOperation) {
        if (operationList != null) {
            ServiceInfo serviceInfo = operationList.findService(service);
            if (serviceInfo != null) {
                return serviceInfo.isOperationEnabled(serviceOperation);
            }
        }
        return false;
    }

    protected boolean isParameterTrue(OperationList operationList, Parameter.ParameterType parameterType) {
        if (operationList != null) {
            ServiceInfo serviceInfo = operationList.findService(service);
            if (serviceInfo != null) {
                return serviceInfo.getParameter(parameterType).isTrue();
            }
        }
        return false;
    }

    protected String getParameter(OperationList operationList, Parameter.ParameterType parameterType) {
        if (operationList != null) {
            ServiceInfo serviceInfo = operationList.findService(service);
            if (serviceInfo != null) {
                // Returns the raw string and leaves parsing and defaults to the caller, as the
                // battery-charging and aux-heating builders do.
                return serviceInfo.getParameter(parameterType).getValue();
            }
        }
        return null;
    }

    /**
     * True only when the service is listed, the vehicle's current security level is known, and
     * that level is at least the one the service requires for this operation.
     */
    protected boolean isSecurityLevelReachedForOperation(OperationList operationList,
                                                         ServiceOperation serviceOperation) {
        if (operationList != null) {
            SecurityLevel securityLevel = operationList.getSecurityLevel();
            ServiceInfo serviceInfo = operationList.findService(service);
            if (serviceInfo != null) {
                SecurityLevel requiredSecurityLevel = serviceInfo
                        .getRequiredSecurityLevelForOperation(serviceOperation);
                return isRequiredSecurityLevelReached(securityLevel, requiredSecurityLevel);
            }
        }
        return false;
    }

    private boolean isRequiredSecurityLevelReached(SecurityLevel currentVehicleSecurity,
                                                   SecurityLevel requiredSecurityLevel) {
        if (currentVehicleSecurity == SecurityLevel.UNKNOWN) {
            return false;
        } else {
            // Levels are compared by declaration order, so a later-declared SecurityLevel constant
            // counts as higher and reordering the constants changes every result. For example, a
            // required level declared second against a current level declared third gives 1 <= 2,
            // which is true.
            return requiredSecurityLevel.ordinal() <= currentVehicleSecurity.ordinal();
        }
    }
}
