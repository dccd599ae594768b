/*
 * Models one service entry of the operation list: its id and type, a status and reasons nested
 * under serviceStatus, license data, parameters and the operations it offers. The raw serviceId
 * string is translated through ServiceId into a Service when asked for, which is how
 * OperationList.findService finds entries. Operation and parameter queries scan their lists in
 * order and return fallback values instead of null. clone copies the scalar fields, then builds
 * new lists of cloned parameters and operations plus a cloned license, so the copy can be changed
 * without affecting the original.
 */
package de.tellero.carnet.oldapp.state.vehicle.operationlist;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.ServiceDisabledReason;
import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;
import de.tellero.carnet.oldapp.utils.L;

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
    /**
     * The Path annotation reads this attribute from the nested serviceStatus element, not from
     * serviceInfo itself.
     */
    @Attribute(name = "status", required = false)
    @Path("serviceStatus")
    private ServiceStatus status;

    @Attribute(name = "serviceId", required = false)
    private String serviceId;

    @Attribute(name = "serviceType", required = false)
    private String serviceType;

    /**
     * Reason elements are also read from inside serviceStatus; getDisabledReason uses only the
     * first one.
     */
    @ElementList(inline = true, required = false)
    @Path("serviceStatus")
    private List<ServiceStatusReason> statusReasons = new ArrayList<>();

    @Element(name = "licenseRequired", required = false)
    private boolean licenseRequired;

    @Element(name = "cumulatedLicenseV2", required = false)
    private CumulatedLicense cumulatedLicense;

    @ElementList(inline = true, required = false)
    @Path("parameters")
    private List<Parameter> parameters = new ArrayList<>();

    @ElementList(inline = true, required = false)
    private List<Operation> operations = new ArrayList<>();

    /**
     * Unmatched or missing ids give Service.UNKNOWN. For example, "rlu_v1" maps to
     * REMOTE_LOCK_UNLOCK, while "RLU_V1" does not because the match is case-sensitive.
     */
    public Service getService() {
        ServiceId id = ServiceId.fromString(serviceId);
        if (id != null) {
            return id.getService();
        }
        return Service.UNKNOWN;
    }

    public String getServiceId() {
        return serviceId;
    }

    public ServiceStatus getStatus() {
        return status;
    }

    /**
     * An operation counts as enabled just by being listed; its permission and security level are
     * not checked. Unmatched operation ids map to ServiceOperation.Unknown, so asking for Unknown
     * returns true whenever such an id is present.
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
     * Returns the level of the first listed operation that maps to the requested one, or UNKNOWN
     * when none does.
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
     * Never returns null. When no parameter has that name, it returns a new Parameter with the
     * type's name and a null value, so getValue gives null and isTrue gives false. For example, if
     * PARAM_DOORS is absent the result is ("doors", null).
     */
    public Parameter getParameter(Parameter.ParameterType parameterType) {
        for (Parameter parameter : parameters) {
            if (parameter.isType(parameterType)) {
                return parameter;
            }
        }

        return new Parameter(parameterType.getParameterName(), null);
    }

    public ServiceDisabledReason getDisabledReason() {
        // A null list and an empty list both give UNKNOWN, so callers need no null check.
        if (statusReasons == null || statusReasons.isEmpty()) {
            return ServiceDisabledReason.UNKNOWN;
        }
        return statusReasons.get(0).getDisabledReason();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ServiceInfo)) return false;

        ServiceInfo that = (ServiceInfo) o;

        // Equality covers id, type, status, the license flag, the license and the parameters;
        // statusReasons and operations are not compared.
        if (licenseRequired != that.licenseRequired) return false;
        if (serviceId != null ? !serviceId.equals(that.serviceId) : that.serviceId != null)
            return false;
        if (serviceType != null ? !serviceType.equals(that.serviceType) : that.serviceType != null)
            return false;
        if (status != that.status) return false;
        if (cumulatedLicense != null ? !cumulatedLicense.equals(that.cumulatedLicense) : that.cumulatedLicense != null)
            return false;
        return parameters != null ? parameters.equals(that.parameters) : that.parameters == null;

    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, which keeps the two consistent.
        int result = serviceId != null ? serviceId.hashCode() : 0;
        result = 31 * result + (serviceType != null ? serviceType.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (licenseRequired ? 1 : 0);
        result = 31 * result + (cumulatedLicense != null ? cumulatedLicense.hashCode() : 0);
        result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
        return result;
    }

    @Override
    public ServiceInfo clone() {
        ServiceInfo newInstance = null;
        try {
            newInstance = (ServiceInfo) super.clone();
        } catch (Exception ex) {
            newInstance = new ServiceInfo();
            newInstance.status = status;
            newInstance.serviceId = serviceId;
            newInstance.serviceType = serviceType;
            newInstance.licenseRequired = licenseRequired;
            L.e(ex);
        }

        // These steps run after either clone path. statusReasons gets a new list holding the same
        // enum constants, while parameters and operations get clones made element by element.
        newInstance.statusReasons = new ArrayList<ServiceStatusReason>(statusReasons);
        newInstance.parameters = cloneParameterList(parameters);
        newInstance.operations = cloneOperationList(operations);
        // A null license stays null in the copy; otherwise the copy gets its own CumulatedLicense.
        if (cumulatedLicense != null) {
            newInstance.cumulatedLicense = cumulatedLicense.clone();
        }
        return newInstance;
    }

    private List<Parameter> cloneParameterList(List<Parameter> sourceList) {
        List<Parameter> result = new ArrayList<>();
        for (Parameter parameter : sourceList) {
            result.add(parameter.clone());
        }

        return result;
    }

    private List<Operation> cloneOperationList(List<Operation> sourceList) {
        List<Operation> result = new ArrayList<>();
        for (Operation operation : sourceList) {
            result.add(operation.clone());
        }

        return result;
    }

    public enum ServiceStatus {
        Enabled, Disabled
    }

    /**
     * Constant names are the literal serviceId attribute values, matched case-sensitively, and
     * each is paired with the Service it represents.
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
        dda_pilopa_v1(Service.REMOTE_PARKING_ASSIST),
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
         * Returns null for null or unmatched input, which getService turns into Service.UNKNOWN.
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
}
