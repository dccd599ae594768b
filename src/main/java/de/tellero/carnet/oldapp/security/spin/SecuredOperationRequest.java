/*
 * Holds the vehicle identifier and turns Service and ServiceOperation enums into the path strings
 * that requestSecurityPinAuthentication sends. Each field stays null until its setter runs.
 */
package de.tellero.carnet.oldapp.security.spin;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;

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
     * Only REMOTE_LOCK_UNLOCK and REMOTE_AUX_HEATING have mappings; any other value stores
     * "unknown". A null argument throws NullPointerException from the switch.
     */
    public void setService(Service service) {
        switch (service) {
            case REMOTE_LOCK_UNLOCK: {
                this.service = "rlu_v1";
                break;
            }
            case REMOTE_AUX_HEATING: {
                this.service = "rheating_v1";
                break;
            }

            default: {
                this.service = "unknown";
            }
        }

    }

    public String getOperation() {
        return operation;
    }

    /**
     * Four operations are mapped, and every other value stores "UNKNOWN" in upper case, unlike the
     * lower-case fallback of setService. Example: VEHICLE_LOCK stores "LOCK".
     */
    public void setOperation(ServiceOperation operation) {
        switch (operation) {
            case VEHICLE_LOCK: {
                this.operation = "LOCK";
                break;
            }
            case VEHICLE_UNLOCK: {
                this.operation = "UNLOCK";
                break;
            }
            case RAH_START_HEATING: {
                this.operation = "P_QSACT";
                break;
            }
            case RAH_ACTIVATE_TIMER: {
                this.operation = "P_DTACT";
                break;
            }
            default: {
                this.operation = "UNKNOWN";
            }
        }
    }
}
