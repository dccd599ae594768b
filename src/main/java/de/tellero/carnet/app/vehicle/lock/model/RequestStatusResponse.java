/*
 * Simple XML model of one status poll for a lock/unlock request. shouldPollAgain drives the
 * polling loop, and error carries the backend code that gets mapped to messages on failure.
 */
package de.tellero.carnet.app.vehicle.lock.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class RequestStatusResponse implements Cloneable {

    @Element
    private RequestStatus status;

    @Element
    private String vin;

    /**
     * Optional element. When the status is request_fail, LockUnlockService looks this code up in
     * its HTTP 200 error mapping.
     */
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
     * Only request_in_progress keeps polling; successful, fail and not_found all end it.
     */
    public boolean shouldPollAgain() {
        return (status == RequestStatus.request_in_progress);
    }

    public enum RequestStatus {
        request_successful,
        request_fail,
        request_in_progress,
        request_not_found
    }

    /**
     * Shallow copy. The fields are strings and an enum, so the copy shares only immutable values.
     * The catch branch yields an all-null instance, since the class implements Cloneable.
     */
    @Override
    public RequestStatusResponse clone() {
        RequestStatusResponse clonedStatus;
        try {
            clonedStatus = (RequestStatusResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            clonedStatus = new RequestStatusResponse();
        }
        return clonedStatus;
    }
}
