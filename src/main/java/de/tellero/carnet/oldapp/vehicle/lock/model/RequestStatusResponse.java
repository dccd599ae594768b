/*
 * Status of a lock or unlock request as read from a poll reply. Status and vin must be present,
 * error may be absent, and unknown elements are ignored.
 */
package de.tellero.carnet.oldapp.vehicle.lock.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class RequestStatusResponse implements Cloneable {

    public enum RequestStatus {
        request_successful, request_fail, request_in_progress, request_not_found;
    }

    @Element
    private RequestStatus status;

    @Element
    private String vin;

    @Element(required = false)
    private String error;

    public RequestStatus getStatus() {
        return status;
    }

    public String getVin() {
        return vin;
    }

    public String getError() {
        return error;
    }

    /**
     * Only request_in_progress keeps polling; success, failure and not-found all end it.
     */
    public boolean shouldPollAgain() {
        return status == RequestStatus.request_in_progress;
    }

    /**
     * A shallow copy suffices because every field is an enum or a String.
     */
    @Override
    public RequestStatusResponse clone() {
        try {
            return (RequestStatusResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return new RequestStatusResponse();
        }
    }

}
