/*
 * Reply to an action request. The requestId it carries is what the service later passes to the
 * status-polling call.
 */
package de.tellero.carnet.app.combustion.model.heating.status;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PerformActionResponse {
    @Element
    private String requestId;
    @Element
    private String vin;

    public String getRequestId() {
        return this.requestId;
    }

    public String getVin() {
        return this.vin;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
