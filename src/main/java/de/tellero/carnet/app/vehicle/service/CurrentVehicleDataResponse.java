/*
 * XML reply to a status-update request; unknown elements are ignored, and only the request id is
 * exposed for later calls.
 */
package de.tellero.carnet.app.vehicle.service;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CurrentVehicleDataResponse {

    @Element
    private String vin;

    @Element
    private String requestId;

    public String getRequestId() {
        return requestId;
    }
}
