/*
 * Represents one operation entry of a service and keeps its id, permission and required security
 * level as raw strings from XML. The nested OperationId enum turns the id into a ServiceOperation,
 * and SecurityLevel.forString turns the level text into a SecurityLevel. ServiceInfo searches its
 * operations through these two lookups.
 */
package de.tellero.carnet.app.state.vehicle.operationlist;

import de.tellero.carnet.app.state.vehicle.ServiceOperation;
import de.tellero.carnet.app.utils.L;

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
     * Missing or unrecognised ids fall back to ServiceOperation.Unknown. For example, "LOCK" gives
     * VEHICLE_LOCK, but "lock" gives Unknown because the match is case-sensitive.
     */
    public ServiceOperation getServiceOperation() {
        OperationId operationId = OperationId.fromString(id);
        return operationId != null ? operationId.getServiceOperation() : ServiceOperation.Unknown;
    }

    /**
     * An absent or unmatched level becomes SecurityLevel.UNKNOWN.
     */
    public SecurityLevel getRequiredSecurityLevel() {
        return SecurityLevel.forString(requiredSecurityLevel);
    }

    /**
     * Equality and hash use only id and permission, so two operations that differ only in required
     * security level compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Operation)) return false;

        Operation that = (Operation) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return permission != null ? permission.equals(that.permission) : that.permission == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (permission != null ? permission.hashCode() : 0);
        return result;
    }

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
         * Returns null for an unknown or null name instead of throwing as Enum.valueOf would;
         * getServiceOperation turns that null into Unknown.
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

    /**
     * Shallow copy; all three fields are Strings.
     */
    @Override
    public Operation clone() {
        Operation clone = null;
        try {
            clone = (Operation) super.clone();
        } catch (Exception e) {
            clone = new Operation();
            clone.id = this.id;
            clone.permission = this.permission;
            L.e(e);
        }
        return clone;
    }
}
