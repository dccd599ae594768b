/*
 * Job-status reply for a status-update request, holding the state, the vin and an optional error
 * code. shouldPollAgain is true only while the state is request_in_progress, so success, failure
 * and not-found all end polling.
 */
package de.tellero.carnet.app.vehicle.service;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class RequestStatusResponse implements Cloneable {
    @Element
    private RequestStatus status;

    @Element
    private String vin;

    /**
     * Optional, so it is null when the element is absent.
     */
    @Element(required = false)
    private Integer error;

    public RequestStatus getStatus() {
        return status;
    }

    public String getVin() {
        return vin;
    }

    public Integer getError() {
        return error;
    }

    public boolean shouldPollAgain() {
        return status == RequestStatus.request_in_progress;
    }

    @Override
    public RequestStatusResponse clone() {
        // Shallow copy through Object.clone; because the class implements Cloneable the catch does
        // not run, and if it did it would return an instance with all fields null.
        RequestStatusResponse clonedStatus;
        try {
            clonedStatus = (RequestStatusResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            clonedStatus = new RequestStatusResponse();
        }
        return clonedStatus;
    }

    public static enum RequestStatus {
        request_successful,
        request_fail,
        request_in_progress,
        request_not_found;
    }
}
