/*
 * Parsed reply to an action request. The service passes its requestId to the status-polling
 * endpoint to follow the accepted action until it finishes.
 */
package de.tellero.carnet.oldapp.combustion.model.heating.status;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PerformActionResponse {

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
