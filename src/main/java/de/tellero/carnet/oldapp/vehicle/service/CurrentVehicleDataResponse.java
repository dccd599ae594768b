/*
 * Maps the XML reply to an update request; strict=false ignores unknown elements, while requestId
 * and vin must be present.
 */
package de.tellero.carnet.oldapp.vehicle.service;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CurrentVehicleDataResponse {

    @Element
    private String requestId;
    @Element
    private String vin;

    public String getRequestId() {
        return requestId;
    }



}
