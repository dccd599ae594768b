/*
 * Describes one service from the operation list: its id and type, an Enabled or Disabled status
 * with reasons, its parameters, its permitted operations, a license flag and an optional cumulated
 * license. The nested ServiceId enum maps serviceId to a Service, which OperationList uses to find
 * entries. Operations and parameters are searched in order, and the first match wins. clone gives
 * the copy its own lists and license object.
 */
package de.tellero.carnet.app.state.vehicle.operationlist;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.ServiceDisabledReason;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;
import de.tellero.carnet.app.utils.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "serviceInfo", strict = false)
public class ServiceInfo implements Cloneable, Serializable {

    @Attribute(name = "serviceId", required = false)
    private String serviceId;

    @Attribute(name = "serviceType", required = false)
    private String serviceType;

    @Attribute(name = "status", required = false)
    @Path("serviceStatus")
    private ServiceStatus status;

    @ElementList(inline = true, required = false)
    @Path("serviceStatus")
    private List<ServiceStatusReason> statusReasons = new ArrayList<>();

    /**
     * The lists are created empty, so the search loops below can iterate a ServiceInfo that has no
     * entries.
     */
    @ElementList(inline = true, required = false)
    @Path("parameters")
    private List<Parameter> parameters = new ArrayList<>();

    @ElementList(inline = true, required = false)
    private List<Operation> operations = new ArrayList<Operation>();

    @Element(name = "licenseRequired", required = false)
    private boolean licenseRequired;

    @Element(name = "cumulatedLicenseV2", required = false)
    private CumulatedLicense cumulatedLicense;

    /**
     * Matches serviceId exactly and case-sensitively against the constant names. For example,
     * "rlu_v1" gives REMOTE_LOCK_UNLOCK, while "RLU_V1" or a missing id gives Service.UNKNOWN.
     */
    public Service getService() {
        ServiceId id = ServiceId.fromString(serviceId);
        return id != null ? id.getService() : Service.UNKNOWN;
    }

    public String getServiceId() {
        return serviceId;
    }

    public ServiceStatus getStatus() {
        return status;
    }

