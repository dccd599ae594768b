/*
 * Describes one operation a service allows, read from an operation XML element with an id
 * attribute and optional permission and requiredSecurityLevel elements. The raw strings are kept
 * and translated only when asked for: the id through OperationId to a ServiceOperation, and the
 * security level through SecurityLevel.forString. Equality, hashing and clone work on the stored
 * strings.
 */
package de.tellero.carnet.oldapp.state.vehicle.operationlist;

import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;
import de.tellero.carnet.oldapp.utils.L;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "operation", strict = false)
public class Operation implements Cloneable, Serializable {
    @Attribute(name = "id", required = false)
    private String id;

    @Element(name = "permission", required = false)
    private String permission;
    @Element(name = "requiredSecurityLevel", required = false)
    private String requiredSecurityLevel;

    /**
     * Unmatched or missing ids give ServiceOperation.Unknown, never null. For example, "LOCK" maps
     * to VEHICLE_LOCK, while "lock" falls through because the match is case-sensitive.
     */
    public ServiceOperation getServiceOperation() {
        OperationId operationId = OperationId.fromString(id);
        if (operationId != null) {
            return operationId.getServiceOperation();
        }
        return ServiceOperation.Unknown;
    }

    /**
     * Matching ignores case, so "hg_2" gives HG_2, and a missing element gives UNKNOWN.
     */
    public SecurityLevel getRequiredSecurityLevel() {
        return SecurityLevel.forString(requiredSecurityLevel);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Operation)) return false;

        Operation operation = (Operation) o;

        if (id != null ? !id.equals(operation.id) : operation.id != null) return false;
        return permission != null ? permission.equals(operation.permission) : operation.permission == null;

    }

    @Override
    public int hashCode() {
        // Uses only id and permission, the same fields that equals compares.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (permission != null ? permission.hashCode() : 0);
        return result;
    }

    @Override
    public Operation clone() {
        Operation newInstance = null;
        try {
            newInstance = (Operation) super.clone();
        } catch (Exception ex) {
            newInstance = new Operation();
            newInstance.id = id;
            newInstance.permission = permission;
            L.e(ex);
        }
        return newInstance;
    }

    /**
     * Constant names must equal the id attribute text exactly, and each carries the
     * ServiceOperation it stands for.
     */
    enum OperationId {
        P_START_WND(ServiceOperation.RPC_START_WINDOW_HEATING),
        P_STOP_WND(ServiceOperation.RPC_STOP_WINDOW_HEATING),
        P_IVHR(ServiceOperation.P_IVHR_Operation),
        LOCK(ServiceOperation.VEHICLE_LOCK),
        UNLOCK(ServiceOperation.VEHICLE_UNLOCK),
        P_QSACT(ServiceOperation.RAH_START_HEATING),
        P_DTACT(ServiceOperation.RAH_ACTIVATE_TIMER);

        private ServiceOperation serviceOperation;

        OperationId(ServiceOperation serviceOperation) {
            this.serviceOperation = serviceOperation;
        }

        public ServiceOperation getServiceOperation() {
            return serviceOperation;
        }

        /**
         * Scans all constants in order and returns null for null or unmatched input, which
         * getServiceOperation turns into Unknown.
         */
        public static OperationId fromString(String operationId) {
            for (OperationId id : OperationId.values()) {
                if (id.name().equals(operationId)) {
                    return id;
                }
            }
            return null;
        }
    }
}
