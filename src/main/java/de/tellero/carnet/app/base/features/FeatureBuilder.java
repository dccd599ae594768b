/*
 * Derives a Feature for one Service from an OperationList, the snapshot of the vehicle state.
 * build calls computeAvailability and getDisabledReason, and subclasses override build to add
 * their own flags through the protected helpers. Each helper looks up the service entry with
 * findService and returns a neutral fallback (UNAVAILABLE, UNKNOWN, false or null) when the list
 * or the entry is missing. The service is fixed at construction and shared by all helpers, so one
 * builder can build again from each new list.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.ServiceDisabledReason;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.app.state.vehicle.operationlist.Parameter;
import de.tellero.carnet.app.state.vehicle.operationlist.SecurityLevel;
import de.tellero.carnet.app.state.vehicle.operationlist.ServiceInfo;

import java.util.List;

public class FeatureBuilder {

    /**
     * This is the service whose entry every helper looks up, and it is protected so subclasses can
     * read it.
     */
    protected Service service;

    public static FeatureBuilder forService(final Service service) {
        return new FeatureBuilder(service);
    }

    FeatureBuilder(final Service service) {
        this.service = service;
    }

    /**
     * The public API: Builds up the feature. This method calls other,
     * overwritable methods to fill out the different needed information. These
     * additional methods can be overwritten in subclasses.
     * 
     * @param operationList
     *            Contains the current state of the vehicle as well as the
     *            available hardware and properties of a feature
     * @return The newly created feature
     */
    public Feature build(final OperationList operationList) {
        final Feature feature = new Feature(computeAvailability(operationList),
                getDisabledReason(operationList));
        return feature;
    }

    /**
     * Reads the information from the OperationList and the Service Info and
     * Computes the status of the feature (available/enabled/deactivated...)
     * 
     * @param operationList
     *            Contains the current state of the vehicle
     * @return Enum of Features' status
     */
    protected Feature.Availability computeAvailability(
            final OperationList operationList) {
        if ((operationList != null)) {
            // get feature data from operation list
            final ServiceInfo serviceInfo = operationList
                    .findService(this.service);
            // Garage or flight mode overrides the service status. A known service is reported as
            // DEACTIVATED even if its status is Enabled, and an unknown one falls through to
            // UNAVAILABLE.
            if (operationList.isGarage() || operationList.isFlightmode()) {
                if (serviceInfo != null) {
                    return Feature.Availability.DEACTIVATED;
                }
            } else {
                // check deactivation state
                if ((serviceInfo != null) && (serviceInfo.getStatus() != null)) {
                    switch (serviceInfo.getStatus()) {
                    case Enabled:
                        return Feature.Availability.ENABLED;
                    case Disabled:
                        return Feature.Availability.DEACTIVATED;
                    default:
                        break;
                    }
                }
            }
        }
        return Feature.Availability.UNAVAILABLE;
    }

    /**
     * Reads the serviceDisabledReason from ServiceInfo
     * 
     * @param operationList
     *            Contains the current state of the vehicle
     * @return the serviceDisabledReason if exists, UNKNOWN otherwise
     */
    protected ServiceDisabledReason getDisabledReason(
            final OperationList operationList) {
        // Unlike computeAvailability, this ignores garage and flight mode, so a feature
        // deactivated by garage mode still carries the service entry's own reason.
        if ((operationList != null)) {
            final ServiceInfo serviceInfo = operationList
                    .findService(this.service);
            if (serviceInfo != null) {
                return serviceInfo.getDisabledReason();
            }
        }
        return ServiceDisabledReason.UNKNOWN;
    }

    protected boolean isOperationSupported(OperationList operationList,
            ServiceOperation operation) {
        if ((operationList != null)) {
            final ServiceInfo serviceInfo = operationList
                    .findService(this.service);
            if (serviceInfo != null) {
                return serviceInfo.isOperationEnabled(operation);
            }
        }
        return false;
    }

    protected boolean isParameterTrue(final OperationList operationList,
            final Parameter.ParameterType type) {
        if ((operationList != null)) {
            final ServiceInfo serviceInfo = operationList
                    .findService(this.service);
            if (serviceInfo != null) {
                return serviceInfo.getParameter(type).isTrue();
            }
        }
        return false;
    }

    /**
     * Unlike isParameterTrue, this checks every entry that findServiceList returns for the service
     * and is true as soon as any one has the parameter set. Null entries are skipped, and an empty
     * or null list gives false.
     */
    protected boolean isParameterTrueFromList(
            final OperationList operationList, final Parameter.ParameterType type) {
        if ((operationList != null)) {
            final List<ServiceInfo> serviceInfoList = operationList
                    .findServiceList(this.service);
            if ((serviceInfoList != null) && (serviceInfoList.size() != 0)) {
                for (ServiceInfo item : serviceInfoList) {
                    if ((item != null) && (item.getParameter(type).isTrue())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the raw parameter value for the caller to parse, or null when the list or entry is
     * missing; BatteryChargingFeatureBuilder uses that null to choose its default.
     */
    protected String getParameter(final OperationList operationList,
            final Parameter.ParameterType type) {
        if ((operationList != null)) {
            final ServiceInfo serviceInfo = operationList
                    .findService(this.service);
            if (serviceInfo != null) {
                return serviceInfo.getParameter(type).getValue();
            }
        }
        return null;
    }

    /**
     * True only when both the list and the service entry exist and the vehicle's current security
     * level meets the level the entry requires for this operation.
     */
    protected boolean isSecurityLevelReachedForOperation(
            OperationList operationList, ServiceOperation operation) {

        SecurityLevel currentLevel = null;
        if ((operationList != null)) {
            currentLevel = operationList.getSecurityLevel();

            final ServiceInfo serviceInfo = operationList
                    .findService(this.service);

            if (serviceInfo != null) {
                SecurityLevel requiredLevel = serviceInfo
                        .getRequiredSecurityLevelForOperation(operation);

                return isRequiredSecurityLevelReached(currentLevel,
                        requiredLevel);
            }
        }
        return false;
    }

    /**
     * Compares levels by enum declaration order, and a level passes when its ordinal is at or
     * above the required one. For example, a required ordinal of 1 and an active ordinal of 3 give
     * 1 <= 3, so the result is true. An active level of UNKNOWN fails wherever it is declared,
     * which is why it is checked first.
     */
    private boolean isRequiredSecurityLevelReached(SecurityLevel activeLevel,
            SecurityLevel requiredLevel) {

        if (activeLevel == SecurityLevel.UNKNOWN) {
            return false;
        }
        if (requiredLevel.ordinal() <= activeLevel.ordinal()) {
            return true;
        }

        return false;
    }

}
