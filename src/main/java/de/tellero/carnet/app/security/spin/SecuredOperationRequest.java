/*
 * Holds the vehicle and the backend service and operation codes for one S-PIN-secured request. The
 * setters translate app enums into the strings that the authorization endpoint takes as path
 * segments. Enum values without a mapping become "unknown" or "UNKNOWN" instead of failing here.
 */
package de.tellero.carnet.app.security.spin;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;

public class SecuredOperationRequest {

    private String vin;
    private String service;
    private String operation;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getService() {
        return service;
    }

    /**
     * Example: REMOTE_AUX_HEATING is stored as "rheating_v1".
     */
    public void setService(Service service) {
        switch (service) {
            case REMOTE_LOCK_UNLOCK:
                this.service = "rlu_v1";
                break;
            case REMOTE_AUX_HEATING:
                this.service = "rheating_v1";
                break;
            default:
                this.service = "unknown";
        }
    }

    public String getOperation() {
        return operation;
    }

    /**
     * Example: RAH_START_HEATING is stored as "P_QSACT". The four mapped operations are the same
     * ones that SecurityPinEvents.create handles.
     */
    public void setOperation(ServiceOperation operation) {
        switch (operation) {
            case VEHICLE_LOCK:
                this.operation = "LOCK";
                break;
            case VEHICLE_UNLOCK:
                this.operation = "UNLOCK";
                break;
            case RAH_START_HEATING:
                this.operation = "P_QSACT";
                break;
            case RAH_ACTIVATE_TIMER:
                this.operation = "P_DTACT";
                break;
            default:
                this.operation = "UNKNOWN";
        }
    }
}
