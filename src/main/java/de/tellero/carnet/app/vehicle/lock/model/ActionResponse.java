/*
 * Simple XML model of the rluActionResponse returned when a lock or unlock is started. The
 * non-strict root skips unknown elements, but both fields are required.
 */
package de.tellero.carnet.app.vehicle.lock.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "rluActionResponse", strict = false)
public class ActionResponse {

    /**
     * LockUnlockService passes this to LockUnlockPollContext as the id whose status it polls.
     */
    @Element
    private String requestId;

    @Element
    private String vin;

    public String getRequestId() {
        return requestId;
    }

    public String getVin() {
        return vin;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