    /**
     * True if any operation maps to the given ServiceOperation. Every unrecognised operation id
     * maps to ServiceOperation.Unknown, so asking for Unknown returns true whenever such an id is
     * present.
     */
    public boolean isOperationEnabled(ServiceOperation serviceOperation) {
        for (Operation operation : operations) {
            if (operation.getServiceOperation() == serviceOperation) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the level of the first matching operation. Returns UNKNOWN both when no operation
     * matches and when the matching one has no recognised level.
     */
    public SecurityLevel getRequiredSecurityLevelForOperation(ServiceOperation serviceOperation) {
        for (Operation operation : operations) {
            if (operation.getServiceOperation() == serviceOperation) {
                return operation.getRequiredSecurityLevel();
            }
        }

        return SecurityLevel.UNKNOWN;
    }

    public boolean hasParameter(Parameter.ParameterType parameterType) {
        for (Parameter parameter : parameters) {
            if (parameter.isType(parameterType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns null. When no parameter matches, it returns a placeholder with the requested
     * name and a null value, so getValue gives null and isTrue gives false.
     */
    public Parameter getParameter(Parameter.ParameterType parameterType) {
        for (Parameter parameter : parameters) {
            if (parameter.isType(parameterType)) {
                return parameter;
            }
        }

        return new Parameter(parameterType.getParameterName(), null);
    }

    /**
     * Gives UNKNOWN when the reason list is null or empty.
     */
    public ServiceDisabledReason getDisabledReason() {
        ServiceDisabledReason disabledReason = ServiceDisabledReason.UNKNOWN;

        // Only the first reason is taken into account
        if ((statusReasons != null) && (!statusReasons.isEmpty())) {
            disabledReason = statusReasons.get(0).getDisabledReason();
        }

        return disabledReason;
    }


    /**
     * Equality and hash cover id, type, status, license flag, cumulated license and parameters,
     * but not the status reasons or operations.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ServiceInfo)) return false;

        ServiceInfo that = (ServiceInfo) o;

        if (licenseRequired != that.licenseRequired) return false;
        if (serviceId != null ? !serviceId.equals(that.serviceId) : that.serviceId != null) return false;
        if (serviceType != null ? !serviceType.equals(that.serviceType) : that.serviceType != null) return false;
        if (status != that.status) return false;
        if (cumulatedLicense != null ? !cumulatedLicense.equals(that.cumulatedLicense) : that.cumulatedLicense != null) {
            return false;
        }
        return parameters != null ? parameters.equals(that.parameters) : that.parameters == null;

    }

    @Override
    public int hashCode() {
        int result = serviceId != null ? serviceId.hashCode() : 0;
        result = 31 * result + (serviceType != null ? serviceType.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (licenseRequired ? 1 : 0);
        result = 31 * result + (cumulatedLicense != null ? cumulatedLicense.hashCode() : 0);
        result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
        return result;
    }

    public enum ServiceStatus {
        Enabled, Disabled
    }

    /**
     * Constant names must equal the serviceId text exactly, because fromString compares with
     * equals.
     */
    enum ServiceId {
        rlu_v1(Service.REMOTE_LOCK_UNLOCK),
        rhonk_v1(Service.REMOTE_HONK_FLASH),
        trip_statistic_v1(Service.REMOTE_TRIP_STATISTICS),
        statusreport_v1(Service.REMOTE_VEHICLE_STATUS),
        carfinder_v1(Service.LAST_PARKING_POSITION),
        zieleinspeisung_v2(Service.POINTS_OF_INTEREST),
        rbatterycharge_v1(Service.REMOTE_BATTERY_CHARGING),
        rclima_v1(Service.REMOTE_PRETRIP_CLIMATISATION),
        timerprogramming_v1(Service.REMOTE_DEPARTURE_TIMER),
        speedalert_v1(Service.REMOTE_SPEED_ALERT),
        geofence_v1(Service.GEOFENCE_ALERT),
        vehiclehealth_v1(Service.VEHICLE_HEALTH_REPORT),
        rheating_v1(Service.REMOTE_AUX_HEATING),
        owner_v1(Service.REMOTE_PARKING_ASSIST),
        lsd_v1(Service.FLIGHT_MODE),
        dwap(Service.ANTI_THEFT_ALERT);

        private final Service service;

        ServiceId(Service service) {
            this.service = service;
        }

        public Service getService() {
            return service;
        }

        /**
         * Returns null for null or unmatched text; getService turns that into Service.UNKNOWN.
         */
        public static ServiceId fromString(String serviceId) {
            for (ServiceId id : ServiceId.values()) {
                if (id.name().equals(serviceId)) {
                    return id;
                }
            }
            return null;
        }
    }

    /**
     * Object.clone copies the fields shallowly, so the lists and the license are replaced
     * afterwards. That step runs after both branches, including the hand-built fallback.
     */
    @Override
    public ServiceInfo clone() {
        ServiceInfo clone = null;

        try {
            clone = (ServiceInfo) super.clone();
        } catch (Exception e) {
            clone = new ServiceInfo();
            clone.status = this.status;
            clone.serviceId = this.serviceId;
            clone.serviceType = this.serviceType;
            clone.licenseRequired = this.licenseRequired;
            L.e(e);
        }

        // Reasons are enum constants, so a new list with the same elements is enough; parameters
        // and operations are cloned one by one.
        clone.statusReasons = new ArrayList<>(statusReasons);
        clone.parameters = cloneParameterList(parameters);
        clone.operations = cloneOperationList(operations);

        if (cumulatedLicense != null) {
            clone.cumulatedLicense = cumulatedLicense.clone();
        }

        return clone;
    }

    private List<Parameter> cloneParameterList(List<Parameter> list) {

        List<Parameter> clone = new ArrayList<>();

        for (Parameter item : list) {
            clone.add(item.clone());
        }
        return clone;
    }

    private List<Operation> cloneOperationList(List<Operation> list) {

        List<Operation> clone = new ArrayList<>();

        for (Operation item : list) {
            clone.add(item.clone());
        }
        return clone;
    }

    /**
     * Leaves out the reasons, operations and license fields.
     */
    @Override
    public String toString() {
        return "ServiceInfo{" +
                "serviceId='" + serviceId + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", status=" + status +
                ", parameters=" + parameters +
                '}';
    }
}
