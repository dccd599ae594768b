/*
 * XML reply to a lock or unlock request, read from rluActionResponse. With strict off, unknown
 * elements pass, and requestId is the key the service polls with.
 */
package de.tellero.carnet.oldapp.vehicle.lock.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "rluActionResponse", strict = false)
public class ActionResponse {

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
